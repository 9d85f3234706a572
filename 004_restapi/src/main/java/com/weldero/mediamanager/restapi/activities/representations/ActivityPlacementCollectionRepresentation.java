/*
 * Wraps a list of activity placements as the JAXB root element activity_placements_resource, with
 * no collection summary. The class has only the implicit no-arg constructor, so the list is filled
 * through setActivityPlacements.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityPlacement;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_placements_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityPlacementCollectionRepresentation extends BaseRepresentation{

    public List<ActivityPlacement> getActivityPlacements() {
        return activityPlacements;
    }

    public void setActivityPlacements(List<ActivityPlacement> activityPlacements) {
        this.activityPlacements = activityPlacements;
    }

    /**
     * Each placement is written as a repeated activity_placements element. While the list is null,
     * none are written.
     */
    @XmlElement(name = "activity_placements")
    private List<ActivityPlacement> activityPlacements;
}
