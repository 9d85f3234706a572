/*
 * Combines a paged collection search result, the matching collections and the search request into
 * one collection_search_result_resource for JAXB. The constructor sends the result's own
 * identifier list and the given collection list to initialize. When output is reversed, initialize
 * reverses both lists in place, so identifiers and collections stay in the same relative order.
 * The search request object is never set by the constructor and is only filled in through its
 * setter.
 */
package com.weldero.mediamanager.restapi.search.representations;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.CollectionSearch;
import com.eldanex.search.CollectionSearchPagedResult;
import com.weldero.collection.Collection;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_search_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionSearchResultRepresentation extends BaseRepresentation {

	@XmlElement(name = "collection_search_result")
	CollectionSearchPagedResult collectionSearchResult=null;
	
	/**
	 * Kept separate from the identifier list held inside the search result; the two are reversed
	 * together.
	 */
	@XmlElement(name = "collection_list")
	List<Collection> collectionList=null;
	
	/**
	 * Null unless the setter is called.
	 */
	@XmlElement(name = "collection_search_object")
	CollectionSearch collectionSearchObject=null;
	public CollectionSearchResultRepresentation(){
		
	}
	
	/**
	 * The search result must not be null, because its identifier list is read before initialize
	 * runs.
	 */
	public CollectionSearchResultRepresentation(CollectionSearchPagedResult collectionSearchResult, List<Collection> collectionList, boolean reverseOutput){
		initialize(collectionSearchResult, collectionSearchResult.getCollectionIdList(), collectionList, reverseOutput);
		
	}
	
	public CollectionSearchPagedResult getSearchResult() {
		return collectionSearchResult;
	}
	public void setSearchResult(CollectionSearchPagedResult collectionSearchResult) {
		this.collectionSearchResult = collectionSearchResult;
	}

	public List<Collection> getCollectionList() {
		return collectionList;
	}

	public void setCollectionList(List<Collection> collectionList) {
		this.collectionList = collectionList;
	}

	/**
	 * Each list is reversed only when it is non-null and reverseOutput is true; a null list passes
	 * through unchanged. Reversal happens in place, so the caller's collection list is reordered
	 * as well.
	 */
	private void initialize(CollectionSearchPagedResult collectionSearchResult, List<TeamsIdentifier> collectionIdList, List<Collection> collectionList, boolean reverseOutput){
		if(collectionIdList != null && reverseOutput){
			Collections.reverse(collectionIdList);
		}
		if(collectionList != null && reverseOutput){
			Collections.reverse(collectionList);
		}
		
		// Writes the possibly reversed identifier list back onto the result; this call would fail
		// if the result were null.
		collectionSearchResult.setCollectionIdList(collectionIdList);
		this.collectionSearchResult=collectionSearchResult;
		this.collectionList=collectionList;
	}
	
	public CollectionSearch getCollectionSearchObject() {
		return collectionSearchObject;
	}

	public void setCollectionSearchObject(CollectionSearch collectionSearchObject) {
		this.collectionSearchObject = collectionSearchObject;
	}

}
