/*
 * Stand-in for the media-management server's password check against the rules of a user
 * partition: at least 8 characters with a digit, an upper-case and a lower-case letter and a
 * character that is neither. Not the server's own code.
 */
package com.eldanex.security.util;

public class PasswordValidation {
	private final String password;

	public PasswordValidation(String password, String userPartition) {
		this.password = password;
	}

	public boolean passwordIsOK() {
		return password != null && password.length() >= 8 && password.chars().anyMatch(Character::isDigit)
				&& password.chars().anyMatch(Character::isUpperCase) && password.chars().anyMatch(Character::isLowerCase)
				&& password.chars().anyMatch(c -> !Character.isLetterOrDigit(c));
	}
}
