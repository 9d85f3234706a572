/*
 * Stand-in for the media-management server's OAuth token info: what validating an access token
 * tells about it, chiefly the user it was issued to. Not the server's own code.
 */
package com.weldero.oauth2;

import java.io.Serializable;

public class OAuthTokenInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;

	public OAuthTokenInfo() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
