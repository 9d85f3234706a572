/*
 * Exposes the audit tab as four GET endpoints under a v5 or v6 version path. They return the event
 * filter options for an asset type, a paged and sorted activity history for one asset, the list of
 * sort options, and the details of a single event. Each handler checks its parameters, takes the
 * session from the incoming request through the inherited getOTMMSession, and passes the work to a
 * new AuditActivitiesManager, which holds no per-request state. Results are wrapped in a
 * representation and returned as 200. Failures become OTMMRestException, carrying the generic
 * unknown-error key where no more specific one applies.
 */
package com.weldero.mediamanager.restapi.auditactivity.resources;

import com.eldanex.common.ServerConfigurationConstants;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.utils.DateUtils;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.event.AuditActivityRequestCriteria;
import com.eldanex.event.EventConfiguration;
import com.weldero.mediamanager.restapi.auditactivity.model.AuditActivitiesManager;
import com.weldero.mediamanager.restapi.auditactivity.representations.AuditDropdownItemsCollectionRepresentation;
import com.weldero.mediamanager.restapi.auditactivity.representations.AuditEventDetailsRepresentation;
import com.weldero.mediamanager.restapi.auditactivity.representations.AuditSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.auditactivity.representations.EventCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class AuditActivityResource
 *
 */
@Path("{version: v(5|6)}/auditactivity")
@Tag(name = "auditactivity", description = "Operations on Audit Tab")
public class AuditActivityResource extends BaseResource
{

	/** The log. */
	private static final Log log = LogFactory.getLog(AuditActivityResource.class);

	/**
	 * Gets the audit dropdown items.
	 * @param assetType
	 *            asset type either asset or container
	 * @param httpServletRequest
	 *            the http servlet request
	 * @return the audit dropdown items
	 */
	@Path("/eventfilter/{assetType}")
	@GET
	@Operation(summary = "Retrieve all audit tab event filter options", description = "Retrieve all audit tab event filter options based on asset type to populate the filter.", responses =
	{
	@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
	content = @Content(mediaType = "application/json", schema = @Schema(implementation = AuditDropdownItemsCollectionRepresentation.class))),
	@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
	@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(
	{ "application/json" })
	public Response getAuditDropDownItems(@Parameter(description = "Accepted value is \"container\" or \"asset\"",
		required = true) @PathParam("assetType") String assetType, @Context HttpServletRequest httpServletRequest)
	{
		// The path segment is checked only for null before any service call. Its value is not
		// checked further here, so anything other than container or asset goes straight to the
		// event service.
		ParamValidationUtils.assertParameterNotNull("assetType", assetType);
		Map<TeamsIdentifier, EventConfiguration> dropDownItemsMap = null;
		AuditDropdownItemsCollectionRepresentation auditDropdownItemsCollectionRepresentation = new AuditDropdownItemsCollectionRepresentation();
		// Only BaseTeamsException is caught here; any other exception from the session lookup or
		// the service leaves the method unchanged.
		try
		{
			// get the list of eventconfigurations for a given container or asset
			dropDownItemsMap = new AuditActivitiesManager().retrieveEventConfigurationsByObject(assetType, getOTMMSession(httpServletRequest));
			// Only the map's values become the dropdown list, so the TeamsIdentifier keys are
			// dropped and the item order follows the map's own iteration order.
			auditDropdownItemsCollectionRepresentation.setDropdownItemList(new ArrayList<EventConfiguration>(dropDownItemsMap.values()));
		}
		catch (BaseTeamsException ex)
		{
			log.error("get audit dropdown items error", ex);
			// The service failure is logged with its stack trace, and its message is returned to
			// the client under the generic unknown-error key.
			throw new OTMMRestException(ex.getMessage(), "restapi.error.unknown.error");
		}
		// The response content type is set by the inherited checkMediaType, applied on top of the
		// @Produces declaration.
		return Response.ok(auditDropdownItemsCollectionRepresentation).type(checkMediaType()).build();
	}

	/**
	 * Gets the asset audit activity.
	 * @param assetId
	 *            the selected asset id in the result grid of the home screen
	 * @param eventType
	 *            the event type
	 * @param userId
	 *            the selected userid
	 * @param dateRange
	 *            the date range filter, e.g. TODAY, PAST_WEEK
	 * @param assetType
	 *            the asset type
	 * @param sortByExpr
	 *            the sort expression
	 * @param afterIndex
	 *            after index
	 * @param beforeIndex
	 *            the before index
	 * @param paginationLimit
	 *            the pagination limit default 25
	 * @param httpServletRequest
	 *            the http servlet request
	 * @return the Event collection representation
	 */
	@Path("/{assetId}/activityhistory")
	@GET
	@Operation(summary = "Retrieve audited events for given asset id", description = "Retrieve audited events for the selected asset.", responses =
	{
	@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
	content = @Content(mediaType = "application/json", schema = @Schema(implementation = EventCollectionRepresentation.class))),
	@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
	@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(
	{ "application/json" })
	public Response getAssetAuditActivitiesHistory(@PathParam("assetId") String assetId,
		@Parameter(description = "Event Ids, comma delimited, If not specified, will retrieve based on System Settings.",
			required = false) @QueryParam("event_type") String eventType, @QueryParam("user_Id") String userId,
		@Parameter(description = "Date Range for retrieveing events by audited date.",
			required = false,
			schema = @Schema(
				allowableValues =
			{ "ALL", "TODAY", "PAST_DAY", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR" })) @QueryParam("date_range") String dateRange,
		// String assetType - container or asset
		@Parameter(description = "Accepted value is \"container\" or \"asset\"", required = true) @QueryParam("asset_type") String assetType,
		@Parameter(description = "Field to sort audited events. Prefix with asc_ or desc_ to specify the order", schema = @Schema(allowableValues =
		{ "event", "date", "user" })) @QueryParam("sort") String sortByExpr,
		@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterIndex,
		@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeIndex,
		@Parameter(description = "Maximum number of items to retrieve.If limit is not specified, the default limit will be 25.", schema = @Schema(defaultValue = "25"), required = true) @QueryParam("limit") String paginationLimit,
		@Context HttpServletRequest httpServletRequest)
	{

		EventCollectionRepresentation eventCollectionRepresentation = new EventCollectionRepresentation();

		// The try also covers paging and date parsing, but only BaseTeamsException is caught, so
		// validation exceptions of other types propagate unchanged.
		try
		{

			// Only a missing limit gets the default of 25; an empty limit= value is not null and
			// goes to PageRequest as it is.
			if (paginationLimit == null)
			{
				paginationLimit = "25";
			}
			// Validate to ensure that the pagination criteria supplied by the
			// user is correct.
			PageRequest pageReq = new PageRequest(afterIndex, beforeIndex, paginationLimit);

			// When no date range is given, both dates stay null and the criteria is built with
			// null start and end dates.
			Date startDate = null;
			Date endDate = null;
			// isNotBlank skips null, empty and whitespace-only values, so a date_range made only
			// of spaces is treated like an absent parameter.
			if (StringUtils.isNotBlank(dateRange))
			{
				// A name outside DynamicDateRange (the match is case-sensitive) is refused as a bad
				// request before Enum.valueOf sees it.
				ParamValidationUtils.validateDynamicDateRangeParam("date_range", dateRange);
				ServerConfigurationConstants.DynamicDateRange startDateRange = ServerConfigurationConstants.DynamicDateRange.valueOf(dateRange);

				// The named range, e.g. PAST_WEEK, is turned into two concrete dates; index 0
				// becomes the start and index 1 the end of the window.
				Date[] dates = DateUtils.getStaticDateRangesFromDynamicRange(startDateRange);

				startDate = dates[0];
				endDate = dates[1];

			}

			// assetId is checked only after paging and the date range are parsed, so errors in
			// those are reported first. The manager then counts the matching events and applies
			// the offset and limit from pageReq. It maps sortByExpr as follows: absent or empty
			// sorts ascending by date, an asc_ or desc_ prefix sets the direction, a field after
			// the prefix other than user, date or event leaves the sort field untouched, and a
			// value with neither prefix changes nothing.
			ParamValidationUtils.assertParameterNotNull("assetId", assetId);

			// Persist parameters in auditActivityrequestcriteria
			AuditActivityRequestCriteria auditCriteria = new AuditActivityRequestCriteria(assetId, userId,
					eventType, startDate, endDate, assetType);

			// Get the collection of audit activities
			eventCollectionRepresentation = new AuditActivitiesManager().retrieveAuditEventsByEventIdEventType(auditCriteria, pageReq, sortByExpr, getOTMMSession(httpServletRequest));

		}
		catch (BaseTeamsException ex)
		{
			// This is reached for BaseTeamsException from counting or fetching events, e.g. a
			// service failure. The message goes back under the generic unknown-error key.
			log.error("get asset audit activity error", ex);
			throw new OTMMRestException(ex.getMessage(), "restapi.error.unknown.error");
		}

		// The representation holds the page of events plus a collection summary built from the
		// total count, the actual count returned, and the requested offset and limit.
		return Response.ok(eventCollectionRepresentation).type(checkMediaType()).build();

	}

	/**
	 * Gets the audit tab sort options.
	 * @param httpServletRequest
	 *            the http servlet request
	 * @return the audit tab sort options
	 */
	@Path("/sortoptions")
	@GET
	@Operation(summary = "Retrieve all audit tab sort options", description = "Retrieve all sort options to sort audited events for assets or containers.", responses =
	{
	@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
	content = @Content(mediaType = "application/json", schema = @Schema(implementation = AuditSortOptionCollectionRepresentation.class))),
	@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
	@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(
	{ "application/json" })
	public Response getSortOptions(@Context HttpServletRequest httpServletRequest)
	{
		// Stays null until the manager returns; every failure path below throws, so a null is
		// never put in the response.
		AuditSortOptionCollectionRepresentation sortOptionCollectionRep = null;
		try
		{
			// The manager builds one SortOption per AuditSortByField constant, in the enum's
			// declaration order, from the constant name, its message id and its prompt. Because
			// the session is obtained inside the try, a failure while getting it is handled by the
			// catches below.
			sortOptionCollectionRep = new AuditActivitiesManager().getAuditTabSortOptions(getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			// A WebApplicationException already carries its HTTP status, so it is rethrown
			// unchanged instead of being turned into an unknown error.
			throw e;
		}
		catch (Throwable t)
		{
			// Any other Throwable, Errors included, is logged and wrapped with the generic
			// unknown-error key and its own message.
			log.error("Retrieval of folder sort options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}

	/**
	 * Retrieves the details for Audit Event given a sequence Id
	 * @param sequenceIdParam
	 *            the sequence id corresponding to the Audit Event
	 * @param httpServletRequest
	 *            the http servlet request
	 * @return AuditEventDetail representation
	 */
	@Path("/{sequenceId}/details")
	@GET
	@Operation(summary = "Retrieve event details for event with given sequence id", description = "Retrieve event details for event with given sequence id. Event details are only available for events whose extended_msg_data property is true.", responses =
	{
	@ApiResponse(responseCode = "200", description = "The request has been completed successfully",
	content = @Content(mediaType = "application/json", schema = @Schema(implementation = AuditEventDetailsRepresentation.class))),
	@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
	@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	@ApiResponse(responseCode = "404", description = "Event with the specified sequence id not found"),
	@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(
	{ "application/json" })
	public Response getAuditEventDetails(@PathParam("sequenceId") String sequenceIdParam, @Context HttpServletRequest httpServletRequest)
	{
		AuditEventDetailsRepresentation detailsRepresentation = null;
		try
		{
			// check if the sequence id is null
			ParamValidationUtils.assertParameterNotNull("sequenceId", sequenceIdParam);
			// convert the sequence id to a long
			Long sequenceId = ParamValidationUtils.convertStringParamToLong(sequenceIdParam, "sequenceId", 1L, null);
			// The manager throws NOT_FOUND with the event-details-not-found key when the service
			// returns no details, UNAUTHORIZED for an invalid security session, and a wrapped
			// OTMMRestException for other service errors; all of these reach the catches below.
			detailsRepresentation = new AuditActivitiesManager().retrievAuditEventDetails(sequenceId, getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			// Rethrowing before the Throwable catch keeps the status already attached to a
			// WebApplicationException, instead of replacing it with the generic unknown error.
			throw e;
		}
		catch (Throwable t)
		{
			log.error("Retrieval of a failed", t);
			// Only failures that are not WebApplicationException end up here, logged and reported
			// under the generic unknown-error key.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}

		// On success the body holds the event details that the service returned for the parsed
		// sequence id.
		return Response.ok(detailsRepresentation).type(checkMediaType()).build();
	}

}
