/*
 * Wraps a single activity definition as the JAXB root element activity_definition_resource, and
 * its one field is bound directly under field access.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityDefinition;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_definition_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityDefinitionRepresentation extends BaseRepresentation {

    /**
     * JAXB needs this no-arg constructor to create an instance when unmarshalling. The definition
     * stays null until it is set.
     */
    public ActivityDefinitionRepresentation() {

    }

    /**
     * Holds the given definition by reference, not as a copy.
     */
    public ActivityDefinitionRepresentation(ActivityDefinition activityDefinition) {
        this.activityDefinition = activityDefinition;
    }

    public ActivityDefinition getActivityDefinition() {
        return activityDefinition;
    }

    public void setActivityDefinition(ActivityDefinition activityDefinition) {
        this.activityDefinition = activityDefinition;
    }

    @XmlElement(name = "activity_definition")
    private ActivityDefinition activityDefinition;
}
