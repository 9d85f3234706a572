/*
 * Holds the message key for the error raised when a saved search id is not found.
 */
package com.weldero.mediamanager.restapi.savedsearches;

public class MessageKeyCatalog {
    public static final String MESSAGE_ERROR_SAVED_SEARCH_ID_NOT_FOUND = "restapi.error.savedsearch.id-not-found";
}
