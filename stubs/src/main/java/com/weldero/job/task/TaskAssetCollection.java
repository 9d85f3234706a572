/*
 * Stand-in for the media-management server's page of the assets of a task, with their review summaries. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.asset.Asset;
import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class TaskAssetCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Asset> assets;
	private List<TaskAssetSummary> taskAssetSummaries;
	private CollectionSummary collectionSummary;

	public TaskAssetCollection() {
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

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
