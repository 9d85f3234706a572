package com.weldero.mediamanager.restapi.colorfilters;

/**
 * This class contains message key constants that are used by the REST API for various errors.
 */

public class MessageKeyCatalog
{
	//ColorFilter Error keys
	//Given colo filter id not found
	public static final String MESSAGE_ERROR_COLOR_FILTER_ID_NOT_FOUND = "restapi.error.colorfilter.id-not-found";
}
