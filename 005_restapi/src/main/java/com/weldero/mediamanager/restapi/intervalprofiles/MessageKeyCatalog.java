/*
 * Holds message keys attached to REST errors for interval profiles.
 */
package com.weldero.mediamanager.restapi.intervalprofiles;

public class MessageKeyCatalog
{
	public static final String MESSAGE_ERROR_INTERVAL_PROFILE_ID_NOT_FOUND = "restapi.error.intervalprofiles.id-not-found";
}
