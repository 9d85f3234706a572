/*
 * Returns the review comments of a task asset as an XML document rooted at
 * task_asset_review_comments_resource. The class declares no constructor, so JAXB uses the
 * implicit no-argument one. The setter stores the given list reference without copying it.
 */
package com.weldero.mediamanager.restapi.tasks.representations;

import com.weldero.job.task.AssetReviewComment;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="task_asset_review_comments_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class TaskAssetReviewCommentsRepresentation extends BaseRepresentation {
    /**
     * Each comment is written as a repeated task_asset_review_comments element.
     */
    @XmlElement(name="task_asset_review_comments")
    List<AssetReviewComment> taskAssetReviewComments = null;

    public List<AssetReviewComment> getTaskAssetReviewComments() {
        return taskAssetReviewComments;
    }

    public void setTaskAssetReviewComments(List<AssetReviewComment> taskAssetReviewComments) {
        this.taskAssetReviewComments = taskAssetReviewComments;
    }
}
