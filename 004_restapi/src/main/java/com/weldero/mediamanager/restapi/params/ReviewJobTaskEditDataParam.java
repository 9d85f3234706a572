/*
 * Wraps a single task edit-data object as the JAXB root review_job_task_edit_data_param. Field
 * access binds the private field to the review_job_task_edit_data child.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobTaskEditData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_task_edit_data_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobTaskEditDataParam extends BaseParameter {
    @XmlElement(name = "review_job_task_edit_data")
    private ReviewJobTaskEditData reviewJobTaskEditData;

    public ReviewJobTaskEditData getReviewJobTaskEditData() {
        return reviewJobTaskEditData;
    }

    /**
     * The argument named reviewJobTaskUpdates is stored as is into reviewJobTaskEditData.
     * getReviewJobTaskEditData therefore returns the same reference that was passed.
     */
    public void setReviewJobTaskEditData(ReviewJobTaskEditData reviewJobTaskUpdates) {
        this.reviewJobTaskEditData = reviewJobTaskUpdates;
    }
}
