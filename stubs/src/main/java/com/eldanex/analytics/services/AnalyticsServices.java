/*
 * Stand-in for the media-management server's analytics service. The reporting configuration comes
 * from the settings ANALYTICS.REPORTING.* (none while IHUB_SERVER_URL is unset). The analytics
 * server itself is an outside service and is not rebuilt: the session on the configured server
 * carries a ticket made from the user's session and the server's address. Not the server's own code.
 */
package com.eldanex.analytics.services;

import com.eldanex.analytics.AnalyticsConstants;
import com.eldanex.analytics.AnalyticsReportingConfiguration;
import com.eldanex.analytics.AnalyticsSession;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AnalyticsServices {
	private static final AnalyticsServices INSTANCE = new AnalyticsServices();

	public static AnalyticsServices getInstance() {
		return INSTANCE;
	}

	private static String setting(String name) {
		return Preferences.getPreference("ANALYTICS", "REPORTING", name);
	}

	/** The reporting configuration, or null when no analytics server is configured. */
	public AnalyticsReportingConfiguration retrieveAnalyticsReportingConfiguration(SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		String ihubUrl = setting(AnalyticsConstants.IHUB_SERVER_CONFIG);
		if (ihubUrl == null || ihubUrl.isEmpty()) {
			return null;
		}
		AnalyticsReportingConfiguration configuration = new AnalyticsReportingConfiguration();
		configuration.setIhubUrl(ihubUrl);
		configuration.setAssetDetailsReport(setting(AnalyticsConstants.ASSET_DETAILS_REPORT_CONFIG));
		configuration.setSystemAnalyticsDashboard(setting(AnalyticsConstants.SYS_ANALYTICS_DASHBOARD_CONFIG));
		configuration.setEnabled("ON".equalsIgnoreCase(setting(AnalyticsConstants.DATA_COLLECTOR_MODE_CONFIG)));
		return configuration;
	}

	/** The user's session on the configured analytics server, or null when none is configured. */
	public AnalyticsSession retrieveAnalyticsSession(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		String ihubUrl = setting(AnalyticsConstants.IHUB_SERVER_CONFIG);
		if (ihubUrl == null || ihubUrl.isEmpty()) {
			return null;
		}
		AnalyticsSession analyticsSession = new AnalyticsSession();
		analyticsSession.setOtdsValidatedTicket(UUID.nameUUIDFromBytes((session.getMessageDigest() + "@" + ihubUrl)
				.getBytes(StandardCharsets.UTF_8)).toString());
		return analyticsSession;
	}
}
