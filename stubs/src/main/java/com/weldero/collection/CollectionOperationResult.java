/*
 * Stand-in for the media-management server's result of an operation on collections: the
 * collections it was done on, those it failed on (unknown, or not the user's to change), the
 * assets that could not be added (unknown ids) and the collection it created, if any. Not the
 * server's own code.
 */
package com.weldero.collection;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TeamsIdentifier> successfulCollectionIds = new ArrayList<TeamsIdentifier>();
	private List<TeamsIdentifier> failedCollectionIds = new ArrayList<TeamsIdentifier>();
	private List<String> failedAssetIds = new ArrayList<String>();
	private TeamsIdentifier createdCollectionId;

	public CollectionOperationResult() {
	}

	public List<TeamsIdentifier> getSuccessfulCollectionIds() {
		return successfulCollectionIds;
	}

	public void setSuccessfulCollectionIds(List<TeamsIdentifier> successfulCollectionIds) {
		this.successfulCollectionIds = successfulCollectionIds;
	}

	public List<TeamsIdentifier> getFailedCollectionIds() {
		return failedCollectionIds;
	}

	public void setFailedCollectionIds(List<TeamsIdentifier> failedCollectionIds) {
		this.failedCollectionIds = failedCollectionIds;
	}

	public List<String> getFailedAssetIds() {
		return failedAssetIds;
	}

	public void setFailedAssetIds(List<String> failedAssetIds) {
		this.failedAssetIds = failedAssetIds;
	}

	public TeamsIdentifier getCreatedCollectionId() {
		return createdCollectionId;
	}

	public void setCreatedCollectionId(TeamsIdentifier createdCollectionId) {
		this.createdCollectionId = createdCollectionId;
	}
}
