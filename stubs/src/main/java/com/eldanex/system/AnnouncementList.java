/*
 * Stand-in for the media-management server's list of announcements that a retrieval returns.
 * Not the server's own code.
 */
package com.eldanex.system;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Announcement> announcements = new ArrayList<Announcement>();

	public AnnouncementList() {
	}

	public AnnouncementList(List<Announcement> announcements) {
		this.announcements = announcements;
	}

	public List<Announcement> getAnnouncements() {
		return announcements;
	}

	public void setAnnouncements(List<Announcement> announcements) {
		this.announcements = announcements;
	}
}
