/*
 * Carries a list of AccessType values for JAXB under the root access_type_resource, with each
 * entry written as an access_type_list element.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.collection.security.AccessType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="access_type_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class AccessTypeRepresentation extends BaseRepresentation {
	
	@XmlElement(name="access_type_list")
	private List<AccessType> accessTypeList;

	/**
	 * Stores the given list by reference, and null is kept as is, so the getter can then return
	 * null.
	 */
	public AccessTypeRepresentation( final List<AccessType> list) {
		accessTypeList = list;
	}
	/**
	 * JAXB needs this no-arg form for unmarshalling.
	 */
	public AccessTypeRepresentation() {
	}
	public List<AccessType> getAccessTypeList() {
		return accessTypeList;
	}
	public void setAccessTypeList(List<AccessType> accesTypeList) {
		this.accessTypeList = accesTypeList;
	}	
}
