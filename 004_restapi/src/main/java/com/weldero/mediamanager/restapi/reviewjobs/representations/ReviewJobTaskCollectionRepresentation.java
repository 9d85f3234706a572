/*
 * Pairs a list of review job tasks with a collection summary under the JAXB root
 * review_jobs_task_resource. Field access binds both private fields, writing the summary as
 * collection_summary and each task as a repeated review_job_tasks element. The two values are set
 * independently, so either may be null when marshalled.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobTask;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_jobs_task_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobTaskCollectionRepresentation extends BaseRepresentation {
    /**
     * Not derived from reviewJobTasks: a caller sets it separately, and nothing here checks it
     * against the list.
     */
    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary;

    @XmlElement(name = "review_job_tasks")
    private List<ReviewJobTask> reviewJobTasks;

    public List<ReviewJobTask> getReviewJobTasks() {
        return reviewJobTasks;
    }

    public void setReviewJobTasks(List<ReviewJobTask> reviewJobTasks) {
        this.reviewJobTasks = reviewJobTasks;
    }

    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    /**
     * Stores the argument named collectionMetadata as collectionSummary.
     */
    public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
        this.collectionSummary = collectionMetadata;
    }
}
