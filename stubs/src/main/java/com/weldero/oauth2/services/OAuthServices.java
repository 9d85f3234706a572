/*
 * Stand-in for the media-management server's OAuth services. OAuth belongs to the directory /
 * sign-in server, which is not rebuilt here: this plain stand-in only lets the code run. It
 * registers no OAuth client, so generateOauthTokens refuses every credential and
 * validateAccessToken refuses every token, both by throwing BaseTeamsException.
 * Not the server's own code.
 */
package com.weldero.oauth2.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.weldero.oauth2.OAuthCredentials;
import com.weldero.oauth2.OAuthTokenInfo;
import com.weldero.oauth2.OAuthTokens;

public class OAuthServices {
	private static final OAuthServices INSTANCE = new OAuthServices();

	protected OAuthServices() {
	}

	public static OAuthServices getInstance() {
		return INSTANCE;
	}

	/** Always refused: no OAuth client is registered with this stand-in. */
	public OAuthTokens generateOauthTokens(OAuthCredentials credentials) throws BaseTeamsException {
		String clientId = credentials == null ? null : credentials.getClientId();
		throw new BaseTeamsException("message.error.oauth.invalid.client",
				"No OAuth client is registered" + (clientId == null ? "" : " with id " + clientId) + ".");
	}

	/** Always refused: this stand-in issues no access tokens, so none is valid. */
	public OAuthTokenInfo validateAccessToken(String accessToken) throws BaseTeamsException {
		throw new BaseTeamsException("message.error.oauth.invalid.token", "The access token is not valid.");
	}
}
