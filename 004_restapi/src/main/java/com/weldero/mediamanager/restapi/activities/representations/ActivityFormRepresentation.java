/*
 * Wraps one activity form as the JAXB root element activity_form_resource, binding its single
 * field directly.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.activity.ActivityForm;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "activity_form_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityFormRepresentation extends BaseRepresentation {

    /**
     * JAXB uses this when unmarshalling. The form stays null, and a null field is left out of the
     * output.
     */
    public ActivityFormRepresentation() {
    }

    /**
     * Keeps a reference to the given form rather than a copy.
     */
    public ActivityFormRepresentation(ActivityForm activityForm) {
        this.activityForm = activityForm;
    }

    public ActivityForm getActivityForm() {
        return activityForm;
    }

    public void setActivityForm(ActivityForm activityForm) {
        this.activityForm = activityForm;
    }

    @XmlElement(name = "activity_form")
    private ActivityForm activityForm;
}
