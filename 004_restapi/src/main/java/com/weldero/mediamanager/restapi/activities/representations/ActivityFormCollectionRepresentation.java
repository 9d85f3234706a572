/*
 * Carries a list of activity forms and an optional collection summary as the JAXB root element
 * activity_forms_resource. The list can come in through the constructor or the setter, but the
 * summary only through its setter. JAXB binds both private fields directly rather than through the
 * accessors.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityForm;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_forms_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityFormCollectionRepresentation extends BaseRepresentation
{
    /**
     * JAXB uses this when unmarshalling, and it leaves both fields null.
     */
    public ActivityFormCollectionRepresentation()
    {
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up when this object is
     * marshalled.
     */
    public ActivityFormCollectionRepresentation(List<ActivityForm> activityForms)
    {
        this.activityForms = activityForms;
    }

    public List<ActivityForm> getActivityForms()
    {
        return activityForms;
    }

    public void setActivityForms(List<ActivityForm> activityForms)
    {
        this.activityForms = activityForms;
    }

    /**
     * Each form becomes a repeated activity_forms element. A null list writes nothing.
     */
    @XmlElement(name = "activity_forms")
    private List<ActivityForm> activityForms;

    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary = null;

    public RestApiCollectionSummary getCollectionSummary()
    {
        return collectionSummary;
    }

    public void setCollectionSummary(RestApiCollectionSummary collectionSummary)
    {
        this.collectionSummary = collectionSummary;
    }
}
