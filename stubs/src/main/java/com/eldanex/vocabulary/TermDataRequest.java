/*
 * Stand-in for the media-management server's term data request: what to load with a vocabulary
 * term (its children, asset count, synonyms, related terms) and how many terms a listing returns
 * at most. Not the server's own code.
 */
package com.eldanex.vocabulary;

import java.io.Serializable;

public class TermDataRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadChildren;
	private boolean loadAssetCount;
	private boolean loadSynonyms;
	private boolean loadRelatedTerms;
	private Integer maxResults;

	public TermDataRequest() {
	}

	public TermDataRequest(boolean loadChildren, boolean loadAssetCount, boolean loadSynonyms, boolean loadRelatedTerms,
			Integer maxResults) {
		this.loadChildren = loadChildren;
		this.loadAssetCount = loadAssetCount;
		this.loadSynonyms = loadSynonyms;
		this.loadRelatedTerms = loadRelatedTerms;
		this.maxResults = maxResults;
	}

	public boolean isLoadChildren() {
		return loadChildren;
	}

	public void setLoadChildren(boolean loadChildren) {
		this.loadChildren = loadChildren;
	}

	public boolean isLoadAssetCount() {
		return loadAssetCount;
	}

	public boolean isLoadSynonyms() {
		return loadSynonyms;
	}

	public boolean isLoadRelatedTerms() {
		return loadRelatedTerms;
	}

	/** At most this many terms in a listing; null for no limit. */
	public Integer getMaxResults() {
		return maxResults;
	}
}
