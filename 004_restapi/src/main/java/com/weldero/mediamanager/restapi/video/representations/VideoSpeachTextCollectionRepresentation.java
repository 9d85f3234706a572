package com.weldero.mediamanager.restapi.video.representations;

import com.weldero.mediaanalysis.video.VideoSpeechText;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The VideoSpeachTextCollectionRepresentation class represents a collection of video speech texts.
 * It contains a list of VideoSpeechText objects, which represent individual video speech texts.
 */
@XmlRootElement(name = "video_speech_text_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoSpeachTextCollectionRepresentation extends BaseRepresentation {

    /**
     * Items are written as repeated speech_text elements with no wrapper. A null list writes none.
     */
    @XmlElement(name = "speech_text")
    private List<VideoSpeechText> videoSpeechTexts;

    public List<VideoSpeechText> getVideoSpeechTexts() {
        return videoSpeechTexts;
    }

    public void setVideoSpeechTexts(List<VideoSpeechText> videoSpeechTexts) {
        this.videoSpeechTexts = videoSpeechTexts;
    }
}
