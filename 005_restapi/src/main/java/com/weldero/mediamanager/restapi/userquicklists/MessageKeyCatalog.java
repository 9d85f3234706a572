/*
 * Holds a constant message key string for the user quick list REST error.
 */
package com.weldero.mediamanager.restapi.userquicklists;

public class MessageKeyCatalog
{
	public static final String MESSAGE_ERROR_USR_QUICK_LIST_ID_NOT_FOUND = "restapi.error.userquicklist.id-not-found";
}
