package com.weldero.mediamanager.restapi.auditactivity.representations;

import com.eldanex.event.AuditAssetActivity;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class EventCollectionRepresentation.
 */
@XmlRootElement(name = "audit_event_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventCollectionRepresentation extends BaseRepresentation {

	/** The collection summary. */
	@XmlElement(name = "collection_summary")
	private RestApiCollectionSummary collectionSummary;

	/** The audit event list. */
	@XmlElement(name = "audit_event_list")
	private List<AuditAssetActivity> auditEventList = null;

	/**
	 * Instantiates a new event collection representation.
	 */
	public EventCollectionRepresentation() {

	}

	/**
	 * Instantiates a new event collection representation.
	 *
	 * @param auditEventList            the audit event list
	 */
	public EventCollectionRepresentation(List<AuditAssetActivity> auditEventList) {
		// The list is stored as given. It may be null, and it is not reversed.
		this.auditEventList = auditEventList;
	}

	/**
	 * Instantiates a new event collection representation.
	 *
	 * @param auditEventList the audit event list
	 * @param reverseOutput the reverse output
	 */
	public EventCollectionRepresentation(List<AuditAssetActivity> auditEventList,
			boolean reverseOutput) {

		// A null list becomes an empty one, so this constructor always leaves a non-null list.
		if (auditEventList == null) {

			this.auditEventList = new ArrayList<AuditAssetActivity>();

		} else {
			this.auditEventList = auditEventList;
			if (reverseOutput) {
				// The reversal is done in place, which also reorders the caller's list. For
				// example, [e1, e2, e3] becomes [e3, e2, e1].
				Collections.reverse(this.auditEventList);
			}
		}
	}
	
	/**
	 * Gets the audit event list.
	 *
	 * @return the audit event list
	 */
	public List<AuditAssetActivity> getAuditEventList() {
		return auditEventList;
	}

	/**
	 * Sets the audit event list.
	 *
	 * @param auditEventList
	 *            the new audit event list
	 */
	public void setAuditEventList(List<AuditAssetActivity> auditEventList) {
		this.auditEventList = auditEventList;
	}

	/**
	 * Gets the collection summary.
	 *
	 * @return the collection summary
	 */
	public RestApiCollectionSummary getCollectionSummary() {
		// Stays null unless it is set, in which case no collection_summary element is written.
		return collectionSummary;
	}

	/**
	 * Sets the collection summary.
	 *
	 * @param collectionMetadata
	 *            the new collection summary
	 */
	public void setCollectionSummary(
			RestApiCollectionSummary collectionMetadata) {
		// Stored by reference; may be null.
		this.collectionSummary = collectionMetadata;
	}

}
