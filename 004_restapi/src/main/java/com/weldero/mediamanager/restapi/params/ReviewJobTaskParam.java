/*
 * Wraps a single task object as the JAXB root review_job_task_param. The private field is bound
 * directly to the review_job_task child, and the accessor pair only exposes it to Java code.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobTask;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_task_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobTaskParam extends BaseParameter {
    @XmlElement(name = "review_job_task")
    private ReviewJobTask reviewJobTask;

    public ReviewJobTask getReviewJobTask() {
        return reviewJobTask;
    }

    /**
     * Stores the given reference without copying, null included.
     */
    public void setReviewJobTask(ReviewJobTask reviewJobTask) {
        this.reviewJobTask = reviewJobTask;
    }
}
