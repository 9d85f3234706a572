package com.weldero.mediamanager.restapi.events.representations;

import com.eldanex.event.Event;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A list of events, as sent by clients to have them published.
 */
@XmlRootElement(name = "events_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class EventsCollectionRepresentation extends BaseRepresentation {

	/**
	 * Left null when the input has no event_list element.
	 */
	@XmlElement(name = "event_list")
	private List<Event> eventList = null;

	public List<Event> getEventList() {
		return eventList;
	}

	public void setEventList(List<Event> eventList) {
		this.eventList = eventList;
	}
}
