package com.weldero.mediamanager.bpm.plugin.eps;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;

import java.util.Map;

/**
 ************************************************************************************
 * An exception thrown as a result of a Bpm operation, such as invalid state.
 */
public class BpmException extends BaseTeamsException {
	/**
	 * The SerialVersion UID for this class and subclasses. Always needs to be incremented when changing
	 * the implementation of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construct an instance of this exception. 
	 */ 
	public BpmException () { 
		super(); 
	} 
	
	/**
	 * Construct an instance of this exception.<br/>
	 *
	 * @param messageId String
	 * @param debugMessage String
	 * @param data Object
	 * @param cause Exception
	 */
	public BpmException (final String messageId, final String debugMessage, final Map data, final Throwable cause) {
		super(messageId, debugMessage, data, cause);
	}

	/**
	 * Construct an instance of this exception.<br/>
	 *
	 * @param messageId String
	 * @param debugMessage String
	 * @param data Object
	 */
	public BpmException (final String messageId, final String debugMessage, final Map data) {
		super(messageId, debugMessage, data);
	}
	
	/**
	 * Construct an instance of this exception.<br/>
	 *
	 * @param messageId String
	 * @param debugMessage String
	 * @param failedId TeamsIdentifier
	 */
	public BpmException (final String messageId, final String debugMessage, final TeamsIdentifier failedId) {
		// The identifier is passed through as-is. Message id and debug message keep the same roles
		// as in the other constructors.
		super(messageId, debugMessage, failedId);  
	}

	/**
	 * Construct an instance of this class.<br/>
	 * 
	 * @param ex Throwable
	 */
	public BpmException (final Throwable ex) {
		// The cause's message becomes the message id and its localized message the debug message.
		// A null cause throws NullPointerException here, before the superclass constructor runs.
		super(ex.getMessage(), ex.getLocalizedMessage(), ex);
	}

}
