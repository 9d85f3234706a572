/*
 * Binds an auth_param input with username and password elements to the userName and password
 * fields. XmlType with an empty name makes it an anonymous type in the schema.
 */
package com.weldero.mediamanager.restapi.otds.params;

import com.weldero.mediamanager.restapi.params.OtdsParameter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The credentials the directory server's push connector signs in with.
 */
@XmlRootElement(name = "auth_param")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuthParam extends OtdsParameter {

	/**
	 * Package-private, yet JAXB binds it by field access under the username element name.
	 */
	@XmlElement(name = "username")
	String userName;

	/**
	 * Held as the raw string from the input and returned unchanged by getPassword.
	 */
	@XmlElement(name = "password")
	String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
