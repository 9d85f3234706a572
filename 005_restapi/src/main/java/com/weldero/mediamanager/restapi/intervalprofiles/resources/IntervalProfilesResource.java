/*
 * Provides two JSON GET endpoints under the v5 or v6 prefix: one lists interval profiles and one
 * fetches a single profile by id. Each validates its inputs through ParamValidationUtils before
 * doing any work. It then builds a new IntervalProfilesManager and passes it the caller's session
 * from BaseResource. Both endpoints share the same error handling: web application exceptions pass
 * through, and anything else is logged and wrapped in an OTMMRestException with a generic error
 * key.
 */
package com.weldero.mediamanager.restapi.intervalprofiles.resources;

import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.intervalprofiles.models.IntervalProfilesManager;
import com.weldero.mediamanager.restapi.intervalprofiles.representations.IntervalProfileCollectionRepresentation;
import com.weldero.mediamanager.restapi.intervalprofiles.representations.IntervalProfileRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: v(5|6)}/intervalprofiles")
@Tag(name = "intervalprofiles", description = "Operations on Interval Profiles")
public class IntervalProfilesResource extends BaseResource {

	private static final Log log = LogFactory.getLog(IntervalProfilesResource.class);

	/**
	 * Lists interval profiles filtered by retrieval_type (full or partial, default full) and
	 * profile_types (all, date or numeric, default all), with the values matched without regard to
	 * case.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Retrieve all Interval Profiles", description = "Retrieve all Interval Profiles. Interval Profiles are used to implement Interval Facets "
			+ "in a Facet Configuration. "
			+ "Either the full Interval Profile representation can be retrieved, or just a partial representation. "
			+ "A partial representation does not include the interval definitions, and is intended for use in generating "
			+ "a list of available Interval Profiles.", responses = {
					@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = IntervalProfileCollectionRepresentation.class))),
					@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response getIntervalProfiles(
			@Parameter(description = "The retrieval type", schema = @Schema(allowableValues = { "full",
					"partial" }, defaultValue = "full"), required = false) 
			@DefaultValue("full") @QueryParam("retrieval_type") String retrievalTypeParam,
			@Parameter(description = "The profile types", schema = @Schema(allowableValues = { "all",
					"date", "numeric" }, defaultValue = "all"), required = false) 
			@DefaultValue("all") @QueryParam("profile_types") String profileTypesParam,
			@Context HttpServletRequest httpServletRequest) {

		IntervalProfileCollectionRepresentation resultRep = null;
		
		
		// validate the retrieval type parameter
		String retrievalType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("retrieval_type", retrievalTypeParam, RestApiConstants.VALID_RETRIEVAL_TYPES);
		
		// validate the profile types parameter
		String profileTypes = ParamValidationUtils.validatedCaseInsensitiveStringParameter("profile_types", profileTypesParam, RestApiConstants.VALID_PROFILE_TYPES);
		
		// Validation runs before this try, so whatever the helpers throw for a value outside
		// RestApiConstants.VALID_RETRIEVAL_TYPES or VALID_PROFILE_TYPES reaches the caller without
		// the logging and wrapping below.
		try 
		{
			IntervalProfilesManager worker = new IntervalProfilesManager();
			// The values returned by the validation helpers are passed on rather than the raw
			// query strings, so the manager sees them in whatever form the helpers return.
			resultRep = worker.retrieveIntervalProfiles(retrievalType, profileTypes, this.getOTMMSession(httpServletRequest));
		}
		catch(WebApplicationException e)
		{
			// Kept unchanged so the status the exception already carries reaches the client.
			throw e;
		}
		catch(Throwable t)
		{
			log.error("retrieval of interval profiles failed", t);
			// Wraps the failure with its message and the restapi.error.unknown.error key, while
			// the full stack trace goes only to the log line above.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		return Response.ok(resultRep).type(this.checkMediaType()).build();
	}
	

	
	/**
	 * Retrieves a single Interval Profile.
	 */
	@Path("/{id}")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Retrieve an Interval Profile", description = "Retrieve an Interval Profile by interval profile id. "
			+ "Interval Profiles are used to implement Interval Facets in a Facet Configuration.", responses = {
					@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = IntervalProfileRepresentation.class))),
					@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
					@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
					@ApiResponse(responseCode = "404", description = "Interval Profile not found with the specified id"),
					@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response getIntervalProfile(
									@Parameter(description = "Interval Profile Id.", required = true)
									@PathParam("id")
									String idParam,
									@Context HttpServletRequest httpServletRequest
									) {
		IntervalProfileRepresentation resultRep = null;
		
		// Surrounding whitespace is removed before validation, so an id of " 42 " is looked up as
		// "42". A null id skips trimming and is left for the check below.
		if (idParam != null) {
			idParam = idParam.trim();
		}
		
		// ensure the interval profile id is not null
		ParamValidationUtils.assertStringParameterNotNull("id", idParam);
		
		try {
			IntervalProfilesManager worker = new IntervalProfilesManager();
			// The trimmed id is handed to the manager as a string, with no further checks in this
			// method.
			resultRep = worker.retrieveIntervalProfile(idParam, this.getOTMMSession(httpServletRequest));
			
		} 
		catch (WebApplicationException e) {
			throw e;
		}
		catch (Throwable t) {
			log.error("retrieval of interval profile failed", t);
			// Same wrapping as the list endpoint, so both endpoints report unexpected failures
			// with the same error key.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		
		// Returns status 200 with the single profile representation, using the type chosen by
		// checkMediaType.
		return Response.ok(resultRep).type(this.checkMediaType()).build();
	}
	
}
