package ixos.sec.sso;

/**
 * Stand-in for the sign-on server's access token that an AccessInfo carries: the token text
 * that the BPM server reads ("user=<userId>&domain=<domain>&expires=<yyyyMMddHHmmss>", as
 * ixos.sec.sso.modules.SignedUserAccessToken writes it).
 */
public class AccessToken {

	private final String tokenString;

	public AccessToken(String tokenString) {
		this.tokenString = tokenString;
	}

	public String getTokenString() {
		return tokenString;
	}
}
