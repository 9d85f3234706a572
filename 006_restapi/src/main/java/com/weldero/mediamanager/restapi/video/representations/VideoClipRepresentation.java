/*
 * Wraps one video clip so that JAXB writes it, reading the field directly, as a video_clip element
 * inside a video_clip_resource root.
 */
package com.weldero.mediamanager.restapi.video.representations;

import com.eldanex.video.VideoClip;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class has all the required field for video clip
 */
@XmlRootElement(name = "video_clip_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoClipRepresentation extends BaseRepresentation {
	
	/**
	 * Package-private and null until setVideoClip is called.
	 */
	@XmlElement(name = "video_clip")
	VideoClip videoClip = null;

	public VideoClip getVideoClip() {
		return videoClip;
	}
	
	public void setVideoClip(VideoClip videoClip) {
		this.videoClip = videoClip;
	}	
}
