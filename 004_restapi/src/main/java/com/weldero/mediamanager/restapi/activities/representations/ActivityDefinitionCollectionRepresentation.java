/*
 * Wraps a list of activity definitions and an optional collection summary as one JAXB root
 * element, activity_definitions_resource. Field access is set, so JAXB reads and writes the two
 * private fields directly, and the getters and setters serve only Java callers.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityDefinition;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_definitions_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityDefinitionCollectionRepresentation extends BaseRepresentation{

    /**
     * Each list entry is written as its own repeated activity_definitions element, with no wrapper
     * element around them. A null list writes none.
     */
    @XmlElement(name = "activity_definitions")
    private List<ActivityDefinition> activityDefinitions;

    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary = null;

    public List<ActivityDefinition> getActivityDefinitions()
    {
        return activityDefinitions;
    }

    public void setActivityDefinitions(List<ActivityDefinition> activityDefinitions)
    {
        this.activityDefinitions = activityDefinitions;
    }

    public RestApiCollectionSummary getCollectionSummary()
    {
        return collectionSummary;
    }

    public void setCollectionSummary(RestApiCollectionSummary collectionSummary)
    {
        this.collectionSummary = collectionSummary;
    }
}
