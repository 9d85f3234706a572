/*
 * Stand-in for the media-management server's value of a tabular trigger field: its rows as text,
 * in order. A plain bean. Not the server's own code.
 */
package com.eldanex.metadata.trigger;

import java.util.ArrayList;
import java.util.List;

public class TabularTriggerFieldValue implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> strings = new ArrayList<String>();

	public TabularTriggerFieldValue() {
	}

	public List<String> getStrings() {
		return strings;
	}

	public void setStrings(List<String> strings) {
		this.strings = strings;
	}
}
