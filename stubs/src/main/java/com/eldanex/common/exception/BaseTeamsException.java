/*
 * Stand-in for the media-management server's base checked exception: every failing call of the
 * server's client library throws it or a subclass. It carries a message id (the key of the text
 * shown to the user), a debug message for logs, an error code and the ids of the objects that
 * failed. Not the server's own code.
 */
package com.eldanex.common.exception;

import com.eldanex.entity.TeamsIdentifier;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BaseTeamsException extends Exception {
	private static final long serialVersionUID = 1L;

	/** Classpath bundle holding the user-facing texts of the message ids. */
	static final String MESSAGE_BUNDLE = "standin.ServerMessages";

	private String messageId;
	private String debugMessage;
	private ErrorCode errorCode = ErrorCode.COMMON.GEN;
	private Collection<TeamsIdentifier> failedUnitIdCol;
	private Map<String, ?> data;
	private String stackTraceString;

	/**
	 * @param messageId key of the user-facing message
	 * @param debugMessage text for logs and developers; also the exception's message
	 */
	public BaseTeamsException(String messageId, String debugMessage) {
		super(debugMessage != null ? debugMessage : messageId);
		this.messageId = messageId;
		this.debugMessage = debugMessage;
	}

	/** An exception for that code; its message is the code's name. */
	public BaseTeamsException(ErrorCode errorCode) {
		this(String.valueOf(errorCode), String.valueOf(errorCode));
		setErrorCode(errorCode);
	}

	public BaseTeamsException(String messageId, String debugMessage, Throwable cause) {
		this(messageId, debugMessage);
		initCause(cause);
	}

	/** An exception with no message id and no message. */
	public BaseTeamsException() {
		this((String) null, (String) null);
	}

	/** An exception with details of the failure by name (see getData). */
	public BaseTeamsException(String messageId, String debugMessage, Map<String, ?> data) {
		this(messageId, debugMessage);
		setData(data);
	}

	public BaseTeamsException(String messageId, String debugMessage, Map<String, ?> data, Throwable cause) {
		this(messageId, debugMessage, data);
		initCause(cause);
	}

	/** An exception about one object: failedId becomes the only failed id (none if null). */
	public BaseTeamsException(String messageId, String debugMessage, TeamsIdentifier failedId) {
		this(messageId, debugMessage);
		if (failedId != null) {
			setFailedUnitIdCol(new java.util.ArrayList<TeamsIdentifier>(java.util.Collections.singletonList(failedId)));
		}
	}

	/** An exception with an error code and no message id. */
	public BaseTeamsException(ErrorCode errorCode, String debugMessage) {
		this((String) null, debugMessage);
		setErrorCode(errorCode);
	}

	public BaseTeamsException(ErrorCode errorCode, String debugMessage, Throwable cause) {
		this(errorCode, debugMessage);
		initCause(cause);
	}

	public String getMessageId() {
		return messageId;
	}

	public String getDebugMessage() {
		return debugMessage;
	}

	/** Never null: a code that was not set is ErrorCode.COMMON.GEN. */
	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = errorCode != null ? errorCode : ErrorCode.COMMON.GEN;
	}

	/** Ids of the objects an operation failed on, or null when it concerned none in particular. */
	public Collection<TeamsIdentifier> getFailedUnitIdCol() {
		return failedUnitIdCol;
	}

	public void setFailedUnitIdCol(Collection<TeamsIdentifier> failedUnitIdCol) {
		this.failedUnitIdCol = failedUnitIdCol;
	}

	/** Details of the failure by name (e.g. "errors": the list of reasons), or null. */
	@SuppressWarnings("unchecked")
	public <T> Map<String, T> getData() {
		return (Map<String, T>) data;
	}

	public void setData(Map<String, ?> data) {
		this.data = data;
	}

	/** The failure's detail text as the server reports it (e.g. the remote stack trace), or null. */
	public String getStackTraceString() {
		return stackTraceString;
	}

	public void setStackTraceString(String stackTraceString) {
		this.stackTraceString = stackTraceString;
	}

	/**
	 * The user-facing text of the message id in the given locale (the default locale if null),
	 * falling back to the debug message, then to the message id itself.
	 */
	public String getLocalizedMessage(Locale locale) {
		if (messageId != null) {
			try {
				ResourceBundle bundle = ResourceBundle.getBundle(MESSAGE_BUNDLE,
						locale != null ? locale : Locale.getDefault());
				return bundle.getString(messageId);
			} catch (MissingResourceException e) {
				// no text for this id: fall back below
			}
		}
		return debugMessage != null ? debugMessage : messageId;
	}
}
