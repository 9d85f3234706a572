/*
 * Stand-in for the media-management server's media analysis of a video: its name and duration
 * and what was recognised in it (labels, keywords, sentiments, faces, brands, speech). Not the
 * server's own code.
 */
package com.weldero.mediaanalysis.video;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VideoInsights implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private Integer duration;
	private Map<String, List<Long>> labels;
	private Map<String, List<Long>> keywords;
	private List<VideoSentimentsInfo> sentiments;
	private List<VideoFaceInfo> faces;
	private List<VideoBrandInfo> brands;
	private List<VideoSpeechText> speechText;

	public VideoInsights() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Duration in seconds, or null when unknown. */
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/** Appearance times by label. */
	public Map<String, List<Long>> getLabels() {
		return labels;
	}

	public void setLabels(Map<String, List<Long>> labels) {
		this.labels = labels;
	}

	/** Appearance times by keyword. */
	public Map<String, List<Long>> getKeywords() {
		return keywords;
	}

	public void setKeywords(Map<String, List<Long>> keywords) {
		this.keywords = keywords;
	}

	public List<VideoSentimentsInfo> getSentiments() {
		return sentiments;
	}

	public void setSentiments(List<VideoSentimentsInfo> sentiments) {
		this.sentiments = sentiments;
	}

	public List<VideoFaceInfo> getFaces() {
		return faces;
	}

	public void setFaces(List<VideoFaceInfo> faces) {
		this.faces = faces;
	}

	public List<VideoBrandInfo> getBrands() {
		return brands;
	}

	public void setBrands(List<VideoBrandInfo> brands) {
		this.brands = brands;
	}

	public List<VideoSpeechText> getSpeechText() {
		return speechText;
	}

	public void setSpeechText(List<VideoSpeechText> speechText) {
		this.speechText = speechText;
	}
}
