/*
 * Stand-in for the media-management server's activity action: a kind of step that an activity definition can use. Not the server's own code.
 */
package com.weldero.activity;

import java.io.Serializable;

public class ActivityAction implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String stepType;

	public ActivityAction() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStepType() {
		return stepType;
	}

	public void setStepType(String stepType) {
		this.stepType = stepType;
	}
}
