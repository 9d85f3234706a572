package com.weldero.mediamanager.restapi.savedsearches.representations;

import com.eldanex.search.Search;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object representation of the saved searches resource. The output from
 * methods in the saved searches service can be serialized into a saved searches
 * resource representation. JAXB annotations are used to guide the serialization
 * and deserialization of response messages.
 */
@XmlRootElement(name = "saved_searches_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedSearchCollectionRepresentation extends BaseRepresentation 
{	

	/**
	 * The list of saved searches for the service method response, initialized
	 * to null's.
	 */
	@XmlElement(name = "saved_search_list")
    List<Search> savedSearchList = null;

	/**
	 * The empty constructor allows this class to be constructed by the JAXB
	 * runtime.
	 */
	public SavedSearchCollectionRepresentation()
	{
		
	}

	/**
	 * The constructor initializes a list of saved searches to be included in
	 * the response message. The reverse order flag indicates whether the list
	 * should be reversed before output.
	 */
	public SavedSearchCollectionRepresentation(List<Search> savedSearchList, boolean reverseOutput)
	{
		initialize(savedSearchList, reverseOutput);
	}

	/**
	 * The constructor pages and initializes a list of saved searches to be
	 * included in the response message. Pagination input is managed by the page
	 * request object.
	 */
	public SavedSearchCollectionRepresentation(List<Search> savedSearchList, 
			PageRequest pageRequest)
	{
		// An offset at or past the end of the list, or a null list, gives an empty list rather
		// than an error.
		int startIdx = pageRequest.getOffset();
		if (savedSearchList == null || startIdx >= savedSearchList.size()) { 
			initialize(null, pageRequest.getReverseOutput());
		} else { 
			// The end index is capped at the list size, so a page running past the end returns
			// only the remaining items. For example, size 10, offset 8 and limit 5 give items 8
			// and 9.
			int endIdx = Math.min(savedSearchList.size(), 
					startIdx + pageRequest.getLimit());
			// subList is a view backed by the caller's list, so reversing it reorders that range
			// of the caller's list as well.
			initialize(savedSearchList.subList(startIdx,endIdx), pageRequest.getReverseOutput());
		}
	}

	/**
	 * @return the savedSearchList
	 */
	public List<Search> getSavedSearchList() 
	{
		return savedSearchList;
	}

	/**
	 * A helper method performs logic common to all constructors.
	 */
	private void initialize(List<Search> savedSearchList, boolean reverseOutput)
	{		
		if (savedSearchList != null) { 
			if (reverseOutput) { 
				// Reversal is in place, so it reorders the list that was passed in.
				Collections.reverse(savedSearchList);
			}
			this.savedSearchList = savedSearchList;
		} else { 
			// A null input becomes an empty list, so the getter returns a list after either
			// non-JAXB constructor.
			this.savedSearchList = new ArrayList<>();
		}
	}
}
