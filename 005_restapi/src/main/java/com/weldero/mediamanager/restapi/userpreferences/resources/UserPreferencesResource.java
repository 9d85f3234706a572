/*
 * Serves the logged-in user's preferences over REST under the paths v5/preferences and
 * v6/preferences, with GET for all preferences, for date ranges and for one preference by id,
 * PATCH to set many preferences and PUT to set one. Each handler takes a SecuritySession from the
 * request through the inherited getOTMMSession, builds a fresh UserPreferencesManager and passes
 * it the session, usually with the session's user id. Each handler returns the manager's result as
 * a 200 response whose type comes from the inherited checkMediaType. Any WebApplicationException
 * passes through unchanged, and any other Throwable is logged and rethrown as an OTMMRestException
 * with the key restapi.error.unknown.error. The two setters reject missing input with BAD_REQUEST
 * before calling the manager.
 */
package com.weldero.mediamanager.restapi.userpreferences.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.userpreferences.models.UserPreferencesManager;
import com.weldero.mediamanager.restapi.userpreferences.representations.UserPreferenceCollectionRepresentation;
import com.weldero.mediamanager.restapi.userpreferences.representations.UserPreferenceDateRangeCollectionRepresentation;
import com.weldero.mediamanager.restapi.userpreferences.representations.UserPreferenceRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The regex in the version segment accepts only the literal values v5 and v6, so a path such as
 * v4/preferences matches no resource in this class.
 */
@Path("{version: v(5|6)}/preferences")
@Tag(name = "preferences", description = "Operations on User Preferences")
public class UserPreferencesResource extends BaseResource {

	/**
	 * One logger is shared by every handler; it is used only to log failures before they are
	 * wrapped.
	 */
	private static final Log					log		= LogFactory.getLog(UserPreferencesResource.class);

	/**
	 * Get all user preferences
	 */
	@GET
	@io.swagger.v3.oas.annotations.Operation(
			summary   		= "Get all user preferences",
			description 	= "Get all user preferences for logged in user",
			responses		= {
					@ApiResponse(
							responseCode = "200",
							description = "The request has been completed successfully",
							content = @Content(
									mediaType = MediaType.APPLICATION_JSON,
									schema = @Schema(
											implementation = UserPreferenceCollectionRepresentation.class
											)							
									)
							),
					@ApiResponse(  
							responseCode = "401", 
							description = "Unauthorized access to the resource"
							),
					@ApiResponse(
							responseCode = "500",
							description = "An internal server error occurred, refer to the response for more information")
			})
	@Produces({ MediaType.APPLICATION_JSON })

	public Response getUserPreferences(@Context HttpServletRequest httpServletRequest){

		// Stays null until the manager call succeeds; every failure path throws, so the response
		// never carries this initial null.
		UserPreferenceCollectionRepresentation userPreferenceDataRepresentation = null;

		// The session is fetched outside the try, so anything thrown while getting it is not
		// caught or wrapped by the handlers below.
		SecuritySession							securitySession = getOTMMSession(httpServletRequest);

		try {
			// A new manager is created for every request, so the resource holds no per-request
			// state between calls.
			UserPreferencesManager userPreferencesManager = new UserPreferencesManager();
			userPreferenceDataRepresentation = userPreferencesManager.getUserPreferences(securitySession.getUserId(), securitySession);

		} catch(WebApplicationException e) {
			throw e;
		} catch (Throwable t){
			// Catching Throwable also catches Errors; t.getMessage() may be null when the cause
			// has no message, and that null is passed on as the error text.
			log.error("Retrieval of user preferences failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");		//Unknown Internal Server Error
		}

		// The entity is the manager's result, and the content type set here comes from
		// checkMediaType rather than from the Produces annotation.
		return Response.ok(userPreferenceDataRepresentation).type(checkMediaType()).build();
	}

	/**
	 * Get all date range preferences
	 */
	@Path("/dateranges")
	@GET
	@io.swagger.v3.oas.annotations.Operation(
			summary    		= "Get user preference date ranges",
			description 	= "Get the user preference by preference id for logged in user",
			responses 		= {
					@ApiResponse(
							responseCode = "200",
							description = "The request has been completed successfully",
							content = @Content(
									mediaType = MediaType.APPLICATION_JSON,
									schema = @Schema(
											implementation = UserPreferenceDateRangeCollectionRepresentation.class
											)
									)
							),
					@ApiResponse(
							responseCode = "401", 
							description = "Unauthorized access to the resource"
							),
					@ApiResponse(
							responseCode = "500",
							description = "An internal server error occurred, refer to the response for more information"
							) 
			})
	@Produces({ MediaType.APPLICATION_JSON })

	public Response getUserPreferenceDateRanges(@Context HttpServletRequest httpServletRequest){

		UserPreferenceDateRangeCollectionRepresentation dateRangeCollectionRepresentation = null;

		SecuritySession							securitySession = getOTMMSession(httpServletRequest);

		try {
			UserPreferencesManager userPreferencesManager = new UserPreferencesManager();
			// Unlike the other reads, this call gets only the session and no explicit user id.
			dateRangeCollectionRepresentation = userPreferencesManager.getUserPreferenceDateRanges(securitySession);

		} catch(WebApplicationException e) {
			throw e;
		} catch (Throwable t){
			log.error("Retrieval of user preference failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");		//Unknown Internal Server Error
		}

		return Response.ok(dateRangeCollectionRepresentation).type(checkMediaType()).build();
	}


	/**
	 * Get user preference by preference id
	 */
	@Path("/{preference_id}")
	@GET
	@io.swagger.v3.oas.annotations.Operation(
			summary    		= "Get user preference by preference id",
			description		= "Get the user preference by preference id for logged in user",
			responses 		= {
					@ApiResponse(
							responseCode = "200",
							description = "The request has been completed successfully",
							content = @Content(
									mediaType = MediaType.APPLICATION_JSON,
									schema = @Schema(implementation = UserPreferenceRepresentation.class)
									)
							),
					@ApiResponse(
							responseCode = "400",
							description = "A required parameter is not specified or has null or invalid value"
							),
					@ApiResponse(
							responseCode = "401", 
							description = "Unauthorized access to the resource"
							),
					@ApiResponse(
							responseCode = "500",
							description = "An internal server error occurred, refer to the response for more information")
			})
	@Produces({ MediaType.APPLICATION_JSON })

	public Response getUserPreferenceById(@Parameter(  description = "Preference id", required = true) @PathParam("preference_id") String preferenceId,
			@Context HttpServletRequest httpServletRequest){

		UserPreferenceRepresentation userPreferenceRepresentation = null;

		SecuritySession							securitySession = getOTMMSession(httpServletRequest);

		try {
			UserPreferencesManager userPreferencesManager = new UserPreferencesManager();
			// The path segment is passed on exactly as received; this handler does no checking of
			// its own on the id.
			userPreferenceRepresentation = userPreferencesManager.getUserPreferenceById(securitySession.getUserId(), preferenceId, securitySession);

		}  catch(WebApplicationException e) {
			throw e;
		} catch (Throwable t){
			log.error("Retrieval of user preference failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");		//Unknown Internal Server Error
		}

		return Response.ok(userPreferenceRepresentation).type(checkMediaType()).build();
	}

	/**
	 * Set user preferences
	 */
	@PATCH
	@io.swagger.v3.oas.annotations.Operation(
			summary    		= "Set user preferences",
			description 	= "Set user preferences to logged in user",
			responses 		= {
					@ApiResponse(
							responseCode = "200",
							description = "The request has been completed successfully",
							content = @Content(
									mediaType = MediaType.APPLICATION_JSON,
									schema = @Schema(
											implementation = UserPreferenceCollectionRepresentation.class
											)
									)
							),
					@ApiResponse(
							responseCode = "400",
							description = "A required parameter is not specified or has null or invalid value"
							),
					@ApiResponse(
							responseCode = "401", 
							description = "Unauthorized access to the resource"
							),
					@ApiResponse(
							responseCode = "500",
							description = "An internal server error occurred, refer to the response for more information")
			})
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })

	public Response setUserPreferenceData(@Parameter( description = "JSON representation of user preferences", required = true)
	UserPreferenceCollectionRepresentation userPreferenceCollectionRepresentation,
	@Context HttpServletRequest httpServletRequest){

		// The session is fetched before validation, so a request with a bad body still goes
		// through the session lookup first.
		SecuritySession								securitySession = getOTMMSession(httpServletRequest);

		// Validation happens outside the try, so these BAD_REQUEST errors skip the generic
		// wrapping below and keep their own status and message key.
		if(userPreferenceCollectionRepresentation == null || 
				userPreferenceCollectionRepresentation.getUserPreferenceList() == null){

			throw new OTMMRestException(Status.BAD_REQUEST,"The User Preferences data passed in request is either null or invalid", "restapi.error.userpreference.invalid-data");
		}else{
			// Every entry is checked before anything is stored, so a single entry with a null id
			// or null data rejects the whole batch, and the manager is never called.
			for(UserPreferenceRepresentation userPreferenceRepresentation : userPreferenceCollectionRepresentation.getUserPreferenceList()){
				if(userPreferenceRepresentation.getPreferenceId() == null ||
						userPreferenceRepresentation.getPreferenceData() == null){
					throw new OTMMRestException(Status.BAD_REQUEST,"The User Preferences data passed in request is either null or invalid", "restapi.error.userpreference.invalid-data");
				}

			}
		}

		try {
			UserPreferencesManager userPreferencesManager = new UserPreferencesManager();
			// The parameter is reassigned with the manager's result, so the response returns
			// whatever the manager hands back, not the request body as sent.
			userPreferenceCollectionRepresentation = userPreferencesManager.setUserPreferences(userPreferenceCollectionRepresentation, securitySession.getUserId(), securitySession);
		} catch(WebApplicationException e) {
			throw e;
		} catch (Throwable t){
			log.error("Setting of user preferences failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");		//Unknown Internal Server Error
		}

		// On success the response carries the collection returned by the manager.
		return Response.ok(userPreferenceCollectionRepresentation).type(checkMediaType()).build();
	}


	/**
	 * Set user preferences by preference id
	 */
	@Path("/{preference_id}")
	@PUT
	@io.swagger.v3.oas.annotations.Operation(
			summary    		= "Set user preference by preference id",
			description		= "Set the user preference by preference id to logged in user",
			responses 		= {
					@ApiResponse(
							responseCode = "200",
							description = "The request has been completed successfully",
							content = @Content(
									mediaType = MediaType.APPLICATION_JSON,
									schema = @Schema(implementation = UserPreferenceRepresentation.class)
									)				
							),
					@ApiResponse(
							responseCode = "400",
							description = "A required parameter is not specified or has null or invalid value"
							),
					@ApiResponse(
							responseCode = "401", 
							description = "Unauthorized access to the resource"
							),
					@ApiResponse(
							responseCode = "500",
							description = "An internal server error occurred, refer to the response for more information"
							) 
			})
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })

	public Response setUserPreferenceData(@Parameter(description = "Preference id", required = true) @PathParam("preference_id") String preferenceId,
			@Parameter(description = "JSON representation of user preference. There is no need to specify preference id in user preference representation and it is ignored even if present.", required = true) UserPreferenceRepresentation userPreferenceRepresentation,
			@Context HttpServletRequest httpServletRequest){

		// As in the PATCH handler, the session is obtained before the body is checked.
		SecuritySession								securitySession = getOTMMSession(httpServletRequest);

		// Only the data is required here, because the preference id comes from the path segment
		// rather than from the body.
		if(userPreferenceRepresentation == null || 
				userPreferenceRepresentation.getPreferenceData() == null){

			throw new OTMMRestException(Status.BAD_REQUEST,"The User Preference data passed in request is either null or invalid", "restapi.error.userpreference.invalid-data");
		}

		try {
			UserPreferencesManager userPreferencesManager = new UserPreferencesManager();
			// The path id and the body go to the manager as separate arguments, and the manager's
			// returned representation replaces the request object in the response.
			userPreferenceRepresentation = userPreferencesManager.setUserPreferenceById(preferenceId, userPreferenceRepresentation, securitySession.getUserId(), securitySession);
		}  catch(WebApplicationException e) {
			throw e;
		}catch (Throwable t){
			log.error("Setting of user preference failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");		//Unknown Internal Server Error
		}

		// Returns the single preference that setUserPreferenceById gave back.
		return Response.ok(userPreferenceRepresentation).type(checkMediaType()).build();
	}
}
