package ixos.sec.sso;

import ixos.sec.sso.modules.SignedUserAccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stand-in for the sign-on server's access information that the BPM engine hands to an agent:
 * the signed-in user's name and domain, the access token and the time it expires. The token is
 * the one SignedUserAccessToken writes for that user (expiry in GMT), so the BPM server's stand-in
 * accepts it.
 */
public class AccessInfo {

	private final String name;
	private final String domain;
	private final long expirationTime;
	private final AccessToken token;

	public AccessInfo(String name, String domain, long expirationTime) {
		this.name = name;
		this.domain = domain;
		this.expirationTime = expirationTime;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			String expires = format.format(new Date(expirationTime));
			this.token = new AccessToken(SignedUserAccessToken.createSignedUserURL(null, null, null, domain, name, null,
					expires, null, null));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getName() {
		return name;
	}

	public String getDomain() {
		return domain;
	}

	/** Milliseconds since the epoch. */
	public long getExpirationTime() {
		return expirationTime;
	}

	public AccessToken getToken() {
		return token;
	}
}
