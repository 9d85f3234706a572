/*
 * Stand-in for the media-management server's data class for a request for the insights found in a video. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.weldero.mediaanalysis.video;

import java.io.Serializable;

public class VideoInsightRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public VideoInsightRequest() {
	}
}
