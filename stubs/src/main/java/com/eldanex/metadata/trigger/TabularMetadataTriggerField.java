/*
 * Stand-in for the media-management server's trigger field of a tabular (multi-valued) metadata
 * field: the old and new rows as text. A plain bean. Not the server's own code.
 */
package com.eldanex.metadata.trigger;

public class TabularMetadataTriggerField extends MetadataTriggerField {
	private static final long serialVersionUID = 1L;

	private TabularTriggerFieldValue oldValue = new TabularTriggerFieldValue();
	private TabularTriggerFieldValue newValue = new TabularTriggerFieldValue();

	public TabularMetadataTriggerField() {
	}

	public TabularTriggerFieldValue getOldValue() {
		return oldValue;
	}

	public void setOldValue(TabularTriggerFieldValue oldValue) {
		this.oldValue = oldValue;
	}

	public TabularTriggerFieldValue getNewValue() {
		return newValue;
	}

	public void setNewValue(TabularTriggerFieldValue newValue) {
		this.newValue = newValue;
	}
}
