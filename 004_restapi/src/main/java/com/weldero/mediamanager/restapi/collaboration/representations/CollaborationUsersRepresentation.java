/*
 * Carries a list of CollaborationUser objects for JAXB under the root
 * collaboration_users_resource. Field access means JAXB binds the private list directly rather
 * than going through the accessors.
 */
package com.weldero.mediamanager.restapi.collaboration.representations;

import com.weldero.collaboration.CollaborationUser;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="collaboration_users_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollaborationUsersRepresentation extends BaseRepresentation {
	public CollaborationUsersRepresentation() {	
	}
	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list appear
	 * in the marshalled output, and null is stored as is.
	 */
	public CollaborationUsersRepresentation(List<CollaborationUser>  collabUsers) {	
		collaborationUsers = collabUsers;
	}
	public List<CollaborationUser> getCollaborationUsers() {
		return collaborationUsers;
	}

	public void setCollaborationUsers(List<CollaborationUser> collaborationUsers) {
		this.collaborationUsers = collaborationUsers;
	}
	
	/**
	 * Each list entry is written as its own collaboration_users element.
	 */
	@XmlElement(name="collaboration_users")
	private List<CollaborationUser> collaborationUsers;

}
