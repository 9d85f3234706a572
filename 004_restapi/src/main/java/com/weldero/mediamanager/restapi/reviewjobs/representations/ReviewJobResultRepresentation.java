/*
 * Returns a review job result under the JAXB root review_job_result_representation. No accessor
 * type is declared in this class, and the XmlElement on the private field names its child
 * review_job_result.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_result_representation")
public class ReviewJobResultRepresentation extends BaseRepresentation {

    @XmlElement(name = "review_job_result")
    private ReviewJobResult reviewJobResult;

    /**
     * JAXB needs a no-argument constructor to create the object; this one leaves reviewJobResult
     * null.
     */
    public ReviewJobResultRepresentation() {
    }

    /**
     * Lets callers build the response in one step, with the result reference stored as given.
     */
    public ReviewJobResultRepresentation(ReviewJobResult reviewJobResult) {
        this.reviewJobResult = reviewJobResult;
    }

    public ReviewJobResult getReviewJobResult() {
        return reviewJobResult;
    }

    public void setReviewJobResult(ReviewJobResult reviewJobResult) {
        this.reviewJobResult = reviewJobResult;
    }
}
