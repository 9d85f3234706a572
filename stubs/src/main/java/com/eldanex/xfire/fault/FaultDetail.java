/*
 * Stand-in for the media-management server's detail of a web-service fault: the message id of
 * the server's error and its detail text (the stack trace). Not the server's own code.
 */
package com.eldanex.xfire.fault;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class FaultDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private String messageId;
	private String detailMessage;

	public FaultDetail() {
	}

	public FaultDetail(String messageId, String detailMessage) {
		this.messageId = messageId;
		this.detailMessage = detailMessage;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}
}
