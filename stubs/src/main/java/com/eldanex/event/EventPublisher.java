/*
 * Stand-in for the media-management server's event publisher: a sent event is kept in the stand-in
 * store's table "publishedevents" (by a new id), where later calls can read it. Not the server's
 * own code.
 */
package com.eldanex.event;

import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;

import java.util.Map;

import standin.Store;

public final class EventPublisher {

	private EventPublisher() {
	}

	/** The events sent so far, by the id they were kept under. */
	public static Map<String, Event> publishedEvents() {
		return Store.get().table("publishedevents", Event.class, e -> null);
	}

	public static void sendTeamsEvent(Event event, boolean synchronous, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		String id = Store.get().newId();
		publishedEvents().put(id, event);
		com.eldanex.event.services.EventServices.getInstance().recordAuditActivity(Long.parseLong(id), event, session);
	}
}
