package com.weldero.mediamanager.restapi.intervalprofiles.representations;

import com.eldanex.search.intervalprofile.IntervalFacetProfile;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Serialization reads the package-private field directly. A null profile leaves the element out of
 * the output.
 */
@XmlRootElement(name = "interval_profile_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class IntervalProfileRepresentation extends BaseRepresentation
{

    @XmlElement(name = "interval_profile")
    IntervalFacetProfile intervalProfile = null;

    /**
     * Create a representation object that is empty. Generally useful so we can create the new object
     * and then serialize it using JAXB.
     */
    public IntervalProfileRepresentation()
    {
    }

    /**
     * Interval profile creation with a single element.
     * 
     * @param intervalProfile Interval profile to represent.
     */
    public IntervalProfileRepresentation(IntervalFacetProfile intervalProfile)
    {
        // Goes through the setter so a subclass override of it also applies here.
        setIntervalProfile(intervalProfile);
    }

    /**
     * Get intervalFacetProfile
     */
    public IntervalFacetProfile getIntervalProfile()
    {
        return intervalProfile;
    }

    /**
     * Set intervalFacetProfile
     */
    public void setIntervalProfile(IntervalFacetProfile intervalProfile)
    {
        this.intervalProfile = intervalProfile;
    }

}
