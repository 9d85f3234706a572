/*
 * Carries a list of activity actions to and from the client under the activity_actions_resource
 * root. JAXB reads and writes the field directly because of FIELD access, so the getter and setter
 * serve Java callers only.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityAction;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The actions (kinds of step) that an activity definition can use.
 */
@XmlRootElement(name = "activity_actions_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityActionCollectionRepresentation extends BaseRepresentation
{
    @XmlElement(name = "activity_actions")
    private List<ActivityAction> activityActions;

    /**
     * JAXB needs this no-arg constructor to unmarshal. The list stays null until it is set, and
     * JAXB leaves a null list out of the output.
     */
    public ActivityActionCollectionRepresentation()
    {
    }

    public List<ActivityAction> getActivityActions()
    {
        return activityActions;
    }

    public void setActivityActions(List<ActivityAction> activityActions)
    {
        this.activityActions = activityActions;
    }
}
