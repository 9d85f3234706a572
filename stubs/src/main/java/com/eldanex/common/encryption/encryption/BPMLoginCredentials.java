/*
 * Stand-in for the media-management server's login at the BPM server: login name, password and
 * the BPM server's user domain. Not the server's own code.
 */
package com.eldanex.common.encryption.encryption;

public class BPMLoginCredentials {
	private final String loginName;
	private final String password;
	private final String domain;

	public BPMLoginCredentials(String loginName, String password, String domain) {
		this.loginName = loginName;
		this.password = password;
		this.domain = domain;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}

	public String getDomain() {
		return domain;
	}
}
