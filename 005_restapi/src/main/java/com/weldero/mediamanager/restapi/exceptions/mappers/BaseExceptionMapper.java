/*
 * Builds the error response shared by the JAX-RS exception mappers that extend it. buildResponse
 * reads the caller's security session from the HTTP session and asks system settings whether debug
 * details may be shown. It then logs the exception and returns a body with the status code, a
 * localized message, the debug text, failed ids and an error code. The injected headers, servlet
 * request and request fields are filled per request by JAX-RS and are needed by buildResponse and
 * checkMediaType. checkMediaType negotiates the response type against a variant list holding only
 * JSON.
 */
package com.weldero.mediamanager.restapi.exceptions.mappers;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.mediamanager.restapi.exceptions.ExceptionBodyRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ResourceUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Variant;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseExceptionMapper {

    private static final Log log = LogFactory.getLog(BaseExceptionMapper.class);

    @Context protected HttpHeaders headers;

    @Context
    protected HttpServletRequest httpServletRequest;
    @Context
    protected Request request;

    private static MediaType[] SUPPORTED_TYPES
    = { MediaType.APPLICATION_JSON_TYPE };
    /**
     * Built once from SUPPORTED_TYPES, so content negotiation can only ever pick JSON unless a
     * type is added to that array.
     */
    private static List<Variant> VARIANT_LIST = Variant.VariantListBuilder.newInstance().mediaTypes(SUPPORTED_TYPES).add().build();

    protected Response buildResponse(final OTMMRestException ex) {
        String showErrorDetails = "true";
        String debugMsg = null;
        SecuritySession securitySession = null;
        // For a 401 the session is not looked up, so securitySession stays null for both the
        // settings lookup and the locale choice below.
        if (!Response.Status.UNAUTHORIZED.equals(ex.getStatus())) {
            securitySession = checkForOtmmSession();
        }
        try {
            final PrefDataId prefDataId = new PrefDataId("RESTAPI", "CONFIG", "SHOW_ERROR_DETAILS");
            final PrefData prefData = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(prefDataId, securitySession);
            showErrorDetails = prefData.getValue();

            // The comparison ignores case, and any other value replaces the debug text with a
            // generic message. If the lookup throws, debugMsg stays null and the body carries no
            // debug text.
            if (showErrorDetails.equalsIgnoreCase("true")) {
                debugMsg = ex.getDebugMessage();
            } else {
                debugMsg = "An error occured. Please contact system administrator.";
            }
        } catch (final BaseTeamsException e) {
            log.error("Error occured while reading the value of system setting SHOW_ERROR_DETAILS " + e.getMessage());
        }
        // Not-found errors are logged with the message alone. Every other status, and a null
        // status, is logged with the debug text, the message when it differs from that text, and
        // the full stack trace.
        if (ex.getStatus() == null || (ex.getStatus() != null && Response.Status.NOT_FOUND.getStatusCode() != ex.getStatus().getStatusCode())) {
            // Add throwable stack trace to logged entry
            final StringBuffer exMessage = new StringBuffer("");
            if (StringUtils.isNotBlank(ex.getDebugMessage())) {
                exMessage.append(ex.getDebugMessage()).append("\n");
            }
            if (StringUtils.isNotBlank(ex.getMessage()) && !ex.getMessage().equals(ex.getDebugMessage())) {
                exMessage.append(ex.getMessage()).append("\n");
            }
            exMessage.append(ExceptionUtils.getFullStackTrace(ex));

            log.error(exMessage.toString());
        } else {
            log.error(ex.getMessage());
        }
        // The locale for the localized message comes from the request headers and the session,
        // which is null for 401 responses or when no HTTP session exists.
        return Response
                .status(ex.getStatus())
                .entity(
                        new ExceptionBodyRepresentation( ex.getStatus().getStatusCode(), ex
                                .getLocalizedMessage(ResourceUtils.getLocaleValue(headers, securitySession)), debugMsg, ex.getFailedIds(), ex.getErrorCode().getCode() ) )
                .type( checkMediaType() ).build();
    }

    protected MediaType checkMediaType() {
        Variant variant = null;
        try {
            variant = request.selectVariant(VARIANT_LIST);
        } catch (Throwable t) {
            log.error("Error retrieving requested media type: " + t.getMessage());
        }
        // selectVariant gives null when nothing acceptable matches. That case and any throwable
        // during selection both fall back to JSON.
        if( variant == null ){
            return MediaType.APPLICATION_JSON_TYPE;
        }else{
            return variant.getMediaType();
        }

    }

    public SecuritySession checkForOtmmSession() {
        // getSession(false) never creates a session, so a request without one yields null rather
        // than a new empty session.
        final HttpSession httpSession = httpServletRequest.getSession(false);
        if (httpSession != null) {
            final SecuritySession otmmSession = (SecuritySession) httpSession.getAttribute("otmmsession");
            return otmmSession;
        }
        return null;
    }
}
