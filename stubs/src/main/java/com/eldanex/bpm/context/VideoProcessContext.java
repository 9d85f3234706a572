/*
 * Stand-in for the media-management server's process context of a video process, with the video's data. A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

import com.eldanex.video.VideoData;

public class VideoProcessContext extends AssetListProcessContext {
	private static final long serialVersionUID = 1L;

	private VideoData videoData;

	public VideoProcessContext() {
	}

	public VideoData getVideoData() {
		return videoData;
	}

	public void setVideoData(VideoData videoData) {
		this.videoData = videoData;
	}
}
