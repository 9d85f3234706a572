/*
 * Holds a list of video clips plus an optional collection summary, which JAXB writes field by
 * field as a video_clips_resource element with collection_summary and clip_list children. The
 * list-taking constructor fills the clip list, and the summary is set only through its setter.
 */
package com.weldero.mediamanager.restapi.video.representations;

import com.eldanex.video.VideoClip;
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
 * This class has all the required field for video clip list.
 */
@XmlRootElement(name = "video_clips_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoClipCollectionRepresentation extends BaseRepresentation {
	
	@XmlElement(name = "collection_summary")
	private RestApiCollectionSummary collectionSummary;
	
	@XmlElement(name = "clip_list")
	private List<VideoClip> clipList = null;	

	/**
	 * Leaves clipList null. JAXB uses this no-argument constructor when unmarshalling.
	 */
	public VideoClipCollectionRepresentation() {
		
	}
	
	/**
	 * A null list becomes an empty list. Otherwise the caller's own list is kept, and when
	 * reverseOutput is true it is reversed in place, so a caller's [a, b, c] also reads [c, b, a]
	 * afterwards.
	 */
	public VideoClipCollectionRepresentation(List<VideoClip> clipList, boolean reverseOutput) {
		if(clipList == null) {
			this.clipList = new ArrayList<VideoClip>();
		}else {
			this.clipList = clipList;
			if(reverseOutput) {
				Collections.reverse(this.clipList);
			}
		}
	}	
	
	public List<VideoClip> getClipList() {
		return clipList;
	}

	public void setClipList(List<VideoClip> clipList) {
		this.clipList = clipList;
	}
	public RestApiCollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
		this.collectionSummary = collectionMetadata;
	}
}
