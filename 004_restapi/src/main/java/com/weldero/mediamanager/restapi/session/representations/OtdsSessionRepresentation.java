/*
 * Carries one OtdsSession out of the REST layer as the otds_session_resource XML element, with the
 * session written under otds_session through JAXB field access.
 */
package com.weldero.mediamanager.restapi.session.representations;

import com.eldanex.security.session.OtdsSession;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "otds_session_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class OtdsSessionRepresentation
	extends BaseRepresentation
{
	@XmlElement(name="otds_session")
	OtdsSession otdsSession = null;
	
	/**
	 * JAXB uses this no-argument constructor for unmarshalling; the session stays null until the
	 * setter or the other constructor supplies one.
	 */
	public OtdsSessionRepresentation() {
		
	}
	
	public OtdsSessionRepresentation(OtdsSession otdsSession) {
		this.otdsSession = otdsSession;
	}

	public OtdsSession getOtdsSession() {
		return otdsSession;
	}

	public void setOtdsSession(OtdsSession otdsSession) {
		this.otdsSession = otdsSession;
	}
}
