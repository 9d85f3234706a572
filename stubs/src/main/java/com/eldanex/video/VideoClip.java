/*
 * Stand-in for the media-management server's video clip (sub clip): a named part of a video asset,
 * from a start to an end time in milliseconds. A clip is an asset of its own (its asset id), so it
 * can be locked and deleted like one. Not the server's own code.
 */
package com.eldanex.video;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.security.SecurityPolicy;

import java.io.Serializable;
import java.util.List;

public class VideoClip implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetId;
	private AssetIdentifier parentAssetId;
	private String name;
	private long startTime;
	private long endTime;
	private List<SecurityPolicy> securityPolicyList;

	public VideoClip() {
	}

	/** The clip's own asset id. */
	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	/** The video the clip is part of. */
	public AssetIdentifier getParentAssetId() {
		return parentAssetId;
	}

	public void setParentAssetId(AssetIdentifier parentAssetId) {
		this.parentAssetId = parentAssetId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public List<SecurityPolicy> getSecurityPolicyList() {
		return securityPolicyList;
	}

	public void setSecurityPolicyList(List<SecurityPolicy> securityPolicyList) {
		this.securityPolicyList = securityPolicyList;
	}
}
