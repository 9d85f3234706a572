/*
 * Carries one approval-state value as the body of a request, read and written by JAXB under the
 * root element review_job_asset_approval_state_param. Field access binds the private field
 * directly, so the getter and setter serve Java callers only.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobAssetApprovalState;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_asset_approval_state_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobAssetApprovalStateParam extends BaseParameter {
    /**
     * Left null when the incoming document has no review_job_asset_approval_state element.
     */
    @XmlElement(name = "review_job_asset_approval_state")
    private ReviewJobAssetApprovalState reviewJobAssetApprovalState;

    public ReviewJobAssetApprovalState getReviewJobAssetApprovalState() {
        return reviewJobAssetApprovalState;
    }

    public void setReviewJobAssetApprovalState(ReviewJobAssetApprovalState reviewJobAssetApprovalState) {
        this.reviewJobAssetApprovalState = reviewJobAssetApprovalState;
    }
}
