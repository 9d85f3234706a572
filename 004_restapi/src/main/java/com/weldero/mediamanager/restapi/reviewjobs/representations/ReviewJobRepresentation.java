/*
 * Returns one review job under the JAXB root review_job_resource, where field access maps the
 * private field to the review_job child element.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJob;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobRepresentation extends BaseRepresentation {

    /**
     * Null until setReviewJob is called or a review_job element is read; while null, marshalling
     * omits the child.
     */
    @XmlElement(name = "review_job")
    private ReviewJob reviewJob;

    public ReviewJob getReviewJob() {
        return reviewJob;
    }

    public void setReviewJob(ReviewJob reviewJob) {
        this.reviewJob = reviewJob;
    }
}
