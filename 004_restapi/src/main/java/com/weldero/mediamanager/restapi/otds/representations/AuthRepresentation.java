/*
 * Carries a single token string under the root element auth_resource and extends
 * OtdsRepresentation.
 */
package com.weldero.mediamanager.restapi.otds.representations;

import com.weldero.mediamanager.restapi.common.OtdsRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty XmlType name makes this an anonymous schema type, and field access writes the token as
 * an element named token.
 */
@XmlRootElement(name = "auth_resource")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuthRepresentation extends OtdsRepresentation {
	
	String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
