/*
 * Stand-in for the media-management server's media analysis data: a brand (logo) recognised in a video, with the times (in
 * milliseconds) at which it appears. Not the server's own code.
 */
package com.weldero.mediaanalysis.video;

import java.io.Serializable;
import java.util.List;

public class VideoBrandInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<Long> appearances;

	public VideoBrandInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Long> getAppearances() {
		return appearances;
	}

	public void setAppearances(List<Long> appearances) {
		this.appearances = appearances;
	}
}
