/*
 * Stand-in for the media-management server's trigger field of a single-valued metadata field: the
 * old and new value as text. A plain bean. Not the server's own code.
 */
package com.eldanex.metadata.trigger;

public class ScalarMetadataTriggerField extends MetadataTriggerField {
	private static final long serialVersionUID = 1L;

	private String oldValue;
	private String newValue;

	public ScalarMetadataTriggerField() {
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}
}
