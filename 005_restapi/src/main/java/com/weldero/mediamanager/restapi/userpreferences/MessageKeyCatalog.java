/*
 * Holds message key strings for user preference errors: one for an unknown preference id, one for
 * invalid preference data.
 */
package com.weldero.mediamanager.restapi.userpreferences;

/**
 * Catalog of message keys for preference management
 */
public class MessageKeyCatalog {

    public static final String MESSAGE_ERROR_USER_PREFERENCE_NOT_FOUND = "restapi.error.userpreference.preference-id-not-found";

    public static final String MESSAGE_ERROR_INVALID_USER_PREFERENCES = "restapi.error.userpreference.invalid-data";

}
