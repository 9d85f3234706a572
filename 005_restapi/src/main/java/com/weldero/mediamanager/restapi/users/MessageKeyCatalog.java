package com.weldero.mediamanager.restapi.users;

/**
 * Message keys handed to OTMMRestException for users errors.
 */
public class MessageKeyCatalog {
	// message keys specific to this package  
	public static final String MESSAGE_ERROR_USER_NOT_FOUND = "restapi.error.user.loginname-not-found";
	public static final String MESSAGE_ERROR_USERS_NOT_FOUND = "restapi.error.user.users-not-found";
}
