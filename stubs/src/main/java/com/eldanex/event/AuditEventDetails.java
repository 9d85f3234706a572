/*
 * Stand-in for the media-management server's details of an audited event: the data the event
 * carried, as name -> value. Not the server's own code.
 */
package com.eldanex.event;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuditEventDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long sequenceId;
	private Map<String, String> details = new LinkedHashMap<String, String>();

	public Long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(Long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public Map<String, String> getDetails() {
		return details;
	}

	public void setDetails(Map<String, String> details) {
		this.details = details;
	}
}
