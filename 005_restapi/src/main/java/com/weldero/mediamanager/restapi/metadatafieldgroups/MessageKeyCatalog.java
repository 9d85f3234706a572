/*
 * Holds the message key string that the metadata field group manager attaches to its not-found
 * error.
 */
package com.weldero.mediamanager.restapi.metadatafieldgroups;

/**
 * Implements Message Key Catalog
 */
public class MessageKeyCatalog
{
    public static final String MESSAGE_ERROR_METADATA_FIELD_GROUP_ID_NOT_FOUND = "restapi.error.metadata.fieldgroup.id-not-found";
}
