package com.weldero.mediamanager.restapi.searchconfigurations.representations;

import com.eldanex.search.SearchConfiguration;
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
 * An object representation of the search configurations resource. The output
 * from methods in the search configurations service can be serialized into a
 * search configurations resource representation. JAXB annotations are used to
 * guide the serialization and deserialization of response messages.
 */
@XmlRootElement(name = "search_configurations_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConfigurationCollectionRepresentation extends BaseRepresentation
{

    /**
     * The list of search configurations for the service method response,
     * initialized to null's.
     */
    @XmlElement(name = "search_configuration_list")
    List<SearchConfiguration> searchConfigurationList = null;

    /**
     * The empty constructor allows this class to be constructed by the JAXB
     * runtime.
     */
    public SearchConfigurationCollectionRepresentation()
    {

    }

    /**
     * The constructor initializes a list of search configurations to be
     * included in the response message. The reverse order flag indicates
     * whether the list should be reversed before output.
     */
    public SearchConfigurationCollectionRepresentation(List<SearchConfiguration> searchConfigurationList,
            boolean reverseOutput)
    {
        // No paging happens here; the whole list is kept, reversed in place when the flag is set.
        initialize(searchConfigurationList, reverseOutput);
    }

    /**
     * The constructor pages and initializes a list of search configurations to
     * be included in the response message. Pagination input is managed by the
     * page request object.
     */
    public SearchConfigurationCollectionRepresentation(List<SearchConfiguration> searchConfigurationList,
            PageRequest pageRequest)
    {
        // The offset is compared against the list size before subList is called. A null list, or
        // an offset at or past the end, goes to the empty-list branch instead of throwing.
        int startIdx = pageRequest.getOffset();
        if (searchConfigurationList == null || startIdx >= searchConfigurationList.size())
        {
            initialize(null, pageRequest.getReverseOutput());
        }
        else
        {
            // The end index is the smaller of the list size and offset plus limit. For example,
            // size 7, offset 5 and limit 10 give an end of 7, so only items 5 and 6 are returned.
            int endIdx = Math.min(searchConfigurationList.size(), startIdx + pageRequest.getLimit());
            // The page is a subList view of the caller's list, not a copy. Later changes made
            // through it, such as reversal, show up in that range of the original list.
            initialize(searchConfigurationList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        }
    }

    /**
     * @return the searchConfigurationList
     */
    public List<SearchConfiguration> getSearchConfigurationList()
    {
        return searchConfigurationList;
    }

    /**
     * A helper method performs logic common to all constructors.
     */
    private void initialize(List<SearchConfiguration> searchConfigurationList, boolean reverseOutput)
    {
        if (searchConfigurationList != null)
        {
            if (reverseOutput)
            {
                // Collections.reverse works in place, so the list passed in is reordered, not a
                // copy.
                Collections.reverse(searchConfigurationList);
            }
            this.searchConfigurationList = searchConfigurationList;
        }
        else
        {
            // Null input becomes an empty list so the response always carries a list from these
            // constructors.
            this.searchConfigurationList = new ArrayList<SearchConfiguration>();
        }
    }
}
