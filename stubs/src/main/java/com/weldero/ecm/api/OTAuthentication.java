/*
 * Stand-in for the BPM server's SOAP header type OTAuthentication (JAXB class of its web-service
 * API): the access token a client sends with every call. Not the BPM server's own code.
 */
package com.weldero.ecm.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTAuthentication", namespace = ObjectFactory.NAMESPACE, propOrder = { "authenticationToken" })
public class OTAuthentication {

	@XmlElement(name = "AuthenticationToken", namespace = ObjectFactory.NAMESPACE)
	protected String authenticationToken;

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public void setAuthenticationToken(String value) {
		this.authenticationToken = value;
	}
}
