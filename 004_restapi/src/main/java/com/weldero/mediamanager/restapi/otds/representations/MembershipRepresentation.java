package com.weldero.mediamanager.restapi.otds.representations;

import com.weldero.mediamanager.restapi.common.OtdsRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The members of a group: user ids, and group ids that end in "__mm.grp.id__".
 */
@XmlRootElement(name = "membership_resource")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class MembershipRepresentation extends OtdsRepresentation {

	private List<String> members;

	public List<String> getMembers() {
		return members;
	}

	public void setMembers(List<String> members) {
		this.members = members;
	}
}
