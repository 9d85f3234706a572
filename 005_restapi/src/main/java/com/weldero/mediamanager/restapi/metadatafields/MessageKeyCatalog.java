/*
 * Holds the message key string that the metadata field manager attaches to not-found errors from
 * both its single and multi-field lookups.
 */
package com.weldero.mediamanager.restapi.metadatafields;

/**
 * Implements Message Key Catalog
 */
public class MessageKeyCatalog
{
    public static final String MESSAGE_ERROR_METADATA_FIELD_ID_NOT_FOUND = "restapi.error.metadata.field.id-not-found";
}
