/*
 * Stand-in for the media-management server's video keyframe: a still frame of a video asset, its
 * number (from 1), its time offset in milliseconds and the location of its image. Not the
 * server's own code.
 */
package com.eldanex.video;

import com.eldanex.asset.AssetIdentifier;

import java.io.Serializable;

public class VideoKeyframe implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetId;
	private int keyframeNumber;
	private long timeOffset;
	private String url;

	public VideoKeyframe() {
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public int getKeyframeNumber() {
		return keyframeNumber;
	}

	public void setKeyframeNumber(int keyframeNumber) {
		this.keyframeNumber = keyframeNumber;
	}

	public long getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(long timeOffset) {
		this.timeOffset = timeOffset;
	}

	/** Where the frame's image is served (when asked for as a URL). */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
