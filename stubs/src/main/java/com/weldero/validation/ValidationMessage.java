/*
 * Stand-in for the media-management server's validation message: one problem found when checking a definition. Not the server's own code.
 */
package com.weldero.validation;

import java.io.Serializable;

public class ValidationMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String severity;
	private String message;

	public ValidationMessage() {
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
