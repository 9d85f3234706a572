/*
 * Serves GET endpoints under the versioned colorfilters path, one listing every color filter and
 * one fetching a single filter by id, both returning JSON. Each handler resolves the caller's
 * security session through the base class, hands it to a fresh ColorFiltersManager, and wraps the
 * result in a 200 response whose media type comes from content negotiation.
 * WebApplicationExceptions pass through unchanged, while any other Throwable is logged and
 * replaced by a generic unknown-error OTMMRestException. The version segment of the path only
 * accepts v5 or v6, as set by the base class pattern.
 */
package com.weldero.mediamanager.restapi.colorfilters.resources;

import com.weldero.mediamanager.restapi.colorfilters.models.ColorFiltersManager;
import com.weldero.mediamanager.restapi.colorfilters.representations.ColorFilterCollectionRepresentation;
import com.weldero.mediamanager.restapi.colorfilters.representations.ColorFilterRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the REST API resource for Color Filters.
 */

@Path(BaseResource.SUPPORTED_VERSIONS + "/colorfilters")
@Tag(name = "colorfilters", description="Operations on Color Filters")
public class ColorFiltersResource extends BaseResource
{
	private static final Log log = LogFactory.getLog(ColorFiltersResource.class);
	
	/**
	 * Retrieve all Asset Color Filters
	 * @param httpServletRequest The HTTP servlet request.
	 * @return the response
	 * @throws OTMMRestException 
	 */
	@GET
    @Operation(summary="Retrieve all Color Filters", 
		description="Retrieve all Color Filters. Color Filters are used when filtering a search result by colr. "
			+ "Color Filters are only supported for text based searches.",
		responses= {
		@ApiResponse(responseCode="200", 
			description = "The request has been completed successfully",
			content = @Content(mediaType="application/json",
					schema = @Schema(implementation = ColorFilterCollectionRepresentation.class))),
		@ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
		@ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
		@ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getColorFilters(@Context HttpServletRequest httpServletRequest)
	{
		ColorFilterCollectionRepresentation resultRep = null;
		try
		{
			// The session is resolved before the manager runs; when neither the HTTP session nor a
			// token header yields one, the lookup throws a 401 and no search call is made.
			resultRep = new ColorFiltersManager().retrieveColorFilters(getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			//rethrow any Jersey exceptions
			throw e;
		}
		catch (Throwable t)
		{
			// Because Throwable is caught, runtime exceptions and Errors are also logged here with
			// their stack trace.
			log.error("retrieval of color filters failed", t);
			// Only the original message survives into the response, under the generic
			// unknown-error key; the exception type and status are not carried over.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		//build the response
		return Response.ok(resultRep).type(checkMediaType()).build();
	}

	/**
	 * Retrieve the specified Asset Color Filter
	 * @param idParam The color filter identifier
	 * @param httpServletRequest The HTTP servlet request.
	 * @return the response
	 * @throws OTMMRestException 
	 */
	@Path("/{id}")
	@GET
    @Operation(summary="Retrieve a Color Filter", 
			description = "Retrieve a Color Filter by color filter id. Color Filters are used when filtering a search result by colr. "
			+ "Color Filters are only supported for text based searches.",
			responses= {
			@ApiResponse(responseCode="200", 
				description = "The request has been completed successfully",
				content = @Content(mediaType="application/json",
					schema = @Schema(implementation = ColorFilterRepresentation.class))),
			@ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
			@ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
			@ApiResponse(responseCode="404", description="Color Filter not found with the specified id"),
			@ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getColorFilter(
    		@Parameter(description="Color Filter Id.", required=true) @PathParam("id") String idParam, 
    		@Context HttpServletRequest httpServletRequest)
	{
		ColorFilterRepresentation resultRep = null;
		// Validation sits outside the try, so a failure here is not caught by the Throwable
		// handler and is not turned into the generic unknown error.
		ParamValidationUtils.assertStringParameterNotNull("id", idParam);
		try
		{
			// The id goes to the manager as the raw path string; a missing filter comes back from
			// the manager as a 404 OTMMRestException.
			resultRep = new ColorFiltersManager().retrieveColorFilter(idParam, getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			//rethrow any Jersey exceptions
			throw e;
		}
		catch (Throwable t)
		{
			log.error("retrieval of color filter failed", t);
			// As in the list endpoint, only the message text is kept and the response uses the
			// unknown-error key.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		//build the response
		return Response.ok(resultRep).type(checkMediaType()).build();
	}
}
