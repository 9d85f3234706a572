/*
 * Serves search over HTTP under a base path whose version segment may only be v5 or v6. It runs
 * free-text searches, runs stored searches by numeric id and lists sort options, and a locator
 * hands the bare search path to SearchResourceCommon. Each search endpoint exists twice, once
 * reading query parameters for GET and once reading form fields for POST, and both forms call one
 * private implementation so the two stay in step. That implementation trims, defaults and
 * validates the raw strings, builds filter objects, a DataRequest and a PageRequest, and then
 * calls a new SearchManager inside a try block. A WebApplicationException from that call passes
 * through unchanged; any other Throwable is logged and rewrapped as OTMMRestException, and a
 * success is returned with the media type that checkMediaType reports.
 */
package com.weldero.mediamanager.restapi.search.resources;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchCollectionListFilter;
import com.eldanex.search.SearchContainerFilter;
import com.eldanex.search.colorfilter.SearchColorFilter;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.CandidateFieldListParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.FacetRestrictionParam;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.search.SearchResourceConstants;
import com.weldero.mediamanager.restapi.search.models.SearchManager;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;
import com.weldero.mediamanager.restapi.search.representations.SearchSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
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
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
 * JAX-RS resource for retrieving a SDK search and facet object representations
 *
 */
@Path("{version: v(5|6)}/search")
@Tag(name = "search", description = "Perform a search")
public class SearchResource extends BaseResource {
    
    /**
     * One static logger is shared by every request this class handles. It is used only in the
     * catch blocks below, to record the full stack trace of an unexpected failure before the
     * failure is replaced by a generic OTMMRestException. That exception carries only the message
     * text, so without this log entry the cause and trace would be lost.
     */
    private static final Log log = LogFactory.getLog(SearchResource.class);
    
    @Path("")
    @Operation()
    public SearchResourceCommon searchResourceCommon() {
        // A new SearchResourceCommon is built on each call from the inherited request and
        // apiVersion values. The delegate therefore sees the same request context and the same v5
        // or v6 version segment that routed the call here, and no delegate instance is kept
        // between requests.
        return new SearchResourceCommon(request, apiVersion);
    }

    /**
     * Perform a text search based on the provided parameters
     */
    @Path("/text")
    @GET
    @Operation(summary = "Perform a text based Search", description = "Generate a search result from the text search engine."
            + "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type "
            + "values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then "
            + "you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the "
            + "<b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The "
            + "<b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
            + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for "
            + "metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = SearchResultRepresentation.class))),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Facet Configuration not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response runTextSearchAsGet(
            @Parameter(description = "The keyword search query", required = false) @QueryParam("keyword_query") String keywordQueryParam,
            @Parameter(description = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @QueryParam("keyword_scope_id") String scopeIdParam,
            @Parameter(description = "JSON representation of the SearchCondition List object</br></br>"
                           + "Text search supports the following SearchCondition sub types:<ul><li><b>SearchScalarCondition</b></li>"
                           + "<li><b>SearchTabularCondition</b></li><li><b>SearchFulltextCondition</b></li></br>", required = false) @QueryParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            @Parameter(description = "Search Configuration Id. This parameter cannot be used if either the <b>fixed_condition_list</b> or <b>candidate_field_list</b> "
                    + "parameters have been specified.", required = false) @QueryParam("search_config_id") String searchConfigIdParam,
            @Parameter(description = "JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> "
                    + "parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter "
                    + "is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to "
                    + "modify and re-execute the search and retain the Fixed SearchCondition List inherited from the Search Configuration. </br></br>"
                    + "Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul><li><b>SearchScalarCondition</b></li>"
                    + "<li><b>SearchTabularCondition</b></li></br>", required = false) @QueryParam("fixed_condition_list") SearchConditionListParam fixedConditionListParam,
            @Parameter(description = "JSON representation of the CandidateFieldListParam object. This parameter cannot be used if a <b>search_config_id</b> "
                    + "parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter "
                    + "is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to "
                    + "modify and re-execute the search and retain the Candidate Field List inherited from the Search Configuration.", required = false) 
                    @QueryParam("candidate_field_list") CandidateFieldListParam candidateFieldListParam,
            @Parameter(description = "Sets whether the UI should allow keyword search conditions to be added to this search. This parameter will be ignored "
                    + "if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the "
                    + "<b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration "
                    + "has been retrieved, and you wish to modify and re-execute the search and retain the Keyword Search Allowed property inherited "
                    + "from the Search Configuration.", schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"), required = false) 
                    @QueryParam("keyword_search_allowed") String keywordSearchAllowedParam,
            @Parameter(description = "The default operator<br>If not specified then set using the Tresource [SEARCH\\SERVER] DEFAULT_OPERATOR entry",
                           schema = @Schema(allowableValues = {"or", "and"}), required = false) @QueryParam("default_operator") String defaultOpParam,
            @Parameter(description = "Facet Configuration Id", required = false) @QueryParam("facet_config_id") String facetConfigIdParam,
            @Parameter(description = "Generated facets for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"), 
                           required = false) @QueryParam("generate_facets") String generateFacetsParam,
            @Parameter(description = "JSON representation of the FacetRestriction List object", required = false) @QueryParam("facet_restriction_list") 
                    FacetRestrictionParam facetRestrictionsParam,
            @Parameter(description = "A keyword query that can be used to filter search results", required = false, array = @ArraySchema )
                    @QueryParam("keyword_filter") List<String> keywordFilterListParam,
            @Parameter(description = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @QueryParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
            @Parameter(description = "Allows you to filter your search result to include only assets that are part of one of the specified list of collections. "
                    + "Specify a comma separated list of the ids of the collections to be used to filter results.", required = false) @QueryParam("collection_filter") 
                    String collectionFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only assets whose score for the specified color exceeds the configured "
                    + "threshold. Specify the id of the color to be used to filter results.", required = false) @QueryParam("color_filter") 
                    String colorFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of "
                    + "the folder to be used to filter results. The <b>folder_filter_type</b> parameter can be used to modify the behavior of "
                    + "the folder filter.", required = false) @QueryParam("folder_filter") String folderFilterParam,
            @Parameter(description = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder "
                    + "are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are "
                    + "included in the filtered result. This parameter is ignored if the "
                    + "<b>folder_filter</b> parameter is not set.", schema = @Schema(allowableValues = {"all", "direct" }, defaultValue = "all"), 
                    required = false) @QueryParam("folder_filter_type") String folderFilterTypeParam,
            @Parameter(description = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending "
                    + "or descending sort (default is ascending).", required = false) @QueryParam("sort") String sortParam,
            @Parameter(description = "The search plugin id", schema = @Schema(defaultValue = "ELDANEX.PLUGIN.SEARCH.SOLR.V1"), required = false) 
                    @QueryParam("search_plugin_id") String pluginIdParam,
            @Parameter(description = "Generate type counts for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                           required = false) @QueryParam("generate_type_counts") String generateTypeCountsParam,
            @Parameter(description = "Apply search filter user preferences for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"),
                           required = false) @QueryParam("apply_search_filters") String applySearchFiltersParam,
            @Parameter(description = "If searching multilingual fields, allows you to specify the code of the language varient to search against", required = false) 
                    @QueryParam("multilingual_language_code") String mlLanguageCodeParam,
            @Parameter(description = "Data load type", schema = @Schema(allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) 
            		@DefaultValue("system") @QueryParam("load_type") String loadTypeParam,
            @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturnParam,
            @Parameter(description = "Preference Id", required = false) @QueryParam("preference_id") String preferenceIdParam,
            @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or " +
            		" <b>preference_id</b> are set in the request.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true")) 
            		@DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModelParam,
            @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type " +
            		"multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false")) 
            		@DefaultValue("false") @QueryParam("load_multilingual_values")  String loadMultilingualMetadata,
            @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or "
                    + "<b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting "
                    + "at the beginning of the collection", required = false) @QueryParam("after") String afterParam,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeParam,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String limitParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", schema = @Schema(allowableValues = {"slim", "full" }, required = false, defaultValue = "full")) 
                    @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetailParam,
            @Parameter(description = "Attribute to group and count the assets in a asset collection",
                           schema = @Schema(allowableValues = {"content_type","metadata_model"}), required = false) @QueryParam("group_by") String groupBy,
            @Parameter(description = "The amount of information to be passed back in the response</br></br>"
                           + "The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. "
                           + "Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li>"
                           + "<li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>",
                           schema = @Schema(allowableValues = {"all", "count", "ids", "objects"}, defaultValue = "all"), required = false) @QueryParam("return_type") String returnTypeParam,
            @Parameter(description = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation",
                           schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"), required = false) @QueryParam("return_search_object") String returnSearchObjectParam,
            @Context HttpServletRequest httpServletRequest)
    {
        // Every query parameter is passed by position into runTextSearchImpl. Most arguments are
        // plain Strings, so swapping two of them still compiles. When a parameter is added or
        // moved, this call, the POST call and the implementation signature must all change
        // together, and the order must be checked by hand. Parameters that have @DefaultValue
        // (load_type=system, filter_fields_by_model=true, load_multilingual_values=false,
        // level_of_detail=full) arrive already filled in; any other parameter the client leaves
        // out arrives as null.
        return runTextSearchImpl(keywordQueryParam, scopeIdParam, searchConditionListParam, searchConfigIdParam, fixedConditionListParam,
                candidateFieldListParam, keywordSearchAllowedParam, defaultOpParam, facetConfigIdParam,
                generateFacetsParam, facetRestrictionsParam, collectionFilterParam, colorFilterParam, folderFilterParam,
                folderFilterTypeParam, sortParam, pluginIdParam, generateTypeCountsParam, applySearchFiltersParam,
                keywordFilterListParam, keywordFilterScopeIdParam, mlLanguageCodeParam, loadTypeParam, metadataFieldsToReturnParam,
                preferenceIdParam, filterFieldsByModelParam, loadMultilingualMetadata, dataLoadRequestParam, afterParam, beforeParam,
                limitParam, levelOfDetailParam, groupBy, returnTypeParam, returnSearchObjectParam, httpServletRequest);
    }
    
    
    /**
     * Perform a text search based on the provided parameters
     */
    @Path("/text")
    @POST
    @Operation(summary = "Perform a text based Search", description = "Generate a search result from the text search engine."
            + "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type "
            + "values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then "
            + "you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the "
            + "<b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The "
            + "<b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
            + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for "
            + "metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = SearchResultRepresentation.class))),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Facet Configuration not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response runTextSearchAsPost(
            @Parameter(description = "The keyword search query", required = false) @FormParam("keyword_query") String keywordQueryParam,
            @Parameter(description = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @FormParam("keyword_scope_id") String scopeIdParam,
            @Parameter(description = "JSON representation of the SearchCondition List object</br></br>"
                           + "Text search supports the following SearchCondition sub types:<ul><li><b>SearchScalarCondition</b></li>"
                           + "<li><b>SearchTabularCondition</b></li><li><b>SearchFulltextCondition</b></li></br>", required = false) @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            @Parameter(description = "Search Configuration Id. This parameter cannot be used if either the <b>fixed_condition_list</b> or <b>candidate_field_list</b> "
                    + "parameters have been specified.", required = false) @FormParam("search_config_id") String searchConfigIdParam,
            @Parameter(description = "JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> "
                    + "parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter "
                    + "is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to "
                    + "modify and re-execute the search and retain the Fixed SearchCondition List inherited from the Search Configuration. </br></br>"
                    + "Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul><li><b>SearchScalarCondition</b></li>"
                    + "<li><b>SearchTabularCondition</b></li></br>", required = false) @FormParam("fixed_condition_list") SearchConditionListParam fixedConditionListParam,
            @Parameter(description = "JSON representation of the CandidateFieldListParam object. This parameter cannot be used if a <b>search_config_id</b> "
                    + "parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter "
                    + "is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to "
                    + "modify and re-execute the search and retain the Candidate Field List inherited from the Search Configuration.", required = false) 
                    @FormParam("candidate_field_list") CandidateFieldListParam candidateFieldListParam,
            @Parameter(description = "Sets whether the UI should allow keyword search conditions to be added to this search. This parameter will be ignored "
                    + "if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the "
                    + "<b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration "
                    + "has been retrieved, and you wish to modify and re-execute the search and retain the Keyword Search Allowed property inherited "
                    + "from the Search Configuration.", schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"), required = false) 
                    @FormParam("keyword_search_allowed") String keywordSearchAllowedParam,
            @Parameter(description = "The default operator<br>If not specified then set using the Tresource [SEARCH\\SERVER] DEFAULT_OPERATOR entry",
                           schema = @Schema(allowableValues = {"or", "and"}), required = false) @FormParam("default_operator") String defaultOpParam,
            @Parameter(description = "Facet Configuration Id", required = false) @FormParam("facet_config_id") String facetConfigIdParam,
            @Parameter(description = "Generated facets for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"),             		
            		required = false) @FormParam("generate_facets") String generateFacetsParam,
            @Parameter(description = "A keyword query that can be used to filter search results", required = false, array = @ArraySchema )
                    @FormParam("keyword_filter") List<String> keywordFilterListParam,
            @Parameter(description = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @FormParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,           
            @Parameter(description = "JSON representation of the FacetRestriction List object", required = false) @FormParam("facet_restriction_list") 
                    FacetRestrictionParam facetRestrictionsParam,
            @Parameter(description = "Allows you to filter your search result to include only assets that are part of one of the specified list of collections. "
                    + "Specify a comma separated list of the ids of the collections to be used to filter results.", required = false) @FormParam("collection_filter") 
                    String collectionFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only assets whose score for the specified color exceeds the configured "
                    + "threshold. Specify the id of the color to be used to filter results.", required = false) @FormParam("color_filter") 
                    String colorFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of "
                    + "the folder to be used to filter results. The <b>folder_filter_type</b> parameter can be used to modify the behavior of "
                    + "the folder filter.", required = false) @FormParam("folder_filter") String folderFilterParam,
            @Parameter(description = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder "
                    + "are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are "
                    + "included in the filtered result. This parameter is ignored if the "
                    + "<b>folder_filter</b> parameter is not set.", schema = @Schema(allowableValues = {"all", "direct" }, defaultValue = "all"), 
                    required = false) @FormParam("folder_filter_type") String folderFilterTypeParam,
            @Parameter(description = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending "
                    + "or descending sort (default is ascending).", required = false) @FormParam("sort") String sortParam,
            @Parameter(description = "The search plugin id", schema = @Schema(defaultValue = "ELDANEX.PLUGIN.SEARCH.SOLR.V1"), required = false) 
                    @FormParam("search_plugin_id") String pluginIdParam,
            @Parameter(description = "Generate type counts for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                           required = false) @FormParam("generate_type_counts") String generateTypeCountsParam,
            @Parameter(description = "Apply search filter user preferences for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"),
                           required = false) @FormParam("apply_search_filters") String applySearchFiltersParam,
            @Parameter(description = "If searching multilingual fields, allows you to specify the code of the language varient to search against", required = false) 
                    @FormParam("multilingual_language_code") String mlLanguageCodeParam,
            @Parameter(description = "Data load type", schema = @Schema(allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) 
            		@DefaultValue("system") @FormParam("load_type") String loadTypeParam,
            @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @FormParam("metadata_to_return") String metadataFieldsToReturnParam,
            @Parameter(description = "Preference Id", required = false) @FormParam("preference_id") String preferenceIdParam,
            @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or " +
            		" <b>preference_id</b> are set in the request.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true")) 
            		@DefaultValue("true") @FormParam("filter_fields_by_model") String filterFieldsByModelParam,
            @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type " +
            		"multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false")) 
            		@DefaultValue("false") @FormParam("load_multilingual_values")  String loadMultilingualMetadata,
            @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>custom</b>", required = false) @FormParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or "
                    + "<b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting "
                    + "at the beginning of the collection", required = false) @FormParam("after") String afterParam,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @FormParam("before") String beforeParam,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @FormParam("limit") String limitParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", schema = @Schema(allowableValues = {"slim", "full" }, required = false, defaultValue = "full")) 
                    @DefaultValue("full") @FormParam("level_of_detail") String levelOfDetailParam,
            @Parameter(description = "Attribute to group and count the assets in a asset collection",
                           schema = @Schema(allowableValues = {"content_type","metadata_model"}), required = false) @FormParam("group_by") String groupBy,
            @Parameter(description = "The amount of information to be passed back in the response</br></br>"
                           + "The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. "
                           + "Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li>"
                           + "<li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>",
                           schema = @Schema(allowableValues = {"all", "count", "ids", "objects"}, defaultValue = "all"), required = false) @FormParam("return_type") String returnTypeParam,
            @Parameter(description = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation",
                           schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"), required = false) @FormParam("return_search_object") String returnSearchObjectParam,
            @Context HttpServletRequest httpServletRequest)
    {
        // This is the form-encoded twin of the GET text search. Its own signature declares
        // keyword_filter and keyword_filter_scope_id before facet_restriction_list, in a different
        // order from the GET method, but this call puts them back into the implementation's order.
        // The order of the HTTP-side declarations can therefore vary, but the order of these
        // arguments cannot. The form fields have the same names as the GET query parameters, so a
        // client can switch between the two methods without renaming anything.
        return runTextSearchImpl(keywordQueryParam, scopeIdParam, searchConditionListParam, searchConfigIdParam,
                fixedConditionListParam, candidateFieldListParam, keywordSearchAllowedParam, defaultOpParam,
                facetConfigIdParam, generateFacetsParam, facetRestrictionsParam, collectionFilterParam,
                colorFilterParam, folderFilterParam, folderFilterTypeParam, sortParam, pluginIdParam,
                generateTypeCountsParam, applySearchFiltersParam, keywordFilterListParam, keywordFilterScopeIdParam,
                mlLanguageCodeParam, loadTypeParam, metadataFieldsToReturnParam, preferenceIdParam,
                filterFieldsByModelParam, loadMultilingualMetadata, dataLoadRequestParam, afterParam,
                beforeParam, limitParam, levelOfDetailParam, groupBy, returnTypeParam, returnSearchObjectParam,
                httpServletRequest);        
    }
   
    /**
     * Perform a text search based on the provided parameters
     * 
     * We need to separate this private method because in @POST the parameters are passed with @FormParam while in @GET with @QueryParam
     *            
     * @return the search result representation
     */
    private Response runTextSearchImpl(String keywordQueryParam, String scopeIdParam, SearchConditionListParam searchConditionListParam,
            String searchConfigIdParam, SearchConditionListParam fixedConditionListParam,
            CandidateFieldListParam candidateFieldListParam, String keywordSearchAllowedParam, String defaultOpParam,  
            String facetConfigIdParam, String generateFacetsParam, FacetRestrictionParam facetRestrictionsParam,
            String collectionFilterParam, String colorFilterParam, String folderFilterParam, String folderFilterTypeParam, String sortParam,
            String pluginIdParam, String generateTypeCountsParam, String applySearchFiltersParam,
            List<String> keywordFilterListParam, String keywordFilterScopeIdParam, String mlLanguageCodeParam,
            String loadTypeParam, String metadataFieldsToReturnParam, String preferenceIdParam,
            String filterFieldsByModelParam, String loadMultilingualMetadata, DataLoadRequestParam dataLoadRequestParam,
            String afterParam, String beforeParam, String limitParam, String levelOfDetailParam,
            String groupBy, String returnTypeParam, String returnSearchObjectParam, HttpServletRequest httpServletRequest) 
    {
        // The result is set only inside the try block. Every exception path leaves the method, so
        // the final Response is built only after executeTextSearch has returned. All parameter
        // handling runs before that try block, so a validation exception thrown by one of the
        // helpers propagates as thrown and is not logged and rewrapped by the generic catch.
        SearchResultRepresentation resultRep = null;
        // Extract/validate parameters
        if (keywordQueryParam != null) {
            // Only surrounding whitespace is removed, so '  red car ' becomes 'red car'. An empty
            // or all-blank keyword query becomes an empty string, not null, and is passed on that
            // way. The plugin id and language code further down are handled differently: they are
            // set to null when blank.
            keywordQueryParam = keywordQueryParam.trim();
        }
        // SearchUtils converts the raw keyword_scope_id here. The same helper is used again for
        // keyword_filter_scope_id below, so both scope parameters accept the same input forms and
        // fail the same way.
        Integer scopeId = SearchUtils.extractScopeIdParameter(scopeIdParam);
        // The id is parsed before the conflict check that follows, because that check depends on
        // whether an id was actually extracted, not on whether a raw string was sent.
        TeamsNumberIdentifier searchConfigId = SearchUtils.extractSearchConfigIdParameter(searchConfigIdParam);
        // This enforces the documented exclusion: when a search configuration id is given, neither
        // a fixed condition list nor a candidate field list may be given with it. Only that
        // pairing is tested. Both lists without a config id pass, and a config id alone passes.
        // For example, search_config_id=5 together with candidate_field_list gives the 400 error
        // below, while search_config_id=5 by itself continues.
        if (searchConfigId != null && (fixedConditionListParam != null || candidateFieldListParam != null)) {
            // The status BAD_REQUEST is given explicitly, together with the key
            // restapi.error.invalid-param-value. The catch block below instead uses the
            // two-argument constructor, which gives no status. This exception is thrown before the
            // try block, so it reaches the client directly and is not wrapped again.
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The 'fixed_condition_list' and 'candidate_field_list' parameters cannot be specified " +
                "if a 'search_config_id' parameter has been specified", "restapi.error.invalid-param-value");
        }
        // The value is checked case-insensitively against
        // SearchResourceConstants.VALID_DEFAULT_OPS. The helper is called even when
        // default_operator is absent, so what happens in that case is decided inside the helper.
        // return_type below works differently: it is validated only when a value is sent and is
        // otherwise fixed to 'all'.
        String defaultOp = ParamValidationUtils.validatedCaseInsensitiveStringParameter("default_operator", defaultOpParam, SearchResourceConstants.VALID_DEFAULT_OPS);        
        // The facet configuration id uses the same extraction pattern as the search configuration
        // id. It is only parsed here; the configuration itself is looked up when SearchManager
        // runs the search.
        TeamsNumberIdentifier facetConfigId = SearchUtils.extractFacetConfigIdParameter(facetConfigIdParam);
        // The first argument is the wire name of the parameter and the third is the value used
        // when none is given. Here that value is true, so facets are generated unless the caller
        // turns them off. Each boolean flag below follows the same pattern with its own default.
        boolean generateFacets = ParamValidationUtils.convertBooleanStringParameter("generate_facets", generateFacetsParam, true); 
        
        // Process collection filter
        SearchCollectionListFilter collectionListFilter = null;
        // The helper splits the raw collection_filter on commas, so 'a1,b2' gives two strings here
        // and two identifiers below. If the parameter is absent, the result feeds the
        // null-or-empty test that follows.
        List<String> collectionIdStrList = ParamValidationUtils.splitCommaSeperatedParameter(collectionFilterParam);
        // A null list and an empty list are handled the same way: collectionListFilter stays null,
        // and SearchManager then gets no collection restriction at all.
        if (collectionIdStrList != null && !collectionIdStrList.isEmpty()) {
            // Identifiers are collected in the order they appear in the parameter. Duplicate ids
            // are not removed here and go into the filter as sent.
            List<TeamsIdentifier> collectionIdList = new ArrayList<TeamsIdentifier>();
            for (String collectionIdStr : collectionIdStrList) {
                // Each piece is wrapped in a TeamsIdentifier exactly as the split returned it.
                // This loop does no trimming of its own, so handling of whitespace around the
                // commas rests with the split helper.
                collectionIdList.add(new TeamsIdentifier(collectionIdStr));
            }
            // One filter object holds the whole list. Following the collection_filter
            // documentation, a result matches when the asset belongs to any one of the listed
            // collections.
            collectionListFilter = new SearchCollectionListFilter(collectionIdList);
        }
        // Process color filter
        SearchColorFilter colorFilter = null;
        // Together the two tests leave colorFilter null for a null, empty or whitespace-only
        // value. Only a value with at least one non-space character creates a color filter.
        if (colorFilterParam != null && StringUtils.isNotBlank(colorFilterParam)) {
            // The id is trimmed before wrapping, unlike the collection ids above, so ' c9 ' and
            // 'c9' give the same identifier. Only a single color id is accepted; a comma in the
            // value is not treated as a separator here.
            colorFilter = new SearchColorFilter(new TeamsIdentifier(colorFilterParam.trim()));
        }
        // Process folder filter
        SearchContainerFilter folderFilter = SearchUtils.extractFolderFilterTypeParameter(folderFilterTypeParam,
                folderFilterParam, getOTMMSession(httpServletRequest));
        // Process plugin Id
        if (pluginIdParam != null) {
            // A blank plugin id is turned into null, so an empty search_plugin_id form field is
            // treated exactly like an absent one. Without this, an empty string would be passed to
            // SearchManager as the plugin id.
            pluginIdParam = pluginIdParam.trim();
            // The test runs after trimming, so '   ' becomes null as well as ''. A value such as '
            // X ' is kept as 'X'.
            if (pluginIdParam.isEmpty()) {
                pluginIdParam = null;
            }
        }
        // Type counts default to false, so they are produced only when requested. This is the
        // opposite default to generate_facets.
        boolean generateTypeCounts = ParamValidationUtils.convertBooleanStringParameter("generate_type_counts",
                generateTypeCountsParam, false);
        // The default is true, so the user's stored search filter preferences are applied unless
        // the caller sends apply_search_filters=false.
        boolean applySearchFilters = ParamValidationUtils.convertBooleanStringParameter("apply_search_filters",
                applySearchFiltersParam, true);
        // The same blank-to-null rule as for the plugin id applies here. An empty
        // multilingual_language_code means no language variant rather than a language code of ''.
        if (mlLanguageCodeParam != null) {
            mlLanguageCodeParam = mlLanguageCodeParam.trim();
            if (mlLanguageCodeParam.isEmpty()) {
                mlLanguageCodeParam = null;
            }
        }
        // Starting at 'all' means a missing return_type gives both ids and objects. The validator
        // is called only when a value is present, and the value it returns replaces this default.
        String returnType = "all";
        if (returnTypeParam != null) {
            returnType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("return_type", returnTypeParam,
                    SearchResourceConstants.VALID_RETURN_TYPES);
        }
        // The flag defaults to false. It is only parsed here; whether the SDK search object is
        // added to the result is decided in SearchManager from this flag.
        boolean returnSearchObject = ParamValidationUtils.convertBooleanStringParameter("return_search_object",
                returnSearchObjectParam, false);
        // Trim keyword filters
        if (keywordFilterListParam != null) {
            // A new list is built instead of trimming in place, so the list JAX-RS injected is
            // left unchanged and the variable is then pointed at the copy. Order and duplicates
            // are kept, and blank filters become empty strings rather than being dropped; for
            // example [' a ', ' '] becomes ['a', ''].
            List<String> trimmedKeywordFilters = new ArrayList<String>();
            for (String keywordFilter : keywordFilterListParam) {
                trimmedKeywordFilters.add(keywordFilter.trim());
            }
            keywordFilterListParam = trimmedKeywordFilters;
        }
        // This is parsed even when no keyword filter was sent, so the keyword_filter_scope_id
        // value is always run through the helper, whatever the filter list contains.
        Integer keywordFilterScopeId = SearchUtils.extractScopeIdParameter(keywordFilterScopeIdParam);
        
        // This is parsed even when a search_config_id is present. The parameter documentation says
        // the value is then ignored; that choice is left to SearchManager, which receives both the
        // flag and the config id.
        boolean keywordSearchAllowed = ParamValidationUtils.convertBooleanStringParameter("keyword_search_allowed",
                		keywordSearchAllowedParam, false);
        
        // The session is taken from the servlet request here for the DataRequest. The folder
        // filter above and the executeTextSearch call below each fetch it again with
        // getOTMMSession instead of using this variable.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);                
        
        // This gathers the load controls in one object: load type, metadata field list, preference
        // id, model filtering flag, custom DataLoadRequest and multilingual flag, together with
        // the response media type and the session. Because of its @DefaultValue, load_type is
        // never null here, but metadata_to_return, preference_id and data_load_request may be.
        DataRequest dataRequest = new DataRequest(loadTypeParam, metadataFieldsToReturnParam, preferenceIdParam,
        		filterFieldsByModelParam, dataLoadRequestParam, loadMultilingualMetadata, checkMediaType(), securitySession);
        // This must run after dataRequest exists, because the level of detail is set on that
        // object from the load type and the level_of_detail value. Putting these two lines the
        // other way round would refer to an object not yet built.
        LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);
        // after, before and limit are passed raw. The documented rule that sending neither after
        // nor before means after=0, and any parsing of limit, are left to PageRequest.
        PageRequest pageRequest = new PageRequest(afterParam, beforeParam, limitParam);
        
        // Only the SearchManager call is guarded. Everything above has already run, so a
        // validation exception thrown during parameter handling never reaches these catch blocks.
        try {
            // A new SearchManager is created for each request, so no search state is kept on the
            // manager between calls. Every parsed value goes in, including the trimmed keyword
            // list and the filters built above. This call passes a literal false just before the
            // session argument; the saved-search call below does the same.
            resultRep = new SearchManager().executeTextSearch(keywordQueryParam, scopeId, searchConditionListParam, defaultOp,
                searchConfigId, fixedConditionListParam, candidateFieldListParam, keywordSearchAllowed, facetConfigId,
                generateFacets, facetRestrictionsParam, keywordFilterListParam, keywordFilterScopeId, collectionListFilter,
                colorFilter, folderFilter, sortParam, pluginIdParam, generateTypeCounts, applySearchFilters, mlLanguageCodeParam,
                pageRequest, dataRequest, groupBy, returnType, returnSearchObject, false, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e) {
            // The exception is rethrown unchanged so that exceptions which already carry an HTTP
            // status reach the client with that status, instead of being flattened into the
            // generic wrapper below.
            throw e;
        }
        catch (Throwable t) {
            // The full Throwable is logged before wrapping, because the OTMMRestException built
            // next keeps only the message text. Errors as well as exceptions are caught here,
            // since the catch names Throwable.
            log.error("Creation of text search result failed", t);
            // Only t.getMessage() is passed on, and Java lets that be null for some throwables.
            // The key restapi.error.unknown.error marks the failure as one that was not
            // classified.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The media type comes from checkMediaType(), the same call used when building the
        // DataRequest, so the loaded data and the declared content type come from one source.
        return Response.ok(resultRep).type(checkMediaType()).build();
    } 

    /**
     * Executes an existing Saved Search
     */
    @Path("/saved/{id}")
    @GET
    @Operation(summary = "Execute a Saved Search", description = "Generate a search result from a Saved Search."
            + "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type "
            + "values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then "
            + "you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the "
            + "<b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The "
            + "<b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
            + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for "
            + "metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = SearchResultRepresentation.class))),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Saved Search not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response runSavedSearchAsGet(
            @Parameter(description = "Saved Search Id", required = true) @PathParam("id") String idParam,
            @Parameter(description = "Facet Configuration Id", required = false) @QueryParam("facet_config_id") String facetConfigIdParam,
            @Parameter(description = "Generated facets for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"), 
                    required = false) @QueryParam("generate_facets") String generateFacetsParam,
            @Parameter(description = "JSON representation of the FacetRestriction List object", required = false) @QueryParam("facet_restriction_list") 
                    FacetRestrictionParam facetRestrictionsParam,
            @Parameter(description = "If true any facet restrictions or keyword filters passed in will be merged with the facet restrictions "
                    + "and keyword filters inherited from the saved search. If false the facet restrictions and keyword filters from the saved search "
                    + "will be ignored, and the passed in <b>facet_restriction_list</b> "
                    + "and <b>keyword_filter</b> parameters (if any) will be used exclusively.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"), required = false) @QueryParam("merge_filters") String mergeFiltersParam,
            @Parameter(description = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify "
                    + "ascending or descending sort (default is ascending).", required = false) @QueryParam("sort") String sortParam,
            @Parameter(description = "Generate type counts for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                           required = false) @QueryParam("generate_type_counts") String generateTypeCountsParam,
            @Parameter(description = "Apply search filter user preferences for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"),
                           required = false) @QueryParam("apply_search_filters") String applySearchFiltersParam,
            @Parameter(description = "A keyword query that can be used to filter search results", required = false, array = @ArraySchema )
                    @QueryParam("keyword_filter") List<String> keywordFilterListParam, 
            @Parameter(description = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @QueryParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
            @Parameter(description = "The keyword search query. If specified, this overrides any keyword query present in the saved search.",
                           required = false) @QueryParam("keyword_query") String keywordQueryParam,
            @Parameter(description = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @QueryParam("keyword_scope_id") String scopeIdParam,
            @Parameter(description = "Ignore the original keyword search query present in the saved search. If a <b>keyword_query</b> parameter has been "
                    + "specified, the original keyword search query will always be ignored regardless of how this parameter is set.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), required = false) @QueryParam("ignore_keyword_query") String ignoreKeywordQueryParam,
            @Parameter(description = "JSON representation of the SearchCondition List object. If specified, this overrides any condition list present in the saved search." 
                    + "</br></br>The SearchCondition sub types supported is dependent on the search plugin the saved search is based on.", 
                    required = false) @QueryParam("search_condition_list") SearchConditionListParam searchConditionListParam, 
            @Parameter(description = "Ignore the original search condition list present in the saved search. If a <b>search_condition_list</b> parameter "
                    + "has been specified, the original search condition list will always be ignored regardless of how this parameter is set.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), required = false) @QueryParam("ignore_search_condition_list") String ignoreConditionListParam,
            @Parameter(description = "Allows you to filter your search result to include only assets that are part of one of the specified list of collections. "
                    + "Specify a comma separated list of the ids of the collections to be used to filter "
                    + "results. If specified, this overrides any collection filter present in the saved search.", required = false) @QueryParam("collection_filter") 
                    String collectionFilterParam,
            @Parameter(description = "Ignore the original collection filter present in the saved search. If a <b>collection_filter</b> parameter has been "
                    + "specified, the original collection filter will always be ignored regardless of how this parameter is set.", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                    required = false) @QueryParam("ignore_collection_filter") String ignoreCollectionFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only assets whose score for the specified color exceeds the configured "
                    + "threshold. Specify the id of the color to be used to filter "
                    + "results.If specified, this overrides any color filter present in the saved search.", required = false) @QueryParam("color_filter") 
                    String colorFilterParam,
            @Parameter(description = "Ignore the original color filter present in the saved search. If a <b>color_filter</b> parameter has been "
                    + "specified, the original color filter will always be ignored regardless of how this parameter is set.", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                    required = false) @QueryParam("ignore_color_filter") String ignoreColorFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of "
                    + "the folder to be used to filter results. If specified, this overrides any folder filter present in the saved search. The "
                    + "<b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.",
                    required = false) @QueryParam("folder_filter") String folderFilterParam,
            @Parameter(description = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder "
                    + "are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are "
                    + "included in the filtered result. This parameter is ignored if the "
                    + "<b>folder_filter</b> parameter is not set.", schema = @Schema(allowableValues = {"all", "direct" }, defaultValue = "all"), 
                    required = false) @QueryParam("folder_filter_type") String folderFilterTypeParam,
            @Parameter(description = "Ignore the original folder filter present in the saved search. If a <b>folder_filter</b> parameter has been "
                    + "specified, the original folder filter will always be ignored regardless of how this parameter is set.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), required = false) 
                    @QueryParam("ignore_folder_filter") String ignoreFolderFilterParam,
            @Parameter(description = "If searching multilingual fields, allows you to specify the code of the language varient to search against. " +
            		"If specified, this overrides any language varient code present in the saved search.", required = false) @QueryParam("multilingual_language_code") String mlLanguageCodeParam,
            @Parameter(description = "Data load type", schema = @Schema(allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) 
            		@DefaultValue("system") @QueryParam("load_type") String loadTypeParam,
            @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturnParam,
            @Parameter(description = "Preference Id", required = false) @QueryParam("preference_id") String preferenceIdParam,
            @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or " +
            		" <b>preference_id</b> are set in the request.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true")) 
            		@DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModelParam,
            @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type " +
            		"multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false")) 
            		@DefaultValue("false") @QueryParam("load_multilingual_values")  String loadMultilingualMetadata,
            @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or "
                    + "<b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting "
                    + "at the beginning of the collection", required = false) @QueryParam("after") String afterParam,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @QueryParam("before") String beforeParam,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String limitParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", schema = @Schema(allowableValues = {"slim", "full" }, required = false, defaultValue = "full")) 
                    @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetailParam,
            @Parameter(description = "Attribute to group and count the assets in a asset collection",
                    schema = @Schema(allowableValues = {"content_type","metadata_model"}), required = false) @QueryParam("group_by") String groupBy,
            @Parameter(description = "The amount of information to be passed back in the response</br></br>"
                           + "The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. "
                           + "Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li>"
                           + "<li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>",
                           schema = @Schema(allowableValues = {"all", "count", "ids", "objects"}, defaultValue = "all"), required = false) @QueryParam("return_type") String returnTypeParam,
            @Parameter(description = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation",
                           schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"), required = false) @QueryParam("return_search_object") String returnSearchObjectParam,                       
            @Context HttpServletRequest httpServletRequest)
      {
          // All query parameters are handed to runSavedSearchImpl. The implementation's parameter
          // order differs from this signature's: the load and paging arguments come before the
          // keyword and override arguments. Keep this positional list in step with the
          // implementation when editing, because most arguments are Strings and a swap would still
          // compile. The id comes from the path and is still a raw string at this point.
          return runSavedSearchImpl(idParam, facetConfigIdParam, generateFacetsParam, facetRestrictionsParam, mergeFiltersParam,
                  generateTypeCountsParam, applySearchFiltersParam, loadTypeParam, metadataFieldsToReturnParam,
                  preferenceIdParam, filterFieldsByModelParam, loadMultilingualMetadata, dataLoadRequestParam, afterParam,
                  beforeParam, limitParam, levelOfDetailParam, groupBy, returnTypeParam, returnSearchObjectParam,
                  keywordFilterListParam, keywordFilterScopeIdParam, sortParam, keywordQueryParam, scopeIdParam,
                  ignoreKeywordQueryParam, searchConditionListParam, ignoreConditionListParam, collectionFilterParam,
                  ignoreCollectionFilterParam, colorFilterParam, ignoreColorFilterParam, folderFilterParam,
                  folderFilterTypeParam, ignoreFolderFilterParam, mlLanguageCodeParam, httpServletRequest);
      }
    /**
     * Executes an existing Saved Search
     */
    @Path("/saved/{id}")
    @POST
    @Operation(summary = "Execute a Saved Search", description = "Generate a search result from a Saved Search."
            + "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type "
            + "values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then "
            + "you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the "
            + "<b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The "
            + "<b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>"
            + "<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for "
            + "metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>",
            responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = SearchResultRepresentation.class))),
                    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "404", description = "Saved Search not found with the specified id"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response runSavedSearchAsPost(
            @Parameter(description = "Saved Search Id", required = true) @PathParam("id") String idParam,
            @Parameter(description = "Facet Configuration Id", required = false) @FormParam("facet_config_id") String facetConfigIdParam,
            @Parameter(description = "Generated facets for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"), 
            		required = false) @FormParam("generate_facets") String generateFacetsParam,
            @Parameter(description = "JSON representation of the FacetRestriction List object", required = false) @FormParam("facet_restriction_list") 
                    FacetRestrictionParam facetRestrictionsParam,
            @Parameter(description = "If true any facet restrictions or keyword filters passed in will be merged with the facet restrictions "
                    + "and keyword filters inherited from the saved search. If false the facet restrictions and keyword filters from the saved search "
                    + "will be ignored, and the passed in <b>facet_restriction_list</b> "
                    + "and <b>keyword_filter</b> parameters (if any) will be used exclusively.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"), required = false) @FormParam("merge_filters") String mergeFiltersParam,
            @Parameter(description = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify "
                    + "ascending or descending sort (default is ascending).", required = false) @FormParam("sort") String sortParam,
            @Parameter(description = "Generate type counts for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"),
                           required = false) @FormParam("generate_type_counts") String generateTypeCountsParam,
            @Parameter(description = "Apply search filter user preferences for this search", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"),
                           required = false) @FormParam("apply_search_filters") String applySearchFiltersParam,
            @Parameter(description = "A keyword query that can be used to filter search results", required = false, array = @ArraySchema )
                    @FormParam("keyword_filter") List<String> keywordFilterListParam, 
            @Parameter(description = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @FormParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
            @Parameter(description = "The keyword search query. If specified, this overrides any keyword query present in the saved search.",
                    required = false) @FormParam("keyword_query") String keywordQueryParam,
            @Parameter(description = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", 
                           schema = @Schema(allowableValues = {"1", "2", "3"}, defaultValue = "3"), required = false) @FormParam("keyword_scope_id") String scopeIdParam,
            @Parameter(description = "Ignore the original keyword search query present in the saved search. If a <b>keyword_query</b> parameter has been "
                    + "specified, the original keyword search query will always be ignored regardless of how this parameter is set.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), required = false) @FormParam("ignore_keyword_query") String ignoreKeywordQueryParam,
            @Parameter(description = "JSON representation of the SearchCondition List object. If specified, this overrides any condition list present in the saved search." 
                    + "</br></br>The SearchCondition sub types supported is dependent on the search plugin the saved search is based on.", 
                    required = false) @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam, 
            @Parameter(description = "Ignore the original search condition list present in the saved search. If a <b>search_condition_list</b> parameter "
                    + "has been specified, the original search condition list will always be ignored regardless of how this parameter is set.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), required = false) @FormParam("ignore_search_condition_list") String ignoreConditionListParam,
            @Parameter(description = "Allows you to filter your search result to include only assets that are part of one of the specified list of collections. "
                    + "Specify a comma separated list of the ids of the collections to be used to filter "
                    + "results. If specified, this overrides any collection filter present in the saved search.", required = false) @FormParam("collection_filter") 
                    String collectionFilterParam,
            @Parameter(description = "Ignore the original collection filter present in the saved search. If a <b>collection_filter</b> parameter has been "
                    + "specified, the original collection filter will always be ignored regardless of how this parameter is set.", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                    required = false) @FormParam("ignore_collection_filter") String ignoreCollectionFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only assets whose score for the specified color exceeds the configured "
                    + "threshold. Specify the id of the color to be used to filter "
                    + "results.If specified, this overrides any color filter present in the saved search.", required = false) @FormParam("color_filter") 
                    String colorFilterParam,
            @Parameter(description = "Ignore the original color filter present in the saved search. If a <b>color_filter</b> parameter has been "
                    + "specified, the original color filter will always be ignored regardless of how this parameter is set.", schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), 
                    required = false) @FormParam("ignore_color_filter") String ignoreColorFilterParam,
            @Parameter(description = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of "
                    + "the folder to be used to filter results. If specified, this overrides any folder filter present in the saved search. The "
                    + "<b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.",
                    required = false) @FormParam("folder_filter") String folderFilterParam,
            @Parameter(description = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder "
                    + "are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are "
                    + "included in the filtered result. This parameter is ignored if the "
                    + "<b>folder_filter</b> parameter is not set.", schema = @Schema(allowableValues = {"all", "direct" }, defaultValue = "all"), 
                    required = false) @FormParam("folder_filter_type") String folderFilterTypeParam,
            @Parameter(description = "Ignore the original folder filter present in the saved search. If a <b>folder_filter</b> parameter has been "
                    + "specified, the original folder filter will always be ignored regardless of how this parameter is set.", 
                    schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"), required = false) 
                    @FormParam("ignore_folder_filter") String ignoreFolderFilterParam,
            @Parameter(description = "If searching multilingual fields, allows you to specify the code of the language varient to search against. " +
            		"If specified, this overrides any language varient code present in the saved search.", required = false) @FormParam("multilingual_language_code") String mlLanguageCodeParam,
            @Parameter(description = "Data load type", schema = @Schema(allowableValues = {"full", "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) 
            		@DefaultValue("system") @FormParam("load_type") String loadTypeParam,
            @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @FormParam("metadata_to_return") String metadataFieldsToReturnParam,
            @Parameter(description = "Preference Id", required = false) @FormParam("preference_id") String preferenceIdParam,
            @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or " +
            		" <b>preference_id</b> are set in the request.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "true"))
            		@DefaultValue("true") @FormParam("filter_fields_by_model") String filterFieldsByModelParam,
            @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type " +
            		"multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, schema = @Schema(allowableValues = {"true", "false" }, defaultValue = "false"))
            		@DefaultValue("false") @FormParam("load_multilingual_values")  String loadMultilingualMetadata,
            @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is "
                    + "set to <b>custom</b>", required = false) @FormParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or "
                    + "<b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting "
                    + "at the beginning of the collection", required = false) @FormParam("after") String afterParam,
            @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required = false) @FormParam("before") String beforeParam,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @FormParam("limit") String limitParam,
            @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", schema = @Schema(allowableValues = {"slim", "full" }, required = false, defaultValue = "full"))
                    @DefaultValue("full") @FormParam("level_of_detail") String levelOfDetailParam,
            @Parameter(description = "Attribute to group and count the assets in a asset collection",
                    schema = @Schema(allowableValues = {"content_type","metadata_model"}), required = false) @FormParam("group_by") String groupBy,
            @Parameter(description = "The amount of information to be passed back in the response</br></br>"
                           + "The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. "
                           + "Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li>"
                           + "<li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>",
                           schema = @Schema(allowableValues = {"all", "count", "ids", "objects"}, defaultValue = "all"), required = false) @FormParam("return_type") String returnTypeParam,
            @Parameter(description = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation",
                           schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "false"), required = false) @FormParam("return_search_object") String returnSearchObjectParam,                       
            @Context HttpServletRequest httpServletRequest)
      {
          // This is the form-field twin of the GET saved search and uses the same argument order
          // into runSavedSearchImpl, so a change to one call must be copied to the other. Unlike
          // the text-search POST, its HTTP-side parameters are declared in the same order as in
          // the GET method.
          return runSavedSearchImpl(idParam, facetConfigIdParam, generateFacetsParam, facetRestrictionsParam, mergeFiltersParam,
          generateTypeCountsParam, applySearchFiltersParam, loadTypeParam, metadataFieldsToReturnParam, preferenceIdParam,
          filterFieldsByModelParam, loadMultilingualMetadata, dataLoadRequestParam, afterParam, beforeParam, limitParam, levelOfDetailParam,
                  groupBy, returnTypeParam, returnSearchObjectParam, keywordFilterListParam, keywordFilterScopeIdParam, sortParam,
                  keywordQueryParam, scopeIdParam, ignoreKeywordQueryParam, searchConditionListParam, ignoreConditionListParam,
                  collectionFilterParam, ignoreCollectionFilterParam, colorFilterParam, ignoreColorFilterParam, folderFilterParam,
                  folderFilterTypeParam, ignoreFolderFilterParam, mlLanguageCodeParam, httpServletRequest);
      }
    
    /**
     * Execute a saved search
     */
    private Response runSavedSearchImpl(String idParam, String facetConfigIdParam, String generateFacetsParam,
            FacetRestrictionParam facetRestrictionsParam, String mergeFiltersParam, String generateTypeCountsParam,
            String applySearchFiltersParam, String loadTypeParam, String metadataFieldsToReturnParam,
            String preferenceIdParam, String filterFieldsByModelParam, String loadMultilingualMetadata,
            DataLoadRequestParam dataLoadRequestParam, String afterParam, String beforeParam, String limitParam,
            String levelOfDetailParam, String groupBy, String returnTypeParam, String returnSearchObjectParam,
            List<String> keywordFilterListParam, String keywordFilterScopeIdParam, String sortParam,
            String keywordQueryParam, String scopeIdParam, String ignoreKeywordQueryParam,
            SearchConditionListParam searchConditionListParam, String ignoreConditionListParam,
            String collectionFilterParam, String ignoreCollectionFilterParam, String colorFilterParam,
            String ignoreColorFilterParam, String folderFilterParam, String folderFilterTypeParam,
            String ignoreFolderFilterParam, String mlLanguageCodeParam, HttpServletRequest httpServletRequest) 
    {
        // The result stays null until executeSavedSearch returns. The id conversion that follows
        // gets 1 and Long.MAX_VALUE as its bounds, so the path id is checked as a positive long
        // before any other parameter is read; '42' falls inside those bounds as 42L, while '0'
        // falls outside them.
        SearchResultRepresentation resultRep = null;
        // Extract/validate parameters
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L, Long.MAX_VALUE);
        // The facet configuration id is parsed with the same helper as in runTextSearchImpl. The
        // saved search has no config-id conflict check; this id is simply passed to
        // executeSavedSearch.
        TeamsNumberIdentifier facetConfigId = SearchUtils.extractFacetConfigIdParameter(facetConfigIdParam); 
        // The defaults match the text search: facets on, type counts off and search filter
        // preferences applied, unless the caller sends other values.
        boolean generateFacets = ParamValidationUtils.convertBooleanStringParameter("generate_facets", generateFacetsParam, true); 
        boolean generateTypeCounts = ParamValidationUtils.convertBooleanStringParameter("generate_type_counts", generateTypeCountsParam, false);
        boolean applySearchFilters = ParamValidationUtils.convertBooleanStringParameter("apply_search_filters", applySearchFiltersParam, true);
        // The default is true, so facet restrictions and keyword filters sent with the request are
        // combined with those stored in the saved search. When false, as the parameter
        // documentation states, the stored ones are dropped and only those sent now apply. The
        // combining itself happens in SearchManager.
        boolean mergeFilters = ParamValidationUtils.convertBooleanStringParameter("merge_filters", mergeFiltersParam, true);
        // This has the same meaning and the same false default as in the text search.
        boolean returnSearchObject = ParamValidationUtils.convertBooleanStringParameter("return_search_object",
                returnSearchObjectParam, false);
        // This follows the same default-then-validate pattern as runTextSearchImpl: the value is
        // 'all' unless one is supplied, and a supplied value is replaced by what the validator
        // returns.
        String returnType = "all";
        if (returnTypeParam != null) {
            returnType = ParamValidationUtils.validatedCaseInsensitiveStringParameter("return_type", returnTypeParam,
                    SearchResourceConstants.VALID_RETURN_TYPES);
        }
        // Trim keyword filters
        if (keywordFilterListParam != null) {
            // The filters are copied into a new trimmed list exactly as in the text search. When
            // merge_filters is true, these trimmed filters are the ones combined with the stored
            // keyword filters.
            List<String> trimmedKeywordFilters = new ArrayList<String>();
            for (String keywordFilter : keywordFilterListParam) {
                trimmedKeywordFilters.add(keywordFilter.trim());
            }
            keywordFilterListParam = trimmedKeywordFilters;
        }
        // This is parsed separately from keyword_scope_id below, although both use the same
        // SearchUtils helper.
        Integer keywordFilterScopeId = SearchUtils.extractScopeIdParameter(keywordFilterScopeIdParam);
        // Process sort parameter
        if (sortParam != null) {
            // runTextSearchImpl forwards sort untouched, but the saved search turns a blank sort
            // into null. For example ' ' becomes null, while ' asc_name,desc_date ' only loses its
            // outer spaces, so an empty field is treated the same as no sort parameter.
            sortParam = sortParam.trim();
            if (sortParam.isEmpty()) {
                sortParam = null;
            }
        }
        // Process keyword query, scope Id override parameters
        if (keywordQueryParam != null) {
            // The query is trimmed but not set to null, so an all-blank keyword query becomes ''.
            // By the check below, '' does not count as an override of the stored query.
            keywordQueryParam = keywordQueryParam.trim();
        }
        // The scope is parsed whether or not a keyword query was sent, and it is passed next to
        // the query so SearchManager can use both together.
        Integer scopeId = SearchUtils.extractScopeIdParameter(scopeIdParam);
        // The flag starts at true: any non-empty keyword query replaces the stored query outright,
        // so ignore_keyword_query is not read at all in that case.
        boolean ignoreKeywordQuery = true;
        // Both null and '' (including input that was all spaces before trimming) fall back to the
        // caller's flag. keyword_query='boats' gives true whatever ignore_keyword_query says. No
        // keyword_query with ignore_keyword_query=true also gives true. If neither is sent the
        // result is false, so the stored query is kept.
        if (keywordQueryParam == null || keywordQueryParam.isEmpty()) {
            ignoreKeywordQuery = ParamValidationUtils.convertBooleanStringParameter("ignore_keyword_query",
                    ignoreKeywordQueryParam, false);
        }
        // Process search condition list override parameter
        boolean ignoreConditionList = true;
        // Only whether a list was sent matters here. Any non-null condition list sets
        // ignoreConditionList to true. When none is sent, the flag is read from
        // ignore_search_condition_list with a default of false.
        if (searchConditionListParam == null) {
            ignoreConditionList = ParamValidationUtils.convertBooleanStringParameter("ignore_search_condition_list",
                    ignoreConditionListParam, false);
        }
        // Process collection filter
        SearchCollectionListFilter collectionListFilter = null;
        // The rule is the same as for the keyword query. A usable collection filter forces the
        // stored one to be ignored; otherwise the caller's ignore_collection_filter decides.
        boolean ignoreCollectionFilter = true; 
        List<String> collectionIdStrList = ParamValidationUtils.splitCommaSeperatedParameter(collectionFilterParam);
        // A null and an empty split result both fall through to the else branch. For example
        // collection_filter='' builds no filter, so ignoreCollectionFilter is read from
        // ignore_collection_filter.
        if (collectionIdStrList != null && !collectionIdStrList.isEmpty()) {
            List<TeamsIdentifier> collectionIdList = new ArrayList<TeamsIdentifier>();
            for (String collectionIdStr : collectionIdStrList) {
                collectionIdList.add(new TeamsIdentifier(collectionIdStr));
            }
            // The filter is built exactly as in runTextSearchImpl, and ignoreCollectionFilter
            // stays at true.
            collectionListFilter = new SearchCollectionListFilter(collectionIdList);
        }
        else {
            // The default is false, so with no new filter and no flag, the saved search's own
            // collection filter stays in force.
            ignoreCollectionFilter = ParamValidationUtils.convertBooleanStringParameter("ignore_collection_filter",
                    ignoreCollectionFilterParam, false);
        }
        // Process color filter
        SearchColorFilter colorFilter = null;
        // The flag starts at true for the same reason: a new color id replaces the one stored in
        // the saved search.
        boolean ignoreColorFilter = true; 
        // A blank or missing color goes to the else branch. ' c9 ' counts as present and is
        // trimmed before it is wrapped.
        if (colorFilterParam != null && StringUtils.isNotBlank(colorFilterParam)) {
            colorFilter = new SearchColorFilter(new TeamsIdentifier(colorFilterParam.trim()));
        }
        else {
            // This flag is read only when no usable color id was sent; its default of false keeps
            // the stored color filter.
            ignoreColorFilter = ParamValidationUtils.convertBooleanStringParameter("ignore_color_filter",
                    ignoreColorFilterParam, false);
        }
        // Process folder filter
        SearchContainerFilter folderFilter = SearchUtils.extractFolderFilterTypeParameter(folderFilterTypeParam,
                folderFilterParam, getOTMMSession(httpServletRequest));
        // Here the decision uses the built filter rather than the raw parameters. A folder filter
        // counts as given whenever extractFolderFilterTypeParameter returns a non-null filter.
        boolean ignoreFolderFilter = true; 
        if (folderFilter == null) {
            // The default of false keeps the saved search's folder filter when the request gives
            // none.
            ignoreFolderFilter = ParamValidationUtils.convertBooleanStringParameter("ignore_folder_filter",
                    ignoreFolderFilterParam, false);
        }  
        // A blank language code becomes null, so an empty field is treated the same as an absent
        // one rather than as a language code of ''.
        if (mlLanguageCodeParam != null) {
            mlLanguageCodeParam = mlLanguageCodeParam.trim();
            if (mlLanguageCodeParam.isEmpty()) {
                mlLanguageCodeParam = null;
            }
        }
        
        // The session is fetched here and, unlike in the text search, this same variable is passed
        // to executeSavedSearch. The folder filter above still makes its own getOTMMSession call.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        
        // The DataRequest is built the same way as in the text search, so load_type, metadata and
        // multilingual options behave the same for both endpoints.
        DataRequest dataRequest = new DataRequest(loadTypeParam, metadataFieldsToReturnParam, preferenceIdParam,
        		filterFieldsByModelParam, dataLoadRequestParam, loadMultilingualMetadata, checkMediaType(), securitySession);
        // As in the text search, this must follow the construction of the DataRequest it
        // configures.
        LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);
        // The raw after, before and limit values go to PageRequest, as in the text search.
        PageRequest pageRequest = new PageRequest(afterParam, beforeParam, limitParam);
        
        // Only the SearchManager call is inside the try. The earlier conversions, including the id
        // bounds check, throw outside it and are not rewrapped.
        try {
            // Each ignore flag is passed next to its override value: keyword query and scope,
            // condition list, collection, color and folder. mergeFilters governs the facet
            // restrictions and keyword filters. All are handed over together with the numeric id,
            // so SearchManager applies them to the saved search that id names.
            resultRep = new SearchManager().executeSavedSearch(id, facetConfigId, generateFacets,
                    facetRestrictionsParam, mergeFilters, generateTypeCounts, applySearchFilters, pageRequest, dataRequest, groupBy,
                    returnType, returnSearchObject, keywordFilterListParam, keywordFilterScopeId, sortParam,
                    keywordQueryParam, scopeId, ignoreKeywordQuery, searchConditionListParam, ignoreConditionList,
                    collectionListFilter, ignoreCollectionFilter, colorFilter, ignoreColorFilter, folderFilter,
                    ignoreFolderFilter, mlLanguageCodeParam, false, securitySession);
        }
        catch (WebApplicationException e) {
            // The exception is passed through unchanged, keeping any status set further down, as
            // in the text search.
            throw e;
        }
        catch (Throwable t) {
            // The log message differs from the text-search one, so log entries show which endpoint
            // failed.
            log.error("Creation of saved search result failed", t);
            // The failure is wrapped the same way as in the text search: the message only, with
            // the unclassified-error key.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The media type is handled the same way as in the text-search response.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }

    /**
     * Retrieves the sort options available for search
     */
    @Path("/sortoptions")
    @GET
    @Operation(summary = "Retrieve all search Sort Options", description = "Retrieves all Sort Options available for sorting search results.", 
    		responses = {
                    @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = "application/json", schema = @Schema(implementation = SearchSortOptionCollectionRepresentation.class))),
                    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCollectionAssetsSortOptions(@Context HttpServletRequest httpServletRequest) {

        // The only input is the servlet request. The options returned depend on what SearchManager
        // reports for the current session.
        SearchSortOptionCollectionRepresentation sortOptionCollectionRep = null;

        // Retrieve search sort options
        try {
            // The session is passed so the options are retrieved in the caller's context. A new
            // SearchManager is created for this call, as in the search endpoints.
            sortOptionCollectionRep = new SearchManager().retrieveSearchSortOptions(getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e) {
            // The exception is rethrown unchanged so any status it carries reaches the client.
            throw e;
        }
        catch (Throwable t) {
            // The full cause is logged before it is reduced to its message in the wrapper below.
            log.error("Retrieval of search sort options failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The collection representation is returned with the media type from checkMediaType(),
        // like the search results.
        return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
    }
}
