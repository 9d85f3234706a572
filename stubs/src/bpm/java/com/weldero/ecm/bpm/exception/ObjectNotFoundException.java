package com.weldero.ecm.bpm.exception;

import com.weldero.mediamanager.bpm.plugin.eps.BpmException;

/**
 * Stand-in for the BPM server's error for a data object, work item or instance that it does not
 * hold.
 */
public class ObjectNotFoundException extends BpmException {
	private static final long serialVersionUID = 1L;

	public ObjectNotFoundException(String messageId, String debugMessage) {
		super(messageId, debugMessage, (java.util.Map) null);
	}
}
