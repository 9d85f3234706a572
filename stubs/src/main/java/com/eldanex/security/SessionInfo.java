/*
 * Stand-in for the media-management server's description of one open session of a user: its id,
 * the user, where it was opened from and when. Not the server's own code.
 */
package com.eldanex.security;

import java.io.Serializable;
import java.util.Date;

public class SessionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private long sessionId;
	private String userId;
	private String loginName;
	private String clientIpAddress;
	private Date loginTime;

	public SessionInfo() {
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getClientIpAddress() {
		return clientIpAddress;
	}

	public void setClientIpAddress(String clientIpAddress) {
		this.clientIpAddress = clientIpAddress;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
}
