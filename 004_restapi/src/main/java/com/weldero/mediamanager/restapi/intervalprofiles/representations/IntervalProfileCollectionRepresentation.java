package com.weldero.mediamanager.restapi.intervalprofiles.representations;

import com.eldanex.search.intervalprofile.IntervalFacetProfile;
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
 * Output order is the order of the list after paging and optional reversal.
 */
@XmlRootElement(name = "interval_profiles_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class IntervalProfileCollectionRepresentation extends BaseRepresentation
{

    @XmlElement(name = "interval_profile_list")
    List<IntervalFacetProfile> intervalProfileList = null;

    /**
     * Create a representation object that is empty. Generally useful so we can create the new object
     * and then serialize it using JAXB.
     */
    public IntervalProfileCollectionRepresentation()
    {
    }

    /**
     * Interval profiles creation given a collection. Will take all of the collection as is.
     * 
     * @param traits Collection of interval profiles to return.
     */
    public IntervalProfileCollectionRepresentation(List<IntervalFacetProfile> traits, boolean reverseOutput)
    {
        // With reverseOutput, the caller's list is reversed in place.
        initialize(traits, reverseOutput);
    }

    /**
     * Interval profiles creation given a collection and page request settings.
     * 
     * @param traits Collection to represent.
     * @param pageRequest Offset/Limit info.
     */
    public IntervalProfileCollectionRepresentation(List<IntervalFacetProfile> traits,
                                                   PageRequest pageRequest)
    {
        // Paging example: offset 10, limit 5 over 12 profiles gives subList(10, 12), so two
        // profiles are returned.
        int startIdx = pageRequest.getOffset();

        // An offset at or beyond the end, or a null list, yields an empty list, never null.
        if (traits != null && startIdx < traits.size())
        {
            int endIdx = Math.min(traits.size(), startIdx + pageRequest.getLimit());

            // subList is a view, so reversing it reorders that range of the caller's list too.
            initialize(traits.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        }
        else
        {
            initialize(null, pageRequest.getReverseOutput());
        }
    }

    /**
     * Get intervalFacetProfile list
     */
    public List<IntervalFacetProfile> getIntervalProfileList()
    {
        return intervalProfileList;
    }
    
    /**
     * Initialization of the list of interval profiles.
     * 
     * @param traits Collection to be serialized.
     */
    private void initialize(List<IntervalFacetProfile> traits, boolean reverseOutput)
    {
        // Null input gives an empty list so the serialized element is always present as a list.
        if (traits != null)
        {
            if (reverseOutput)
            {
                // The list is reversed in place rather than copied.
                Collections.reverse(traits);
            }

            this.intervalProfileList = traits;
        }
        else
        {
            this.intervalProfileList = new ArrayList<IntervalFacetProfile>();
        }
        
    }

}
