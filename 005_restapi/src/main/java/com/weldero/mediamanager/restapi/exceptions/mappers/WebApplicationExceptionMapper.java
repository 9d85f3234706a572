/*
 * Turns a WebApplicationException into the common error response. It takes a debug message from
 * the exception or its cause, keeps the exception's HTTP status when Response.Status defines it,
 * and picks a message key for that status. It then passes an OTMMRestException to the inherited
 * buildResponse.
 */
package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * This class handles exceptions of type javax.ws.rs.WebApplicationException.
 * 
 */
@Provider
public class WebApplicationExceptionMapper extends BaseExceptionMapper implements ExceptionMapper<WebApplicationException> {

    /**
     * Converts an instance of WebApplicationException to a Response object to send to client.
     *
     * @param wae the exception to convert
     * @return HTTP response with OTMMRestErrorMessage as the entity
     */
    @Override
	public Response toResponse(WebApplicationException wae) {
		// Fallback chain for the debug text: the exception's own message, then the cause's
		// message, then the cause's canonical class name. A message-less wrapper around a
		// message-less IllegalStateException yields "java.lang.IllegalStateException"; with no
		// message and no cause it stays null.
		String debugMessage = wae.getMessage();
		if (debugMessage == null) {
			Throwable cause = wae.getCause();
			if (cause != null) {
				debugMessage = cause.getMessage();
				if (debugMessage == null)
					debugMessage = cause.getClass().getCanonicalName();
			}
		}
		Response waeResponse = wae.getResponse();
		// fromStatusCode returns null for a code the enum doesn't define, and such responses are
		// reported as 500 Internal Server Error instead.
		Response.Status status = Response.Status.fromStatusCode(waeResponse.getStatus());
		if (status == null)
			status = Response.Status.INTERNAL_SERVER_ERROR;
		String message = null;
		// Only the listed statuses get a specific key; any other known status, such as CONFLICT,
		// keeps its own code but gets the generic unknown-error key.
		switch (status){
			case NOT_FOUND	:	message = "jaxrs.error.invalid-url";
								break;
			case METHOD_NOT_ALLOWED	:	message = "jaxrs.error.invalid-method";
										break;
			case BAD_REQUEST :	message = "jaxrs.error.bad-request";
								break;
			case FORBIDDEN	:	message = "jaxrs.error.forbidden";
								break;
			case NOT_ACCEPTABLE	:	message = "jaxrs.error.response-format-not-supported";
									break;
			case UNAUTHORIZED	:	message = "jaxrs.error.not-authorized";
									break;				
			case UNSUPPORTED_MEDIA_TYPE	:	message = "jaxrs.error.not-supported";
											break;
			case INTERNAL_SERVER_ERROR	:	message = "jaxrs.error.internal-server-error";
											break;
            case SERVICE_UNAVAILABLE : message = "jaxrs.error.service-unavailable";
                                            break;
			default	:	message = "restapi.error.unknown.error";
		}
		OTMMRestException ex = new OTMMRestException(status, debugMessage, message);
		return buildResponse(ex);
    }
}
