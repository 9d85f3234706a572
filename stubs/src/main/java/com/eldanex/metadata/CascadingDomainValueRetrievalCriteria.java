/*
 * Stand-in for the media-management server's criteria for the values of a cascading level: text
 * the displayed values start with, or the id of one value (which then wins over the text). Not the
 * server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

public class CascadingDomainValueRetrievalCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private String searchString;
	private String domainValueId;

	public CascadingDomainValueRetrievalCriteria() {
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public String getDomainValueId() {
		return domainValueId;
	}

	public void setDomainValueId(String domainValueId) {
		this.domainValueId = domainValueId;
	}
}
