/*
 * Serves the activity part of the REST API: activity actions, activity definitions with their
 * state changes, placements and validation, and activity forms with their content, sort options
 * and type options. Every handler follows the same pattern. It gets a session from the request
 * through the inherited getOTMMSession, creates a new ActivitiesManager for that one call, passes
 * the decoded parameters to it, and wraps the result in a 200 response whose type comes from the
 * inherited checkMediaType(). A WebApplicationException is rethrown unchanged. Any other Throwable
 * is logged and turned into an OTMMRestException. Apart from the static logger, no state is kept
 * between requests.
 */
package com.weldero.mediamanager.restapi.activities.resources;

import com.eldanex.entity.TeamsIdentifier;
import com.weldero.activity.ActivityDefinition;
import com.weldero.activity.ActivityForm;
import com.weldero.activity.ActivityPlacement;
import com.weldero.mediamanager.restapi.activities.models.ActivitiesManager;
import com.weldero.mediamanager.restapi.activities.representations.ActivityActionCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityDefinitionCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityDefinitionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityFormCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityFormRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityPlacementCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityPlacementRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityValidationMessageRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: v(5|6)}" + "/activities")
@Hidden
public class ActivitiesResource extends BaseResource {

    /**
     * This logger is shared by all instances and is used only in the catch blocks. There it
     * records the full Throwable before the Throwable is replaced by an OTMMRestException that
     * carries only its message.
     */
    private static final Log log = LogFactory.getLog(ActivitiesResource.class);

    /**
     * Returns the activity actions as one JSON collection. The method takes no parameters besides
     * the request, which supplies the session.
     */
    @SuppressWarnings("Duplicates")
    @GET
    @Path("/actions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve activity actions", description = "Retrieves all activity actions(steps and evaluations).", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityActionCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityActions(@Context HttpServletRequest httpServletRequest) {
        // Starts as null but is read only after a successful assignment, because every catch
        // branch below throws.
        ActivityActionCollectionRepresentation activityActionRepresentation = null;
        try {
            activityActionRepresentation = new ActivitiesManager().getActivityAction(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of job actions failed", t);
            // The client receives the original exception's message together with the
            // "restapi.error.unknown.error" key. The stack trace appears only in the log line
            // above.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The media type comes from the inherited checkMediaType() and not from @Produces, so
        // every handler that calls it reports its type the same way.
        return Response.ok(activityActionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Works in two modes. When both activityName and activityVersion are given, it looks up one
     * definition by name and version. Otherwise it returns a paged, sorted list. In the lookup
     * mode the after, before, limit and sort parameters have no effect.
     */
    @GET
    @Path("/definitions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve activity definitions", description = "Retrieves all activity definitions.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityDefinitionCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityDefintions(
            @Parameter(description = "Retrieve collection starting at the position after the specified value. "
                    + "If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> "
                    + "and will retrieve items starting at the beginning of the collection", required = false)
            @QueryParam("after") String afterIndex,
            @Parameter(description = "Retrieve collection starting at the position before the specified value "
                    + "and going backwards", required = false)
            @QueryParam("before") String beforeIndex,
            @Parameter(description = "Maximum number of items to retrieve."
                    + "If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts."
                    + "If limit is not passed, the default limit will be picked from the 'JOB_LIST_RECORD_COUNT' setting.", required = false)
            @QueryParam("limit") String paginationLimit,
            @Parameter(description = "Comma separated list of sort options. "
                    + "Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). "
                    + "Sorting on activity forms is supported for the fields name, status, create_time and last_updated status.", required = false)
            @QueryParam("sort") String sortBy,
            @QueryParam("activityName") String activityName,
            @QueryParam("activityVersion") Long activityVersion,
            @Context HttpServletRequest httpServletRequest) {
        ActivityDefinitionCollectionRepresentation activityDefinitionCollectionRepresentation = null;
        // Built from the raw query strings before the try. Anything its constructor throws
        // therefore skips the logging and wrapping below. Only the listing branch passes it on.
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
        try {
            // Both parts must hold. isNotBlank rejects null, "" and whitespace-only names, and the
            // version must be present. For example, activityName=Ingest with activityVersion=2
            // takes the lookup branch. activityName=Ingest alone falls through to the full
            // listing, and the name is ignored.
            if (StringUtils.isNotBlank(activityName) && activityVersion != null) {
                ActivityDefinition ad = new ActivitiesManager().retrieveActivityDefinitionbyName(activityName, activityVersion,
                        getOTMMSession(httpServletRequest));
                // Wraps the single lookup result in a one-element list, so the response has the
                // same collection shape as the listing branch.
                List<ActivityDefinition> adList = new ArrayList<ActivityDefinition>();
                adList.add(ad);
                // Only the definitions list is set on this collection, so any other fields keep
                // whatever values the representation starts with.
                activityDefinitionCollectionRepresentation = new ActivityDefinitionCollectionRepresentation();
                activityDefinitionCollectionRepresentation.setActivityDefinitions(adList);
            } else {
                // sortBy is passed through as the raw comma-separated string, possibly null.
                // Parsing of the asc_/desc_ prefixes happens inside the manager.
                activityDefinitionCollectionRepresentation = new ActivitiesManager().getActivities(sortBy, pageRequest,
                        getOTMMSession(httpServletRequest));
            }
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of activity definitions failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(activityDefinitionCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Creates a definition from the JSON body. The body is deserialized into an
     * ActivityDefinitionRepresentation, and its inner definition is the part sent on.
     */
    @SuppressWarnings("Duplicates")
    @POST
    @Path("/definitions")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Create activity definition", description = "Create activity definition.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityDefinitionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response createActivityDefinition(
            @Parameter(description = "JSON representation of ActivityDefinitionRepresentation object to create an activity definition", required = false)
                    ActivityDefinitionRepresentation activityDefinitionRepresentation,
            @Context HttpServletRequest httpServletRequest) {
        // The inner definition is taken out before the null check, because the check applies to
        // the inner object and not to the wrapper.
        ActivityDefinition activityDefinition = activityDefinitionRepresentation.getActivityDefinition();
        // Runs before the try, so whatever the check throws reaches the caller directly, without
        // the logging and wrapping below.
        ParamValidationUtils.assertParameterNotNull("activityDefinition", activityDefinition);
        try {
            // The local variable is replaced by what the manager returns. The response therefore
            // describes the stored definition and not the object that was posted.
            activityDefinition = new ActivitiesManager().createActivityDefinition(activityDefinition, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Activity definition creation is failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(new ActivityDefinitionRepresentation(activityDefinition)).type(checkMediaType()).build();
    }

    /**
     * Looks up one definition by its path id. The raw string is wrapped in a TeamsIdentifier
     * before it is passed to the manager.
     */
    @SuppressWarnings("Duplicates")
    @GET
    @Path("/definitions/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve activity definition", description = "Retrieve activity definition by id.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityDefinitionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response retrieveActivityDefinitions(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest) {

        // A {id} path segment cannot match an empty value, but the check still guards the string
        // before it is converted.
        ParamValidationUtils.assertParameterNotNull("id", id);
        ActivityDefinition activityDefinition = null;
        try {
            // The TeamsIdentifier is built inside the try. If the conversion fails, that failure
            // is logged and wrapped like any error from the manager.
            activityDefinition = new ActivitiesManager().retrieveActivityDefinition(new TeamsIdentifier(id), getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Activity definition retrieval is failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(new ActivityDefinitionRepresentation(activityDefinition)).type(checkMediaType()).build();
    }

    /**
     * Replaces the stored definition with the body. The path id wins over any id inside the body.
     */
    @PUT
    @Path("/definitions/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Update activity definition", description = "Update activity definition.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response updateActivityDefintion(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id")
                    String id,
            @Parameter(description = "JSON representation of ActivityDefinitionRepresentation object to update an activity definition", required = false)
                    ActivityDefinitionRepresentation activityDefinitionRepresentation,
            @Context HttpServletRequest httpServletRequest) {
        // Read before the id check, so the body's wrapper object must exist for either check to
        // run.
        ActivityDefinition activityDefinition = activityDefinitionRepresentation.getActivityDefinition();

        ParamValidationUtils.assertParameterNotNull("id", id);
        ParamValidationUtils.assertParameterNotNull("activityDefinition", activityDefinition);
        // Overwrites the definition's own id with the one from the path. For example, PUT
        // .../definitions/abc with a body that carries id xyz updates abc.
        activityDefinition.setActivityDefinitionId(new TeamsIdentifier(id));

        try {
            new ActivitiesManager().updateActivityDefinition(activityDefinition, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Updating of activity definition is failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // A successful update returns 200 with no body. The caller must fetch the definition again
        // to see its stored form.
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Deletes a definition by path id and returns an empty 200.
     */
    @DELETE
    @Path("/definitions/{id}")
    @Operation(summary = "Delete activity definition", description = "Delete activity definition.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response deleteActivityDefintion(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest) {
        ParamValidationUtils.assertParameterNotNull("id", id);
        try {
            new ActivitiesManager().deleteActivityDefinition(new TeamsIdentifier(id), getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Failed to delete Activity Definition", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Changes a definition's state through a form-encoded "action" field instead of a JSON body.
     * The action chooses between publishing, locking and unlocking.
     */
    @SuppressWarnings("Duplicates")
    @PUT
    @Path("/definitions/{id}/state")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(summary = "Update activity definition", description = "Update activity definition.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response updateActivityDefintionState(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id") String id,
            @Parameter(description = "Activity 'state change' action; allowed value are 'lock','unlock','publish'", schema = @Schema(allowableValues = { "lock", "unlock", "publish" }), required = true)
            @FormParam("action") String action,

            @Parameter(description = "Flag to update the default import/export settings value with published activity definition name. "
                    + "This setting will be honored only when an activity definition contains ImportAsset/ExportAsset step.", required = false, schema = @Schema(allowableValues = {
                            "true", "false" }, defaultValue = "false"))
            @FormParam("update_settings")
                    String isUpdateSettings,
            @Context HttpServletRequest httpServletRequest) {
        ParamValidationUtils.assertParameterNotNull("id", id);
        // Parsed before the try, with false as the fallback, which matches the documented default.
        // The flag is used only on the publish branch below.
        boolean updateSettings = ParamValidationUtils.convertBooleanStringParameter("update_settings", isUpdateSettings, false);

        try {
            // The literal is the receiver, so a null action matches no named action and throws no
            // NullPointerException. Matching ignores case, so "Publish" and "LOCK" are accepted.
            if ("publish".equalsIgnoreCase(action)) {
                // Publish is the only action that takes updateSettings. Lock and unlock ignore the
                // flag even when it is sent.
                new ActivitiesManager().publishActivityDefinition(new TeamsIdentifier(id), updateSettings, getOTMMSession(httpServletRequest));
            } else if ("lock".equalsIgnoreCase(action)) {
                new ActivitiesManager().lockActivityDefinition(new TeamsIdentifier(id), getOTMMSession(httpServletRequest));
            } else if ("unlock".equalsIgnoreCase(action)) {
                new ActivitiesManager().unlockActivityDefinition(new TeamsIdentifier(id), getOTMMSession(httpServletRequest));
            } else {
                // A missing or unknown action, for example action=archive, ends here. The
                // WebApplicationException clause rethrows it unchanged, so the client gets 400 and
                // not the generic error.
                throw new WebApplicationException(Response.Status.BAD_REQUEST);
            }
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Activity definition state change operation is failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Saves the placement of one definition. The definition is chosen by the path id, not by any
     * id inside the body.
     */
    @POST
    @Path("/definitions/{id}/placements")
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Save activity placement", description = "Save activity placement.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response saveActivityPlacement(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id") String id,
            @Parameter(description = "JSON representation of ActivityPlacementRepresentation object to save an activity placement", required = false)
                    ActivityPlacementRepresentation activityPlacementRepresentation,
            @Context HttpServletRequest httpServletRequest) {
        ParamValidationUtils.assertParameterNotNull("id", id);
        // The placement is taken from the wrapper and checked before the try, so a missing
        // placement is rejected before any manager call.
        ActivityPlacement activityPlacement = activityPlacementRepresentation.getActivityPlacement();
        ParamValidationUtils.assertParameterNotNull("activityPlacement", activityPlacement);
        try {
            // Stamps the path id onto the placement, which ties it to that definition whatever the
            // body held.
            activityPlacement.setActivityDefinitionId(new TeamsIdentifier(id));
            new ActivitiesManager().saveActivityPlacement(activityPlacement, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Failed to save activity placement", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * JAX-RS prefers templates with more literal characters, so GET .../definitions/placements
     * reaches this method and not /definitions/{id} with id "placements". The same rule protects
     * /definitions/sortoptions, /forms/sortoptions and /forms/types.
     */
    @GET
    @Path("/definitions/placements")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve activity placements", description = "Retrieve all the activity placements.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityPlacementCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityPlacements(@Context HttpServletRequest httpServletRequest) {

        ActivityPlacementCollectionRepresentation activityPlacementCollectionRepresentation = null;
        try {
            // The manager returns a plain list, and this method wraps it in the collection
            // representation that the other listing endpoints also return.
            List<ActivityPlacement> activityPlacements = new ActivitiesManager().retrieveActivityPlacements(getOTMMSession(httpServletRequest));
            activityPlacementCollectionRepresentation = new ActivityPlacementCollectionRepresentation();
            activityPlacementCollectionRepresentation.setActivityPlacements(activityPlacements);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Failed to retrieve activity placements", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(activityPlacementCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Removes the placement that belongs to the definition in the path. The placement is keyed by
     * definition id, not by an id of its own.
     */
    @DELETE
    @Path("/definitions/{id}/placements")
    @Operation(summary = "Delete activity placement", description = "Delete activity placement.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response deleteActivityPlacement(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest) {
        ParamValidationUtils.assertParameterNotNull("id", id);
        try {
            new ActivitiesManager().deleteActivityPlacement(new TeamsIdentifier(id), getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Failed to Delete activity placement", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Runs validation on a stored definition. POST with no body is used because the call produces
     * a result instead of reading a stored resource.
     */
    @SuppressWarnings("Duplicates")
    @POST
    @Path("/definitions/{id}/validations")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Validate activity definition", description = "Validate activity definition", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityValidationMessageRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response validateActivityDefinition(
            @Parameter(description = "Activity Definition Id", required = true)
            @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest) {
        ParamValidationUtils.assertParameterNotNull("id", id);
        // Declared without an initializer. This still compiles, because every catch branch throws,
        // so the variable is always assigned before the return.
        ActivityValidationMessageRepresentation activityValidationMessageRepresentation;
        try {
            activityValidationMessageRepresentation = new ActivitiesManager().validateActivityDefinition(new TeamsIdentifier(id),
                    getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Activity definition validation failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The validation messages come back in a 200 response. Validation findings are returned as
        // data and are not turned into an error status by this method.
        return Response.ok(activityValidationMessageRepresentation).type(checkMediaType()).build();
    }

    /**
     * Lists the sort options that the definition listing accepts in its sort parameter.
     */
    @SuppressWarnings("Duplicates")
    @GET
    @Path("/definitions/sortoptions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve all activity definition Sort Options", description = "Retrieves all Sort Options available for sorting activity definitions.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityDefinitionSortOptions(@Context HttpServletRequest httpServletRequest) {
        ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;
        try {
            // The options come from the manager, so the values accepted by getActivityDefintions
            // are defined there and not in this class.
            sortOptionCollectionRep = new ActivitiesManager().getActivityDefinitionSortOptions(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of activity definition sort options failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
    }

    /**
     * Creates a form. The request's representation object is reused as the response, with its form
     * replaced by the one the manager returns.
     */
    @SuppressWarnings("Duplicates")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/forms")
    @Operation(summary = "Create activity form", description = "Create activity form.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityFormRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response createForm(
            @Parameter(description = "JSON representation of FormRepresentation object to create an activity form", required = false)
                    ActivityFormRepresentation formRepresentation,
            @Context HttpServletRequest httpServletRequest) {
        try {
            // The form is taken from the body and passed to the manager without a separate null
            // check, unlike createActivityDefinition.
            ActivityForm activityForm = new ActivitiesManager().createActivityForm(formRepresentation.getActivityForm(),
                    getOTMMSession(httpServletRequest));
            // Only the form field is replaced. Any other fields of the posted representation are
            // echoed back as they were sent.
            formRepresentation.setActivityForm(activityForm);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Activity form creation is failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(formRepresentation).type(checkMediaType()).build();
    }

    /**
     * Lists forms with the same after, before and limit paging and the same comma-separated sort
     * as the definition listing. It also takes an optional form_type filter.
     */
    @SuppressWarnings("Duplicates")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/forms")
    @Operation(summary = "Retrieve activity forms", description = "Retrieves all activity forms.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityFormCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityForms(@Parameter(description = "Retrieve collection starting at the position after the specified value. "
            + "If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> "
            + "and will retrieve items starting at the beginning of the collection", required = false)
    @QueryParam("after") String afterIndex,
            @Parameter(description = "Retrieve collection starting at the position before the specified value "
                    + "and going backwards", required = false)
            @QueryParam("before") String beforeIndex,
            @Parameter(description = "Maximum number of items to retrieve."
                    + "If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts."
                    + "If limit is not passed, the default limit will be picked from the 'JOB_LIST_RECORD_COUNT' setting.", required = false)
            @QueryParam("limit") String paginationLimit,
            @Parameter(description = "Comma separated list of sort options. "
                    + "Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). "
                    + "Sorting on activity forms is supported for the fields name, create_time and last_updated status.", required = false)
            @QueryParam("sort") String sortBy,
            @Parameter(description = "Type of the form for filtering the forms.", required = false, schema = @Schema(allowableValues = {
                    "USER", "PRE_LAUNCH" }))
            @QueryParam("form_type") String formType,
            @Context HttpServletRequest httpServletRequest) {

        ActivityFormCollectionRepresentation formCollectionRepresentation = null;
        // As in the definition listing, the PageRequest is built outside the try from the raw
        // strings.
        PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
        try {
            // formType is passed on as a raw string. The documented USER and PRE_LAUNCH values are
            // not checked in this method, and a missing value arrives as null.
            formCollectionRepresentation = new ActivitiesManager().retrieveActivityForms(sortBy, formType, pageRequest,
                    getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of activity forms failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(formCollectionRepresentation).type(checkMediaType()).build();
    }

    /**
     * Looks up one form by id. Form ids are passed to the manager as plain strings, while
     * definition ids are wrapped in TeamsIdentifier.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/forms/{id}")
    @Operation(summary = "Retrieve activity form", description = "Retrieves the activity form for the given id.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ActivityFormRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getForms(@Parameter(description = "Activity Form Id", required = true)
    @PathParam("id") String id,
            @Context HttpServletRequest httpServletRequest) {
        // The response representation is built only after a successful lookup. Errors leave it
        // null, but every error path throws, so null is never returned.
        ActivityFormRepresentation formRepresentation = null;
        ParamValidationUtils.assertParameterNotNull("id", id);
        try {
            ActivityForm activityForm = new ActivitiesManager().retrieveActivityForm(id, getOTMMSession(httpServletRequest));
            formRepresentation = new ActivityFormRepresentation(activityForm);
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of activity forms failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(formRepresentation).type(checkMediaType()).build();
    }

    /**
     * Replaces a stored form with the body. As with definitions, the path id wins over any id
     * inside the body.
     */
    @SuppressWarnings("Duplicates")
    @PUT
    @Path("/forms/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(summary = "Update activity form", description = "Update activity form.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response updateActivityForm(
            @Parameter(description = "Activity Form Id", required = true)
            @PathParam("id")
                    String id,
            @Parameter(description = "JSON representation of FormRepresentation object to update an activity form", required = false)
                    ActivityFormRepresentation formRepresentation,
            @Context HttpServletRequest httpServletRequest) {

        ParamValidationUtils.assertParameterNotNull("id", id);
        // The check applies to the form inside the wrapper, so a body without a form is rejected
        // before the id is stamped onto it.
        ParamValidationUtils.assertParameterNotNull("activityForm", formRepresentation.getActivityForm());
        // Here the path id is wrapped in a TeamsIdentifier, although retrieval and deletion of
        // forms pass the raw string.
        formRepresentation.getActivityForm().setId(new TeamsIdentifier(id));

        try {
            new ActivitiesManager().updateActivityForm(formRepresentation.getActivityForm(), getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Updating of activity form is failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Streams a form's stored content. Unlike the other handlers, this method returns the Response
     * that the manager builds, so the manager decides the status, headers and body.
     */
    @GET
    @Path("/forms/{id}/contents")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Get form content", description = "Get content of the form by id", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = InputStream.class, format = "java.io.InputStream"))),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityFormContent(
            @Parameter(description = "Id of the job to be retrieved", required = true)
            @PathParam("id")
                    String id,
            @Parameter(description = "User-Agent HTTP header", required = false)
            @HeaderParam("user-agent")
                    String userAgent,
            @Parameter(description = "Is caching enabled for this request", schema = @Schema(allowableValues = { "true", "false" }, defaultValue = "false"), required = false)
            @QueryParam("enable_caching") @DefaultValue("false")
                    String isCachingEnabled,
            @Context HttpServletRequest httpServletRequest) {
        // The user-agent header and the caching flag are passed on unparsed. @DefaultValue makes a
        // missing enable_caching arrive as the string "false" rather than null.
        Response response = null;
        try {
            response = new ActivitiesManager().getActivityFormContent(id, userAgent, isCachingEnabled, getOTMMSession(httpServletRequest));
            // Returns from inside the try. checkMediaType() is not applied here, so the response
            // keeps the type the manager set.
            return response;
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            // The id is appended to the log message, so a failed download can be traced to the
            // form that was requested.
            log.error("Retrieving form content failed:" + id, t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
    }

    /**
     * Lists the sort options that the form listing accepts in its sort parameter. The structure
     * matches the definition sort options endpoint.
     */
    @SuppressWarnings("Duplicates")
    @GET
    @Path("/forms/sortoptions")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve all activity form Sort Options", description = "Retrieves all Sort Options available for sorting activity forms.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityFormSortOptions(@Context HttpServletRequest httpServletRequest) {
        ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;
        try {
            sortOptionCollectionRep = new ActivitiesManager().getActivityFormSortOptions(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of activity form sort options failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
    }

    /**
     * Deletes a form by its raw string id and returns an empty 200.
     */
    @SuppressWarnings("Duplicates")
    @DELETE
    @Path("/forms/{id}")
    @Operation(summary = "Delete activity form", description = "Delete the activity form for the given id.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response deleteForms(
            @Parameter(description = "Activity Form Id", required = true)
            @PathParam("id")
                    String id,
            @Context HttpServletRequest httpServletRequest) {
        ParamValidationUtils.assertParameterNotNull("id", id);
        try {
            // The id goes to the manager unconverted, matching getForms and not
            // updateActivityForm, which wraps the id.
            new ActivitiesManager().deleteActivityForm(id, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Failed to delete activity form", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Lists the form types that the form listing can filter on through form_type.
     */
    @SuppressWarnings("Duplicates")
    @GET
    @Path("/forms/types")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Retrieve all activity form type options", description = "Retrieves all type options available for activity forms.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ConfigurationOptionsCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getActivityFormTypeOptions(@Context HttpServletRequest httpServletRequest) {
        ConfigurationOptionsCollectionRepresentation typeOptionCollectionRep = null;
        try {
            // The type options come from the manager, so the values a client sees here are defined
            // there and not in this class.
            typeOptionCollectionRep = new ActivitiesManager().getActivityFormTypeOptions(getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            throw e;
        } catch (Throwable t) {
            log.error("Retrieval of activity form type options failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(typeOptionCollectionRep).type(checkMediaType()).build();
    }

}
