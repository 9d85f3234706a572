package com.weldero.mediamanager.restapi.params;

/**
 * Wraps a password sent as a form or query parameter.
 * <p>
 * JAX-RS builds it through {@link #valueOf(String)}. It does not extend {@link BaseParameter}, so
 * RestApiParamConverterProvider leaves it alone: the password is neither unmarshalled as JSON nor
 * passed through the XSS cleaner, which could change its characters.
 * <p>
 * toString never shows the password, so the parameter can be logged safely.
 */
public final class PasswordParameter {

	private final String password;

	public PasswordParameter(String password) {
		this.password = password;
	}

	/**
	 * Used by JAX-RS to turn the raw parameter text into a PasswordParameter. The text is kept as
	 * sent, without trimming, since spaces may be part of a password. A missing parameter gives
	 * null.
	 */
	public static PasswordParameter valueOf(String password) {
		if (password == null) {
			return null;
		}
		return new PasswordParameter(password);
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Masked: only says whether a password is present.
	 */
	@Override
	public String toString() {
		return password == null ? "PasswordParameter[null]" : "PasswordParameter[******]";
	}
}
