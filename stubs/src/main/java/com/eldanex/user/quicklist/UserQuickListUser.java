/*
 * Stand-in for the media-management server's member of a user quick list: the list, the user and
 * the data kept for that user (data1: the user's roles, comma-separated). Not the server's own code.
 */
package com.eldanex.user.quicklist;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;

import java.io.Serializable;

public class UserQuickListUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier listId;
	private UserIdentifier userId;
	private String data1;

	public UserQuickListUser() {
	}

	public TeamsIdentifier getListId() {
		return listId;
	}

	public void setListId(TeamsIdentifier listId) {
		this.listId = listId;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public String getData1() {
		return data1;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}
}
