/*
 * Stand-in for the media-management server's search condition: the common part of the conditions
 * of a search (a metadata field, a relational operator and the operator joining it to the
 * condition before it). The stand-in's search service evaluates the subclasses against the stored
 * assets. Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public abstract class SearchCondition implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier metadataFieldId;
	private TeamsIdentifier relationalOperatorId;
	/** "and" or "or": how this condition joins the ones before it; null for the first. */
	private String relationalOperator;
	private boolean filterCondition;

	public SearchCondition() {
	}

	public TeamsIdentifier getMetadataFieldId() {
		return metadataFieldId;
	}

	public void setMetadataFieldId(TeamsIdentifier metadataFieldId) {
		this.metadataFieldId = metadataFieldId;
	}

	public TeamsIdentifier getRelationalOperatorId() {
		return relationalOperatorId;
	}

	public void setRelationalOperatorId(TeamsIdentifier relationalOperatorId) {
		this.relationalOperatorId = relationalOperatorId;
	}

	public String getRelationalOperator() {
		return relationalOperator;
	}

	public void setRelationalOperator(String relationalOperator) {
		this.relationalOperator = relationalOperator;
	}

	public boolean isFilterCondition() {
		return filterCondition;
	}

	public void setFilterCondition(boolean filterCondition) {
		this.filterCondition = filterCondition;
	}
}
