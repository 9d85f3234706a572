/*
 * Stand-in for the media-management server's OAuth tokens: the access token and refresh token
 * issued to a client, and how long the access token lasts. Not the server's own code.
 */
package com.weldero.oauth2;

import java.io.Serializable;

public class OAuthTokens implements Serializable {
	private static final long serialVersionUID = 1L;

	private String accessToken;
	private String refreshToken;
	private long expiresIn;

	public OAuthTokens() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/** Lifetime of the access token, in seconds. */
	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}
}
