package com.weldero.mediamanager.restapi.usertype.representations;

import com.eldanex.usertype.UserType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class to hold list of user type.
 *
 */
@XmlRootElement(name = "user_type_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserTypeCollectionRepresentation extends BaseRepresentation{

	@XmlElement(name = "user_type_list")
	List<UserType> userTypeList = null;

	/**
	 * Initialize the collection of user types.
	 */
	public UserTypeCollectionRepresentation() {
	}
	
	/**
	 * Intialize user type list
	 * @param userTypeList collection of user types.
	 */
	public UserTypeCollectionRepresentation(List<UserType> userTypeList) {
		// A null argument becomes an empty list, so this constructor never leaves the list null.
		// The no-arg constructor still does.
		if(userTypeList==null)
			this.userTypeList = new ArrayList<UserType>();
		else
			this.userTypeList = userTypeList;
	}

	/**
	 * Get the collection of user types.
	 * @return the user types
	 */
	public List<UserType> getUserTypeList() {
		// Returns the stored list itself, so a caller's edits show in the serialized output.
		return userTypeList;
	}

}
