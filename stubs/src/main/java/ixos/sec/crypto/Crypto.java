package ixos.sec.crypto;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Stand-in for the sign-on server's crypto library. The real one loads the key store named by the
 * system property "crypto.PropertyFile"; this one keeps no keys.
 */
public class Crypto {

	public static void initiate() throws NoSuchAlgorithmException, NoSuchProviderException, IllegalAccessException, IOException {
	}
}
