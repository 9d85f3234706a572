package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class DefaultExceptionMapper extends BaseExceptionMapper implements ExceptionMapper<Throwable> {
    public DefaultExceptionMapper() {
        super();
    }

    public Response toResponse(final Throwable t) {
        // For any issues just wrap them up in an internal server error
        String debugMessage = t.getMessage();
        // Fallback order is the throwable's message, then the cause's message, then the cause's
        // class name. The throwable's own class name is used only when there is no cause.
        if (debugMessage == null) {
            Throwable cause = t.getCause();

            if (cause != null) {
                debugMessage = cause.getMessage();

                if (debugMessage == null) {
                    debugMessage = cause.getClass().getCanonicalName();
                }
            } else {
                debugMessage = t.getClass().getCanonicalName();
            }
        }

        final OTMMRestException ex = new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, debugMessage, "jaxrs.error.internal-server-error");
        // The constructor has already set the (null) cause, which can be set only once. Reusing
        // the original stack trace makes the logged trace point at the real failure instead of
        // this mapper.
        ex.setStackTrace(t.getStackTrace()); // Use 'inner' stack trace

        return buildResponse(ex);
    }
}
