/*
 * Holds the options of a term data request: three load flags that default to false and an optional
 * result limit. The options are read from a JSON parameter through RestApiParamConverterProvider,
 * or set directly by the constructors.
 */
package com.weldero.mediamanager.restapi.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Used for unmarshalling the input parameters for term data requests
 */
@XmlRootElement(name="category_data_load_request")
@XmlAccessorType(XmlAccessType.FIELD)
public class TermDataRequestParam extends BaseParameter {

	@XmlElement(name="load_asset_count")
	private boolean loadAssetCount = false;
	
	@XmlElement(name="load_synonyms")
	private boolean loadSynonyms = false;
	
	@XmlElement(name="load_related_terms")
	private boolean loadRelatedTerms = false;
	
	/**
	 * Integer rather than int, so that null can mean no value was given; it is protected, so
	 * subclasses can read it directly.
	 */
	@XmlElement(name="max_results")
	protected Integer maxResults = null;
	
	/**
	 * Used by JAXB, which needs a no-argument constructor; every option keeps its default.
	 */
	public TermDataRequestParam() {
		
	}
	
	/**
	 * Leaves maxResults null, as if the input had no max_results element.
	 */
	public TermDataRequestParam(boolean loadAssetCount, boolean loadSynonyms, boolean loadRelatedTerms) {
		this.loadAssetCount = loadAssetCount;
		this.loadSynonyms = loadSynonyms;
		this.loadRelatedTerms = loadRelatedTerms;
	}
	
	public TermDataRequestParam(boolean loadAssetCount, boolean loadSynonyms, boolean loadRelatedTerms, Integer maxResults) {
		this.loadAssetCount = loadAssetCount;
		this.loadSynonyms = loadSynonyms;
		this.loadRelatedTerms = loadRelatedTerms;
		this.maxResults = maxResults;	
	}
	
	
	public boolean isLoadAssetCount() {
		return loadAssetCount;
	}

	public void setLoadAssetCount(boolean loadAssetCount) {
		this.loadAssetCount = loadAssetCount;
	}

	public boolean isLoadSynonyms() {
		return loadSynonyms;
	}

	public void setLoadSynonyms(boolean loadSynonyms) {
		this.loadSynonyms = loadSynonyms;
	}

	public boolean isLoadRelatedTerms() {
		return loadRelatedTerms;
	}

	public void setLoadRelatedTerms(boolean loadRelatedTerms) {
		this.loadRelatedTerms = loadRelatedTerms;
	}

	public Integer getMaxResults() {
		return maxResults;
	}

	/**
	 * Accepts null to clear the value; there is no range check, so zero or negative numbers are
	 * stored as given.
	 */
	public void setMaxResults(Integer maxResults) {
		this.maxResults = maxResults;
	}

	
}
