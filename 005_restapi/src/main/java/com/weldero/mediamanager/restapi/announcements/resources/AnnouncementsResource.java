/*
 * Serves GET {version}/systemannouncements/me for API versions v5 and v6 and returns the caller's
 * active system announcements as JSON. The handler gets the security session from the servlet
 * request and turns the load_type query value into an AnnouncementCriteria type. It passes both to
 * a new AnnouncementsManager, which fetches the announcements and keeps only those already
 * released and not yet expired. Failures other than WebApplicationException are logged here and
 * rethrown as an OTMMRestException with the unknown-error key.
 */
package com.weldero.mediamanager.restapi.announcements.resources;

import com.eldanex.security.SecuritySession;
import com.eldanex.system.AnnouncementCriteria;
import com.eldanex.system.AnnouncementCriteria.ANNOUNCEMENT_CRITIERIA_TYPE;
import com.weldero.mediamanager.restapi.announcements.model.AnnouncementsManager;
import com.weldero.mediamanager.restapi.announcements.representations.AnnouncementCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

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
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * System Announcements resource to handle all requests which are mapped against
 * system announcements
 * 
 *
 */

@Path("{version: v(5|6)}/systemannouncements")
@Tag(name = "systemannouncements", description = "Operations on system announcements")
public class AnnouncementsResource extends BaseResource {

	/**
	 * Shared by all instances and used only to record unexpected failures before they are wrapped.
	 */
	private static final Log log = LogFactory.getLog(AnnouncementsResource.class);

	/**
	 * 
	 * getAnnouncements() method is used to retrieve the active system
	 * announcements for the logged-in user
	 * 
	 * @param loadType             - ALL for all announcements of the logged-in user,
	 *             otherwise the announcements since the previous login
	 * @param httpServletRequest   - HttpServletRequtest introspection class
	 * @return - return collection of system announcements
	 */

	@Path("/me")
	@GET
	@Operation(

			summary = "Retrieve all system announcements",

			description = "Retrieve list of system announcements",

			responses = {

					@ApiResponse(

							responseCode = "200",

							description = "The request has been completed successfully",

							content = @Content(

									mediaType = MediaType.APPLICATION_JSON,

									schema = @Schema(implementation = AnnouncementCollectionRepresentation.class)

									)

							),

					@ApiResponse(

							responseCode = "401",

							description = "Unauthorized access to the resource"

							),

					@ApiResponse(

							responseCode = "404",

							description = "User not found with the specified name"

							),

					@ApiResponse(

							responseCode = "500",

							description = "An internal server error occurred, refer to the response for more information"

							)

			}

			)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAnnouncements(
			@Parameter(

					description = "Generates new Announcments count from last login",

					schema = @Schema(allowableValues = { "ALL,LAST_LOGIN" }, defaultValue = "ALL"),

					required = false

					)
			@DefaultValue("ALL") @QueryParam("load_type") final String loadType,

			@Context HttpServletRequest httpServletRequest) {

		AnnouncementCollectionRepresentation announcementCollectionRepresentation = null;

		// Resolved before the try block, so any exception raised while getting the session
		// propagates as is instead of being logged and wrapped below.
		SecuritySession securitySession = getOTMMSession(httpServletRequest);

		AnnouncementCriteria announcementCriteria = new AnnouncementCriteria();

		// Only the value ALL, in any letter case, selects every announcement for the user. Any
		// other value, such as LAST_LOGIN or an unknown string, falls through to the
		// previous-login criteria. With no load_type given, @DefaultValue makes it ALL.
		if ("ALL".equalsIgnoreCase(loadType)) {

			announcementCriteria.setCriteriaType(ANNOUNCEMENT_CRITIERIA_TYPE.CURRENT_LOGGED_IN_USER);

		} else {
			
			announcementCriteria.setCriteriaType(ANNOUNCEMENT_CRITIERIA_TYPE.CURRENT_USER_PREVIOUS_LOGIN);
		}

		// An exception that is already a WebApplicationException passes through untouched so its
		// HTTP status is kept. Catching Throwable afterwards turns everything else, Errors
		// included, into one generic failure.
		try {

			announcementCollectionRepresentation = new AnnouncementsManager()

					.getAllAnnouncements(announcementCriteria, securitySession);

		} catch (WebApplicationException e) {

			throw e;

		} catch (Throwable t) {

			log.error("Retrieval of announcements failed", t);
			// Only the message text of the original throwable goes into the new exception, along
			// with the restapi.error.unknown.error key, so the stack trace survives only in the
			// log entry above.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		// The response type comes from checkMediaType() of the base resource, not from a fixed
		// JSON constant.
		return Response.ok(announcementCollectionRepresentation).type(checkMediaType()).build();

	}

}
