/*
 * Stand-in for the media-management server's OAuth credentials: what a client sends to obtain
 * tokens (client id and secret, grant type, and the user's password or a refresh token).
 * Not the server's own code.
 */
package com.weldero.oauth2;

import java.io.Serializable;

public class OAuthCredentials implements Serializable {
	private static final long serialVersionUID = 1L;

	private String clientId;
	private String clientSecret;
	private String grantType;
	private String username;
	private String password;
	private String refreshToken;

	public OAuthCredentials() {
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
