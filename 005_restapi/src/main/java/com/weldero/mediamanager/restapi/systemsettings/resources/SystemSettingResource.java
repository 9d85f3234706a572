/*
 * Exposes read access to system settings, plus one update, as JAX-RS endpoints under a versioned
 * systemsettings path. Every handler follows the same path: it resolves the caller's session from
 * the servlet request through the inherited getOTMMSession, builds a fresh SystemSettingsManager,
 * delegates the lookup or update, and wraps the result in a 200 response typed by the inherited
 * checkMediaType. No state is shared between requests apart from the static logger, since each
 * call creates its own manager. Failures are split two ways: WebApplicationException passes
 * through untouched, and anything else is logged and rethrown as an OTMMRestException carrying a
 * message key.
 */
package com.weldero.mediamanager.restapi.systemsettings.resources;

import java.util.regex.Pattern;

import com.eldanex.common.prefs.PrefDataId;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.TimeZoneOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.systemsettings.models.SystemSettingsManager;
import com.weldero.mediamanager.restapi.systemsettings.representations.NamedAreasCollectionRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.SupportedLocaleCollectionRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.SystemSettingRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.SystemSettingsCollectionRepresentation;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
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
 * The version segment is a regex template, so only v5 and v6 match. For example,
 * /v6/systemsettings/timezones routes here, while /v7/systemsettings finds no resource in this
 * class.
 */
@Path("{version: v(5|6)}/systemsettings")
@Tag(name = "systemsettings", description = "Operations to retrieve system settings")
public class SystemSettingResource extends BaseResource {

	/**
	 * One static logger is shared by all handlers; the error lines it writes carry no request
	 * details except the invalid id in getSystemSetting.
	 */
	private static final Log log = LogFactory.getLog(SystemSettingResource.class);

	/**
	 * Returns the full settings collection at the root path; the manager builds it from the
	 * caller's session.
	 */
	@GET
	@Operation(summary = "Retrieve all System Settings", description = "Retrieve all System Settings", responses = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = SystemSettingsCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSystemSettings(@Context HttpServletRequest httpServletRequest) {
		SystemSettingsCollectionRepresentation systemSettings = null;
		try {
			// The session is looked up before the manager runs, so any failure in resolving it is
			// handled by the same two catch clauses as failures in the lookup itself.
			systemSettings = new SystemSettingsManager().getSystemSettings(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			// Rethrown unchanged so a response status already chosen upstream is kept; without
			// this clause the Throwable catch below would turn it into the generic unknown-error
			// exception.
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving system settings");
			// Catching Throwable also wraps Errors, not just checked and runtime exceptions. Only
			// the original message survives, because the cause object is not passed on, and no
			// explicit status is given, unlike the BAD_REQUEST case in getSystemSetting.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(systemSettings).type(checkMediaType()).build();
	}

	/**
	 * Uses the same collection type as the root endpoint but is filled by getNamedAreas. Because
	 * JAX-RS prefers literal path segments over templates, this path is not captured by the /{id}
	 * handler.
	 */
	@Path("/namedareas")
	@GET
	@ApiResponses(value = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = SystemSettingsCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "404", description = "System Setting not found with the specified id"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getNamedAreas(@Context HttpServletRequest httpServletRequest) {
		SystemSettingsCollectionRepresentation namedAreas = null;
		try {
			namedAreas = new SystemSettingsManager().getNamedAreas(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving named area locations");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(namedAreas).type(checkMediaType()).build();
	}

	/**
	 * Unlike /namedareas, this returns a NamedAreasCollectionRepresentation built by
	 * getSharedNamedAreas; the error log line is the same for both endpoints.
	 */
	@Path("/sharednamedareas")
	@GET
	@ApiResponses(value = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = NamedAreasCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "404", description = "System Setting not found with the specified id"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSharedNamedAreas(@Context HttpServletRequest httpServletRequest) {
		NamedAreasCollectionRepresentation namedAreas = null;
		try {
			namedAreas = new SystemSettingsManager().getSharedNamedAreas(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving named area locations");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(namedAreas).type(checkMediaType()).build();
	}

	/**
	 * Supported locales come from the manager as a dedicated collection; per the operation
	 * description, they are derived from the SUPPORTED_LOCALES setting.
	 */
	@Path("/supportedlocales")
	@GET
	@Operation(summary = "Retrieve all Supported Locales", description = "Retrieve all Supported Locales. The values retrieved are derived from the SUPPORTED_LOCALES setting.", responses = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = SupportedLocaleCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "404", description = "System Setting not found with the specified id"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSupportedLocales(@Context HttpServletRequest httpServletRequest) {
		SupportedLocaleCollectionRepresentation supportedLocales = null;
		try {
			supportedLocales = new SystemSettingsManager().getSupportedLocales(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving supported locales");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(supportedLocales).type(checkMediaType()).build();
	}

	/**
	 * Catch-all single-setting lookup; the literal sibling paths such as /timezones and /update
	 * take routing precedence over this template.
	 */
	@Path("/{id}")
	@GET
	@Operation(summary = "Retrieve a System Setting", description = "Retrieve a System Setting matching the given id.", responses = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = SystemSettingRepresentation.class))),
	  @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "404", description = "System Setting not found with the specified id"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSystemSetting(@Parameter(description = "ID of the system setting. Formed by combination of component, key and name delimited by \"^^\"", required = true) @PathParam("id") String id,
									 @Context HttpServletRequest httpServletRequest) {
		SystemSettingRepresentation systemSetting = null;
		try {
			// id structure = component^^key^^name
			String[] idParts = id.split(Pattern.quote("^^"));
			// String.split drops trailing empty parts, so "core^^ui^^" gives 2 parts and is
			// rejected, and "a^^b^^c^^d" gives 4 and is rejected. A leading empty part is kept,
			// though, so "^^ui^^theme" passes with an empty component.
			if (idParts.length != 3) {
				log.error("Given system setting id:" + id + " is not valid ");
				// Carries an explicit BAD_REQUEST status and a dedicated message key, so the
				// client can tell a malformed id from a lookup failure.
				throw new OTMMRestException(Response.Status.BAD_REQUEST, "Given system setting id : " + id + " is not valid", "restapi.error.system-setting.id-not-valid");
			}
			// The part order must match the id format, component then key then name, because
			// PrefDataId takes them positionally.
			PrefDataId prefId = new PrefDataId(idParts[0], idParts[1], idParts[2]);
			// Whether an unknown but well-formed id yields an empty result or an exception is
			// decided by the manager, not by this handler.
			systemSetting = new SystemSettingsManager().getSystemSetting(prefId, getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error Retrieveing system setting");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(systemSetting).type(checkMediaType()).build();
	}

	/**
	 * Returns the dynamic date-range options that clients use as filters, built by the manager for
	 * the caller's session.
	 */
	@Path("/supporteddateranges")
	@GET
	@Operation(summary = "Retrieve all Supported Dynamic Date Ranges for retrieving data.", description = "Retrieve all Supported Dynamic Date Ranges. The values retrieved are used for filtering content returned by server based on date ranges", responses = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSupportedDateRanges(@Context HttpServletRequest httpServletRequest) {
		ConfigurationOptionsCollectionRepresentation supportedOptions = null;
		try {
			supportedOptions = new SystemSettingsManager().getSupportedDateRanges(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving supported date ranges");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(supportedOptions).type(checkMediaType()).build();
	}

	/**
	 * Same shape as /supporteddateranges, but the manager is asked for the due-date variant.
	 */
	@Path("/supportedduedateranges")
	@GET
	@Operation(summary = "Retrieve all Supported Dynamic Due Date Ranges for retrieving data.", description = "Retrieve all Supported Dynamic Due Date Ranges. The values retrieved are used for filtering content returned by server based on date ranges", responses = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSupportedDueDateRanges(@Context HttpServletRequest httpServletRequest) {
		ConfigurationOptionsCollectionRepresentation supportedOptions = null;
		try {
			supportedOptions = new SystemSettingsManager().getSupportedDueDateRanges(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving supported due date ranges");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(supportedOptions).type(checkMediaType()).build();
	}

	/**
	 * Returns the priority options through the shared ConfigurationOptionsCollectionRepresentation
	 * type used by the date-range endpoints.
	 */
	@Path("/supportedpriorities")
	@GET
	@Operation(summary = "Retrieve all Supported priorities for retrieving data.", description = "Retrieve all Supported Priorities. The values retrieved are used for filtering content returned by server based on priorities. Priorities are typically defined on user actions.", responses = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSupportedPriorities(@Context HttpServletRequest httpServletRequest) {
		ConfigurationOptionsCollectionRepresentation supportedPriorities = null;
		try {
			supportedPriorities = new SystemSettingsManager().getSupportedPriorities(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving supported locales");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(supportedPriorities).type(checkMediaType()).build();
	}

	/**
	 * Time zones use their own TimeZoneOptionsCollectionRepresentation rather than the generic
	 * options collection used by the other option endpoints.
	 */
	@Path("/timezones")
	@GET
	@ApiResponses(value = {
	  @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = TimeZoneOptionsCollectionRepresentation.class))),
	  @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	  @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSupportedTimeZones(@Context HttpServletRequest httpServletRequest) {
		TimeZoneOptionsCollectionRepresentation supportedOptions = null;
		try {
			supportedOptions = new SystemSettingsManager().getSupportedTimeZones(getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Error retrieving time zones");
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(supportedOptions).type(checkMediaType()).build();
	}

	/**
	 * The only write endpoint: a form-encoded PATCH that identifies the setting by three separate
	 * fields rather than the ^^-joined id used by the GET.
	 */
	@Path("/update")
	@PATCH
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response updateSystemSetting(@FormParam("component") String component, @FormParam("key") String key, @FormParam("name") String name, @FormParam("is_active") String isActive, @FormParam("value") String value, @Context HttpServletRequest httpServletRequest) {
		log.trace(">>updateSystemSetting()");
		try {
			// Form fields the client omits arrive as null and are passed straight into PrefDataId
			// without any check here. Unlike the GET, there is no count check on the id parts.
			PrefDataId prefId = new PrefDataId(component, key, name);
			// isActive and value are forwarded as raw strings, so parsing and validating them is
			// left to the manager.
			new SystemSettingsManager().updateSystemSetting(prefId, isActive, value, getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Exception e) {
			log.error("Error while Updating system setting.");
			throw new OTMMRestException(e.getMessage(), "restapi.error.unknown.error");
		}
		log.trace("<<updateSystemSetting()");
		// On success the response is a 200 with no entity; the client gets no echo of the stored
		// setting.
		return Response.ok().type(checkMediaType()).build();
	}
}
