package com.weldero.mediamanager.restapi.facetconfigurations;

/**
 * Constant keys used to look up messages in message resource bundles.
 */
public class MessageKeyCatalog {
	// General Messages
	public static final String MESSAGE_ERROR_FACET_CONFIG_ID_NOT_FOUND = "restapi.error.facetconfiguration.id-not-found";
}
