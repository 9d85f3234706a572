/*
 * Stand-in for the media-management server's audit configuration of one event: the event, the
 * kind of object it concerns ("asset" or "container"), its description and whether it is
 * audited. Not the server's own code.
 */
package com.eldanex.event;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class EventConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier eventId;
	private String description;
	private String objectType;
	private boolean enabled = true;

	public TeamsIdentifier getEventId() {
		return eventId;
	}

	public void setEventId(TeamsIdentifier eventId) {
		this.eventId = eventId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
