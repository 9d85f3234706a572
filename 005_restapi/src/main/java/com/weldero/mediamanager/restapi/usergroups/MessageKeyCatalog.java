package com.weldero.mediamanager.restapi.usergroups;

/**
 * Catalog of message keys for user group management
 */
public class MessageKeyCatalog {

	/**
	 * Message key sent with the 404 when a user group lookup finds nothing.
	 */
	public static final String MESSAGE_ERROR_USER_GROUP_NOT_FOUND = "restapi.error.usergroup.usergroup-not-found";

}
