package com.weldero.mediamanager.restapi.assets;

/**
 * Asset resources message keys.
 * 
 */
public class MessageKeyCatalog {

	/**
	 * Message key for when the asset with the specified id was not found
	 * in the OTMM repository
	 */
	public static final String MESSAGE_ERROR_ASSET_ID_NOT_FOUND = "restapi.error.asset.id-not-found";

	/**
	 * Message key for when an asset could not be created in OTMM repository.
	 */
	public static final String MESSAGE_ERROR_ASSET_CREATION_FAILED = "restapi.error.asset.creation-failed";
	
	/**
	 * Message key for when an asset could not be locked in OTMM repository.
	 */
	public static final String MESSAGE_ERROR_ASSET_LOCK = "restapi.error.asset.lock.failed";
	
	/**
	 * Message key for when an asset could not be created because its filename has a restricted extension in OTMM repository
	 */
	public static final String MESSAGE_ERROR_ASSET_RESTRICTED_EXTENSION = "restapi.error.asset.restricted.extension";
}
