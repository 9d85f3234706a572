/*
 * Returns one review-session launch object to the client under the JAXB root
 * review_session_resource. No accessor type is declared in this class, and the XmlElement on the
 * private field names its child review_session.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_session_resource")
public class CreativeReviewSessionRepresentation extends BaseRepresentation {

    @XmlElement(name = "review_session")
    private CreativeReviewLaunchObject reviewSession;

    public CreativeReviewLaunchObject getReviewSession() {
        return reviewSession;
    }

    /**
     * Keeps the given reference without copying.
     */
    public void setReviewSession(CreativeReviewLaunchObject reviewSession) {
        this.reviewSession = reviewSession;
    }
}
