/*
 * Stand-in for the media-management server's asset metadata request: which metadata fields to
 * load for an asset (listed fields, a preference's fields, or the fields of the asset's model).
 * Not the server's own code.
 */
package com.eldanex.asset.metadata;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class AssetMetadataRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier[] fieldIds;
	private TeamsIdentifier preferenceId;
	private boolean loadModelMetadata;
	private boolean filterFieldsByModel = true;

	public AssetMetadataRequest() {
	}

	public AssetMetadataRequest(boolean loadModelMetadata) {
		this.loadModelMetadata = loadModelMetadata;
	}

	public TeamsIdentifier[] getFieldIds() {
		return fieldIds;
	}

	public void setFieldIds(TeamsIdentifier[] fieldIds) {
		this.fieldIds = fieldIds;
	}

	public TeamsIdentifier getPreferenceId() {
		return preferenceId;
	}

	public void setPreferenceId(TeamsIdentifier preferenceId) {
		this.preferenceId = preferenceId;
	}

	public boolean isLoadModelMetadata() {
		return loadModelMetadata;
	}

	public void setLoadModelMetadata(boolean loadModelMetadata) {
		this.loadModelMetadata = loadModelMetadata;
	}

	public boolean isFilterFieldsByModel() {
		return filterFieldsByModel;
	}

	public void setFilterFieldsByModel(boolean filterFieldsByModel) {
		this.filterFieldsByModel = filterFieldsByModel;
	}
}
