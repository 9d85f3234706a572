/*
 * Stand-in for the media-management server's transfer scheme configuration: the name of a transfer scheme and its general settings. Not the server's own code.
 */
package com.eldanex.transfer;

import java.io.Serializable;
import java.util.Map;

public class TransferSchemeConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private String schemeName;
	private Map<String, Object> transferConfiguration;

	public TransferSchemeConfiguration() {
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public Map<String, Object> getTransferConfiguration() {
		return transferConfiguration;
	}

	public void setTransferConfiguration(Map<String, Object> transferConfiguration) {
		this.transferConfiguration = transferConfiguration;
	}
}
