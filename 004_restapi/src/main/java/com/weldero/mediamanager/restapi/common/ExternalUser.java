package com.weldero.mediamanager.restapi.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A user of an outside system (e.g. a collaboration tool) as the client shows it: the e-mail
 * address, the name if the system knows one, and the text to display ("name&lt;email&gt;" or the
 * e-mail alone).
 */
@XmlRootElement(name = "external_user")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExternalUser implements Serializable
{
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "email_id")
	private String emailId;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "display_value")
	private String displayValue;

	public ExternalUser() {}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId( String emailId ) {
		this.emailId = emailId;
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue( String displayValue ) {
		this.displayValue = displayValue;
	}
}
