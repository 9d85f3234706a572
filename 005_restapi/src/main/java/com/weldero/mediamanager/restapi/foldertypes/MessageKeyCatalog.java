package com.weldero.mediamanager.restapi.foldertypes;

/**
 * Holds i18n message keys for folder type error responses.
 */
public class MessageKeyCatalog {

    /** i18n message key for retrieve folder type id not found error */
    public static final String MESSAGE_ERROR_FOLDER_TYPE_ID_NOT_FOUND = "restapi.error.folder-type.id-not-found";

}
