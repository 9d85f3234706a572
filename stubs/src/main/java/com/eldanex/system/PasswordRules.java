/*
 * Stand-in for the media-management server's password rules of a user partition. Not the server's
 * own code.
 */
package com.eldanex.system;

import java.io.Serializable;

public class PasswordRules implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer minLength;
	private Integer maxLength;
	private boolean complexPasswordEnabled;
	private int daysBeforeNewPasswordCanBeChanged;
	private int daysBeforeOldPasswordCanBeReused;
	private int passwordhistoryMaxCount;
	private int passwordMaxDuration;

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public boolean isComplexPasswordEnabled() {
		return complexPasswordEnabled;
	}

	public void setComplexPasswordEnabled(boolean complexPasswordEnabled) {
		this.complexPasswordEnabled = complexPasswordEnabled;
	}

	public int getDaysBeforeNewPasswordCanBeChanged() {
		return daysBeforeNewPasswordCanBeChanged;
	}

	public void setDaysBeforeNewPasswordCanBeChanged(int days) {
		this.daysBeforeNewPasswordCanBeChanged = days;
	}

	public int getDaysBeforeOldPasswordCanBeReused() {
		return daysBeforeOldPasswordCanBeReused;
	}

	public void setDaysBeforeOldPasswordCanBeReused(int days) {
		this.daysBeforeOldPasswordCanBeReused = days;
	}

	public int getPasswordhistoryMaxCount() {
		return passwordhistoryMaxCount;
	}

	public void setPasswordhistoryMaxCount(int count) {
		this.passwordhistoryMaxCount = count;
	}

	public int getPasswordMaxDuration() {
		return passwordMaxDuration;
	}

	public void setPasswordMaxDuration(int days) {
		this.passwordMaxDuration = days;
	}
}
