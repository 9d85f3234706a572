/*
 * Stand-in for the media-management server's event: something that happened to an object (e.g. an
 * asset was exported), with the object's type, id and name and extra data. Not the server's own
 * code.
 */
package com.eldanex.event;

import com.eldanex.common.NameValue;
import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class Event implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier eventId;
	private String objectType;
	private String objectId;
	private String objectName;
	private NameValue[] data;

	public Event() {
	}

	public TeamsIdentifier getEventId() {
		return eventId;
	}

	public void setEventId(TeamsIdentifier eventId) {
		this.eventId = eventId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public NameValue[] getData() {
		return data;
	}

	public void setData(NameValue[] data) {
		this.data = data;
	}
}
