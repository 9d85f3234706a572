/*
 * Bundles task assets for XML output rooted at task_assets_resource: the Asset objects, their
 * TaskAssetSummary records and a RestApiCollectionSummary. The three fields are independent
 * references, set together by the three-argument constructor or one at a time by the setters. The
 * class keeps no link between the two lists, so their order and length are up to the caller. JAXB
 * binds the fields directly and uses the no-argument constructor when reading.
 */
package com.weldero.mediamanager.restapi.tasks.representations;

import com.eldanex.asset.Asset;
import com.weldero.job.task.TaskAssetSummary;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="task_assets_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class TaskAssetCollectionRepresentation extends BaseRepresentation {
    /**
     * Each list item becomes a repeated assets element, and a null list leaves them all out.
     */
    @XmlElement(name="assets")
    List<Asset> assets = null;
    @XmlElement(name="task_asset_summaries")
    List<TaskAssetSummary> taskAssetSummaries = null;
    @XmlElement(name="collection_summary")
    RestApiCollectionSummary collectionSummary = null;

    public TaskAssetCollectionRepresentation(){}

    public TaskAssetCollectionRepresentation(List<Asset> assets, List<TaskAssetSummary> taskAssetSummaries, RestApiCollectionSummary collectionSummary) {
        this.assets = assets;
        this.taskAssetSummaries = taskAssetSummaries;
        this.collectionSummary = collectionSummary;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public List<TaskAssetSummary> getTaskAssetSummaries() {
        return taskAssetSummaries;
    }

    public void setTaskAssetSummaries(List<TaskAssetSummary> taskAssetSummaries) {
        this.taskAssetSummaries = taskAssetSummaries;
    }

    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
        this.collectionSummary = collectionSummary;
    }
}
