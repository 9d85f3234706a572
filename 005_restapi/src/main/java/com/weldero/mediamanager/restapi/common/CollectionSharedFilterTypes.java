/*
 * JAXB-bound value object shaped like CollectionFilterTypes but with root element
 * collection_shared_filters_type, so each marshals under its own name. With FIELD access, the
 * name, message_id and prompt elements map straight onto the private fields.
 */
package com.weldero.mediamanager.restapi.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents the messages.properties entry for Collection sharing filter type.
 */
@SuppressWarnings("ALL")
@XmlRootElement(name="collection_shared_filters_type")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionSharedFilterTypes
{
	@XmlElement(name="name")
	private String name;

	@XmlElement(name="message_id")
	private String messageId;
	
	@XmlElement(name="prompt")
	private String prompt;
	
	
	/**
	 * Required by JAXB for unmarshalling; all three fields start null.
	 */
	public CollectionSharedFilterTypes() {}

	public CollectionSharedFilterTypes(String name, String messageId, String prompt) {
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
