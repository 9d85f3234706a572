/*
 * Stand-in for the media-management server's audited event on an asset or container: which
 * event, on which object, by whom and when. Not the server's own code.
 */
package com.eldanex.event;

import java.io.Serializable;
import java.util.Date;

public class AuditAssetActivity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long sequenceId;
	private String eventId;
	private String eventName;
	private String objectId;
	private String objectType;
	private String objectName;
	private String userId;
	private String userName;
	private Date eventDate;
	private boolean extendedMsgData;

	public Long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(Long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	/** Whether the event has details (see EventServices.retrieveAuditEventDetails). */
	public boolean isExtendedMsgData() {
		return extendedMsgData;
	}

	public void setExtendedMsgData(boolean extendedMsgData) {
		this.extendedMsgData = extendedMsgData;
	}
}
