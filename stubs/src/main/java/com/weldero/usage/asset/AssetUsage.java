/*
 * Stand-in for the media-management server's record of one use of an asset (where and how it was
 * used). Not the server's own code.
 */
package com.weldero.usage.asset;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class AssetUsage implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier assetId;
	private String usageType;
	private String description;

	public AssetUsage() {
	}

	public TeamsIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(TeamsIdentifier assetId) {
		this.assetId = assetId;
	}

	public String getUsageType() {
		return usageType;
	}

	public void setUsageType(String usageType) {
		this.usageType = usageType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
