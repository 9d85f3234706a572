/*
 * Holds hosted help details for a REST resource, written as hosted_help_resource with one
 * hosted_help_details child. It has only the implicit no-argument constructor, so callers fill it
 * through setHostedHelpDetails.
 */
package com.weldero.mediamanager.restapi.systemsettings.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.HostedHelpDetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "hosted_help_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class HostedHelpRepresentation
	extends BaseRepresentation
{
	/**
	 * Null until the setter runs; with field access JAXB binds this private field directly.
	 */
	@XmlElement(name="hosted_help_details")
	private HostedHelpDetails hostedHelpDetails;
	

	public HostedHelpDetails getHostedHelpDetails() {
		return hostedHelpDetails;
	}

	public void setHostedHelpDetails(HostedHelpDetails hostedHelpDetails) {
		this.hostedHelpDetails = hostedHelpDetails;
	}
}
