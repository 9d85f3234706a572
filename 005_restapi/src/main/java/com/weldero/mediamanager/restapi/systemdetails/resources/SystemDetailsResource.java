/*
 * Exposes two GET operations under "v5/systemdetails" or "v6/systemdetails": the base path returns
 * the system details map, and "/helpURL" returns a hosted help URL. Each request creates a fresh
 * SystemDetailsManager, delegates the work to it and wraps the result in a 200 response whose
 * media type comes from BaseResource.checkMediaType. The help operation first derives a language
 * code from the X-OTMM-Locale header. Any failure there or in the manager is logged and turned
 * into an OTMMRestException.
 */
package com.weldero.mediamanager.restapi.systemdetails.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.systemdetails.models.SystemDetailsManager;
import com.weldero.mediamanager.restapi.systemdetails.representations.SystemDetailsRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.HostedHelpRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The service endpoint to provide the system details.
 */
@Path("{version: v(5|6)}/systemdetails")
@Tag(name = "systemdetails", description = "Operations to retreive system details")
public class SystemDetailsResource extends BaseResource
{
    private static final Log log = LogFactory.getLog(SystemDetailsResource.class);

    /**
     * To retrieve the system details.
     * 
     * @return {@link SystemDetailsRepresentation}
     */
    @GET
    @Operation(summary = "Retrieve the system details", description = "Retrieve the system details", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = SystemDetailsRepresentation.class))),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces({ MediaType.APPLICATION_JSON })
    public Response retreiveSystemDetails(@Context final HttpServletRequest httpServletRequest)
    {
        // An OTMMRestException from the manager is not caught here, so it propagates to the JAX-RS
        // layer unchanged.
        final SystemDetailsRepresentation systemDetailsRepresentation = new SystemDetailsManager().retreiveSystemDetails(httpServletRequest);
        return Response.ok(systemDetailsRepresentation).type(checkMediaType()).build();

    }

    @Path("/helpURL")
    @GET
    @Operation(summary = "Retrieve hosted help information.", description = "Retrieve hosted help information. The retrieved url is used to view the application specific hosted help information.", responses = { @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = HostedHelpRepresentation.class))),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces({ MediaType.APPLICATION_JSON })
    public Response getHostedHelp(
            @Parameter(description = "The unique help id assigned to an application. For instance OTMM is assigned 'medmgtmod-h-ucw'", required = true) @QueryParam("appid") String appid,
            @Parameter(description = "The topic/context to be displayed", required = false) @QueryParam("topic") String topic,
            @Parameter(description = "The type of OT Help Content. Default value is 'ofh1'.", schema = @Schema(allowableValues = { "ofh1", "mhp" }), required = false) @QueryParam("type") String type,
            @Context final HttpServletRequest httpServletRequest)
    {
        // This empty representation is replaced by the manager's result, and the response is built
        // only when the try block completes.
        HostedHelpRepresentation hostedHelpRepresentation = new HostedHelpRepresentation();

        try
        {
            String localeLanguage = null;
            // The language comes from this custom header, not from Accept-Language or the request
            // locale.
            String localeStr = httpServletRequest.getHeader("X-OTMM-Locale");

            if (localeStr != null && !localeStr.isEmpty())
            {
                // LocaleUtils.toLocale parses forms such as "fr_FR", giving language "fr". It
                // throws IllegalArgumentException on malformed text such as "french!", which the
                // catch below handles. A null result also falls back to English.
                Locale localeObj = LocaleUtils.toLocale(localeStr);
                if (localeObj == null)
                    localeLanguage = Locale.ENGLISH.toString();
                else
                    localeLanguage = localeObj.getLanguage();
            }
            else
            {
                // A missing or empty header yields Locale.ENGLISH.toString(), which is "en".
                localeLanguage = Locale.ENGLISH.toString();
            }
            // The appid is marked required in the API description, but a null or empty value still
            // reaches the manager, which then uses the configured APP_ID preference. type falls
            // back the same way, and topic is passed as given.
            hostedHelpRepresentation = new SystemDetailsManager().getHostedHelpURL(localeLanguage, appid, topic, type);
        }
        catch (Throwable t)
        {
        	// Every Throwable, including an OTMMRestException from the manager and parse errors
        	// from above, is logged with a fixed message. It is then rethrown carrying its message
        	// text and the key "restapi.error.unknown.error".
        	log.error("Error retrieving hosted help information.");
            throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
        }
        return Response.ok(hostedHelpRepresentation).type(checkMediaType()).build();
    }

}
