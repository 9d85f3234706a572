/*
 * JAXB-bound value object that marshals as a collection_filters_type element with name, message_id
 * and prompt children. With FIELD access, JAXB reads and writes the private fields directly, so
 * the accessors are not involved in binding.
 */
package com.weldero.mediamanager.restapi.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents the messages.properties entry for Collection filter type.
 */
@SuppressWarnings("ALL")
@XmlRootElement(name="collection_filters_type")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionFilterTypes
{
	@XmlElement(name="name")
	private String name;

	@XmlElement(name="message_id")
	private String messageId;
	
	@XmlElement(name="prompt")
	private String prompt;
	
	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling; all three
	 * fields stay null until set.
	 */
	public CollectionFilterTypes() {}

	public CollectionFilterTypes(String name, String messageId, String prompt) {
		this.name = name;
		this.messageId = messageId;
		this.prompt = prompt;
	}


	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}


	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}


	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return prompt;
	}

}
