/*
 * Carries a list of MemberRepresentation entries and a cookie string under the root element
 * members_resource. Field access writes them as members and cookie elements, and the empty XmlType
 * name keeps the type anonymous in the schema.
 */
package com.weldero.mediamanager.restapi.otds.representations;

import com.weldero.mediamanager.restapi.common.OtdsRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="members_resource")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class MembersCollectionRepresentation extends OtdsRepresentation {
	
	private List<MemberRepresentation> members;
	private String cookie;
	
	public List<MemberRepresentation> getMembers() {
		return members;
	}
	
	/**
	 * Stores the caller's list without copying it.
	 */
	public void setMembers(List<MemberRepresentation> members) {
		this.members = members;
	}
	
	public String getCookie() {
		return cookie;
	}
	
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	
}
