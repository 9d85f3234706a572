/*
 * Stand-in for the media-management server's data class for a piece of speech text recognised in a video. Not the server's own code.
 */
package com.weldero.mediaanalysis.video;

import java.io.Serializable;

public class VideoSpeechText implements Serializable {
	private static final long serialVersionUID = 1L;

	private long startTime;
	private long endTime;
	private String text;

	public VideoSpeechText() {
	}

	/** Where the speech starts in the video, in milliseconds. */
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

	/** The words spoken. */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
