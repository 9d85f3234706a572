package com.weldero.mediamanager.restapi.common;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response wrapping the users of an outside system, e.g. those of a collaboration tool that
 * matched a search.
 */
@XmlRootElement(name = "external_users_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExternalUserCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "external_users")
	private List<ExternalUser> externalUsers;

	public ExternalUserCollectionRepresentation() {}

	public List<ExternalUser> getExternalUsers() {
		return externalUsers;
	}

	public void setExternalUsers( List<ExternalUser> externalUsers ) {
		this.externalUsers = externalUsers;
	}
}
