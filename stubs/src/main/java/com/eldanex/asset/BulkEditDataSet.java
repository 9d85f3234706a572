/*
 * Stand-in for the media-management server's bulk edit data set: the sections of metadata that a
 * bulk edit changes. Not the server's own code.
 */
package com.eldanex.asset;

public class BulkEditDataSet extends EditDataSet {
	private static final long serialVersionUID = 1L;

	/** How a bulk edit applies metadata values: add to, replace, or remove from the fields. */
	public enum METADATA_SECTION_ID {
		ADD, REPLACE, REMOVE
	}

	public BulkEditDataSet() {
	}
}
