package com.weldero.mediamanager.restapi.renditions;

/**
 * Class for defining the key constants for the
 * keys in the properties file
 *
 */
public class MessageKeyCatalog {

    /**
     * Key for error message if the given renditionId is not found in the System
     */
    public static final String MESSAGE_ERROR_RENDITION_ID_NOT_FOUND = "restapi.error.rendition.rendition-id-not-found";
    /**
     * Key for error message if the given renditionType is not found in the System
     */
    public static final String MESSAGE_ERROR_RENDITION_TYPE_NOT_FOUND = "restapi.error.rendition.rendition-type-not-found";
    /**
     * Key for error message if failed to retrieve the content for a given asset.
     */
    public static final String MESSAGE_ERROR_CONTENT_NOT_FOUND = "restapi.error.content.content-not-found";
    /**
     * Key for error message if failed to retrieve the given asset.
     */
    public static final String MESSAGE_ERROR_ASSET_NOT_FOUND = "restapi.error.content.asset-not-found";
    /**
     * Key for error message if the asset is flagged as processed in an import job
     */
    public static final String MESSAGE_ERROR_CANNOT_CREATE_RENDITION_FOR_PROCESSED_IMPORT_JOB = "restapi.error.content.cannot-create-rendition-for-processed-import";
    /**
     * Key for error message if the backend system is unable to create rendition
     */
    public static final String MESSAGE_ERROR_UNABLE_TO_CREATE_RENDITION = "restapi.error.rendition.unable-to-create-rendition";

}
