/*
 * Returns a list of ReviewJobResult entries in a response rooted at review_job_results_resource,
 * each written as a review_job_results element by JAXB, which reads the private field directly
 * under FIELD access.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representation for the REST API's review_job_result collections
 * 
 */
@XmlRootElement(name = "review_job_results_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobResultCollectionRepresentation extends BaseRepresentation
{
    @XmlElement(name = "review_job_results")
    private List<ReviewJobResult> reviewJobResults;


    public List<ReviewJobResult> getReviewJobResults()
    {
        return reviewJobResults;
    }

    /**
     * Keeps the caller's list itself, so entries added to it before marshalling appear in the
     * output.
     */
    public void setReviewJobResults(List<ReviewJobResult> reviewJobResults)
    {
        this.reviewJobResults = reviewJobResults;
    }
    
    
}
