/*
 * Wraps a paged tag search result and the originating tag search as a tag_search_result_resource
 * element for JAXB. The constructor passes the result to initialize. When reversal is requested,
 * initialize reverses the list returned by getTagList before storing the result. The tag search
 * object is set only through its setter.
 */
package com.weldero.mediamanager.restapi.search.representations;

import com.eldanex.search.TagSearch;
import com.eldanex.search.TagSearchPagedResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tag_search_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TagSearchResultRepresentation extends BaseRepresentation {

	@XmlElement(name = "tag_search_result")
	TagSearchPagedResult tagSearchResult=null;
	
	@XmlElement(name = "tag_search_object")
	TagSearch tagSearchObject=null;
	
	public TagSearchResultRepresentation(){
		
	}
	
	/**
	 * Unlike the collection search class, this accepts a null result and simply stores it.
	 */
	public TagSearchResultRepresentation(TagSearchPagedResult tagSearchResult, boolean reverseOutput){
		
		initialize(tagSearchResult, reverseOutput);
	}
	
	public TagSearchPagedResult getSearchResult() {
		return tagSearchResult;
	}
	public void setSearchResult(TagSearchPagedResult tagSearchResult) {
		this.tagSearchResult = tagSearchResult;
	}
	
	private void initialize(TagSearchPagedResult searchResult,boolean reverseOutput){
		// All three checks guard the call: it reverses only when asked, and only when the result
		// and its tag list both exist, so null input never fails here.
		if(reverseOutput && searchResult != null && searchResult.getTagList() != null){
			Collections.reverse(searchResult.getTagList());
		}
		this.tagSearchResult = searchResult;
	}
	
	public TagSearch getTagSearchObject() {
		return tagSearchObject;
	}

	public void setTagSearchObject(TagSearch tagSearchObject) {
		this.tagSearchObject = tagSearchObject;
	}
}
