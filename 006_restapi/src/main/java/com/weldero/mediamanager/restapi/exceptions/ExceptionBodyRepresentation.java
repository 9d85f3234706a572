/*
 * Builds the XML body of an error response from an HTTP status, a message, debug text, failed
 * identifiers and an error code. JAXB reads it through its getters in propOrder sequence, so the
 * unannotated message property keeps the name message. The full constructor and setDebugMessage
 * both pass the debug text through filterDebugMessage, so database detail is masked whichever way
 * the object is filled.
 */
package com.weldero.mediamanager.restapi.exceptions;

import com.eldanex.entity.TeamsIdentifier;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Child. Represents the XML element comprising the body of an exception
 * response.
 * 
 * 
 */
@XmlRootElement(name = "exception_body")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(propOrder = { "responseCode", "message", "debugMessage", "failedIds",
		"code" })
public class ExceptionBodyRepresentation {

	private int _responseCode;
	private String _message;
	private String _debugMessage;
	private Collection<TeamsIdentifier> _failedIds;
	private long _code;
	private String _moreInfo;
	// Tokens must stay lower case, since they are compared against the lower-cased debug message.
	private String[] filterDebugTokensInLower = {"failed sql", "a database error occurred executing "};

	// No-argument constructor that JAXB needs to create instances when unmarshalling.
	public ExceptionBodyRepresentation() { 
	}
	
	public ExceptionBodyRepresentation(int inResponseCode, String inMessage,
			String inDebugMessage, 
			Collection<TeamsIdentifier> inFailedIds, 
			long inCode) {
		_responseCode = inResponseCode;
		_message = inMessage;
		_debugMessage = inDebugMessage;
		_failedIds = inFailedIds;
		_code = inCode;
		// Runs after _code is assigned so the derived more-info value uses the supplied code;
		// setCode alone does not rebuild it.
		constructMoreInfoFromCode();
		
		filterDebugMessage();
		
	}

	@XmlElement(name = "http_response_code")
	public int getResponseCode() {
		return _responseCode;
	}

	public void setResponseCode(int inResponseCode) {
		_responseCode = inResponseCode;
	}

	public String getMessage() {
		return _message;
	}

	public void setMessage(String inMessage) {
		_message = inMessage;
	}

	@XmlElement(name = "debug_message")
	public String getDebugMessage() {
		return _debugMessage;
	}

	public void setDebugMessage(String inDebugMessage) {
		_debugMessage = inDebugMessage;
		
		filterDebugMessage();
	}

	@XmlElement(name = "failed_ids")
	public Collection<TeamsIdentifier> getFailedIds() {
		return _failedIds;
	}

	public void setFailedIds(Collection<TeamsIdentifier> inFailedIds) {
		_failedIds = inFailedIds;
	}

	@XmlElement(name = "error_code")
	public long getCode() {
		return _code;
	}

	public void setCode(long inCode) {
		_code = inCode;
	}
	
	public void constructMoreInfoFromCode() {
		_moreInfo = "http://developer.example/errors/" + _code;
	}
	
	/**
	 * Replaces debug messages that expose database details with a generic text.
	 */
	public void filterDebugMessage(){
		if (_debugMessage != null){
			String debugInLower = _debugMessage.toLowerCase();
			// Only a prefix match counts: "Failed SQL: insert ..." lower-cases to "failed sql:
			// insert ..." and is replaced, while "Update failed sql" is left as is; the first
			// matching token ends the loop.
			for(String tocken:filterDebugTokensInLower){
				if (debugInLower.startsWith(tocken)){
					_debugMessage = "Database operation failed.";
					break;
				}
			}
		}
	}

}
