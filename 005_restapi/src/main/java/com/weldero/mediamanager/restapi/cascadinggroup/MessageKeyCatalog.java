/*
 * Holds two message keys for cascading group errors: a group that is not found, and all levels
 * already populated.
 */
package com.weldero.mediamanager.restapi.cascadinggroup;

public class MessageKeyCatalog {
	
	public static final String MESSAGE_ERROR_CASCADING_GROUP_NOT_FOUND = "restapi.error.cascading.group-not-found";
	
	public static final String MESSAGE_ERROR_METADATA_ALL_LEVELS_POPULATED_KEY = "restapi.error.cascading.group.all-levels-populated";

}
