/*
 * Holds the message key sent when a search configuration is not found.
 */
package com.weldero.mediamanager.restapi.searchconfigurations;

public class MessageKeyCatalog {
    public static final String MESSAGE_ERROR_SEARCH_CONFIG_ID_NOT_FOUND = "restapi.error.searchconfiguration.id-not-found";

}
