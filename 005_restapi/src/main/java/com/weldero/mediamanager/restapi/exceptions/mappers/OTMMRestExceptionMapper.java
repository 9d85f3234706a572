package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * If the request triggers the JAX-RS framework to generate an OTMMRestException,
 * then the framework's exception is mapped to an OTMMRestException and passed to the
 * buildResponse method.
 *
 */
@Provider
public class OTMMRestExceptionMapper extends BaseExceptionMapper implements ExceptionMapper<OTMMRestException> {

    /**
     * If the request triggers the JAX-RS framework to generate an OTMMRestException,
     * then the framework's exception is mapped to an OTMMRestException and passed to the
     * buildResponse method.
     * @param ex The exception to convert into an error response.
     * @return A response representing the HTTP error specified by the request.
     */
    public Response toResponse(OTMMRestException ex){
        return buildResponse(ex);
    }

}
