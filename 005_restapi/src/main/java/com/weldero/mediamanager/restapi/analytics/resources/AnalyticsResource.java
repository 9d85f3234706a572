/*
 * Exposes two JSON endpoints under the v3 or v4 analytics path: a POST that returns the analytics
 * session token and a GET that returns the reporting configuration settings. Each handler resolves
 * the caller's session from the servlet request through BaseResource and delegates to a new
 * AnalyticsManager. On success it returns 200 with the representation, typed by checkMediaType.
 * Exceptions that already carry an HTTP status pass through; anything else is logged and reported
 * as an unknown error.
 */
package com.weldero.mediamanager.restapi.analytics.resources;

import com.weldero.mediamanager.restapi.analytics.models.AnalyticsManager;
import com.weldero.mediamanager.restapi.analytics.representations.AnalyticsSettingsCollectionRepresentation;
import com.weldero.mediamanager.restapi.analytics.representations.SessionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.net.HttpURLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Analytics resources service interface
 *
 */
@Path("{version: v(3|4)}/analytics")
@Api(value = "{version: v(3|4)}/analytics", description = "Operations to retrieve analytics settings", position=7)
public class AnalyticsResource extends BaseResource {

	private static final Log log = LogFactory.getLog(AnalyticsResource.class);
	
	/**
	 * Get iHUB session token
	 */
	@Path("/sessions")
	@POST
	@ApiOperation(value = "Retrieve iHUB session token.", 
		          notes = "Provides the iHub session token required to view analytics reports and dashboards.",
		          response=SessionRepresentation.class, 
		          position=1)
	@ApiResponses(value = {
        @ApiResponse(code = 200, message = "The request has been completed successfully"),
        @ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
        @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "System Setting not found with the specified id"),
        @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information")
	})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSession(@Context HttpServletRequest httpServletRequest){
	    SessionRepresentation authToken = null;
	    
		try {
			// getOTMMSession runs inside the try, so a failure to resolve the session goes through
			// the same catch clauses as a failure in the manager.
			authToken = new AnalyticsManager().getSession(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			// WebApplicationException and its subtypes are rethrown unchanged, so any status they
			// already carry reaches the client. This clause comes first so those exceptions are
			// never replaced by the unknown-error wrapper below.
			throw e;
		} catch (Throwable t) {
			// Only a fixed message is logged here. The cause's message travels onward inside the
			// OTMMRestException under the generic unknown-error key.
			log.error("Error retrieving authorization token");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		return Response.ok(authToken).type(checkMediaType()).build();
	}
	
	/**
	 * Get analytics configuration settings
	 */
	@Path("/settings") 
	@GET
	@ApiOperation(value = "Retrieve analytics configuration settings", 
            notes = "Retrieve the anaytics configuration settings.  These " +
            		"settings are used to locate the servers, dashboards, " +
            		"and reports used in analytics features.", 
            response = AnalyticsSettingsCollectionRepresentation.class,
            position = 2)
	@ApiResponses(value = {
        @ApiResponse(code = 200, message = "The request has been completed successfully"),
        @ApiResponse(code = HttpURLConnection.HTTP_UNAUTHORIZED, message = "Unauthorized access to the resource"),
        @ApiResponse(code = HttpURLConnection.HTTP_INTERNAL_ERROR, message = "An internal server error occurred, refer to the response for more information")
	})
	@Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyticsSettings(@Context HttpServletRequest httpServletRequest){
		AnalyticsSettingsCollectionRepresentation analyticsSettings = null;
		
		try {
			// Same pattern as getSession. An empty settings collection is a normal 200 response,
			// because the manager returns one when no reporting configuration exists.
			analyticsSettings = new AnalyticsManager().getSettings(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving analytics settings");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		return Response.ok(analyticsSettings).type(checkMediaType()).build();
    }

}
