/*
 * Holds one sort choice as a sort_option element with name, message_id and prompt children; JAXB
 * reads and writes the fields directly, and the accessors only get and set them.
 */
package com.weldero.mediamanager.restapi.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="sort_option")
@XmlAccessorType(XmlAccessType.FIELD)
public class SortOption {
	
	@XmlElement(name="name")
	private String name;
		
	@XmlElement(name="message_id")
	private String messageId;
	
	@XmlElement(name="prompt")
	private String prompt;	
	
	public SortOption() {		
	}
	
	/**
	 * Stores the three values as given, without checks, so any of them may be null; the
	 * no-argument constructor leaves all three null.
	 */
	public SortOption(String name, String messageId, String prompt) {
		this.name = name;
		this.messageId = messageId;
		this.prompt = prompt;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public String getMessageId() {
		return this.messageId;
	}
	
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
	public String getPrompt() {
		return this.prompt;
	}
}
