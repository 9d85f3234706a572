/*
 * Stand-in for the media-management server's analytics reporting configuration: where the
 * analytics server and its reports are, and whether data are collected. Not the server's own code.
 */
package com.eldanex.analytics;

import java.io.Serializable;

public class AnalyticsReportingConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private String assetDetailsReport;
	private String systemAnalyticsDashboard;
	private String ihubUrl;
	private boolean enabled;

	public String getAssetDetailsReport() {
		return assetDetailsReport;
	}

	public void setAssetDetailsReport(String assetDetailsReport) {
		this.assetDetailsReport = assetDetailsReport;
	}

	public String getSystemAnalyticsDashboard() {
		return systemAnalyticsDashboard;
	}

	public void setSystemAnalyticsDashboard(String systemAnalyticsDashboard) {
		this.systemAnalyticsDashboard = systemAnalyticsDashboard;
	}

	public String getIhubUrl() {
		return ihubUrl;
	}

	public void setIhubUrl(String ihubUrl) {
		this.ihubUrl = ihubUrl;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
