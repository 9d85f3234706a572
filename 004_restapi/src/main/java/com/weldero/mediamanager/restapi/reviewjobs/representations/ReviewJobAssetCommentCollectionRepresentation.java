/*
 * Returns the comments on a review job asset under the JAXB root
 * review_jobs_asset_comments_resource, each comment written as a repeated
 * review_job_asset_comments element. Field access binds the private list, so the getter and setter
 * names, which differ from the field name, do not affect the XML.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.ReviewJobAssetReviewComment;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_jobs_asset_comments_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobAssetCommentCollectionRepresentation extends BaseRepresentation {
    @XmlElement(name = "review_job_asset_comments")
    private List<ReviewJobAssetReviewComment> reviewJobAssetReviewComments;

    public List<ReviewJobAssetReviewComment> getAssetReviewComments() {
        return reviewJobAssetReviewComments;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list are seen when the
     * object is marshalled.
     */
    public void setAssetReviewComments(List<ReviewJobAssetReviewComment> reviewComments) {
        this.reviewJobAssetReviewComments = reviewComments;
    }
}
