package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.ParamException;

/**
 * If the request triggers the JAX-RS framework to generate a ParamException,
 * then the framework's exception is mapped to an OTMMRestException and passed to the
 * buildResponse method.
 */
@Provider
public class ParamExceptionExceptionMapper extends BaseExceptionMapper implements ExceptionMapper<ParamException> {

    /**
     * If the request triggers the JAX-RS framework to generate a ParamException,
     * then the framework's exception is mapped to an OTMMRestException and passed to the
     * buildResponse method.
     * @param pe  Jersey Param exception that is thrown when an error occurs during the processing of a request parameter.
     * @return A response representing the HTTP error specified by the request.
     */
    public Response toResponse(ParamException pe) {
            String debugMessage = "Unable to parse the " + pe.getParameterType().getSimpleName() + " parameter '" + pe.getParameterName() + "'";
            OTMMRestException ex = new OTMMRestException(Response.Status.BAD_REQUEST, debugMessage, MessageKeyCatalog.JAXRS_ERROR_BAD_PARAM );
            
            return buildResponse(ex);
    }
}
