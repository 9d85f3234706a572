package ixos.sec.sso.modules;

/**
 * Stand-in for the sign-on server's signed user access token. The real one signs the token with
 * the certificate of the key store; this one signs nothing: the token is the plain text
 * "user=<userId>&domain=<domain>&expires=<yyyyMMddHHmmss>", which the BPM server's stand-in reads.
 */
public class SignedUserAccessToken {

	public static String createSignedUserURL(String umsHost, String umsPort, String clientele, String domain,
			String userId, String certificateUser, String expiration, String version, String certificateAlias)
			throws Exception {
		if (userId == null || userId.isEmpty()) {
			throw new IllegalArgumentException("No user to sign a token for.");
		}
		return "user=" + userId + "&domain=" + (domain == null ? "" : domain) + "&expires=" + expiration;
	}
}
