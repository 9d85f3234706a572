/*
 * Stand-in for the media-management server's analytics constants: the names of the analytics
 * reporting settings (component ANALYTICS, key REPORTING). Not the server's own code.
 */
package com.eldanex.analytics;

public final class AnalyticsConstants {
	private AnalyticsConstants() {
	}

	public static final String ASSET_DETAILS_REPORT_CONFIG = "ASSET_DETAILS_REPORT";
	public static final String SYS_ANALYTICS_DASHBOARD_CONFIG = "SYSTEM_ANALYTICS_DASHBOARD";
	public static final String IHUB_SERVER_CONFIG = "IHUB_SERVER_URL";
	public static final String DATA_COLLECTOR_MODE_CONFIG = "DATA_COLLECTOR_MODE";
}
