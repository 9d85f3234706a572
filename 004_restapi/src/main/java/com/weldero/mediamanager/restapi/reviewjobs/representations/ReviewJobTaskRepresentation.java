/*
 * Returns one review job task under the JAXB root review_job_task_resource. The private field is
 * bound to review_job_task through field access, whatever the accessor names.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobTask;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_task_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobTaskRepresentation extends BaseRepresentation {

    /**
     * Left null, with its element omitted, until it is set or read from input.
     */
    @XmlElement(name = "review_job_task")
    private ReviewJobTask reviewJobTask;

    public ReviewJobTask getReviewJobTask() {
        return reviewJobTask;
    }

    public void setReviewJobTask(ReviewJobTask reviewJobTask) {
        this.reviewJobTask = reviewJobTask;
    }
}
