/*
 * Stand-in for the media-management server's description of the client that logs in: its host,
 * its IP address and the application's name. Not the server's own code.
 */
package com.eldanex.user;

import java.io.Serializable;

public class ClientApplication implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hostName;
	private String ipAddress;
	private String applicationName;

	public ClientApplication() {
	}

	public ClientApplication(String hostName, String ipAddress, String applicationName) {
		this.hostName = hostName;
		this.ipAddress = ipAddress;
		this.applicationName = applicationName;
	}

	public String getHostName() {
		return hostName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getApplicationName() {
		return applicationName;
	}
}
