/*
 * Exposes user types over JAX-RS under a versioned path, with one endpoint for the full list and
 * one for a single id. Each endpoint gets the session from the request through the base resource
 * and hands the work to a new UserTypeManager. It returns the representation as an OK response
 * whose type comes from checkMediaType. Errors follow one pattern: a WebApplicationException
 * passes through unchanged, while any other Throwable is logged and rethrown as an
 * OTMMRestException carrying the unknown-error key.
 */
package com.weldero.mediamanager.restapi.usertype.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.usertype.models.UserTypeManager;
import com.weldero.mediamanager.restapi.usertype.representations.UserTypeCollectionRepresentation;
import com.weldero.mediamanager.restapi.usertype.representations.UserTypeRepresentation;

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
 * The version segment is a regular expression, so only the paths starting with v5 or v6 match this
 * resource.
 */
@Path("{version: v(5|6)}/usertypes")
@Tag(name = "usertypes", description = "Operations on User Type")
public class UserTypeResource extends BaseResource {

	// the log
	private static final Log	log					= LogFactory.getLog(UserTypeResource.class);
	
	/**
	 * Gets all the user type information.
	 *
	 * @param httpServletRequest
	 */
	@GET
	@Operation(summary = "Retrieve all User Type", description = "Retrieve all User Type",
					responses = {
						@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
										content = @Content(mediaType = "application/json",
										schema = @Schema(implementation = UserTypeCollectionRepresentation.class))),
						@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
						@ApiResponse(responseCode = "404", description = "User not found with the specified name"),
						@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") 
						}
	)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAllUserType(@Context HttpServletRequest httpServletRequest) {

		UserTypeCollectionRepresentation userTypeCollectionRepresentation = null;
		SecuritySession securitySession = getOTMMSession(httpServletRequest);

		try {
			// A new manager is built per call; it holds no instance state, so nothing is shared
			// between requests.
			userTypeCollectionRepresentation = new UserTypeManager().getAllUserType(securitySession);

		} catch (WebApplicationException e) {
			// Rethrown as is so a status already carried by a WebApplicationException is not
			// replaced by the generic error below.
			throw e;

		} catch (Throwable t) {
			log.error("Retrieval of user types failed ", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		return Response.ok(userTypeCollectionRepresentation).type(checkMediaType()).build();
	}
	
	/**
	 * Gets the user type information by user type Id.
	 * 
	 * @param userTypeId
	 * @param httpServletRequest
	 */
	@Path("/{userTypeId}")	
	@GET
	@Operation(summary = "Retrieve all User Type", description = "Retrieve all User Type",
					responses = {
						@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
										content = @Content(mediaType = "application/json",
										schema = @Schema(implementation = UserTypeRepresentation.class))),
						@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
						@ApiResponse(responseCode = "404", description = "User not found with the specified name"),
						@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") 
					}
	)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUserTypeById(@Parameter(description = "User Type Id", required = true) @PathParam("userTypeId") String userTypeId,
			@Context HttpServletRequest httpServletRequest) {

		UserTypeRepresentation userTypeRepresentation = null;
		SecuritySession securitySession = getOTMMSession(httpServletRequest);
		Long userTypeIdLng = 0L;
		
		try {
			// Parsing happens before any service call: "42" becomes 42. Null, blank, "4.2", "abc"
			// or a number too large for a long make Long.valueOf throw, and the request ends with
			// 400 and the invalid-param-value key.
			userTypeIdLng = Long.valueOf(userTypeId);
		} catch (Exception e) {
			throw new OTMMRestException(Response.Status.BAD_REQUEST, "Invalid Parameter value for User Type Id ",
					"restapi.error.invalid-param-value");
		}

		try {
			userTypeRepresentation = new UserTypeManager().getUserTypeById(userTypeIdLng, securitySession);

		} catch (WebApplicationException e) {
			throw e;

		} catch (Throwable t) {
			log.error("Retrieval of user type failed ", t);
			// Here the failure's type is lost: only its message text and the unknown-error key
			// reach the client, while the full stack trace goes to the log above.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}		
		
		return Response.ok(userTypeRepresentation).type(checkMediaType()).build();
	}	
	
}
