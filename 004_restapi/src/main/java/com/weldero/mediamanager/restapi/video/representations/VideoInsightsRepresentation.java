/*
 * Holds the analysis results for a video, namely its name, its duration and one list each of
 * labels, keywords, sentiments, faces, brands and speech text, for marshalling under
 * video_insights_resource. Under field access JAXB binds each private field directly to the
 * element named in its annotation. The accessors are plain pass-throughs for the Java code that
 * fills or reads the object. No field has an initial value, so any category that is never set
 * stays null and is left out of the XML output.
 */
package com.weldero.mediamanager.restapi.video.representations;

import com.weldero.mediaanalysis.video.VideoAppearanceCollection;
import com.weldero.mediaanalysis.video.VideoBrandInfo;
import com.weldero.mediaanalysis.video.VideoFaceInfo;
import com.weldero.mediaanalysis.video.VideoSentimentsInfo;
import com.weldero.mediaanalysis.video.VideoSpeechText;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The VideoInsightsRepresentation class is used to represent the video insights information.
 * It contains the video name, duration, labels, keywords, sentiments, faces, brands, and speech text.
 */
@XmlRootElement(name = "video_insights_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoInsightsRepresentation extends BaseRepresentation {

    @XmlElement(name = "name")
    private String name;

    /**
     * Kept as the Integer wrapper so that a missing duration can stay null instead of defaulting
     * to zero.
     */
    @XmlElement(name = "duration")
    private Integer duration;

    /**
     * Labels and keywords share the VideoAppearanceCollection element type, so the same structure
     * is written under two different element names.
     */
    @XmlElement(name = "labels")
    private List<VideoAppearanceCollection> labels;

    @XmlElement(name = "keywords")
    private List<VideoAppearanceCollection> keywords;

    @XmlElement(name = "sentiments")
    private List<VideoSentimentsInfo> sentiments;

    @XmlElement(name = "faces")
    private List<VideoFaceInfo> faces;

    @XmlElement(name = "brands")
    private List<VideoBrandInfo> brands;

    /**
     * The Java name speechText differs from the XML name speech_text, and the annotation decides
     * which name appears in the output.
     */
    @XmlElement(name = "speech_text")
    private List<VideoSpeechText> speechText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public List<VideoFaceInfo> getFaces() {
        return faces;
    }

    /**
     * Each setter keeps the caller's list reference, so later changes to that list show up in this
     * object.
     */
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

    public List<VideoAppearanceCollection> getLabels() {
        return labels;
    }

    public void setLabels(List<VideoAppearanceCollection> labels) {
        this.labels = labels;
    }

    public List<VideoAppearanceCollection> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<VideoAppearanceCollection> keywords) {
        this.keywords = keywords;
    }

    public List<VideoSentimentsInfo> getSentiments() {
        return sentiments;
    }

    public void setSentiments(List<VideoSentimentsInfo> sentiments) {
        this.sentiments = sentiments;
    }
}
