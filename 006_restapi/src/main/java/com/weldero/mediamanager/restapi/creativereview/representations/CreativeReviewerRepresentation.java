/*
 * Holds a single Reviewer for JAXB output under a reviewer_resource root element.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.Reviewer;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="reviewer_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreativeReviewerRepresentation extends BaseRepresentation {
	/**
	 * Unannotated, so field access names the element reviewer; setting null leaves it out of the
	 * output.
	 */
	private Reviewer reviewer;

	public Reviewer getReviewer() {
		return this.reviewer;
	}

	public void setReviewer(Reviewer reviewer) {
		this.reviewer = reviewer;
	}

}
