/*
 * Stand-in for the media-management server's security session: who is logged in, under which
 * session id, and the digest that authenticates later calls. Not the server's own code.
 */
package com.eldanex.security;

import com.eldanex.user.UserIdentifier;

import java.io.Serializable;

public class SecuritySession implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private UserIdentifier userId;
	private String loginName;
	private String messageDigest;
	private String clientHost;
	private String clientIpAddress;
	private boolean systemAdministrator;
	private java.util.Date previousLoginTime;

	public SecuritySession() {
	}

	public SecuritySession(long id, UserIdentifier userId, String loginName, String messageDigest) {
		this.id = id;
		this.userId = userId;
		this.loginName = loginName;
		this.messageDigest = messageDigest;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMessageDigest() {
		return messageDigest;
	}

	public void setMessageDigest(String messageDigest) {
		this.messageDigest = messageDigest;
	}

	public String getClientHost() {
		return clientHost;
	}

	public void setClientHost(String clientHost) {
		this.clientHost = clientHost;
	}

	public String getClientIpAddress() {
		return clientIpAddress;
	}

	public void setClientIpAddress(String clientIpAddress) {
		this.clientIpAddress = clientIpAddress;
	}

	/** Whether the user is a system administrator (the accounts file's flag "admin"). */
	public boolean isSystemAdministrator() {
		return systemAdministrator;
	}

	public void setSystemAdministrator(boolean systemAdministrator) {
		this.systemAdministrator = systemAdministrator;
	}

	/** When the user logged in before this session, or null when this is the first login. */
	public java.util.Date getPreviousLoginTime() {
		return previousLoginTime;
	}

	public void setPreviousLoginTime(java.util.Date previousLoginTime) {
		this.previousLoginTime = previousLoginTime;
	}

	private String userFullName;

	/** The full name of the session's user, when the sign-in set it. */
	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}
}
