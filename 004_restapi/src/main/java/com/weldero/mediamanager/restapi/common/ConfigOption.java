package com.weldero.mediamanager.restapi.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One choice of a combo box or option list: the id the client sends back and the prompt it shows,
 * e.g. a sort field or a status. Returned in lists by ConfigurationOptionsCollectionRepresentation.
 */
@XmlRootElement(name = "config_option")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigOption implements Serializable
{
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "prompt")
	private String prompt;

	/**
	 * JAXB needs a no-arg constructor to unmarshal.
	 */
	public ConfigOption() {}

	public ConfigOption( String id , String prompt ) {
		this.id = id;
		this.prompt = prompt;
	}

	public String getId() {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt( String prompt ) {
		this.prompt = prompt;
	}
}
