/*
 * Stand-in for the media-management server's vocabulary term (a category): its name, the term it
 * is narrower than, its synonyms and related terms, and the assets assigned to it; the children,
 * related terms and asset count are filled in as a TermDataRequest asks. Not the server's own code.
 */
package com.eldanex.vocabulary;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

public class Term implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier termId;
	private String name;
	private TeamsNumberIdentifier parentId;
	private String[] synonyms;
	private TeamsNumberIdentifier[] relatedTermIds;
	private String[] assetIds;
	private List<Term> children;
	private List<Term> relatedTerms;
	private Integer assetCount;

	public Term() {
	}

	public TeamsNumberIdentifier getTermId() {
		return termId;
	}

	public void setTermId(TeamsNumberIdentifier termId) {
		this.termId = termId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The broader term this one sits under; null for a root term. */
	public TeamsNumberIdentifier getParentId() {
		return parentId;
	}

	public void setParentId(TeamsNumberIdentifier parentId) {
		this.parentId = parentId;
	}

	public String[] getSynonyms() {
		return synonyms;
	}

	public void setSynonyms(String[] synonyms) {
		this.synonyms = synonyms;
	}

	@XmlTransient
	public TeamsNumberIdentifier[] getRelatedTermIds() {
		return relatedTermIds;
	}

	public void setRelatedTermIds(TeamsNumberIdentifier[] relatedTermIds) {
		this.relatedTermIds = relatedTermIds;
	}

	/** Ids of the assets assigned to this term. */
	@XmlTransient
	public String[] getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(String[] assetIds) {
		this.assetIds = assetIds;
	}

	public List<Term> getChildren() {
		return children;
	}

	public void setChildren(List<Term> children) {
		this.children = children;
	}

	public List<Term> getRelatedTerms() {
		return relatedTerms;
	}

	public void setRelatedTerms(List<Term> relatedTerms) {
		this.relatedTerms = relatedTerms;
	}

	public Integer getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(Integer assetCount) {
		this.assetCount = assetCount;
	}
}
