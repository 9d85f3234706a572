/*
 * Wraps a list of system announcements as the JAXB root element system_announcements, binding the
 * list field directly.
 */
package com.weldero.mediamanager.restapi.announcements.representations;

import com.eldanex.system.Announcement;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "system_announcements")
@XmlAccessorType(XmlAccessType.FIELD)
public class AnnouncementCollectionRepresentation extends BaseRepresentation {

	public AnnouncementCollectionRepresentation() {

	}
	
	/**
	 * Replaces a null list with an empty ArrayList, so an object built here always holds a
	 * non-null list. The no-arg constructor and the setter can still leave the list null.
	 */
	public AnnouncementCollectionRepresentation(List<Announcement> announcementList) {
		if (announcementList == null)
			this.announcementList = new ArrayList<>();
		else
			this.announcementList = announcementList;
	}


	/**
	 * Each announcement is written as a repeated announcement_list element.
	 */
	@XmlElement(name = "announcement_list")
	private List<Announcement> announcementList = null;

	public List<Announcement> getAnnouncementList() {
		return announcementList;
	}

	public void setAnnouncementList(List<Announcement> announcementList) {
		this.announcementList = announcementList;
	}

}
