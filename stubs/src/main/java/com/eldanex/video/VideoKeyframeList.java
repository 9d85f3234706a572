/*
 * Stand-in for the media-management server's list of the keyframes of a video asset, as the
 * video transcoding web services return them. Not the server's own code.
 */
package com.eldanex.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class VideoKeyframeList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<VideoKeyframe> keyframes = new ArrayList<VideoKeyframe>();

	public VideoKeyframeList() {
	}

	public List<VideoKeyframe> getKeyframes() {
		return keyframes;
	}

	public void setKeyframes(List<VideoKeyframe> keyframes) {
		this.keyframes = keyframes;
	}
}
