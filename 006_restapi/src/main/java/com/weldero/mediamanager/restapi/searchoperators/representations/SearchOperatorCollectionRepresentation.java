package com.weldero.mediamanager.restapi.searchoperators.representations;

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
 * An object representation of the search operators resource. The output from
 * methods in the search operators service can be serialized into a search
 * operators resource representation. JAXB annotations are used to guide the
 * serialization and deserialization of response messages.
 */
@XmlRootElement(name = "search_operators_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchOperatorCollectionRepresentation extends BaseRepresentation
{
    /**
     * The list of search operators for the service method response,
     * initialized to null's.
     */
    @XmlElement(name = "search_operator_list")
    List<SearchOperator> searchOperatorList = null;

    /**
     * The empty constructor allows this class to be constructed by the JAXB
     * runtime.
     */
    public SearchOperatorCollectionRepresentation()
    {

    }

    /**
     * The constructor initializes a list of search operators to be included in
     * the response message. The reverse order flag indicates whether the list
     * should be reversed before output.
     */
    public SearchOperatorCollectionRepresentation(List<SearchOperator> searchOperatorList, boolean reverseOutput)
    {
        initialize(searchOperatorList, reverseOutput);
    }

    /**
     * The constructor pages and initializes a list of search operators to be
     * included in the response message. Pagination input is managed by the page
     * request object.
     */
    public SearchOperatorCollectionRepresentation(List<SearchOperator> searchOperatorList, PageRequest pageRequest)
    {
        // An offset at or past the end, or a null list, yields an empty page instead of an
        // exception from subList.
        int startIdx = pageRequest.getOffset();
        if (searchOperatorList == null || startIdx >= searchOperatorList.size())
        {
            initialize(null, pageRequest.getReverseOutput());
        }
        else
        {
            // The end index is capped at the list size. For example, size 4, offset 2 and limit 5
            // give an end of 4, so items 2 and 3 are returned.
            int endIdx = Math.min(searchOperatorList.size(), startIdx + pageRequest.getLimit());
            // subList returns a view of the caller's list, so reversing the page reorders that
            // range of the original list.
            initialize(searchOperatorList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        }
    }

    /**
     * @return the searchOperatorList
     */
    public List<SearchOperator> getSearchOperatorList()
    {
        return searchOperatorList;
    }

    /**
     * A helper method performs logic common to all constructors.
     */
    private void initialize(List<SearchOperator> searchOperatorList, boolean reverseOutput)
    {
        if (searchOperatorList != null)
        {
            if (reverseOutput)
            {
                // Reversal is done in place on the list passed in.
                Collections.reverse(searchOperatorList);
            }
            
            // Don't expose the SQL expression
            for (SearchOperator current : searchOperatorList){
            	// The operators are the caller's own objects, so their SQL expression is cleared
            	// for every holder of them, not just for this response. Only operators on the
            	// returned page are cleared; those outside it keep theirs.
            	current.setSqlExpression( null);
            }
            this.searchOperatorList = searchOperatorList;
        }
        else
        {
            // Null input becomes an empty list so the serialized response always has a
            // search_operator_list.
            this.searchOperatorList = new ArrayList<SearchOperator>();
        }
    }
}
