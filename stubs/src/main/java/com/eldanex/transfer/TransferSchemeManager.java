/*
 * Stand-in for the media-management server's transfer scheme manager: the transfer schemes an
 * administrator set up (store table "transferschemeconfigurations", seed
 * standin/seed/transferschemeconfigurations.json) and the sessions a client opens on one. A
 * transfer scheme is an outside file-transfer service that the stand-in does not reach: it opens
 * a session for a configured scheme (kept in the table "transferschemesessions") but moves no
 * files. Not the server's own code.
 */
package com.eldanex.transfer;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.security.SecuritySession;
import com.weldero.job.services.JobServices;

import standin.Store;

public class TransferSchemeManager {
	private static final TransferSchemeManager INSTANCE = new TransferSchemeManager();

	/** How long a transfer session stays valid. */
	private static final long SESSION_MILLIS = 60L * 60L * 1000L;

	private TransferSchemeManager() {
	}

	public static TransferSchemeManager getInstance() {
		return INSTANCE;
	}

	public static Map<String, TransferSchemeConfiguration> configurations() {
		return Store.get().table("transferschemeconfigurations", TransferSchemeConfiguration.class,
				TransferSchemeConfiguration::getSchemeName);
	}

	/** Loads the configured schemes. */
	public void init() {
		configurations();
	}

	/** The names of the configured schemes, sorted. */
	public String[] getTransferSchemes() {
		List<String> names = configurations().keySet().stream().sorted().collect(Collectors.toList());
		return names.toArray(new String[0]);
	}

	/** The general settings of a scheme; null for an unknown scheme. */
	public Map<String, Object> getTransferSchemeGeneralConfiguration(String scheme) {
		TransferSchemeConfiguration configuration = scheme != null ? configurations().get(scheme) : null;
		return configuration != null ? configuration.getTransferConfiguration() : null;
	}

	/** Opens a transfer session on a configured scheme for the session's user. */
	public TransferSchemeCredentials getTransferSchemeCredentials(String scheme, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		TransferSchemeConfiguration configuration = scheme != null ? configurations().get(scheme) : null;
		if (configuration == null) {
			BaseTeamsException e = new BaseTeamsException("message.error.transfer.scheme-unavailable",
					"The transfer scheme " + scheme + " is not configured");
			e.setErrorCode(ErrorCode.COMMON.NOT_ACCESSIBLE);
			throw e;
		}
		TransferSchemeCredentials credentials = new TransferSchemeCredentials();
		credentials.setSchemeName(scheme);
		credentials.setSessionId(Store.get().newId());
		credentials.setUserName(session.getLoginName());
		Object url = configuration.getTransferConfiguration() != null ? configuration.getTransferConfiguration().get("url") : null;
		credentials.setUrl(url != null ? url.toString() : null);
		credentials.setExpiryTime(new Date(System.currentTimeMillis() + SESSION_MILLIS));
		Store.get().table("transferschemesessions", TransferSchemeCredentials.class, TransferSchemeCredentials::getSessionId)
				.put(credentials.getSessionId(), credentials);
		return credentials;
	}
}
