/*
 * Wraps a list of CreativeReview objects together with a collection summary so JAXB can write them
 * under a reviews_resource root element. Field access means the annotated fields, not the getters,
 * decide the element names.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.CreativeReview;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * POJO to contain the representation of a group of {@code CreativeReview}s.
 * 
 */
@XmlRootElement(name = "reviews_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreativeReviewCollectionRepresentation extends BaseRepresentation {

	/**
	 * Written as collection_summary; when left null, JAXB omits the element.
	 */
	@XmlElement(name = "collection_summary")
	private RestApiCollectionSummary collectionSummary;

	public RestApiCollectionSummary getCollectionSummary() {
		return this.collectionSummary;
	}

	public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
		this.collectionSummary = collectionMetadata;
	}

	/**
	 * Each list entry becomes its own reviews element, so an empty list writes none.
	 */
	@XmlElement(name = "reviews")
	private List<CreativeReview> reviews;

	public List<CreativeReview> getReviews() {
		return this.reviews;
	}

	public void setReviews(List<CreativeReview> reviews) {
		this.reviews = reviews;
	}

}
