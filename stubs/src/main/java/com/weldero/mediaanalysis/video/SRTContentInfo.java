/*
 * Stand-in for the media-management server's subtitle (SRT) content of a video's speech: the file
 * name (without extension) and the content. Not the server's own code.
 */
package com.weldero.mediaanalysis.video;

import java.io.InputStream;

public class SRTContentInfo {

	private String srtFileName;
	private InputStream srtContent;

	public SRTContentInfo() {
	}

	public String getSrtFileName() {
		return srtFileName;
	}

	public void setSrtFileName(String srtFileName) {
		this.srtFileName = srtFileName;
	}

	public InputStream getSrtContent() {
		return srtContent;
	}

	public void setSrtContent(InputStream srtContent) {
		this.srtContent = srtContent;
	}
}
