/*
 * Holds one CreativeReview for JAXB output under a review_resource root element.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.CreativeReview;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * POJO to contain a Creative Review.
 * 
 * 
 */
@XmlRootElement(name = "review_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreativeReviewRepresentation extends BaseRepresentation {

	/**
	 * With field access and no XmlElement annotation, the element takes the field name, review; a
	 * null review produces no element.
	 */
	private CreativeReview review;

	public CreativeReview getReview() {
		return this.review;
	}

	public void setReview(CreativeReview review) {
		this.review = review;
	}

}
