/*
 * Wraps one activity placement as the JAXB root element activity_placement_resource. With only the
 * implicit no-arg constructor, the placement is supplied through setActivityPlacement and bound
 * directly from the field.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityPlacement;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_placement_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityPlacementRepresentation extends BaseRepresentation{

    public ActivityPlacement getActivityPlacement() {
        return activityPlacement;
    }

    public void setActivityPlacement(ActivityPlacement activityPlacement) {
        this.activityPlacement = activityPlacement;
    }

    /**
     * Left out of the output while null.
     */
    @XmlElement(name = "activity_placement")
    private ActivityPlacement activityPlacement;
}
