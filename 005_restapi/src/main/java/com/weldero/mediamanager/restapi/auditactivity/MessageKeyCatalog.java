/*
 * Holds the message-key string sent with the not-found error for audit event details.
 */
package com.weldero.mediamanager.restapi.auditactivity;

public class MessageKeyCatalog {

    public static final String MESSAGE_ERROR_EVENT_DETAILS_NOT_FOUND = "restapi.error.event.details.id-not-found";
}
