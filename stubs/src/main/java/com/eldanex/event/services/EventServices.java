/*
 * Stand-in for the media-management server's event service: the audited events on assets and
 * containers (table "auditassetactivities", id = sequence id; events that calls publish are added
 * there), their details (table "auditeventdetails") and the audit configuration of the events
 * (table "eventconfigurations", seeded by an administrator). Not the server's own code.
 */
package com.eldanex.event.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.event.AuditActivityRequestCriteria;
import com.eldanex.event.AuditActivityRequestCriteria.AuditSortByField;
import com.eldanex.event.AuditAssetActivity;
import com.eldanex.event.AuditEventDetails;
import com.eldanex.event.Event;
import com.eldanex.event.EventConfiguration;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import standin.Store;

public class EventServices {
	private static final EventServices INSTANCE = new EventServices();

	public static EventServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, AuditEventDetails> details() {
		return Store.get().table("auditeventdetails", AuditEventDetails.class, d -> String.valueOf(d.getSequenceId()));
	}

	private static Map<String, AuditAssetActivity> activities() {
		return Store.get().table("auditassetactivities", AuditAssetActivity.class, a -> String.valueOf(a.getSequenceId()));
	}

	private static Map<String, EventConfiguration> configurations() {
		return Store.get().table("eventconfigurations", EventConfiguration.class, c -> c.getEventId().asString());
	}

	/** The audit configurations of the events on the given kind of object ("asset" or "container"), by event id. */
	public Map<TeamsIdentifier, EventConfiguration> retrieveEventConfigurationsByObject(String objectType, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (!"asset".equalsIgnoreCase(objectType) && !"container".equalsIgnoreCase(objectType)) {
			throw new BaseTeamsException("message.error.event.invalid.object.type",
					"Invalid object type " + objectType + ": asset or container expected.");
		}
		Map<TeamsIdentifier, EventConfiguration> result = new LinkedHashMap<TeamsIdentifier, EventConfiguration>();
		for (EventConfiguration configuration : new TreeMap<String, EventConfiguration>(configurations()).values()) {
			if (objectType.equalsIgnoreCase(configuration.getObjectType())) {
				result.put(configuration.getEventId(), configuration);
			}
		}
		return result;
	}

	/** The number of audited events that match the criteria (without its page). */
	public int retrieveTotalNumberofAuditEventsByEventIdEventType(AuditActivityRequestCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return matching(criteria).size();
	}

	/** The page of audited events that match the criteria, sorted as it asks (by date ascending by default). */
	public List<AuditAssetActivity> retrieveAuditEventsByEventIdEventType(AuditActivityRequestCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<AuditAssetActivity> events = matching(criteria);
		Comparator<AuditAssetActivity> order;
		if (AuditSortByField.EVENT.getPrompt().equals(criteria.getSortParameter())) {
			order = Comparator.comparing(AuditAssetActivity::getEventName, Comparator.nullsFirst(Comparator.naturalOrder()));
		} else if (AuditSortByField.USER.getPrompt().equals(criteria.getSortParameter())) {
			order = Comparator.comparing(AuditAssetActivity::getUserName, Comparator.nullsFirst(Comparator.naturalOrder()));
		} else {
			order = Comparator.comparing(AuditAssetActivity::getEventDate, Comparator.nullsFirst(Comparator.naturalOrder()));
		}
		order = order.thenComparing(AuditAssetActivity::getSequenceId);
		events.sort(criteria.isAscendingSort() ? order : order.reversed());
		int from = Math.min(Math.max(criteria.getStartIndex(), 0), events.size());
		int to = criteria.getCount() > 0 ? Math.min(from + criteria.getCount(), events.size()) : events.size();
		return new ArrayList<AuditAssetActivity>(events.subList(from, to));
	}

	/** The details of the audited event, or null when it has none. */
	public AuditEventDetails retrieveAuditEventDetails(Long sequenceId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return details().get(String.valueOf(sequenceId));
	}

	/**
	 * Audits a published event (EventPublisher calls this): the event by the session's user, now,
	 * under the given sequence id; its data, when it has any, become the event's details.
	 */
	public void recordAuditActivity(long sequenceId, Event event, SecuritySession session) {
		AuditAssetActivity activity = new AuditAssetActivity();
		activity.setSequenceId(sequenceId);
		activity.setEventId(event.getEventId() == null ? null : event.getEventId().asString());
		EventConfiguration configuration = activity.getEventId() == null ? null : configurations().get(activity.getEventId());
		activity.setEventName(configuration != null ? configuration.getDescription() : activity.getEventId());
		activity.setObjectId(event.getObjectId());
		activity.setObjectType(event.getObjectType());
		activity.setObjectName(event.getObjectName());
		activity.setUserId(session.getUserId() == null ? null : session.getUserId().toString());
		activity.setUserName(session.getLoginName());
		activity.setEventDate(new Date());
		activity.setExtendedMsgData(event.getData() != null && event.getData().length > 0);
		if (activity.isExtendedMsgData()) {
			AuditEventDetails details = new AuditEventDetails();
			details.setSequenceId(sequenceId);
			for (com.eldanex.common.NameValue nameValue : event.getData()) {
				details.getDetails().put(nameValue.getName(), nameValue.getValue());
			}
			details().put(String.valueOf(sequenceId), details);
		}
		activities().put(String.valueOf(sequenceId), activity);
	}

	/**
	 * The events on the criteria's object by its user, event ids (when none are given: the events
	 * that the audit configuration enables for the kind of object) and dates.
	 */
	private List<AuditAssetActivity> matching(AuditActivityRequestCriteria criteria) {
		Set<String> eventIds = new HashSet<String>();
		if (criteria.getEventIds() != null && !criteria.getEventIds().trim().isEmpty()) {
			for (String eventId : criteria.getEventIds().split(",")) {
				eventIds.add(eventId.trim());
			}
		} else {
			for (EventConfiguration configuration : configurations().values()) {
				if (configuration.isEnabled() && (criteria.getObjectType() == null
						|| criteria.getObjectType().equalsIgnoreCase(configuration.getObjectType()))) {
					eventIds.add(configuration.getEventId().asString());
				}
			}
		}
		Collection<AuditAssetActivity> all = activities().values();
		List<AuditAssetActivity> result = new ArrayList<AuditAssetActivity>();
		for (AuditAssetActivity event : all) {
			if (!event.getObjectId().equals(criteria.getObjectId())
					|| (criteria.getObjectType() != null && !criteria.getObjectType().equalsIgnoreCase(event.getObjectType()))
					|| (criteria.getUserId() != null && !criteria.getUserId().isEmpty() && !criteria.getUserId().equals(event.getUserId()))
					|| !eventIds.contains(event.getEventId())
					|| (criteria.getStartDate() != null && event.getEventDate().before(criteria.getStartDate()))
					|| (criteria.getEndDate() != null && event.getEventDate().after(criteria.getEndDate()))) {
				continue;
			}
			result.add(event);
		}
		return result;
	}
}
