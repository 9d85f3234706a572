/*
 * Stand-in for the media-management server's vocabulary search condition: matches the assets
 * assigned to a vocabulary term (category) and, when asked, to the terms narrower than it. Not the
 * server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsNumberIdentifier;

public class SearchVocabularyCondition extends SearchCondition {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier termId;
	private boolean shouldMatchNarrowerThan;

	public SearchVocabularyCondition() {
	}

	public SearchVocabularyCondition(TeamsNumberIdentifier termId) {
		this.termId = termId;
	}

	public TeamsNumberIdentifier getTermId() {
		return termId;
	}

	public void setTermId(TeamsNumberIdentifier termId) {
		this.termId = termId;
	}

	public boolean isShouldMatchNarrowerThan() {
		return shouldMatchNarrowerThan;
	}

	public void setShouldMatchNarrowerThan(boolean shouldMatchNarrowerThan) {
		this.shouldMatchNarrowerThan = shouldMatchNarrowerThan;
	}
}
