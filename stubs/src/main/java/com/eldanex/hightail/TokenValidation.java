/*
 * Stand-in for the outside file-sharing service's (Hightail) answer whether the user's cached access token is valid, and where to sign in when it is not. Not the server's own code.
 */
package com.eldanex.hightail;

import java.io.Serializable;

public class TokenValidation implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean valid;
	private String userEmail;
	private String authorizationUrl;

	public TokenValidation() {
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getAuthorizationUrl() {
		return authorizationUrl;
	}

	public void setAuthorizationUrl(String authorizationUrl) {
		this.authorizationUrl = authorizationUrl;
	}
}
