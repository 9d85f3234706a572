package com.weldero.mediamanager.restapi.reports;

/**
 * The purpose of this class is to provide a central catalog of resource bundle
 * keys that are used by the Reports API.
 */

public class MessageKeyCatalog {

	// Error messages

	public static final String MESSAGE_ERROR_REPORT_ID_NOT_FOUND = "restapi.error.report.report-id-not-found";
	/**
	 * These values are resource-bundle keys, so renaming one also requires changing the matching
	 * bundle entry.
	 */
	public static final String MESSAGE_ERROR_REPORT_TYPE_NOT_FOUND = "restapi.error.report.report-type-not-found";
	public static final String MESSAGE_ERROR_UNABLE_TO_GENERATE_REPORT = "restapi.error.report.unable-to-generate-report";
}
