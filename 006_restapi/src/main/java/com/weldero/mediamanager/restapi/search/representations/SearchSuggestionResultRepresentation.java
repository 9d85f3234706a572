package com.weldero.mediamanager.restapi.search.representations;

import com.eldanex.search.SearchSuggestionResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object representation of a search suggestion result resource. The output
 * from methods in the search service can be serialized into a search
 * suggestion result resource representation. JAXB annotations are used to guide
 * the serialization and deserialization of response messages.
 */
@XmlRootElement(name = "search_suggestion_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchSuggestionResultRepresentation extends BaseRepresentation
{
	/**
	 * The search suggestion result for the service method response.
	 */
	@XmlElement(name = "search_suggestion_result")
	SearchSuggestionResult searchSuggestionResult = null;

	/**
	 * The empty constructor allows this class to be constructed by the JAXB
	 * runtime
	 */
	public SearchSuggestionResultRepresentation()
	{
		
	}

	/**
	 * The constructor initializes the search suggestion result to be included
	 * in the response message.
	 */
	public SearchSuggestionResultRepresentation(SearchSuggestionResult searchSuggestionResult)
	{
		// The result is stored by reference. Null is allowed, and JAXB then leaves the
		// search_suggestion_result element out of the serialized output.
		this.searchSuggestionResult = searchSuggestionResult;
	}
	
	/**
	 * @return the searchSuggestionResult
	 */
	public SearchSuggestionResult getSearchSuggestionResult()
	{
		return searchSuggestionResult;
	}

	/**
    * @param searchSuggestionResult
    *            the searchSuggestionResult to set
    */
	public void setSearchSuggestionResult(SearchSuggestionResult searchSuggestionResult)
	{
		// Replaces the stored result after construction. The empty constructor plus this setter is
		// an alternative to the one-argument constructor.
		this.searchSuggestionResult = searchSuggestionResult;
	}

}
