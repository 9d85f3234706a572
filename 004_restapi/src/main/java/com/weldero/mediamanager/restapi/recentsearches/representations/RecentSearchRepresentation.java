/*
 * Wraps a single recent search so JAXB can marshal it as a recent_search_resource element, using
 * field access. The value is supplied only through the constructor and read through the getter.
 */
package com.weldero.mediamanager.restapi.recentsearches.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.recentsearch.RecentSearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "recent_search_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class RecentSearchRepresentation extends BaseRepresentation{

	/**
	 * Null when built by the no-argument constructor, which JAXB uses for unmarshalling.
	 */
	@XmlElement(name = "recent_search")
	RecentSearch recentSearch=null;

	public RecentSearchRepresentation(){
		
	}
	
	public RecentSearchRepresentation(RecentSearch recentSearch){
		this.recentSearch=recentSearch;
	}

	public RecentSearch getRecentSearch() {
		return recentSearch;
	}
}
