package com.weldero.mediamanager.restapi.savedsearches.representations;

import com.eldanex.search.Search;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object representation of a saved search resource. The output from methods
 * in the saved searches service can be serialized into a saved search resource
 * representation. JAXB annotations are used to guide the serialization and
 * deserialization of response messages.
 */
@XmlRootElement(name = "saved_search_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedSearchRepresentation extends BaseRepresentation
{
	/**
	 * The saved search for the service method response, initialized to null.
	 */
	@XmlElement(name = "saved_search")
    Search savedSearch = null;

	/**
	 * The empty constructor allows this class to be constructed by the JAXB
	 * runtime.
	 */
	public SavedSearchRepresentation()
	{
		
	}

	/**
	 * The constructor initializes the saved search to be included in the
	 * response message.
	 */
	public SavedSearchRepresentation(Search savedSearch)
	{
		// The search is stored by reference. Null is accepted, and JAXB then leaves the
		// saved_search element out of the output.
		this.savedSearch = savedSearch;
	}

	
	/**
	 * @return the savedSearch
	 */
	public Search getSavedSearch() 
	{
		// Null when built with the empty constructor and nothing has been unmarshalled into it.
		return savedSearch;
	}
}
