/*
 * Builds the recent_searches_resource element from a list of recent searches, optionally cut down
 * to one page and optionally reversed. Both constructors route through initialize, which reverses
 * in place when asked and swaps a null list for an empty one. As a result, the marshalled list is
 * never null after either constructor runs.
 */
package com.weldero.mediamanager.restapi.recentsearches.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.recentsearch.RecentSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "recent_searches_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class RecentSearchCollectionRepresentation extends BaseRepresentation{

	@XmlElement(name="recent_searches_list")
	List<RecentSearch> recentSearchesList=null;
	
	public RecentSearchCollectionRepresentation(){
		
	}
	
	/**
	 * Uses the whole list without paging.
	 */
	public RecentSearchCollectionRepresentation(List<RecentSearch> recentSearchList, boolean reverseOutput){
		initialize(recentSearchList, reverseOutput);
	}
	
	/**
	 * Takes the page window and reverse flag from the PageRequest; an offset at or past the end
	 * yields an empty list.
	 */
	public RecentSearchCollectionRepresentation(List<RecentSearch> recentSearchList, PageRequest pageRequest){
		//now, return overall paged sub-set of these results
		
		int startIdx = pageRequest.getOffset();
		if(recentSearchList != null && startIdx < recentSearchList.size())
        {
			// Limits the end to the list size; for example, offset 10 and limit 5 on 12 items
			// gives subList(10, 12), which holds 2 items.
			int endIdx = Math.min(recentSearchList.size(), startIdx + pageRequest.getLimit());
            // subList is a view backed by the caller's list, so a reversal in initialize reorders
            // that range of the caller's list too.
            initialize( recentSearchList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        }
        else
        {
        	initialize( null, pageRequest.getReverseOutput());
        }
	}

	public List<RecentSearch> getRecentSearchList() {
		return recentSearchesList;
	}
	
	/**
	 * Collections.reverse works in place on the list it is given, so the caller's list is also
	 * reordered.
	 */
	private void initialize(List<RecentSearch> recentSearchList, boolean reverseOutput){
		
		if(recentSearchList != null){
			if(reverseOutput){
				Collections.reverse(recentSearchList);
			}
			recentSearchesList=recentSearchList;
		}else {
			recentSearchesList=new ArrayList<RecentSearch>();
		}
		
	}
}
