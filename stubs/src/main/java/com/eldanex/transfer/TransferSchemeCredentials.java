/*
 * Stand-in for the media-management server's transfer scheme credentials: the session a client opens to move files through a transfer scheme. Not the server's own code.
 */
package com.eldanex.transfer;

import java.io.Serializable;
import java.util.Date;

public class TransferSchemeCredentials implements Serializable {
	private static final long serialVersionUID = 1L;

	private String schemeName;
	private String sessionId;
	private String userName;
	private String url;
	private Date expiryTime;

	public TransferSchemeCredentials() {
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
	}
}
