/*
 * Wraps one AuditEventDetails value so JAXB can marshal it under the root element
 * audit_event_details_resource, with the value as the child element event_details. Because access
 * is FIELD, JAXB reads and writes the private field directly, while the getter and setter serve
 * Java callers.
 */
package com.weldero.mediamanager.restapi.auditactivity.representations;

import com.eldanex.event.AuditEventDetails;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="audit_event_details_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuditEventDetailsRepresentation extends BaseRepresentation {
	/**
	 * JAXB needs this no-arg constructor to unmarshal, and the field stays null until it is set.
	 */
	public AuditEventDetailsRepresentation() {	
	}	
	
	public AuditEventDetailsRepresentation(AuditEventDetails eventDetails) {
		eventDetails_ = eventDetails;
	}

	public AuditEventDetails getEventDetails() {
		return eventDetails_;
	}

	public void setEventDetails(AuditEventDetails eventDetails) {
		eventDetails_ = eventDetails;
	}
	
	@XmlElement(name="event_details")
	private AuditEventDetails eventDetails_;
	
}
