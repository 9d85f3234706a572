package com.weldero.mediamanager.restapi.importtemplates;

/**
 * Message key catalog for import templates resource.
 *
 */
public class MessageKeyCatalog {

    /** i18n message key for retrieve import template id not found error */
    public static final String MESSAGE_ERROR_NO_PERMISSABLE_IMPORT_TEMPLATE_WITH_GIVEN_ID = "restapi.error.importtemplate.no-permissable-import-template-with-given-id";

}
