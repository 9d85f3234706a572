package com.weldero.mediamanager.restapi.exceptions.mappers;

/**
 * Defines a catalog of localized message keys that map to generic error messages.
 */
public class MessageKeyCatalog {

    /**
     * Used when the incoming URL does not exist or is invalid.
     */
    public static final String JAXRS_ERROR_INVALID_URL = "jaxrs.error.invalid-url";

    /**
     * Used when the resource does not support the HTTP method of the incoming Request. 
     */
    public static final String JAXRS_ERROR_INVALID_METHOD = "jaxrs.error.invalid-method";

    /**
      * Bad Request is a generic error that indicates the request from the client was
      * malformed in some way.
      */
    public static final String JAXRS_ERROR_BAD_REQUEST = "jaxrs.error.bad-request";

    /**
     * A mapped Forbidden constant for when the request lacks required privileges for successful completion.
     */
    public static final String JAXRS_ERROR_FORBIDDEN = "jaxrs.error.forbidden";

    /**
     * Indicates the request specified a response format that our resource could not supply.
     */
    public static final String JAXRS_ERROR_RESPONSE_FORMAT_NOT_SUPPORTED = "jaxrs.error.response-format-not-supported";

    /**
     * Indicates the request lacks a valid token for successful completion of the request.
     */
    public static final String JAXRS_ERROR_NOT_AUTHORIZED = "jaxrs.error.not-authorized";

    /**
     * Indicates the request contained an entity with a media type that our resource did not support.
     */
    public static final String JAXRS_ERROR_NOT_SUPPORTED = "jaxrs.error.not-supported";

    /**
     * Indicates a request parameter could not be parsed.
     */
    public static final String JAXRS_ERROR_BAD_PARAM = "jaxrs.error.bad-param";
    
    /**
     * An Internal Server Error indicates that an unexpected condition occurred on the server
     * that prevented it from completing the request.
     */
    public static final String JAXRS_ERROR_INTERNAL_SERVER_ERROR = "jaxrs.error.internal-server-error";

    /**
     * This indicates the server process is currently unable to handle the request.
     * If it will recover after some time, the 'Retry-After' Response header can be set
     * to set the amount of time the client should wait to send another request.
     */
    public static final String JAXRS_ERROR_SERVICE_UNAVAILABLE = "jaxrs.error.service-unavailable";

    /**
     * Generally indicates an issue related to an operation behind the scenes that has
     * no relation to the incoming request data.  Like a call to the underlying data store
     * that causes an SQLException.
     */
    public static final String JAXRS_ERROR_ILLEGAL_STATE = "jaxrs.error.illegal-state";
}
