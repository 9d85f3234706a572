/*
 * Defines constant message-key strings for REST API errors about system settings, referenced by
 * name rather than literal text.
 */
package com.weldero.mediamanager.restapi.systemsettings;

public class MessageKeyCatalog {

	// Exception messages
    public static final String MESSAGE_ERROR_SYSTEM_SETTING_NAME_NOT_FOUND = "restapi.error.system-setting.name-not-found";
	public static final String MESSAGE_ERROR_SYSTEM_SETTING_ID_NOT_VALID = "restapi.error.system-setting.id-not-valid";
	
}
