/*
 * Stand-in for the media-management server's user quick list: a named list of users (with data
 * per user) that its owner keeps for a module (reviews, shares ...) to reuse later; a public list
 * is seen by every user. Not the server's own code.
 */
package com.eldanex.user.quicklist;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;

import java.io.Serializable;
import java.util.Date;

public class UserQuickList implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier listId;
	private String moduleId;
	private UserIdentifier userId;
	private String userName;
	private String name;
	private String description;
	private Date createDate;
	private boolean isPublic;

	public UserQuickList() {
	}

	public UserQuickList(TeamsIdentifier listId, String moduleId, UserIdentifier userId, String name, String description, Date createDate,
			boolean isPublic) {
		this.listId = listId;
		this.moduleId = moduleId;
		this.userId = userId;
		this.name = name;
		this.description = description;
		this.createDate = createDate;
		this.isPublic = isPublic;
	}

	public TeamsIdentifier getListId() {
		return listId;
	}

	public void setListId(TeamsIdentifier listId) {
		this.listId = listId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/** The owner. */
	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	/** The owner's login name. */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
}
