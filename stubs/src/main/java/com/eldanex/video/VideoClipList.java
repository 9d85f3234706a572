/*
 * Stand-in for the media-management server's page of video clips with its collection summary.
 * Not the server's own code.
 */
package com.eldanex.video;

import com.eldanex.common.CollectionSummary;

import java.io.Serializable;
import java.util.List;

public class VideoClipList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<VideoClip> videoClipList;
	private CollectionSummary assetCollectionSummary;

	public VideoClipList() {
	}

	public List<VideoClip> getVideoClipList() {
		return videoClipList;
	}

	public void setVideoClipList(List<VideoClip> videoClipList) {
		this.videoClipList = videoClipList;
	}

	public CollectionSummary getAssetCollectionSummary() {
		return assetCollectionSummary;
	}

	public void setAssetCollectionSummary(CollectionSummary assetCollectionSummary) {
		this.assetCollectionSummary = assetCollectionSummary;
	}
}
