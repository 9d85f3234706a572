package com.weldero.mediamanager.restapi.search.representations;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.search.SearchPagedResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object representation of a search result resource. The output from methods
 * in the search service can be serialized into a single-page search result
 * resource representation. JAXB annotations are used to guide the serialization
 * and deserialization of response messages.
 */

@XmlRootElement(name = "search_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchResultRepresentation extends BaseRepresentation 
{	
	
	/**
	 * The search result for the service method response, initialized to null.
	 */
	 @XmlElement(name = "search_result")
	 SearchPagedResult searchResult = null;
	
	/**
	 * The asset list for the service method response, initialized to null.
	 */
	 @XmlElement(name = "asset_list")
	 List<Asset> assetList = null;

	/**
	 * The empty constructor allows this class to be constructed by the JAXB
	 * runtime.
	 */
	 public SearchResultRepresentation()
	 {}

	/**
	 * The constructor initializes the search result and asset list to be
	 * included in the response message. The reverse order flag indicates
	 * whether the list should be reversed before output.
	 */
	 public SearchResultRepresentation(
			 SearchPagedResult searchResult, 
			 List<Asset> assetList, 
			 boolean reverseOutput)
	 {
		 // searchResult must not be null, because its asset id list is read here before initialize
		 // runs.
		 initialize(searchResult, searchResult.getAssetIdList(), assetList, reverseOutput);
	 }

	/**
	 * @return the searchResult
	 */
	 public SearchPagedResult getSearchResult()
	 {
		 return searchResult;
	 }

	/**
	 * @param searchResult
	 *            the searchResult to set
	 */
	 public void setSearchResult(SearchPagedResult searchResult)
	 {
		 this.searchResult = searchResult;
	 }

	/**
	 * @return the assetList
	 */
	 public List<Asset> getAssetList()
	 {
		 return assetList;
	 }

	/**
	 * @param assetList
	 *            the assetList to set
	 */
	 public void setAssetList(List<Asset> assetList)
	 {
		 this.assetList = assetList;
	 }

	/**
	 * A helper method performs logic common to all constructors.
	 */
	 private void initialize(
			SearchPagedResult searchResult, 
			List<AssetIdentifier> assetIdList, 
			List<Asset> assetList,
			boolean reverseOutput)
	{
		
		// Both lists are reversed under the same flag. Assets that matched their ids by position
		// before still match them after.
		if (assetIdList != null && reverseOutput) { 
			 Collections.reverse(assetIdList);
		}
		if (assetList != null && reverseOutput) { 
				Collections.reverse(assetList);
		}
		
		// The reversed id list is written back to the result. The result then carries the new
		// order whether the getter returned its own list or a separate one.
		searchResult.setAssetIdList(assetIdList);
		this.searchResult = searchResult;
		// The asset list is stored as given and may be null.
		this.assetList = assetList;
	}
}
