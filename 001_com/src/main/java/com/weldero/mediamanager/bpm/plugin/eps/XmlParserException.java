/*
 * Wraps XML parsing failures in the BaseTeamsException hierarchy, with constructors that pass a
 * message id, debug text, data map, failed identifier or cause straight to the base class.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;

import java.util.Map;

public class XmlParserException extends BaseTeamsException {
	private static final long serialVersionUID = 1L;

	public XmlParserException() {
		super();
	}
	
	public XmlParserException(String messageId, String debugMessage, Map data, Throwable cause) {
		super(messageId, debugMessage, data, cause);
	}
	
	public XmlParserException(String messageId, String debugMessage, Map data) {
		super(messageId, debugMessage, data);
	}
	
	public XmlParserException(String messageId, String debugMessage, TeamsIdentifier failedId) {
		super(messageId, debugMessage, failedId);
	}
	
	/**
	 * Uses the cause's message as the message id and its localized message as the debug text, so a
	 * null cause throws a NullPointerException here.
	 */
	public XmlParserException(Throwable ex) {
		super(ex.getMessage(), ex.getLocalizedMessage(), ex);
	}
	
}
