/*
 * Stand-in for the media-management server's database login: user and password. Not the server's
 * own code.
 */
package com.eldanex.common.encryption.encryption;

public class DatabaseLoginCredentials {
	private final String user;
	private final String password;

	public DatabaseLoginCredentials(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}
}
