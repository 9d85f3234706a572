/*
 * Holds the message key for brandings not found on the logged-in user.
 */
package com.weldero.mediamanager.restapi.brandings;

public class MessageKeyCatalog {
	public static final String MESSAGE_ERROR_BRANDINGS_NOT_FOUND_ON_LOGGED_USER = "restapi.error.brandings.not-found-for-logged-user";
}
