/*
 * Wraps a user type for a REST response; the field is package-visible and starts null, so an
 * instance made with the no-argument constructor writes no user_type element.
 */
package com.weldero.mediamanager.restapi.usertype.representations;

import com.eldanex.usertype.UserType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One user type, written under "user_type" inside the "user_type_resource" root.
 */
@XmlRootElement(name = "user_type_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserTypeRepresentation extends BaseRepresentation {

	@XmlElement(name = "user_type")
	UserType userType = null;

	/**
	 * Used by JAXB when reading; code building a response uses the other constructor.
	 */
	public UserTypeRepresentation() {
	}

	public UserTypeRepresentation(UserType userType) {
		this.userType = userType;
	}

	/**
	 * There is no setter, so with field access JAXB fills the field directly.
	 */
	public UserType getUserType() {
		return userType;
	}
}
