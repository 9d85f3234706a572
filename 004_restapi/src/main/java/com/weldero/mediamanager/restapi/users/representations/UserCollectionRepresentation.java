/*
 * Wraps a list of TeamsUser objects as the user_list element of a users_resource JAXB root, bound
 * through its fields rather than getters.
 */
package com.weldero.mediamanager.restapi.users.representations;

import com.eldanex.user.TeamsUser;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "users_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserCollectionRepresentation extends BaseRepresentation {
	
	@XmlElement(name = "user_list")
    List<TeamsUser> userList = null;

	public UserCollectionRepresentation(){
		
	}
	
	/**
	 * A null list becomes an empty list, so the wrapper always has a non-null list to marshal.
	 */
	public UserCollectionRepresentation(List<TeamsUser> userList, boolean reverseOutput){
		if (userList == null){
			this.userList = new ArrayList<TeamsUser>();
		}
		else {
			this.userList = userList;
			if (reverseOutput){
				// Reverses the caller's own list in place, so the caller also sees the reversed
				// order after construction.
				Collections.reverse(this.userList);
			}
		}
	}

	public List<TeamsUser> getUserList(){
		return userList;
	}
}
