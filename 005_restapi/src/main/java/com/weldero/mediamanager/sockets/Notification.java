package com.weldero.mediamanager.sockets;

import java.io.Serializable;

/**
 * A message pushed to the browser over the WebSocket connection.
 * <p>
 * WebSocketsObjectEncoder writes it as JSON with snake_case names and leaves out null fields,
 * e.g. {"event_type":"JOB_COMPLETED","message":"...","created_time":1700000000000}. The content
 * field is typed Object, so the encoder adds a "type" id to it naming its class.
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eventType;

	private String message;

	private Object content;

	private long createdTime;

	/**
	 * Stamps the notification with the current time.
	 */
	public Notification() {
		this.createdTime = System.currentTimeMillis();
	}

	public Notification(String eventType, String message, Object content) {
		this();
		this.eventType = eventType;
		this.message = message;
		this.content = content;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	/**
	 * Milliseconds since the epoch.
	 */
	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	public String toString() {
		return "Notification[eventType=" + eventType + ", createdTime=" + createdTime + "]";
	}
}
