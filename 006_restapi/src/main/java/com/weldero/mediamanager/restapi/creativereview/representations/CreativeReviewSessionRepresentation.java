/*
 * Wraps a CreativeReviewLaunchObject in a review_session_resource root element for JAXB
 * marshalling.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="review_session_resource")
public class CreativeReviewSessionRepresentation extends BaseRepresentation {

	/**
	 * No XmlAccessorType is declared on this class; the annotation pins the element name to
	 * review_session instead of the field name.
	 */
	@XmlElement(name="review_session")
	private CreativeReviewLaunchObject reviewSession;

	public CreativeReviewLaunchObject getReviewSession() {
		return this.reviewSession;
	}

	public void setReviewSession(CreativeReviewLaunchObject reviewSession) {
		this.reviewSession = reviewSession;
	}

}
