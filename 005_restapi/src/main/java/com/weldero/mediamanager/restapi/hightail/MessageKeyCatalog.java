/*
 * Defines the message-key strings the Hightail REST code passes to OTMMRestException beside its
 * readable text, one key per failure: space creation, contact lookup, and token lookup, validation
 * and generation.
 */
package com.weldero.mediamanager.restapi.hightail;

public class MessageKeyCatalog {

    public static final String MESSAGE_ERROR_SPACE_NOT_CREATED = "restapi.error.hightail.space-not-created";

    public static final String MESSAGE_ERROR_CONTACT_NOT_FOUND = "restapi.error.hightail.contacts-not-found";

    public static final String MESSAGE_ERROR_TOKEN_NOT_FOUND = "restapi.error.hightail.token-not-found";

    public static final String MESSAGE_ERROR_TOKEN_NOT_VALIDATED = "restapi.error.hightail.token-not-validated";

    public static final String MESSAGE_ERROR_TOKEN_NOT_GENERATED = "restapi.error.hightail.token-not-generated";
}
