/*
 * Stand-in for the media-management server's scalar search condition: a metadata field compared
 * with one value (or two, for "between" operators) by a relational operator. Not the server's own
 * code.
 */
package com.eldanex.search;

public class SearchScalarCondition extends SearchCondition {
	private static final long serialVersionUID = 1L;

	private String value;
	private String value2;

	public SearchScalarCondition() {
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}
}
