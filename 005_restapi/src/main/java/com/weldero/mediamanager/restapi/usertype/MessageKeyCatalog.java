package com.weldero.mediamanager.restapi.usertype;

/**
 * MessageKeyCatalog contains all message keys for notifications related to User Type.
 **/
public class MessageKeyCatalog {

	/**
	 * Each key is attached to a NOT_FOUND OTMMRestException: this one for a single id, the next
	 * one for the whole list.
	 */
	public static final String	MESSAGE_ERROR_USER_TYPE_NOT_FOUND				= "restapi.error.usertype.user-type-not-found";
	
	public static final String	MESSAGE_ERROR_USER_TYPES_NOT_FOUND				= "restapi.error.usertype.user-types-not-found";

}
