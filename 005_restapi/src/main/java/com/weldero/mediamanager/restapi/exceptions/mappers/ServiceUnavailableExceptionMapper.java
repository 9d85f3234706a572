package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import javax.ws.rs.ServiceUnavailableException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * This class handles exceptions of type javax.ws.rs.ServiceUnavailableException.
 *
 */
@Provider
public class ServiceUnavailableExceptionMapper extends BaseExceptionMapper implements ExceptionMapper<ServiceUnavailableException>
{

    /**
     * Converts an instance of ServiceUnavailableException to a Response object to send to client.
     *
     * @param sue the exception to convert
     * @return HTTP response with OTMMRestErrorMessage as the entity
     */
    @Override
	public Response toResponse(ServiceUnavailableException sue)
    {
		// The exception's own message is ignored; every 503 reaches the client with this fixed
		// debug text and the same message key WebApplicationExceptionMapper uses for that status.
		String debugMessage = "Service is temporarily unavailable";
		OTMMRestException ex = new OTMMRestException(Response.Status.SERVICE_UNAVAILABLE, debugMessage, "jaxrs.error.service-unavailable");
		return buildResponse(ex);
    }
}
