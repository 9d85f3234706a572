/*
 * Pairs a list of review jobs with a collection summary under the JAXB root review_jobs_resource.
 * Field access binds both private fields, and each job is written as a repeated review_jobs
 * element.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJob;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_jobs_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobCollectionRepresentation extends BaseRepresentation {

    /**
     * No constructor sets this, so it stays null unless setCollectionSummary is called or a
     * collection_summary element is read.
     */
    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary;

    @XmlElement(name = "review_jobs")
    private List<ReviewJob> reviewJobs;

    public List<ReviewJob> getReviewJobs() {
        return reviewJobs;
    }

    public void setReviewJobs(List<ReviewJob> reviewJobs) {
        this.reviewJobs = reviewJobs;
    }


    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    /**
     * The argument named collectionMetadata is stored as the collectionSummary field and written
     * as collection_summary.
     */
    public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
        this.collectionSummary = collectionMetadata;
    }
}
