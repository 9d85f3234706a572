/*
 * Stand-in for the transcoding device's output of a transcode job for an asset: the video data
 * of each proxy it made, the first being the default one. Not the device's own code.
 */
package com.eldanex.video.transcode.helper;

import com.eldanex.video.VideoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class VideoContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String assetId;
	private List<VideoData> videoProxyData = new ArrayList<VideoData>();

	public VideoContent() {
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public List<VideoData> getVideoProxyData() {
		return videoProxyData;
	}

	public void setVideoProxyData(List<VideoData> videoProxyData) {
		this.videoProxyData = videoProxyData;
	}
}
