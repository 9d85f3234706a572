/*
 * Stand-in for the directory server's password policy of a user partition. Not the directory
 * server's own code.
 */
package com.weldero.otds.client;

public class PasswordPolicy {
	private int minimumNumberOfCharacters;
	private boolean complexPasswordValidationEnabled;
	private int daysBeforeNewPasswordMayBeChanged;
	private int daysBeforeOldPasswordMayBeReused;
	private int passwordHistoryMaximumCount;
	private int passwordMaximumDuration;

	public int getMinimumNumberOfCharacters() {
		return minimumNumberOfCharacters;
	}

	public void setMinimumNumberOfCharacters(int minimumNumberOfCharacters) {
		this.minimumNumberOfCharacters = minimumNumberOfCharacters;
	}

	public boolean isComplexPasswordValidationEnabled() {
		return complexPasswordValidationEnabled;
	}

	public void setComplexPasswordValidationEnabled(boolean complexPasswordValidationEnabled) {
		this.complexPasswordValidationEnabled = complexPasswordValidationEnabled;
	}

	public int getDaysBeforeNewPasswordMayBeChanged() {
		return daysBeforeNewPasswordMayBeChanged;
	}

	public void setDaysBeforeNewPasswordMayBeChanged(int days) {
		this.daysBeforeNewPasswordMayBeChanged = days;
	}

	public int getDaysBeforeOldPasswordMayBeReused() {
		return daysBeforeOldPasswordMayBeReused;
	}

	public void setDaysBeforeOldPasswordMayBeReused(int days) {
		this.daysBeforeOldPasswordMayBeReused = days;
	}

	public int getPasswordHistoryMaximumCount() {
		return passwordHistoryMaximumCount;
	}

	public void setPasswordHistoryMaximumCount(int count) {
		this.passwordHistoryMaximumCount = count;
	}

	public int getPasswordMaximumDuration() {
		return passwordMaximumDuration;
	}

	public void setPasswordMaximumDuration(int days) {
		this.passwordMaximumDuration = days;
	}
}
