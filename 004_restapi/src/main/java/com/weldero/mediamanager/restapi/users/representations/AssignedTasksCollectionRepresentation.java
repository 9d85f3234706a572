/*
 * Carries the tasks assigned to standalone users and to user groups as one response body,
 * marshalled under the root element assignees_tasks. With field access, JAXB binds the two list
 * fields directly rather than going through the accessors, and both lists start as null until a
 * setter fills them.
 */
package com.weldero.mediamanager.restapi.users.representations;

import com.weldero.job.task.UserAssignedTasks;
import com.weldero.job.task.UserGroupAssignedTasks;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class to display collection of user assigned tasks. 
 *
 */
@XmlRootElement(name = "assignees_tasks")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssignedTasksCollectionRepresentation extends BaseRepresentation {

	/**
	 * Named standalone_users in both the XML element and the OpenAPI schema, so the two names must
	 * change together.
	 */
	@XmlElement(name = "standalone_users")
	@Schema(name = "standalone_users")
	List<UserAssignedTasks> userAssignedTasks = null;
	
	/**
	 * A list left null is omitted from the XML output rather than written as an empty element.
	 */
	@XmlElement(name="user_groups")
	@Schema(name = "user_groups")
	List<UserGroupAssignedTasks> userGroupAssignedTasks = null;

	public List<UserAssignedTasks> getUserAssignedTasks() {
		return userAssignedTasks;
	}

	public void setUserAssignedTasks(List<UserAssignedTasks> userAssignedTasks) {
		this.userAssignedTasks = userAssignedTasks;
	}
	
	public List<UserGroupAssignedTasks> getUserGroupAssignedTasks() {
		return userGroupAssignedTasks;
	}

	public void setUserGroupAssignedTasks(List<UserGroupAssignedTasks> userGroupAssignedTasks) {
		this.userGroupAssignedTasks = userGroupAssignedTasks;
	}

}
