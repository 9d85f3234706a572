/*
 * Stand-in for the JAXB object factory of the BPM server's web-service API: it makes the
 * OTAuthentication SOAP header and its element. Not the BPM server's own code.
 */
package com.weldero.ecm.api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	static final String NAMESPACE = "urn:api.ecm.weldero.com";

	private static final QName OT_AUTHENTICATION_QNAME = new QName(NAMESPACE, "OTAuthentication");

	public OTAuthentication createOTAuthentication() {
		return new OTAuthentication();
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "OTAuthentication")
	public JAXBElement<OTAuthentication> createOTAuthentication(OTAuthentication value) {
		return new JAXBElement<OTAuthentication>(OT_AUTHENTICATION_QNAME, OTAuthentication.class, null, value);
	}
}
