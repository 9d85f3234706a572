/*
 * Carries one VideoSpeechText under the root element video_speech_text_param, in the
 * video_speech_text child. FIELD access binds the private field, which stays null when that child
 * is absent.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.mediaanalysis.video.VideoSpeechText;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "video_speech_text_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoSpeechTextParam extends BaseParameter {
    @XmlElement(name = "video_speech_text")
    private VideoSpeechText videoSpeechText = null;

    public VideoSpeechText getVideoSpeechText() {
        return videoSpeechText;
    }

    public void setVideoSpeechText(VideoSpeechText videoSpeechText) {
        this.videoSpeechText = videoSpeechText;
    }
}
