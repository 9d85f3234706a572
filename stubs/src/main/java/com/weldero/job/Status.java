/*
 * Stand-in for the media-management server's enum of the states of a job. Not the server's own code.
 */
package com.weldero.job;

public enum Status {
	INPROGRESS("In Progress"), COMPLETED("Completed"), FAILED("Failed"), COMPLETED_WITH_ERRORS("Completed with errors"), ABANDONED("Abandoned");

	private final String prompt;

	Status(String prompt) {
		this.prompt = prompt;
	}

	/** The text shown to users for this state. */
	public String getPrompt() {
		return prompt;
	}
}
