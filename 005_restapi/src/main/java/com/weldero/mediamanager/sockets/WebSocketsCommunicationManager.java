package com.weldero.mediamanager.sockets;

import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.websocket.CloseReason;
import javax.websocket.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps track of the open WebSocket connections of the REST API.
 * <p>
 * Connections are grouped by user and then by the user's server session (the SecuritySession that
 * WebSocketsConfigurator stores under "otmmsession" during the handshake). A user logged in from
 * two browsers has two server sessions, and a server session can have several connections, one
 * per browser tab.
 * <p>
 * All changes for one user go through ConcurrentHashMap.compute on that user's entry, so
 * registering and removing connections is safe from any thread. Connections are closed outside
 * those calls, because closing one makes the container call WebSockets.close, which removes it
 * again.
 */
public final class WebSocketsCommunicationManager {

	private static final Log log = LogFactory.getLog(WebSocketsCommunicationManager.class);

	private static final WebSocketsCommunicationManager INSTANCE = new WebSocketsCommunicationManager();

	/** Key under which WebSocketsConfigurator stores the server session of the connection. */
	private static final String OTMM_SESSION_PROPERTY = "otmmsession";

	/** Counters that WebSockets.onOpen sets to 0 and each sent notification increments. */
	private static final String TOTAL_NOTIFICATION_SENT = "TOTAL_NOTIFICATION_SENT";
	private static final String UNREAD_NOTIFICATION_SENT = "UNREAD_NOTIFICATION_SENT";

	/** user id -> server session id -> open connections of that session */
	private final ConcurrentMap<String, ConcurrentMap<Long, Set<Session>>> connections = new ConcurrentHashMap<String, ConcurrentMap<Long, Set<Session>>>();

	private WebSocketsCommunicationManager() {
	}

	public static WebSocketsCommunicationManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Registers a newly opened connection under the user and server session stored in its user
	 * properties. A connection without a server session is not registered and gets no
	 * notifications.
	 */
	public void enqueueSession(final Session session) {
		if (session == null) {
			return;
		}
		final SecuritySession otmmSession = getOtmmSession(session);
		if (otmmSession == null || otmmSession.getUserId() == null) {
			log.warn("WebSocket connection " + session.getId() + " has no user session; it is not registered.");
			return;
		}
		final String userKey = otmmSession.getUserId().asString();
		final Long sessionKey = Long.valueOf(otmmSession.getId());
		connections.compute(userKey, (key, bySession) -> {
			if (bySession == null) {
				bySession = new ConcurrentHashMap<Long, Set<Session>>();
			}
			bySession.computeIfAbsent(sessionKey, k -> ConcurrentHashMap.<Session>newKeySet()).add(session);
			return bySession;
		});
		log.debug("Registered WebSocket connection " + session.getId() + " for user " + userKey + " and session " + sessionKey);
	}

	/**
	 * Removes a connection. Removing one that is not (or no longer) registered does nothing, so
	 * this can run more than once for the same connection, as it does after an error.
	 */
	public void dequeueSession(final Session session) {
		if (session == null) {
			return;
		}
		final SecuritySession otmmSession = getOtmmSession(session);
		if (otmmSession != null && otmmSession.getUserId() != null
				&& remove(otmmSession.getUserId().asString(), session)) {
			return;
		}
		// Not found where its properties point: look in every user's entry.
		for (String userKey : connections.keySet()) {
			if (remove(userKey, session)) {
				return;
			}
		}
	}

	/**
	 * Forgets and closes every connection opened under the given server session of the user. Called
	 * when that session is logged out or its HTTP session expires.
	 */
	public void closeConnectionsForOtmmUserSession(final UserIdentifier userId, final long sessionId) {
		if (userId == null) {
			return;
		}
		final List<Session> removed = new ArrayList<Session>();
		connections.computeIfPresent(userId.asString(), (key, bySession) -> {
			Set<Session> sessions = bySession.remove(Long.valueOf(sessionId));
			if (sessions != null) {
				removed.addAll(sessions);
			}
			return bySession.isEmpty() ? null : bySession;
		});
		log.debug("Closing " + removed.size() + " WebSocket connection(s) of user " + userId.asString() + " and session " + sessionId);
		close(removed, "User session ended");
	}

	/**
	 * Forgets and closes every registered connection. Called when the web application stops.
	 */
	public void closeAllConnections() {
		final List<Session> removed = new ArrayList<Session>();
		for (String userKey : connections.keySet()) {
			ConcurrentMap<Long, Set<Session>> bySession = connections.remove(userKey);
			if (bySession != null) {
				for (Set<Session> sessions : bySession.values()) {
					removed.addAll(sessions);
				}
			}
		}
		log.debug("Closing all " + removed.size() + " WebSocket connection(s)");
		close(removed, "Server shutting down");
	}

	private boolean remove(final String userKey, final Session session) {
		final boolean[] found = new boolean[1];
		connections.computeIfPresent(userKey, (key, bySession) -> {
			for (Map.Entry<Long, Set<Session>> entry : bySession.entrySet()) {
				if (entry.getValue().remove(session)) {
					found[0] = true;
					if (entry.getValue().isEmpty()) {
						bySession.remove(entry.getKey());
					}
					break;
				}
			}
			return bySession.isEmpty() ? null : bySession;
		});
		if (found[0]) {
			log.debug("Removed WebSocket connection " + session.getId() + " of user " + userKey);
		}
		return found[0];
	}

	private static void close(final List<Session> sessions, final String reason) {
		for (Session session : sessions) {
			if (!session.isOpen()) {
				continue;
			}
			try {
				session.close(new CloseReason(CloseReason.CloseCodes.NORMAL_CLOSURE, reason));
			} catch (IOException | RuntimeException e) {
				log.warn("Unable to close WebSocket connection " + session.getId() + ": " + e.getMessage());
			}
		}
	}

	private static SecuritySession getOtmmSession(final Session session) {
		final Object value = session.getUserProperties().get(OTMM_SESSION_PROPERTY);
		return value instanceof SecuritySession ? (SecuritySession) value : null;
	}
}
