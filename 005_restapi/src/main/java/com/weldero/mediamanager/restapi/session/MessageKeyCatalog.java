package com.weldero.mediamanager.restapi.session;

/**
 * Class contains message keys related to Session resource
 *
 */
public class MessageKeyCatalog {

    /**
     * Message Key for MESSAGE_ERROR_SESSION_NOT_EXISTS
     */
    public static final String MESSAGE_ERROR_SESSION_NOT_EXISTS = "restapi.error.session.not-exists";
}
