package com.weldero.mediamanager.restapi.metadatalocales;

/**
 * This class simply provides a list of Metadata Locale message keys
 *
 */
public class MessageKeyCatalog {
	
	/**
	 * Message key sent with the 404 response when no metadata locales are configured.
	 */
	public static final String MESSAGE_ERROR_METADATA_LOCALES_NOT_FOUND =
		"restapi.error.metadata.locales.not-found";
}
