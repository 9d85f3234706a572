package com.weldero.mediamanager.restapi.collaboration;

/**
 * Error message keys for collaboration REST errors. Every key shares the
 * restapi.error.collaboration prefix, and each value is a key, not display text.
 */
public class MessageKeyCatalog {

    /**
     * The specified users can not be found.
     */
    public static final String MESSAGE_ERROR_USERS_NOT_FOUND = "restapi.error.collaboration.users-not-found";

    /**
     * Token has not been found.
     */
    public static final String MESSAGE_ERROR_TOKEN_NOT_FOUND = "restapi.error.collaboration.token-not-found";

    /**
     * Token could not be generated.
     */
    public static final String MESSAGE_ERROR_TOKEN_NOT_GENERATED =
            "restapi.error.collaboration.token-not-generated";

    /**
     * The synchronization status has not been found.
     */
    public static final String MESSAGE_ERROR_SYNC_STATUS_NOT_FOUND =
            "restapi.error.collaboration.sync-status-not-found";
}
