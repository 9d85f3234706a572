/*
 * Stand-in for the media-management server's logging helpers. With session logging on, the
 * thread that serves a request is tagged with the request's source and security session (user
 * and session id), so every log line written while serving it names the session; the tag is
 * removed when the request ends. Not the server's own code.
 */
package com.eldanex.common.utils;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogUtils {
	private static final Logger LOG = Logger.getLogger(LogUtils.class.getName());

	/** Switched on by the system property otmm.session.logging=true. */
	public static final boolean IS_SESSION_LOGGING_ENABLED = Boolean.getBoolean("otmm.session.logging");

	/** Per thread: source (such as "WEB") to the thread name it had before being tagged. */
	private static final ThreadLocal<Map<String, String>> ORIGINAL_NAMES = new ThreadLocal<Map<String, String>>() {
		@Override
		protected Map<String, String> initialValue() {
			return new HashMap<String, String>();
		}
	};

	private LogUtils() {
	}

	/**
	 * Tags the current thread with the session of the given source. A second call for the same
	 * source replaces the tag. A null session leaves the thread as it is.
	 */
	public static void setSessionLogData(SecuritySession session, String source) {
		if (session == null) {
			return;
		}
		Thread thread = Thread.currentThread();
		Map<String, String> originals = ORIGINAL_NAMES.get();
		String original = originals.get(source);
		if (original == null) {
			original = thread.getName();
			originals.put(source, original);
		}
		thread.setName(original + " [" + source + " user=" + session.getUserId() + " session=" + session.getId() + "]");
	}

	/** Removes the tag set for the source, giving the thread back its own name. */
	public static void clearSessionLogData(String source) {
		Map<String, String> originals = ORIGINAL_NAMES.get();
		String original = originals.remove(source);
		if (original != null) {
			Thread.currentThread().setName(original);
		}
		if (originals.isEmpty()) {
			ORIGINAL_NAMES.remove();
		}
	}

	/** Writes the exception, with its message id and error code, to the server's log. */
	public static void logException(BaseTeamsException e) {
		LOG.log(Level.SEVERE, "[" + e.getMessageId() + ", " + e.getErrorCode() + "] " + e.getDebugMessage(), e);
	}
}
