/*
 * Exposes a search REST resource with three entry points: a GET and a POST database search and a
 * GET text-suggestion lookup. The GET and POST database handlers take the same parameters, one
 * from the query string and one from a form body, and both hand them to a single private method.
 * That method normalises and converts the raw strings into typed values, a DataRequest, a
 * PageRequest and a return type, then passes them with the caller's security session to
 * SearchManager. Failures other than WebApplicationException are logged and rethrown as
 * OTMMRestException, and successes come back as a 200 response whose media type comes from
 * checkMediaType().
 */
package com.weldero.mediamanager.restapi.search.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.search.SearchResourceConstants;
import com.weldero.mediamanager.restapi.search.models.SearchManager;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;
import com.weldero.mediamanager.restapi.search.representations.SearchSuggestionResultRepresentation;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Tag(name = "search", description = "Perform a search")
public class SearchResourceCommon extends BaseResource 
{
    /**
     * Shared logger, used only in the catch blocks to record the Throwable before it is replaced
     * by an OTMMRestException, because the wrapped exception carries only the message.
     */
    private static final Log log = LogFactory.getLog(SearchResourceCommon.class);

    
    /**
     * Stores the request and API version in fields this class does not declare, so they live on
     * BaseResource and are read from there by inherited methods.
     */
    public SearchResourceCommon(Request request, String apiVersion)
    {
        this.request = request;
        this.apiVersion = apiVersion;
    }
    
    
    /* -------------------------------------------------------------
     *
     * RUN DATABASE SEARCH
     */

    @Operation(
        summary = "Perform a database based Search", 
        description = "Generate a search result from the database search engine." +
                "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable " + 
                "load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is " + 
                "set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON " + 
                "representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or " + 
                "<b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> " + 
                "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also " + 
                "honored when <b>load_type</b> is <b>custom</b> " + 
                "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and " + 
                "retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The " + 
                "allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
        responses = {
            @ApiResponse(
                responseCode = "200", 
                description = "The request has been completed successfully", 
                content = @Content(
                    mediaType = MediaType.APPLICATION_JSON, 
                    schema = @Schema(implementation = SearchResultRepresentation.class))),
            @ApiResponse(
                responseCode = "400", 
                description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(
                responseCode = "401", 
                description = "Unauthorized access to the resource"),
            @ApiResponse(
                responseCode = "500", 
                description = "An internal server error occurred, refer to the response for more information")
        }
    )
    @Path("/database")
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response runDatabaseSearchAsGet(
            @Parameter(
                description = "JSON representation of the SearchCondition List object" + 
                        "</br></br>Database search supports " +
                        "the following SearchCondition sub types:" +
                        "<ul>" + 
                        "<li><b>SearchMetadataCondition</b></li>" +
                        "</br>",
                required = false)
            @QueryParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            
            @Parameter(
                description = "Comma separated list of sort fields. " + 
                        "Field ids can optionally be prepended with 'asc_' or 'desc_' to " + 
                        "specify ascending or descending sort (default is ascending).",
                required = false)
            @QueryParam("sort") String sortParam,
            
            @Parameter(
                description = "The search plugin id", 
                schema = @Schema(defaultValue = "ELDANEX.PLUGIN.SEARCH.DATABASE"),
                required = false)
            @QueryParam("search_plugin_id") String pluginIdParam, 
            
            @Parameter(
                description = "Generate type counts for this search",
                schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"),
                required = false)
            @QueryParam("generate_type_counts") String generateTypeCountsParam,
            
            @Parameter(
                description = "Apply search filter user preferences for this search",
                schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "true"),
                required = false)
            @QueryParam("apply_search_filters") String applySearchFiltersParam,
            
            @Parameter(
                description = "Data load type", 
                schema = @Schema(allowableValues = "full,system,metadata,inherited_metadata,custom", defaultValue = "system"),
                required = true)
            @DefaultValue("system") @QueryParam("load_type") String loadTypeParam,
            
            @Parameter(
                description = "Comma separated list of metadata field ids. " +
                    "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
                required = false)
            @QueryParam("metadata_to_return") String metadataFieldsToReturnParam, 
            
            @Parameter(
                description = "Preference Id", 
                required = false)
            @QueryParam("preference_id") String preferenceIdParam, 
            
            @Parameter(
                description = "Filter metadata fields relevant to asset model. " +
                    "This parameter is honored only when <b>metadata_to_return</b> and/or " + 
                    " <b>preference_id</b> are set in the request.", 
                required = false,
                schema = @Schema(allowableValues = "true,false", defaultValue = "true"))
            @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModelParam,


            @Parameter(
                description = "Load multilingual values. " + 
                    "This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. " +
                    "For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> " + 
                    "property of the <b>data_load_request</b> parameter.",
                required = false,
                schema = @Schema(allowableValues = "true,false", defaultValue = "false"))
            @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            
            @Parameter(
                description = "JSON representation of DataLoadRequest object. " +
                    "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
                required = false)
            @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            
            @Parameter(
                description = "Retrieve collection starting at the position after the specified value. " +
                    "If neither the <b>after</b> or <b>before</b> parameters are specified " +
                    "this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the " +
                    "collection", 
                required = false)
            @QueryParam("after") String afterParam, 
            
            @Parameter(
                description = "Retrieve collection starting at the position before the specified value and going " + 
                    "backwards", 
                required = false)
            @QueryParam("before") String beforeParam, 
            
            @Parameter(
                description = "Maximum number of items to retrieve.", 
                required = false)
            @QueryParam("limit") String limitParam, 

            @Parameter(
                description = "Controls whether field definitions are suppressed in the metadata fields returned.",
                schema = @Schema(allowableValues = {"slim", "full"}, defaultValue = "full"),
                required = false)
            @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetailParam,
            
            @Parameter(
                description = "Attribute to group and count the assets in a asset collection",
                required = false,
                schema = @Schema(allowableValues = {"content_type", "metadata_model"}))
            @QueryParam("group_by") String groupBy,
            
            @Parameter(
                description = "The amount of information to be passed back in the response" + 
                            "</br></br>The following return types are supported:" +
                            "<ul>" + 
                            "<li><b>count</b> - only the number of assets matching the query will be returned. " +
                            "Parameters other than the search criteria will be ignored</li>" +
                            "<li><b>ids</b> - asset ids returned</li>" + 
                            "<li><b>objects</b> - asset objects returned</li>" + 
                            "<li><b>all</b> - both ids and objects returned</li>" + 
                            "</br>",
                required = false,
                schema = @Schema(allowableValues = {"all", "count", "ids", "objects"}, defaultValue = "all"))
            @QueryParam("return_type") String returnTypeParam,
            
            @Parameter(
                description = "If true the SDK search object generated for this search is returned in the " +
                    "SearchResultRepresentation",
                schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"),
                required = false)
            @QueryParam("return_search_object") String returnSearchObjectParam,
            
            @Context HttpServletRequest httpServletRequest)
    {
        // Passes every argument through in the same order as the POST handler does, so both HTTP
        // methods run the same validation and search code. Parameters without @DefaultValue arrive
        // as null when absent, while load_type, filter_fields_by_model, load_multilingual_values
        // and level_of_detail arrive as "system", "true", "false" and "full" when absent.
        return runDatabaseSearchImpl(
                searchConditionListParam, 
                sortParam, 
                pluginIdParam,
                generateTypeCountsParam, 
                applySearchFiltersParam, 
                loadTypeParam, 
                metadataFieldsToReturnParam, 
                preferenceIdParam, 
                filterFieldsByModelParam, 
                loadMultilingualMetadata,
                dataLoadRequestParam, 
                afterParam, 
                beforeParam, 
                limitParam, 
                levelOfDetailParam, 
                groupBy,
                returnTypeParam,
                returnSearchObjectParam,
                httpServletRequest);
    }
    
    /**
     * Form-encoded twin of the GET handler on the same /database path, so a search condition list
     * too long for a query string can be sent in the body. Its parameter names and defaults match
     * the GET handler one for one.
     */
    @Operation(
        summary = "Perform a database based Search", 
        description = "Generate a search result from the database search engine." +
                "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable " + 
                "load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is " + 
                "set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON " + 
                "representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or " + 
                "<b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> " + 
                "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also " + 
                "honored when <b>load_type</b> is <b>custom</b> " + 
                "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and " + 
                "retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The " + 
                "allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
        responses = {
            @ApiResponse(
                responseCode = "200", 
                description = "The request has been completed successfully", 
                content = @Content(
                    mediaType = MediaType.APPLICATION_JSON, 
                    schema = @Schema(implementation = SearchResultRepresentation.class))),
            @ApiResponse(
                responseCode = "400", 
                description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(
                responseCode = "401", 
                description = "Unauthorized access to the resource"),
            @ApiResponse(
                responseCode = "500", 
                description = "An internal server error occurred, refer to the response for more information")
        }
    )
    @Path("/database")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_FORM_URLENCODED})
    public Response runDatabaseSearchAsPost(
            @Parameter(
                description = "JSON representation of the SearchCondition List object" + 
                            "</br></br>Database search supports " +
                            "the following SearchCondition sub types:" +
                            "<ul>" + 
                            "<li><b>SearchMetadataCondition</b></li>" +
                            "</br>",
                required = false)
            @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            
            @Parameter(
                description = "Comma separated list of sort fields. " + 
                        "Field ids can optionally be prepended with 'asc_' or 'desc_' to " + 
                        "specify ascending or descending sort (default is ascending).",
                required = false)
            @FormParam("sort") String sortParam,
            
            @Parameter(
                description = "The search plugin id", 
                schema = @Schema(defaultValue = "ELDANEX.PLUGIN.SEARCH.DATABASE"),
                required = false)
            @FormParam("search_plugin_id") String pluginIdParam, 
            
            @Parameter(
                description = "Generate type counts for this search",
                schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"),
                required = false)
            @FormParam("generate_type_counts") String generateTypeCountsParam,
            
            @Parameter(
                description = "Apply search filter user preferences for this search",
                schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "true"),
                required = false)
            @FormParam("apply_search_filters") String applySearchFiltersParam,
            
            @Parameter(
                description = "Data load type", 
                schema = @Schema(allowableValues = {"full","system","metadata","inherited_metadata","custom"}, defaultValue = "system"),
                required = true)
            @DefaultValue("system") @FormParam("load_type") String loadTypeParam,
            
            @Parameter(
                description = "Comma separated list of metadata field ids. " +
                    "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", 
                required = false)
            @FormParam("metadata_to_return") String metadataFieldsToReturnParam, 
            
            @Parameter(
                description = "Preference Id", 
                required = false)
            @FormParam("preference_id") String preferenceIdParam, 
            
            @Parameter(
                description = "Filter metadata fields relevant to asset model. " +
                    "This parameter is honored only when <b>metadata_to_return</b> and/or " + 
                    " <b>preference_id</b> are set in the request.", 
                required = false,
                schema = @Schema(allowableValues = "true,false", defaultValue = "true"))
            @DefaultValue("true") @FormParam("filter_fields_by_model") String filterFieldsByModelParam,
            
            @Parameter(
                description = "Load multilingual values. " + 
                    "This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. " +
                    "For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> " + 
                    "property of the <b>data_load_request</b> parameter.",
                required = false,
                schema = @Schema(allowableValues = "true,false", defaultValue = "false"))
            @DefaultValue("false") @FormParam("load_multilingual_values") String loadMultilingualMetadata,
            
            @Parameter(
                description = "JSON representation of DataLoadRequest object. " +
                    "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", 
                required = false)
            @FormParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            
            @Parameter(
                description = "Retrieve collection starting at the position after the specified value. " +
                    "If neither the <b>after</b> or <b>before</b> parameters are specified " +
                    "this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the " +
                    "collection", 
                required = false)
            @FormParam("after") String afterParam, 
            
            @Parameter(
                description = "Retrieve collection starting at the position before the specified value and going " + 
                    "backwards", 
                required = false)
            @FormParam("before") String beforeParam, 
            
            @Parameter(
                description = "Maximum number of items to retrieve.", 
                required = false)
            @FormParam("limit") String limitParam, 

            @Parameter(
                description = "Controls whether field definitions are suppressed in the metadata fields returned.",
                schema = @Schema(allowableValues = {"slim", "full"}, defaultValue = "full"),
                required = false)
            @DefaultValue("full") @FormParam("level_of_detail") String levelOfDetailParam,
            
            @Parameter(
                description = "Attribute to group and count the assets in a asset collection",
                required = false,
                schema = @Schema(allowableValues = {"content_type", "metadata_model"}))
            @FormParam("group_by") String groupBy,
            
            @Parameter(
                description = "The amount of information to be passed back in the response" + 
                            "</br></br>The following return types are supported:" +
                            "<ul>" + 
                            "<li><b>count</b> - only the number of assets matching the query will be returned. " +
                            "Parameters other than the search criteria will be ignored</li>" +
                            "<li><b>ids</b> - asset ids returned</li>" + 
                            "<li><b>objects</b> - asset objects returned</li>" + 
                            "<li><b>all</b> - both ids and objects returned</li>" + 
                            "</br>",
                required = false,
                schema = @Schema(allowableValues = {"all", "count", "ids", "objects"}, defaultValue = "all"))
            @FormParam("return_type") String returnTypeParam,
            
            @Parameter(
                description = "If true the SDK search object generated for this search is returned in the " +
                    "SearchResultRepresentation",
                schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"),
                required = false)
            @FormParam("return_search_object") String returnSearchObjectParam,
            
            @Context HttpServletRequest httpServletRequest)
    {
        // The argument order here must match the parameter order of runDatabaseSearchImpl, since
        // most arguments are Strings and a swap would compile without error.
        return runDatabaseSearchImpl(
                searchConditionListParam, 
                sortParam, 
                pluginIdParam,
                generateTypeCountsParam, 
                applySearchFiltersParam, 
                loadTypeParam, 
                metadataFieldsToReturnParam, 
                preferenceIdParam, 
                filterFieldsByModelParam, 
                loadMultilingualMetadata,
                dataLoadRequestParam, 
                afterParam, 
                beforeParam, 
                limitParam, 
                levelOfDetailParam, 
                groupBy,
                returnTypeParam,
                returnSearchObjectParam,
                httpServletRequest);
    }
    
    
    /**
     * Turns raw request strings into typed search inputs and runs the database search. All parsing
     * and validation happens before the try block, so an exception thrown while converting a
     * parameter propagates as it is rather than being logged and wrapped as an unknown error. Only
     * the SearchManager call is guarded. The security session is fetched once and given both to
     * the DataRequest and to the search, so both work under the same session.
     */
    private Response runDatabaseSearchImpl(
            SearchConditionListParam searchConditionListParam, 
            String sortParam, 
            String pluginIdParam,
            String generateTypeCountsParam, 
            String applySearchFiltersParam, 
            String loadTypeParam, 
            String metadataFieldsToReturnParam, 
            String preferenceIdParam, 
            String filterFieldsByModelParam, 
            String loadMultilingualMetadata,
            DataLoadRequestParam dataLoadRequestParam, 
            String afterParam, 
            String beforeParam, 
            String limitParam, 
            String levelOfDetailParam, 
            String groupBy,
            String returnTypeParam,
            String returnSearchObjectParam,
            HttpServletRequest httpServletRequest)
    {
        // Stays null until the search succeeds, and it is only read after the try block completes
        // normally.
        SearchResultRepresentation resultRep = null;
        
        // A blank plugin id is treated as no plugin id at all. For example, " X " becomes "X",
        // while "   " trims to "" and is replaced with null, so SearchManager sees null rather
        // than an empty string.
        if(pluginIdParam != null)
        {
            // Trimming comes before the empty check so that whitespace-only input is caught as
            // empty.
            pluginIdParam = pluginIdParam.trim();
            if(pluginIdParam.isEmpty())
                pluginIdParam = null;
        }
        
        // The first argument is the public parameter name and the last is the fallback. It passes
        // false here, matching the documented default for generate_type_counts.
        boolean generateTypeCounts = ParamValidationUtils.convertBooleanStringParameter(
                "generate_type_counts", 
                generateTypeCountsParam, 
                false);
        
        // Unlike the other boolean flags, this one falls back to true, so search-filter
        // preferences are applied unless the caller sends a false value.
        boolean applySearchFilters = ParamValidationUtils.convertBooleanStringParameter(
                "apply_search_filters", 
                applySearchFiltersParam, 
                true);
        
        //Build data load request
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // Bundles the load type, field selection, preference id, model filtering, custom data load
        // request and multilingual flag with the session and response media type. The DataRequest
        // must exist before the level-of-detail step below, because that step takes it as an
        // argument.
        DataRequest dataRequest = new DataRequest(
            loadTypeParam, 
            metadataFieldsToReturnParam, 
            preferenceIdParam, 
            filterFieldsByModelParam, 
            dataLoadRequestParam,
            loadMultilingualMetadata, 
            checkMediaType(),securitySession);
        
        // Adjusts the DataRequest from the load type and level_of_detail, which defaults to "full"
        // through the annotation. This runs after construction so that the load type used here
        // matches the one the DataRequest was built with.
        LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);
        
        //build page request
        PageRequest pageRequest = new PageRequest(afterParam, beforeParam, limitParam);
        
        
        // Defaults to "all" and is validated only when the caller supplied return_type. An absent
        // parameter therefore skips validation entirely instead of failing it.
        String returnType = "all";
        // The returned value, not the raw parameter, becomes the return type, so whatever form the
        // validator returns for a case-insensitive match is what SearchManager receives.
        if(returnTypeParam != null)
            returnType = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
                    "return_type", 
                    returnTypeParam, 
                    SearchResourceConstants.VALID_RETURN_TYPES);
        
        // Defaults to false, so the SDK search object is left out of the result unless it is asked
        // for.
        boolean returnSearchObject = ParamValidationUtils.convertBooleanStringParameter(
                "return_search_object", 
                returnSearchObjectParam, 
                false);
        // Only the search call is guarded, so conversion errors above are never re-reported as
        // unknown errors.
        try
        {
            // A new SearchManager is created for each request, and it receives the already
            // converted values: booleans, page and data requests, and the validated return type.
            // group_by and sort pass through as raw strings without any checks here.
            resultRep = new SearchManager().executeDatabaseSearch(
                    searchConditionListParam, 
                    sortParam, 
                    pluginIdParam,
                    generateTypeCounts, 
                    applySearchFilters,
                    pageRequest, 
                    dataRequest, 
                    groupBy,
                    returnType,
                    returnSearchObject,
                    securitySession);
        }
        catch(WebApplicationException e)
        {
            // WebApplicationException is rethrown unchanged so that status codes chosen inside
            // SearchManager, such as a 400 for bad criteria, reach the client instead of being
            // turned into a generic error.
            throw e;
        }
        catch(Throwable t)
        {
            // Logs the full Throwable with its stack trace, because only its message survives in
            // the exception sent to the client.
            log.error("Creation of database search result failed", t);
            // Wraps every other failure, including Errors, in an OTMMRestException carrying the
            // message and the generic unknown-error key.
            throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
        }
        // Reached only after a successful search. checkMediaType() is called again here,
        // separately from the call passed into DataRequest, to set the response content type.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
    
    

    /* -------------------------------------------------------------
     *
     * GET SEARCH SUGGESTIONS
     */
        
    @Operation(
            summary = "Retrieve search suggestions",
            description = "Retrieve search suggestions for the specified input string.",
            responses = {
                @ApiResponse(
                    responseCode = "200",
                    description = "The request has been completed successfully",
                    content = @Content(
                        mediaType = MediaType.APPLICATION_JSON, 
                        schema = @Schema(implementation = SearchSuggestionResultRepresentation.class))),
                @ApiResponse(
                    responseCode = "400", 
                    description = "A required parameter is not specified or has null or invalid value"),
                @ApiResponse(
                    responseCode = "401", 
                    description = "Unauthorized access to the resource"),
                @ApiResponse(
                    responseCode = "500", 
                    description = "An internal server error occurred, refer to the response for more information")
            }
        )
        @Path("/text/suggestions")
        @GET
        @Produces({MediaType.APPLICATION_JSON})
        public Response retrieveSearchSuggestions(
                @Parameter(
                    description = "The input suggestions are being requested for", 
                    required = true)
                @QueryParam("input") String inputParam,
                
                @Parameter(
                    description = "The search plugin id", 
                    schema = @Schema(defaultValue = "ELDANEX.PLUGIN.SEARCH.SOLR.V1"),
                    required = false)
                @QueryParam("search_plugin_id") String pluginIdParam,
                
                @Parameter(
                    description = "Maximum number of search suggestions to retrieve. If not specified the " +
                        "value defined in the DEFAULT_MAX_SUGGESTIONS setting will be used.",
                    required = false)
                @QueryParam("max_suggestions") String maxSuggestionsParam, 
                
                @Parameter(
                    description = "Id of the index suggestions will be generated from. If not specified the " +
                        "value defined in the DEFAULT_SUGGESTION_INDEX_ID setting will be used.",
                    required = false)
                @QueryParam("index_id") String indexIdParam , 
                
                @Context HttpServletRequest httpServletRequest)
        {
            // Stays null until the suggestion lookup returns.
            SearchSuggestionResultRepresentation resultRep = null;
            
            // Rejects a missing input before stripping, because stripStart would return null for a
            // null input and the later check would then report a different problem.
            ParamValidationUtils.assertParameterNotNull("input", inputParam);
            // Removes only leading whitespace, since a null strip set means whitespace. For
            // example, "  cat " becomes "cat ", keeping the trailing space, which can matter for
            // prefix-based suggestions.
            inputParam = StringUtils.stripStart(inputParam, null);
            // Checked again after stripping so that an input made only of leading whitespace, now
            // reduced to an empty string, goes through the string check.
            ParamValidationUtils.assertStringParameterNotNull("input", inputParam);
            
            // Same blank-to-null rule as the database search: " X " becomes "X", and "   " becomes
            // null.
            if(pluginIdParam != null)
            {
                pluginIdParam = pluginIdParam.trim();
                if(pluginIdParam.isEmpty())
                    pluginIdParam = null;
            }
            
            // Stays null when max_suggestions is absent, and null is passed on to SearchManager.
            Integer maxSuggestions = null;
            // When present, the value must convert to an integer from 1 to Integer.MAX_VALUE
            // inclusive, so "0" or a negative number is out of range. Here the parameter name
            // comes second, unlike the boolean helper, which takes it first.
            if(maxSuggestionsParam != null)
                maxSuggestions = ParamValidationUtils.convertStringParamToInteger(
                        maxSuggestionsParam, 
                        "max_suggestions", 
                        1, 
                        Integer.MAX_VALUE);
            
            // The index id is only trimmed and is not turned into null when blank, so "   "
            // reaches SearchManager as an empty string, whereas a blank plugin id becomes null.
            if(indexIdParam != null)
                indexIdParam = indexIdParam.trim();
            
            // Unlike the database search, the session lookup happens inside this try block, so a
            // non-WebApplicationException thrown while getting the session is logged and wrapped
            // as an unknown error here.
            try
            {
                // Argument order is input, index id, plugin id, max suggestions, then session. The
                // index and plugin ids are both Strings, so swapping them would still compile.
                resultRep = new SearchManager().retrieveSearchSuggestions(
                    inputParam,
                    indexIdParam,
                    pluginIdParam,
                    maxSuggestions,
                    getOTMMSession(httpServletRequest));
            }
            catch(WebApplicationException e)
            {
                // Rethrown as it is so that any HTTP status chosen further down reaches the client
                // unchanged.
                throw e;
            }
            catch(Throwable t)
            {
                // Logs the original Throwable with its stack trace before it is reduced to a
                // message in the wrapped exception.
                log.error("retrieval of search suggestions failed", t);
                throw new OTMMRestException(t.getMessage(),"restapi.error.unknown.error");
            }
            // Builds a 200 response around the suggestion result, with the content type again
            // taken from checkMediaType().
            return Response.ok(resultRep).type(checkMediaType()).build();
        }
}
