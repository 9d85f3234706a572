/*
 * Wraps a paged search result, the assets it matched and the search that produced them as one XML
 * root element, with JAXB field access writing each field under its own element name. The main
 * constructor hands the paged result and its asset id list to initialize, which can reverse both
 * lists in place before storing them. The search object is left null unless setSearchObject is
 * called afterwards.
 */
package com.weldero.mediamanager.restapi.search.representations;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.search.Search;
import com.eldanex.search.SearchPagedResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The Representation class for Search results.
 * This class is used to return search results.
 */
@XmlRootElement(name = "search_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultRepresentation
	extends BaseRepresentation
{
	@XmlElement(name="search_result")
	SearchPagedResult searchResult = null;

	@XmlElement(name="asset_list")
	List<Asset> assetList = null;

	@XmlElement(name="search_object")
	Search searchObject = null;
		
	/**
	 * JAXB uses this no-argument constructor when reading XML; all three fields stay null until
	 * set.
	 */
	public SearchResultRepresentation() {
		
	}
	
	/**
	 * pagedSearchResult must not be null, because its id list is read first; with reverseSortOrder
	 * true, ids [a, b, c] are stored as [c, b, a].
	 */
	public SearchResultRepresentation(SearchPagedResult pagedSearchResult, List<Asset> assetList, boolean reverseSortOrder) {		
		initialize(pagedSearchResult, pagedSearchResult.getAssetIdList(), assetList, reverseSortOrder);
	}
		
	public SearchPagedResult getSearchResult() {
		return searchResult;
	}

	public void setSearchResult(SearchPagedResult searchResult) {
		this.searchResult = searchResult;
	}	
	public List<Asset> getAssetList() {
		return assetList;
	}

	public void setAssetList(List<Asset> assetList) {
		this.assetList = assetList;
	}
	private void initialize(SearchPagedResult pagedSearchResult, List<AssetIdentifier> assetIdList, 
			List<Asset> assetList, boolean reverseSortOrder) {		
		
		// Reversal changes the caller's own lists in place, and a null list is skipped.
		if (assetIdList != null && reverseSortOrder) {
			// reverse the order of the asset ids
			Collections.reverse(assetIdList);
		}
		
		if (assetList != null && reverseSortOrder) {
			Collections.reverse(assetList);
		}
		 
		// Writing the list back means the stored result carries the reversed order.
		pagedSearchResult.setAssetIdList(assetIdList);				
		this.searchResult = pagedSearchResult;
		this.assetList = assetList;		
	}

	public Search getSearchObject() {
		return searchObject;
	}

	public void setSearchObject(Search searchObject) {
		this.searchObject = searchObject;
	}

}
