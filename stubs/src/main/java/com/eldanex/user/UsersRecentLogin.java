/*
 * Stand-in for the media-management server's record of a user's previous login. Not the server's
 * own code.
 */
package com.eldanex.user;

import java.io.Serializable;
import java.util.Date;

public class UsersRecentLogin implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private Date lastLoginTime;

	public UsersRecentLogin() {
	}

	public UsersRecentLogin(String userId, Date lastLoginTime) {
		this.userId = userId;
		this.lastLoginTime = lastLoginTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
