package com.weldero.mediamanager.bpm.common;

/**
 * Wraps the raw ID of a form argument together with its ProcessArgumentType,
 * returned by #getType().
 */
public class ProcessArgumentId {

	private String id;
	private ProcessArgumentType type;

	/**
	 * Stores the raw id and the type exactly as given, with no validation or null check.
	 */
	public ProcessArgumentId(String rawId, ProcessArgumentType type) {
		this.id = rawId;
		this.type = type;
	}

	public String getRawId() {
		return id;
	}

	public ProcessArgumentType getType() {
		return type;
	}

}
