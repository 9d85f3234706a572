package com.weldero.mediamanager.restapi.analytics;

/**
 * Analytics resources message keys.
 * 
 */
public class MessageKeyCatalog {


	/** HTTP 404 (Not Found) message key for response in analytics session calls */
	public static final String MESSAGE_ERROR_ANALYTICS_AUTH_NOT_VALID = "restapi.error.analytics.auth-token.not-valid";

}
