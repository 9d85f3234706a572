/*
 * Holds a list of video keyframes plus an optional collection summary, which JAXB writes field by
 * field as video_keyframes_resource with collection_summary and Keyframe_list children. The
 * list-taking constructor fills the keyframes, and the summary comes only from its setter.
 */
package com.weldero.mediamanager.restapi.video.representations;

import com.eldanex.video.VideoKeyframe;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class has all the required field for video keyframe list.
 */
@XmlRootElement(name = "video_keyframes_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoKeyframesCollectionRepresentation extends BaseRepresentation {
	
	@XmlElement(name = "collection_summary")
	private RestApiCollectionSummary collectionSummary;
	
	@XmlElement(name = "Keyframe_list")
	private List<VideoKeyframe> keyframeList = null;	

	/**
	 * Leaves keyframeList null. JAXB uses this no-argument constructor when unmarshalling.
	 */
	public VideoKeyframesCollectionRepresentation() {
		
	}
	
	/**
	 * A null input yields an empty list. A non-null input is kept by reference, and if
	 * reverseOutput is true it is reversed in place, so the caller's list changes order too.
	 */
	public VideoKeyframesCollectionRepresentation(List<VideoKeyframe> keyframeList, boolean reverseOutput) {
		if(keyframeList == null) {
			this.keyframeList = new ArrayList<VideoKeyframe>();
		}else {
			this.keyframeList = keyframeList;
			if(reverseOutput) {
				Collections.reverse(this.keyframeList);
			}
		}
	}	
	
	public List<VideoKeyframe> getKeyframeList() {
		return keyframeList;
	}

	public void setkeyFrameList(List<VideoKeyframe> keyframeList) {
		this.keyframeList = keyframeList;
	}
	public RestApiCollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
		this.collectionSummary = collectionMetadata;
	}
}
