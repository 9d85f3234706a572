package com.weldero.mediamanager.restapi.metadatamodels;

/**
 * This class simply provides a list of Metadata Model message keys
 *
 */
public class MessageKeyCatalog {
	
	/**
	 * Message key sent with the 404 response when no model matches the requested id.
	 */
	public static final String MESSAGE_ERROR_METADATA_MODEL_ID_NOT_FOUND =
		"restapi.error.metadata-model.id-not-found";
}
