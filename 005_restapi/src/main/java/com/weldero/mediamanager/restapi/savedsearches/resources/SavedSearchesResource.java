/*
 * Serves saved searches over JAX-RS under the v5 and v6 path prefixes. It can list them, fetch
 * one, delete, patch properties, replace the whole search, create one in three ways, set a
 * thumbnail and list sort options. Each endpoint that takes input first turns the raw query, path,
 * form or JSON values into typed, validated values outside any try block. It then creates a new
 * SavedSearchesManager and passes it those values and the session from getOTMMSession, so no state
 * is shared between requests apart from the static logger and constants. Inside the try,
 * WebApplicationException is rethrown untouched and every other Throwable becomes an
 * OTMMRestException with the unknown-error key. Results go out as 200 responses typed by
 * checkMediaType, except delete, which answers 204 with no body.
 */
package com.weldero.mediamanager.restapi.savedsearches.resources;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SavedSearchSortCriteria;
import com.eldanex.search.Search;
import com.eldanex.search.SearchCollectionListFilter;
import com.eldanex.search.SearchContainerFilter;
import com.eldanex.search.colorfilter.SearchColorFilter;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.CandidateFieldListParam;
import com.weldero.mediamanager.restapi.params.FacetRestrictionParam;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.savedsearches.models.SavedSearchesManager;
import com.weldero.mediamanager.restapi.savedsearches.representations.SavedSearchCollectionRepresentation;
import com.weldero.mediamanager.restapi.savedsearches.representations.SavedSearchRepresentation;
import com.weldero.mediamanager.restapi.search.SearchResourceConstants;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.util.SearchUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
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

/**
 * The version segment is a regular-expression template, so only v5 or v6 match, and each method
 * path below is appended to it. For example, GET v6/savedsearches/42 reaches getSavedSearch with
 * the id text "42", while v7 matches no method of this class.
 */
@Path("{version: v(5|6)}/savedsearches")
// OpenAPI/Swagger tags
@Tag(name="savedsearches", description="Operations on Saved Searches")
public class SavedSearchesResource extends BaseResource
{
    /**
     * Static logger shared by all requests. Most catch-all handlers write the failure here with
     * its stack trace before converting it, because the converted exception keeps only the
     * message.
     */
    private static final Log log = LogFactory.getLog(SavedSearchesResource.class);
    
    /**
     * Constant for the selected save type
     */
    public static final String SEARCH_TYPE_SELECTED = "selected";
    
    /**
     * Constant for the set of valid save types
     */
    public static final String[] VALID_SAVE_TYPES = new String[] {
        "public", "private", "all", "restricted", SEARCH_TYPE_SELECTED
    };
    
    // *** GET methods ***
    
    @GET
    // OpenAPI annotations
    @Operation(
        summary="Retrieve all Saved Searches",
        description="Retrieves all Saved Searches. Optionally just Saved Searches of a specific type (public, restricted or private) can be retrieved, or Saved Searches can be retrieved by id by specifying <b>selected</b> as the <b>save_type</b> and populating a comma separated list of Saved Search ids in the <b>search_ids</b> parameter. <p>Either the full Saved Search representation can be retrieved, just a partial representation, or a partial representation with the sort conditions added. A partial representation does not include the search criteria or sort conditions, and is intended for use in generating a list of available Saved Searches.",
        responses = {
            @ApiResponse(responseCode="200", description="The request has been completed successfully"),
            @ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSavedSearches(
        @Parameter(description="The retrieval type", required=false, schema=@Schema(allowableValues={"full", "sort_conditions", "partial"}, defaultValue="partial"))
        @DefaultValue("partial") @QueryParam("retrieval_type") String retrievalTypeParam,
        @Parameter(description="The saved search type", required=false, schema=@Schema(allowableValues={"public", "restricted", "private", "all", "selected"}, defaultValue="all"))
        @DefaultValue("all") @QueryParam("save_type") String saveTypeParam,
        @Parameter(description="Comma separated list of ids of the Saved Searches to retrieve. This parameter is ignored unless <b>save_type</b> is set to <b>selected</b>. Note that the paging related parameters will be ignored when retrieving Saved Searches by id.", required=false)
        @QueryParam("search_ids") String searchIdsParam,
        @Parameter(description="Allows you to override the default sort order. Specify the property to sort Saved Searches on. Prefix with asc_ (default) or desc_ to specify the order", required=false, schema=@Schema(allowableValues={"name", "create_date", "is_favorite"}))
        @QueryParam("sort") String sortParam,
        @Parameter(description="Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required=false)
        @QueryParam("after") String afterString,
        @Parameter(description="Retrieve collection starting at the position before the specified value and going backwards", required=false)
        @QueryParam("before") String beforeString,
        @Parameter(description="Maximum number of items to retrieve.", required=false)
        @QueryParam("limit") String limitString,
        @Context HttpServletRequest httpServletRequest)
    {
        // Both defaults come from @DefaultValue, so when the client omits the parameters the
        // validators receive "partial" and "all" rather than null. retrieval_type and save_type
        // are checked before anything else, so a bad value there is reported before any problem
        // with search_ids or paging.
        SavedSearchCollectionRepresentation resultRep = null;
        // validate retrieval type parameter
        String retrievalType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("retrieval_type", retrievalTypeParam, RestApiConstants.VALID_SAVE_SEARCHES_RETRIEVAL_TYPES);
        // validate save type parameter
        String saveType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("save_type", saveTypeParam, VALID_SAVE_TYPES);
        // get list of Saved Search ids to retrieve, if any
        List<TeamsNumberIdentifier> searchIdList = null;
        // validate request limit and page sizes
        PageRequest pageRequest = null;
        // Check for retrieval of specific searches by id
        if (saveType.equals(SEARCH_TYPE_SELECTED))
        {
            // get the list of Saved Search ids
            List<String> strSearchIdList = null;
            // Selected retrieval needs ids, so an absent search_ids parameter fails here with the
            // validator's exception, before any splitting.
            ParamValidationUtils.assertStringParameterNotNull("search_ids", searchIdsParam);
            strSearchIdList = ParamValidationUtils.splitCommaSeperatedParameter(searchIdsParam);
            // A value that splits into no ids, such as a bare comma, is rejected here. This means
            // the manager never receives an empty id list for selected retrieval.
            ParamValidationUtils.assertParameter("search_ids", !strSearchIdList.isEmpty(), "search id list is empty.");
            // Sized to the split count, so the list holds exactly one identifier per id string
            // once the loop ends.
            searchIdList = new ArrayList<TeamsNumberIdentifier>(strSearchIdList.size());
            // Each id must parse as a long from 1 to Long.MAX_VALUE. For search_ids=12,40 the list
            // holds identifiers 12 and 40, while 0, a negative number or non-numeric text rejects
            // the whole request before any lookup.
            for (String strId : strSearchIdList)
                searchIdList.add(new TeamsNumberIdentifier(ParamValidationUtils.convertStringParamToLong(strId, "search_ids", Long.valueOf(1L), Long.valueOf(Long.MAX_VALUE))));
            // The three paging values are deliberately null here, so after, before and limit from
            // the query are ignored for id lookups, as the parameter description promises. The id
            // list alone decides which searches come back.
            pageRequest = new PageRequest(null, null, null);
        }
        else
            pageRequest = new PageRequest(afterString, beforeString, limitString);
        // Sort parsing runs before the try. A malformed sort value therefore raises whatever
        // parseSortParam throws, directly and without the logging and wrapping below.
        SavedSearchSortCriteria sortCriteria = SavedSearchesManager.parseSortParam(sortParam);
        try
        {
            // The manager receives the validated retrieval and save types, the id list (null
            // unless selected), the sort criteria, the page request and the caller's session taken
            // from the servlet request.
            resultRep = new SavedSearchesManager().retrieveSavedSearches(retrievalType, saveType, searchIdList, sortCriteria, pageRequest, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Exceptions that already carry an HTTP response pass through unchanged, so their
            // status is not replaced by the generic error below.
            throw e;
        }
        catch (Throwable t)
        {
            // Logged with the full stack trace, because the wrapper built on the next line keeps
            // only the message text.
            log.error("retrieval of saved searches failed", t);
            // Any other failure becomes the generic unknown-error exception. No status is passed,
            // so the status is whatever this two-argument constructor chooses.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The collection is returned as a 200 entity, with checkMediaType from BaseResource
        // setting the content type of the response.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    /**
     * Fetches one saved search by numeric id. The path text is converted before the try, so a
     * non-numeric or out-of-range id fails through the validator's own exception and never reaches
     * the manager.
     */
    @Path("/{id}")
    @GET
    // OpenAPI annotations
    @Operation(
        summary="Retrieve a Saved Search",
        description="Retrieve a Saved Search by saved search id.",
        responses = {
            @ApiResponse(responseCode="200", description="The request has been completed successfully", 
                         content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                           schema=@Schema(implementation=SavedSearchRepresentation.class))}),
            @ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="404", description="Saved Search not found with the specified id"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    public Response getSavedSearch(
        @Parameter(description="Saved Search Id", required=true)
        @PathParam("id") String idParam,
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // Ids below 1 are rejected: "/0" fails the lower bound of the 1 to Long.MAX_VALUE range,
        // while "/17" yields 17.
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        try
        {
            // A fresh manager is built for this request and the lookup happens there with the
            // caller's session. This method adds nothing to its result.
            resultRep = new SavedSearchesManager().retrieveSavedSearch(id, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions raised during the lookup keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Other failures are logged with the stack trace before conversion, since the
            // converted exception carries only the message.
            log.error("retrieval of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The single representation is returned as a 200 entity typed by checkMediaType.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    // *** DELETE methods ***
    @Path("/{id}")
    @DELETE
    // OpenAPI annotations
    @Operation(
        summary="Delete a Saved Search",
        description="Delete a Saved Search by saved search id.",
        responses = {
            @ApiResponse(responseCode="204", description="The request has been completed successfully"),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="404", description="Saved Search not found with the specified id"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteSavedSearch(
        @Parameter(description="Saved Search Id", required=true)
        @PathParam("id") String idParam,
        @Context HttpServletRequest httpServletRequest)
    {
        // Same id rule as retrieval, 1 to Long.MAX_VALUE. Nothing is deleted unless the id text
        // parses within that range.
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        try
        {
            // Deletion happens inside the manager with the caller's session. This method only
            // relays success or failure.
            new SavedSearchesManager().deleteSavedSearch(id, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // A status-carrying exception from the deletion reaches the client with its own
            // status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unexpected deletion failures are logged before being converted to the generic error.
            log.error("deletion of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Success answers 204 with no entity, so unlike the other endpoints no media type is set.
        return Response.noContent().build();
    }
    
    // *** PATCH methods ***
    @Path("/{id}")
    @PATCH
    // OpenAPI annotations
    @Operation(
        summary="Update properties of a Saved Search",
        description="Update properties of a Saved Search by saved search id.",
        responses = {
            @ApiResponse(responseCode="204", description="The request has been completed successfully", 
                         content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                           schema=@Schema(implementation=SavedSearchRepresentation.class))}),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="404", description="Saved Search not found with the specified id"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response updateSavedSearchProperties(
        @Parameter(description="Saved Search Id", required=true)
        @PathParam("id") String idParam,
        @Parameter(description="Saved Search name", required=false)
        @FormParam("name") String nameParam,
        @Parameter(description="Saved Search description", required=false)
        @FormParam("description") String descriptionParam,
        @Parameter(description="Saved Search public flag", required=false, schema=@Schema(allowableValues={"true", "false"}))
        @FormParam("is_public") String isPublicParam,
        @Parameter(description="Saved Search favorite flag", required=false, schema=@Schema(allowableValues={"true", "false"}))
        @FormParam("is_favorite") String isFavoriteParam,
        @Parameter(description="List of user groups to be associated with the saved search. Only users belonging to these groups or sub groups can use this search", required=false, array=@ArraySchema())
        @FormParam("user_group_ids") List<String> userGroupIdsParam,
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // The path id is converted and range-checked first, so an invalid id is reported before
        // any form field is examined.
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        // Each of these stays null when its form field is absent. The manager therefore receives
        // null for every property the client did not send.
        String name = null;
        String description = null;
        Boolean isPublic = null;
        Boolean isFavorite = null;
        // A name that is sent is trimmed and must not become empty. For example, " Q3 assets "
        // becomes "Q3 assets", while "   " is rejected with 400 before anything is updated.
        if (nameParam != null)
        {
            name = nameParam.trim();
            if (name.isEmpty())
                throw new OTMMRestException(Response.Status.BAD_REQUEST, "name parameter contains only whitespace", "restapi.error.invalid-param-value");
        }
        // The description is only trimmed, so an all-whitespace description reaches the manager as
        // an empty string rather than null. The create endpoints below do the opposite and turn
        // blank descriptions into null.
        if (descriptionParam != null)
            description = descriptionParam.trim();
        // The flags are parsed only when sent, with null as the fallback, so an absent flag stays
        // null here instead of becoming false as it does on creation.
        if (isPublicParam != null)
            isPublic = ParamValidationUtils.convertBooleanStringParameter("is_public", isPublicParam, null);
        // Same rule for the favorite flag: "true" or "false" are parsed, and an absent field is
        // passed on as null.
        if (isFavoriteParam != null)
            isFavorite = ParamValidationUtils.convertBooleanStringParameter("is_favorite", isFavoriteParam, null);
        try
        {
            // user_group_ids is forwarded exactly as received, without trimming or validation in
            // this method.
            resultRep = new SavedSearchesManager().updateSavedSearchProperties(id, name, description, isPublic, isFavorite, userGroupIdsParam, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions from the update keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Other update failures are logged with the stack trace, then converted to the generic
            // error.
            log.error("update of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The representation the manager returns is sent as a 200 entity typed by checkMediaType.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    // *** PUT methods ***
    @Path("/{id}")
    @PUT
    // OpenAPI annotations
    @Operation(
        summary="Update a Saved Search",
        description="Update a Saved Search by saved search id.",
        responses = {
            @ApiResponse(responseCode="204", description="The request has been completed successfully", 
                         content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                           schema=@Schema(implementation=SavedSearchRepresentation.class))}),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="404", description="Saved Search not found with the specified id"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response replaceSavedSearch(
        @Parameter(description="Saved Search Id", required=true)
        @PathParam("id") String idParam,
        @Parameter(description="JSON representation of the SavedSearchRepresentation object", required=true)
        SavedSearchRepresentation savedSearchParam,
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // The JSON body must exist and contain a search. This check runs before the id is parsed,
        // so a request that lacks both gets the body error first.
        if ((savedSearchParam == null) || (savedSearchParam.getSavedSearch() == null))
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "No saved search found", "restapi.error.invalid-param-value");
        // The Search object taken from the body is what the manager stores for this id.
        Search savedSearch = savedSearchParam.getSavedSearch();
        // The path id uses the same 1 to Long.MAX_VALUE range as the other endpoints.
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        try
        {
            // The whole Search from the body and the path id are handed over together. This method
            // does not compare any id inside the body with the path id.
            resultRep = new SavedSearchesManager().replaceSavedSearch(id, savedSearch, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions from the replacement keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unexpected replacement failures are logged before being converted to the generic
            // error.
            log.error("update of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The representation returned by the manager is sent as a 200 entity.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    // *** POST methods ***
    @Path("/database")
    @POST
    // OpenAPI annotations
    @Operation(
        summary="Create a database Saved Search",
        description="Create a database based Saved Search.",
        responses = {
            @ApiResponse(responseCode="200", description="The request has been completed successfully", 
                         content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                           schema=@Schema(implementation=SavedSearchRepresentation.class))}),
            @ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response createDatabaseSavedSearch(
        @Parameter(description="Saved Search name", required=true)
        @FormParam("name") String nameParam,
        @Parameter(description="Saved Search description", required=false)
        @FormParam("description") String descriptionParam,
        @Parameter(description="Saved Search public flag", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("is_public") String isPublicParam,
        @Parameter(description="Saved Search favorite flag", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("is_favorite") String isFavoriteParam,
        @Parameter(description="JSON representation of the SearchCondition List object</br></br>Database search supports the following SearchCondition sub types:<ul><li><b>SearchMetadataCondition</b></li></br>", required=true)
        @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam,
        @Parameter(description="Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required=false)
        @FormParam("sort") String sortParam,
        @Parameter(description="The search plugin id", required=false, schema=@Schema(defaultValue="ELDANEX.PLUGIN.SEARCH.DATABASE"))
        @FormParam("search_plugin_id") String pluginIdParam,
        @Parameter(description="List of user groups to be associated with the saved search. Only users belonging to these groups or sub groups can use this search", required=false, array=@ArraySchema())
        @FormParam("user_group_ids") List<String> userGroupIdsParam,
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // name is required, and its absence fails here. A whitespace-only name is only trimmed,
        // though, and reaches the manager as an empty string.
        ParamValidationUtils.assertStringParameterNotNull("name", nameParam);
        String name = nameParam.trim();
        String description = null;
        // Blank descriptions collapse to null, so "" and "   " both mean no description.
        if (StringUtils.isNotBlank(descriptionParam))
            description = descriptionParam.trim();
        // Unlike the patch endpoint, omitted flags default to false, so a new search is neither
        // public nor a favorite unless the client asks for it.
        Boolean isPublic = ParamValidationUtils.convertBooleanStringParameter("is_public", isPublicParam, false);
        Boolean isFavorite = ParamValidationUtils.convertBooleanStringParameter("is_favorite", isFavoriteParam, false);
        // The condition list is mandatory for database searches. Its JSON text is converted to
        // SearchConditionListParam by JAX-RS before this method runs, so only presence is checked
        // here.
        ParamValidationUtils.assertParameterNotNull("search_condition_list", searchConditionListParam);
        String pluginId = null;
        // A blank plugin id becomes null. This method does not substitute the default named in the
        // parameter annotation, so the manager receives null.
        if (StringUtils.isNotBlank(pluginIdParam))
            pluginId = pluginIdParam.trim();
        try
        {
            // sort and user_group_ids go to the manager as raw values, and all parsing of the sort
            // fields is left to it.
            resultRep = new SavedSearchesManager().createDatabaseSavedSearch(name, description, isPublic, isFavorite, pluginId, searchConditionListParam, sortParam, userGroupIdsParam, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions from creation keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unexpected creation failures are logged with the stack trace before being converted.
            log.error("creation of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The created search's representation is returned as a 200 entity.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    @Path("/text")
    @POST
    // OpenAPI annotations
    @Operation(
        summary="Create a text Saved Search",
        description="Create a text based Saved Search.",
        responses = {
            @ApiResponse(responseCode="200", description="The request has been completed successfully", 
                         content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                           schema=@Schema(implementation=SavedSearchRepresentation.class))}),
            @ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response createOrUpdateTextSavedSearch(
        @Parameter(description="Saved Search name", required=true)
        @FormParam("name") String nameParam,
        @Parameter(description="Saved Search Id", required=false)
        @FormParam("id") String idParam,
        @Parameter(description="Saved Search description", required=false)
        @FormParam("description") String descriptionParam,
        @Parameter(description="Saved Search public flag", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("is_public") String isPublicParam,
        @Parameter(description="Saved Search favorite flag", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("is_favorite") String isFavoriteParam,
        @Parameter(description="The keyword search query", required=false)
        @FormParam("keyword_query") String keywordQueryParam,
        @Parameter(description="The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", required=false, schema=@Schema(allowableValues={"1", "2", "3"}, defaultValue="3"))
        @FormParam("keyword_scope_id") String scopeIdParam,
        @Parameter(description="JSON representation of the SearchCondition List object</br></br>Text search supports the following SearchCondition sub types:<ul><li><b>SearchScalarCondition</b></li><li><b>SearchTabularCondition</b></li><li><b>SearchFulltextCondition</b></li></br>", required=false)
        @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam,
        @Parameter(description="JSON representation of the FacetRestriction List object", required=false)
        @FormParam("facet_restriction_list") FacetRestrictionParam facetRestrictionsParam,
        @Parameter(description="A keyword query that can be used to filter search results", required=false, array=@ArraySchema())
        @FormParam("keyword_filter") List<String> keywordFilterListParam,
        @Parameter(description="The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", required=false, schema=@Schema(allowableValues={"1", "2", "3"}, defaultValue="3"))
        @FormParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
        @Parameter(description="Search Configuration Id. This parameter cannot be used if either the <b>fixed_condition_list</b> or <b>candidate_field_list</b> parameters have been specified.", required=false)
        @FormParam("search_config_id") String searchConfigIdParam,
        @Parameter(description="JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Fixed SearchCondition List inherited from the Search Configuration. </br></br>Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul><li><b>SearchScalarCondition</b></li><li><b>SearchTabularCondition</b></li></br>", required=false)
        @FormParam("fixed_condition_list") SearchConditionListParam fixedConditionListParam,
        @Parameter(description="JSON representation of the CandidateFieldListParam object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Candidate Field List inherited from the Search Configuration.", required=false)
        @FormParam("candidate_field_list") CandidateFieldListParam candidateFieldListParam,
        @Parameter(description="Sets whether the UI should allow keyword search conditions to be added to this search. This parameter will be ignored if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Keyword Search Allowed property inherited from the Search Configuration.", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("keyword_search_allowed") String keywordSearchAllowedParam,
        @Parameter(description="The default operator<br>If not specified then set using the Tresource [SEARCH\\SERVER] DEFAULT_OPERATOR entry", required=false, schema=@Schema(allowableValues={"or", "and"}))
        @FormParam("default_operator") String defaultOpParam,
        @Parameter(description="Facet Configuration Id", required=false)
        @FormParam("facet_config_id") String facetConfigIdParam,
        @Parameter(description="Allows you to filter your search result to include only assets that are part of one of the specified list of collections. Specify a comma separated list of the ids of the collections to be used to filter results.", required=false)
        @FormParam("collection_filter") String collectionFilterParam,
        @Parameter(description="Allows you to filter your search result to include only assets whose score for the specified color exceeds the configured threshold. Specify the id of the color to be used to filter results.", required=false)
        @FormParam("color_filter") String colorFilterParam,
        @Parameter(description="Allows you to filter your search result to include only descendants of the specified folder. Specify the id of the folder to be used to filter results. The <b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.", required=false)
        @FormParam("folder_filter") String folderFilterParam,
        @Parameter(description="Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are included in the filtered result. This parameter is ignored if the <b>folder_filter</b> parameter is not set.", required=false, schema=@Schema(allowableValues={"all", "direct"}, defaultValue="all"))
        @FormParam("folder_filter_type") String folderFilterTypeParam,
        @Parameter(description="Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required=false)
        @FormParam("sort") String sortParam,
        @Parameter(description="The search plugin id", required=false, schema=@Schema(defaultValue="ELDANEX.PLUGIN.SEARCH.SOLR.V1"))
        @FormParam("search_plugin_id") String pluginIdParam,
        @Parameter(description="If searching multilingual fields, allows you to specify the code of the language varient to search against", required=false)
        @FormParam("multilingual_language_code") String mlLanguageCodeParam,
        @Parameter(description="List of user groups to be associated with the saved search. Only users belonging to these groups or sub groups can use this search", required=false, array=@ArraySchema())
        @FormParam("user_group_ids") List<String> userGroupIdsParam,
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // name is required. Only its presence is asserted; after trimming, an all-whitespace name
        // is passed on as an empty string.
        ParamValidationUtils.assertStringParameterNotNull("name", nameParam);
        String name = nameParam.trim();
        String id = null;
        // The optional id is kept as trimmed text rather than converted to a number, and is null
        // when blank.
        if (StringUtils.isNotBlank(idParam))
            id = idParam.trim();
        String description = null;
        if (StringUtils.isNotBlank(descriptionParam))
            description = descriptionParam.trim();
        // Flags default to false when omitted, matching the other create endpoints.
        Boolean isPublic = ParamValidationUtils.convertBooleanStringParameter("is_public", isPublicParam, false);
        Boolean isFavorite = ParamValidationUtils.convertBooleanStringParameter("is_favorite", isFavoriteParam, false);
        String keywordQuery = null;
        // Keyword query is optional, and a blank value becomes null.
        if (StringUtils.isNotBlank(keywordQueryParam))
            keywordQuery = keywordQueryParam.trim();
        // A shared helper converts the scope text. The same helper handles keyword_filter_scope_id
        // further down, so both parameters accept the same values.
        Integer scopeId = SearchUtils.extractScopeIdParameter(scopeIdParam);
        TeamsNumberIdentifier searchConfigId = SearchUtils.extractSearchConfigIdParameter(searchConfigIdParam);
        // A search configuration id cannot be combined with an explicit fixed condition list or
        // candidate field list. For example, search_config_id=5 with a candidate_field_list gives
        // 400, while the configuration id alone, or either list alone, passes.
        if ((searchConfigId != null) && ((fixedConditionListParam != null) || (candidateFieldListParam != null)))
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The 'fixed_condition_list' and 'candidate_field_list' parameters cannot be specified if a 'search_config_id' parameter has been specified", "restapi.error.invalid-param-value");
        // default_operator is checked against VALID_DEFAULT_OPS, and whatever the validator
        // returns for an absent value is passed on unchanged.
        String defaultOp = ParamValidationUtils.validatedCaseInsensitiveStringParameter("default_operator", defaultOpParam, SearchResourceConstants.VALID_DEFAULT_OPS);
        // The facet configuration id is converted by the same helper the duplicate endpoint uses.
        TeamsNumberIdentifier facetConfigId = SearchUtils.extractFacetConfigIdParameter(facetConfigIdParam);
        SearchCollectionListFilter collectionListFilter = null;
        // The collection filter is optional. An absent or empty result leaves collectionListFilter
        // null, while "11,12" yields one filter holding identifiers for 11 and 12.
        List<String> collectionIdStrList = ParamValidationUtils.splitCommaSeperatedParameter(collectionFilterParam);
        if ((collectionIdStrList != null) && (!collectionIdStrList.isEmpty()))
        {
            // Collection ids are wrapped as the splitter returns them, with no numeric conversion,
            // because TeamsIdentifier takes strings.
            List<TeamsIdentifier> collectionIdList = new ArrayList<TeamsIdentifier>();
            for (String collectionIdStr : collectionIdStrList)
                collectionIdList.add(new TeamsIdentifier(collectionIdStr));
            collectionListFilter = new SearchCollectionListFilter(collectionIdList);
        }
        SearchColorFilter colorFilter = null;
        // Only a non-blank color id creates a filter, and the id is trimmed before wrapping.
        if ((colorFilterParam != null) && (StringUtils.isNotBlank(colorFilterParam)))
            colorFilter = new SearchColorFilter(new TeamsIdentifier(colorFilterParam.trim()));
        // Folder filter resolution needs the session and runs before the try. Its failures
        // therefore propagate without the logging and wrapping used for the manager call.
        SearchContainerFilter folderFilter = SearchUtils.extractFolderFilterTypeParameter(folderFilterTypeParam, folderFilterParam, getOTMMSession(httpServletRequest));
        String pluginId = null;
        // A blank plugin id becomes null, and the annotation's default plugin is not filled in
        // here.
        if (StringUtils.isNotBlank(pluginIdParam))
            pluginId = pluginIdParam.trim();
        // trim the multi-lingual parameter if set
        if (mlLanguageCodeParam != null)
        {
            // The language code is trimmed, and an all-whitespace value is turned into null so
            // that it counts as not sent.
            mlLanguageCodeParam = mlLanguageCodeParam.trim();
            if (mlLanguageCodeParam.isEmpty())
                mlLanguageCodeParam = null;
        }
        // trim the keyword filter entries
        if (keywordFilterListParam != null)
        {
            // Each keyword filter is trimmed into a new list that replaces the parameter. Blank
            // entries become empty strings and are kept, so the list has as many entries as the
            // client sent.
            List<String> trimmedKeywordFilterList = new ArrayList<String>(keywordFilterListParam.size());
            for (String keywordFilter : keywordFilterListParam)
                trimmedKeywordFilterList.add(keywordFilter.trim());
            keywordFilterListParam = trimmedKeywordFilterList;
        }
        // get the keyword filter scope id
        Integer keywordFilterScopeId = SearchUtils.extractScopeIdParameter(keywordFilterScopeIdParam);
        // get the search config keyword search allowed flag
        boolean keywordSearchAllowed = ParamValidationUtils.convertBooleanStringParameter("keyword_search_allowed", keywordSearchAllowedParam, false);
        try
        {
            // Every parsed value goes to the manager in one call. The raw sort text, the
            // condition, fixed-condition, candidate-field and facet restriction objects, and the
            // user group list are passed untouched.
            resultRep = new SavedSearchesManager().createOrUpdateTextSavedSearch(name, id, description, isPublic, isFavorite, keywordQuery, scopeId, pluginId, searchConditionListParam, facetRestrictionsParam, keywordFilterListParam, keywordFilterScopeId, defaultOp, searchConfigId, fixedConditionListParam, candidateFieldListParam, keywordSearchAllowed, facetConfigId, collectionListFilter, colorFilter, folderFilter, sortParam, mlLanguageCodeParam, userGroupIdsParam, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions from the manager keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unexpected failures are logged with the stack trace before conversion to the generic
            // error.
            log.error("creation of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The resulting representation is returned as a 200 entity.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    @Path("/saved")
    @POST
    // OpenAPI annotations
    @Operation(
        summary="Create a new Saved Search from an existing Saved Search",
        description="Create a new Saved Search from an existing Saved Search.",
        responses = {
            @ApiResponse(responseCode="200", description="The request has been completed successfully", 
                         content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                           schema=@Schema(implementation=SavedSearchRepresentation.class))}),
            @ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
            @ApiResponse(responseCode="404", description="Saved Search not found with the specified id"),
            @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    // Media types
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response createSavedSearchFromSavedSearch(
        @Parameter(description="Saved Search name", required=true)
        @FormParam("name") String nameParam,
        @Parameter(description="Saved Search description", required=false)
        @FormParam("description") String descriptionParam,
        @Parameter(description="Saved Search public flag", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("is_public") String isPublicParam,
        @Parameter(description="Saved Search favorite flag", required=false, schema=@Schema(allowableValues={"true", "false"}, defaultValue="false"))
        @FormParam("is_favorite") String isFavoriteParam,
        @Parameter(description="Saved Search Id", required=true)
        @FormParam("saved_search_id") String idParam,
        @Parameter(description="Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required=false)
        @FormParam("sort") String sortParam,
        @Parameter(description="Facet Configuration Id", required=false)
        @FormParam("facet_config_id") String facetConfigIdParam,
        @Parameter(description="List of user groups to be associated with the saved search. Only users belonging to these groups or sub groups can use this search", required=false, array=@ArraySchema())
        @FormParam("user_group_ids") List<String> userGroupIdsParam,
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // name is required and trimmed. As with the other create endpoints, blank text passes as
        // an empty string.
        ParamValidationUtils.assertStringParameterNotNull("name", nameParam);
        String name = nameParam.trim();
        String description = null;
        // Blank descriptions become null for the new copy.
        if (StringUtils.isNotBlank(descriptionParam))
            description = descriptionParam.trim();
        // Omitted flags default to false for the copy, whatever the source search's flags are.
        Boolean isPublic = ParamValidationUtils.convertBooleanStringParameter("is_public", isPublicParam, false);
        Boolean isFavorite = ParamValidationUtils.convertBooleanStringParameter("is_favorite", isFavoriteParam, false);
        // saved_search_id is required. Presence is asserted before conversion, then the usual 1 to
        // Long.MAX_VALUE range applies, so "0" or "abc" fail with the validator's error.
        ParamValidationUtils.assertParameterNotNull("saved_search_id", idParam);
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "saved_search_id", 1L, Long.MAX_VALUE);
        // The optional facet configuration id is converted by the same helper the text endpoint
        // uses.
        TeamsNumberIdentifier facetConfigId = SearchUtils.extractFacetConfigIdParameter(facetConfigIdParam);
        try
        {
            // The manager receives the source search id together with the new name, description,
            // flags, sort text, facet configuration and user groups.
            resultRep = new SavedSearchesManager().duplicateSavedSearch(name, description, isPublic, isFavorite, id, sortParam, facetConfigId, userGroupIdsParam, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions, such as those raised when the source search cannot be
            // used, keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unexpected failures are logged with the stack trace, then converted to the generic
            // error.
            log.error("creation of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The new search's representation is returned as a 200 entity.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    @POST
    @Path("/{id}/thumbnail")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces(MediaType.APPLICATION_JSON)
    // OpenAPI annotations
    @Operation(
        summary="Change the Saved Search thumbnail",
        description="Change the Saved Search thumbnail",
        responses = {@ApiResponse(responseCode="200", description="The request has been completed successfully", 
                                  content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                                    schema=@Schema(implementation=SavedSearchRepresentation.class))}),
                     @ApiResponse(responseCode="400", description="A required parameter is not specified or has null or invalid value"),
                     @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
                     @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    public Response setSavedSearchThumbnail(
        @Parameter(description="Saved Search Id", required=true)
        @PathParam("id") String idParam, 
        @Parameter(description="The id of the asset to be used as the Saved Search thumbnail", required=true)
        @FormParam("asset_id") String assetIdParam, 
        @Context HttpServletRequest httpServletRequest)
    {
        SavedSearchRepresentation resultRep = null;
        // The path id is asserted, range-checked and then wrapped in a TeamsNumberIdentifier here,
        // whereas the other endpoints hand the manager a plain Long.
        ParamValidationUtils.assertStringParameterNotNull("id", idParam);
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        TeamsNumberIdentifier searchId = new TeamsNumberIdentifier(id);
        // asset_id must be sent. It is trimmed and wrapped without any further check in this
        // method.
        ParamValidationUtils.assertStringParameterNotNull("asset_id", assetIdParam);
        AssetIdentifier assetId = new AssetIdentifier(assetIdParam.trim());
        try
        {
            // The manager links the asset to the search as its thumbnail and returns the updated
            // representation.
            resultRep = new SavedSearchesManager().setSavedSearchThumbnail(searchId, assetId, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions from the thumbnail change keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unexpected failures are logged before conversion, since the converted exception
            // keeps only the message.
            log.error("setting thumbnail of saved search failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The updated representation is returned as a 200 entity.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }

    /**
     * Lists the options for overriding the default saved search order, as the manager supplies
     * them for the caller's session. It takes no input of its own.
     */
    @GET
    @Path("/sortoptions")
    @Produces(MediaType.APPLICATION_JSON)
    // OpenAPI annotations
    @Operation(
        summary="Retrieve Saved Search sort options",
        description="Retrieve all supported options for overriding the default sort order of Saved Searches",
        responses = {@ApiResponse(responseCode="200", description="The request has been completed successfully", 
                                  content={@Content(mediaType=MediaType.APPLICATION_JSON,
                                                    schema=@Schema(implementation=ConfigurationOptionsCollectionRepresentation.class))}),
                     @ApiResponse(responseCode="401", description="Unauthorized access to the resource"),
                     @ApiResponse(responseCode="500", description="An internal server error occurred, refer to the response for more information")
        }
    )
    public Response getSortOptions(@Context HttpServletRequest request)
    {
        ConfigurationOptionsCollectionRepresentation sortOptionCollectionRep = null;
        try
        {
            // The options come from the manager for the caller's session. This method neither
            // filters nor reorders them.
            sortOptionCollectionRep = new SavedSearchesManager().getSortOptions(getOTMMSession(request));
        }
        catch (WebApplicationException e)
        {
            // Status-carrying exceptions keep their status.
            throw e;
        }
        catch (Throwable t)
        {
            // Unlike every other endpoint here, a failure is converted without being logged first,
            // so only the message survives.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }        
        // The options collection is returned as a 200 entity typed by checkMediaType.
        return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
    }
}
