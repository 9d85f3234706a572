/*
 * Stand-in for the media-management server's system announcement: a message that an
 * administrator released for the users, shown between its release and expiry times.
 * Not the server's own code.
 */
package com.eldanex.system;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.Date;

public class Announcement implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String title;
	private String message;
	private Date releaseTime;
	private Date expiryTime;

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
	}
}
