/*
 * Stand-in for the media-management server's process context of a transcode: a video context
 * with two flags, whether to transcode from the proxy and whether to keep the original proxy.
 * A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

public class TranscodeProcessContext extends VideoProcessContext {
	private static final long serialVersionUID = 1L;

	private Boolean transcodeFromProxy = Boolean.FALSE;
	private Boolean keepOriginalProxy = Boolean.FALSE;

	public TranscodeProcessContext() {
	}

	public Boolean isTranscodeFromProxy() {
		return transcodeFromProxy;
	}

	public void setTranscodeFromProxy(Boolean transcodeFromProxy) {
		this.transcodeFromProxy = transcodeFromProxy;
	}

	public Boolean keepOriginalProxy() {
		return keepOriginalProxy;
	}

	public void setKeepOriginalProxy(Boolean keepOriginalProxy) {
		this.keepOriginalProxy = keepOriginalProxy;
	}
}
