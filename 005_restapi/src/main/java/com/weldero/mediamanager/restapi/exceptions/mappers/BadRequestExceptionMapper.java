/*
 * Turns a JAX-RS BadRequestException into a 400 response through the shared buildResponse path.
 * The exception's own message becomes the debug text.
 */
package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.StringUtils;

@Provider
public class BadRequestExceptionMapper extends BaseExceptionMapper implements ExceptionMapper<BadRequestException> {
    public BadRequestExceptionMapper() {
        super();
    }

    @Override
    public Response toResponse(final BadRequestException bre) {
        // StringUtils.isNotBlank treats null, empty and whitespace-only messages alike, so all
        // three get the fixed fallback text.
        String debugMessage = StringUtils.isNotBlank(bre.getMessage()) ? bre.getMessage() : "The request could not be understood due to malformed syntax.";
        final OTMMRestException ex = new OTMMRestException(Response.Status.BAD_REQUEST, debugMessage, "jaxrs.error.bad-request");
        return buildResponse(ex);
    }
}
