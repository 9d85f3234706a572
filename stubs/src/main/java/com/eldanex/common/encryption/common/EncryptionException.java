/*
 * Stand-in for the media-management server's exception of a failed decryption of stored
 * credentials. Not the server's own code.
 */
package com.eldanex.common.encryption.common;

public class EncryptionException extends Exception {
	private static final long serialVersionUID = 1L;

	public EncryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
