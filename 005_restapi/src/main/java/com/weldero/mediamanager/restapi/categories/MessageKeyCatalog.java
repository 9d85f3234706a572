package com.weldero.mediamanager.restapi.categories;

/**
 * Message Keys for the Categories Module
 */
public class MessageKeyCatalog {
    /**
     * Message key for the 404 raised when a category id matches no term.
     */
    public static final String MESSAGE_ERROR_CATEGORY_ID_NOT_FOUND = "restapi.error.category.id-not-found";
}
