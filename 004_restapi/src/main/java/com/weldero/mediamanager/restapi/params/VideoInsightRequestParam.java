/*
 * Carries one VideoInsightRequest under the root element video_insight_request_param, with the
 * request in the insight_request child. FIELD access binds the private field, which stays null
 * when that child is absent.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.mediaanalysis.video.VideoInsightRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "video_insight_request_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class VideoInsightRequestParam extends BaseParameter {
    @XmlElement(name = "insight_request")
    private VideoInsightRequest insightRequest = null;

    public VideoInsightRequest getInsightRequest() {
        return insightRequest;
    }

    public void setInsightRequest(VideoInsightRequest insightRequest) {
        this.insightRequest = insightRequest;
    }
}
