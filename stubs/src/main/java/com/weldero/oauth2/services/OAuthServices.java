/*
 * Stand-in for the media-management server's OAuth services, which belong to the directory /
 * sign-in server and are not rebuilt. It registers one client, from the settings file
 * standin/oauth.properties on the class path (client.id, client.secret; client.user, the login
 * whose session the client_credentials tokens open; token.expiry, an access token's lifetime in
 * seconds). With that client's id and secret it issues an access and a refresh token for the grant
 * client_credentials, password (the account's password, checked as log-in checks it) or
 * refresh_token (a refresh token it issued, good once), and remembers whose each token is:
 * validateAccessToken answers that user until the token expires. Anything else is refused with a
 * BaseTeamsException. Tokens live in memory. Not the server's own code.
 */
package com.weldero.oauth2.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.oauth2.OAuthCredentials;
import com.weldero.oauth2.OAuthTokenInfo;
import com.weldero.oauth2.OAuthTokens;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthServices {
	private static final OAuthServices INSTANCE = new OAuthServices();

	private final Properties client = new Properties();
	/** access token -> user. */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	/** access token -> the time it expires, in milliseconds. */
	private final Map<String, Long> expiries = new ConcurrentHashMap<String, Long>();
	/** refresh token -> user. */
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<String, String>();

	protected OAuthServices() {
		try (InputStream in = OAuthServices.class.getClassLoader().getResourceAsStream("standin/oauth.properties")) {
			client.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the OAuth client settings", e);
		}
	}

	public static OAuthServices getInstance() {
		return INSTANCE;
	}

	/** New access and refresh tokens for the user that the client's grant names. */
	public OAuthTokens generateOauthTokens(OAuthCredentials credentials) throws BaseTeamsException {
		if (credentials == null || !client.getProperty("client.id").equals(credentials.getClientId())
				|| !client.getProperty("client.secret").equals(credentials.getClientSecret())) {
			throw new BaseTeamsException("message.error.oauth.invalid.client", "The OAuth client id or secret is wrong.");
		}
		String user;
		String grantType = String.valueOf(credentials.getGrantType());
		if (grantType.equals("client_credentials")) {
			user = client.getProperty("client.user");
		} else if (grantType.equals("password")
				&& AuthenticationServices.getInstance().signsIn(credentials.getUsername(), credentials.getPassword())) {
			user = credentials.getUsername();
		} else if (grantType.equals("refresh_token") && credentials.getRefreshToken() != null) {
			user = refreshTokens.remove(credentials.getRefreshToken());
		} else {
			user = null;
		}
		if (user == null) {
			throw new BaseTeamsException("message.error.oauth.invalid.grant", "The " + grantType + " grant is refused.");
		}
		OAuthTokens tokens = new OAuthTokens();
		tokens.setAccessToken(UUID.randomUUID().toString());
		tokens.setRefreshToken(UUID.randomUUID().toString());
		tokens.setExpiresIn(Long.parseLong(client.getProperty("token.expiry").trim()));
		accessTokens.put(tokens.getAccessToken(), user);
		expiries.put(tokens.getAccessToken(), System.currentTimeMillis() + tokens.getExpiresIn() * 1000);
		refreshTokens.put(tokens.getRefreshToken(), user);
		return tokens;
	}

	/** The user of an access token issued here that has not expired. */
	public OAuthTokenInfo validateAccessToken(String accessToken) throws BaseTeamsException {
		String user = accessToken == null ? null : accessTokens.get(accessToken);
		if (user == null || expiries.get(accessToken) < System.currentTimeMillis()) {
			throw new BaseTeamsException("message.error.oauth.invalid.token", "The access token is not valid.");
		}
		OAuthTokenInfo info = new OAuthTokenInfo();
		info.setUserName(user);
		return info;
	}
}
