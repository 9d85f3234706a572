package com.weldero.mediamanager.restapi.usergroups.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The UserGroupHandle class represents a user group handle in a Java object with an XML root element.
 * It provides a method to get and set the user group ID.
 */
@XmlRootElement(name = "usergroup_handle")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserGroupHandle {
	/**
	 * Written as usergroup_id. The type is a boxed Long, so an unset id stays null rather than 0.
	 */
	@XmlElement(name = "usergroup_id")
	private Long userGroupId;
	
	public Long getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	
	
}
