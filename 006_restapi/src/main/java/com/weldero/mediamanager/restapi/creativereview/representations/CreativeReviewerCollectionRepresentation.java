/*
 * Carries an array of Reviewer objects for JAXB output under a reviewers_resource root element.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.Reviewer;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "reviewers_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreativeReviewerCollectionRepresentation extends BaseRepresentation {
	/**
	 * Field access maps this array to one reviewers element per entry; a null array writes none.
	 */
	private Reviewer[] reviewers;

	public Reviewer[] getReviewers() {
		return this.reviewers;
	}

	public void setReviewers(Reviewer[] reviewers) {
		this.reviewers = reviewers;
	}

}
