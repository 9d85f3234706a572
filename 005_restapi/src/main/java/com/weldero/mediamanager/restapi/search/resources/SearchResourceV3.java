/*
 * Serves version 3 search requests over JAX-RS; the regex in the class path template only matches
 * the segment v3. A text search and a saved-search execution are each offered as GET with query
 * parameters and as POST with form parameters, and each pair forwards its arguments unchanged to
 * one private implementation. That implementation trims, validates and converts the raw strings,
 * builds a DataRequest and a PageRequest tied to the caller's security session, and hands
 * everything to a new SearchManager, returning its result with a 200 status. Other requests under
 * the base path reach SearchResourceCommon through a sub-resource locator.
 */
package com.weldero.mediamanager.restapi.search.resources;

import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchContainerFilter;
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
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.util.SearchUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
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
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Search Resource for V3
 * 
 */
@Api(value = "{version: v(3)}/search", description = "Perform a search", position = 170)
@Path("{version: v(3)}/search")
public class SearchResourceV3 extends BaseResource {

    /**
     * Shared by all instances and written to only by the two catch-all handlers, which log the
     * full Throwable before wrapping it. The stack trace therefore stays in the server log while
     * the client sees only the message.
     */
    private static final Log log = LogFactory.getLog(SearchResourceV3.class);

    /**
     * JAX-RS creates resource instances through a public constructor, and this one does no setup
     * of its own. The request and apiVersion values used by searchResourceCommon are fields of
     * BaseResource and are not assigned here.
     */
    public SearchResourceV3() {
    }

    /**
     * There is no HTTP method annotation, so under JAX-RS this is a sub-resource locator rather
     * than a handler. A request under the search base path that the /text and /saved/{id} methods
     * do not match is passed to the object returned here, which then selects its own method.
     * Adding a resource method to this class with an overlapping path can change which requests
     * still reach that object.
     */
    @Path("")
    public SearchResourceCommon searchResourceCommon() {
        // A new SearchResourceCommon is made for each located request and is given this instance's
        // inherited request and apiVersion fields, so it works on the same HTTP request as this
        // resource.
        SearchResourceCommon searchResourceCommon = new SearchResourceCommon(request, apiVersion);
        return searchResourceCommon;
    }

    /**
     * Text search reached by GET, with every search input read from the query string. The body
     * only forwards, so changes to parsing or validation belong in runTextSearchImpl and then
     * apply to the POST variant as well. Parameters without a DefaultValue annotation arrive as
     * null when omitted, while load_type, filter_fields_by_model, load_multilingual_values and
     * level_of_detail arrive as system, true, false and full. The Swagger defaultValue attributes
     * only document defaults and supply no values at runtime.
     */
    @GET
    @Produces("application/json")
    @Path("/text")
    @ApiOperation(value = "Perform a text based Search", notes = "Generate a search result from the text search engine.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. "
            + "The allowable load_type values are (full,system,metadata,inherited_metadata,custom). "
            + "If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> "
            + "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> "
            + "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter "
            + "<b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>"
            + "<p><b>Note:</b></br>" 
            + "1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>"
            + "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = SearchResultRepresentation.class, position = 10)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 404, message = "Facet Configuration not found with the specified id"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response runTextSearchAsGet(
            @ApiParam(value = "The keyword search query", required = false) @QueryParam("keyword_query") String keywordQueryParam,
            @ApiParam(value = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @QueryParam("keyword_scope_id") String scopeIdParam,
            @ApiParam(value = "JSON representation of the SearchCondition List object</br></br>"
                    + "Text search supports the following SearchCondition sub types:<ul>"
                    + "<li><b>SearchScalarCondition</b></li><li><b>SearchTabularCondition</b></li>"
                    + "<li><b>SearchFulltextCondition</b></li><li><b>SearchVocabularyCondition</b></li></br>", required = false) @QueryParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            @ApiParam(value = "Search Configuration Id. This parameter cannot be used if either the <b>fixed_condition_list</b> or <b>candidate_field_list</b> parameters have been specified.", required = false) @QueryParam("search_config_id") String searchConfigIdParam,
            @ApiParam(value = "JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. "
                    + "To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. "
                    + "This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain "
                    + "the Fixed SearchCondition List inherited from the Search Configuration. </br></br>"
                    + "Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul><li><b>SearchScalarCondition</b></li>"
                    + "<li><b>SearchTabularCondition</b></li></br>", required = false) @QueryParam("fixed_condition_list") SearchConditionListParam fixedConditionListParam,
            @ApiParam(value = "JSON representation of the CandidateFieldListParam object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. "
                    + "To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on "
                    + "a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Candidate Field List inherited from the Search Configuration.", required = false) @QueryParam("candidate_field_list") CandidateFieldListParam candidateFieldListParam,
            @ApiParam(value = "Sets whether the UI should allow keyword search conditions to be added to this search. This parameter will be ignored if a <b>search_config_id</b> parameter has been specified. "
                    + "To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based "
                    + "on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Keyword Search Allowed property inherited from the Search "
                    + "Configuration.", defaultValue = "false", allowableValues = "true,false", required = false) @QueryParam("keyword_search_allowed") String keywordSearchAllowedParam,
            @ApiParam(value = "The default operator<br>If not specified then set using the Tresource [SEARCH\\SERVER] DEFAULT_OPERATOR entry", allowableValues = ",or,and", required = false) @QueryParam("default_operator") String defaultOpParam,
            @ApiParam(value = "Facet Configuration Id", required = false) @QueryParam("facet_config_id") String facetConfigIdParam,
            @ApiParam(value = "Generated facets for this search", allowableValues = "true,false", defaultValue = "true", required = false) @QueryParam("generate_facets") String generateFacetsParam,
            @ApiParam(value = "JSON representation of the FacetRestriction List object", required = false) @QueryParam("facet_restriction_list") FacetRestrictionParam facetRestrictionsParam,
            @ApiParam(value = "A keyword query that can be used to filter search results", required = false, allowMultiple = true) @QueryParam("keyword_filter") List<String> keywordFilterListParam,
            @ApiParam(value = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @QueryParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
            @ApiParam(value = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of the folder to be used to filter results. The <b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.", required = false) @QueryParam("folder_filter") String folderFilterParam,
            @ApiParam(value = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are included in the filtered result. This parameter is ignored if the <b>folder_filter</b> parameter is not set.", allowableValues = "all,direct", defaultValue = "all", required = false) @QueryParam("folder_filter_type") String folderFilterTypeParam,
            @ApiParam(value = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required = false) @QueryParam("sort") String sortParam,
            @ApiParam(value = "The search plugin id", defaultValue = "ELDANEX.PLUGIN.SEARCH.SOLR.V1", required = false) @QueryParam("search_plugin_id") String pluginIdParam,
            @ApiParam(value = "Generate type counts for this search", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("generate_type_counts") String generateTypeCountsParam,
            @ApiParam(value = "Apply search filter user preferences for this search", allowableValues = "true,false", defaultValue = "true", required = false) @QueryParam("apply_search_filters") String applySearchFiltersParam,
            @ApiParam(value = "If searching multilingual fields, allows you to specify the code of the language varient to search against", required = false) @QueryParam("multilingual_language_code") String mlLanguageCodeParam,
            @ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @QueryParam("load_type") String loadTypeParam,
            @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturnParam,
            @ApiParam(value = "Preference Id", required = false) @QueryParam("preference_id") String preferenceIdParam,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModelParam,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, allowableValues = "true,false", defaultValue = "false") @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterParam,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeParam,
            @ApiParam(value = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String limitParam,
            @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetailParam,
            @ApiParam(value = "Attribute to group and count the assets in a asset collection", required = false, allowableValues = "content_type,metadata_model") @QueryParam("group_by") String groupBy,
            @ApiParam(value = "The amount of information to be passed back in the response</br></br>The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li><li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>", required = false, allowableValues = "all,count,ids,objects", defaultValue = "all") @QueryParam("return_type") String returnTypeParam,
            @Context HttpServletRequest httpServletRequest) {
        // Arguments are passed by position and most are Strings, so swapping two of them would
        // still compile. The order follows runTextSearchImpl's signature rather than this method's
        // parameter list; for example keyword_filter is passed after apply_search_filters here
        // although it is declared earlier. When adding a parameter, check both lists against each
        // other.
        return runTextSearchImpl(keywordQueryParam, scopeIdParam, searchConditionListParam, searchConfigIdParam,
                fixedConditionListParam, candidateFieldListParam, keywordSearchAllowedParam, defaultOpParam,
                facetConfigIdParam, generateFacetsParam, facetRestrictionsParam, folderFilterParam,
                folderFilterTypeParam, sortParam, pluginIdParam, generateTypeCountsParam, applySearchFiltersParam,
                keywordFilterListParam, keywordFilterScopeIdParam, mlLanguageCodeParam, loadTypeParam,
                metadataFieldsToReturnParam, preferenceIdParam, filterFieldsByModelParam, loadMultilingualMetadata,
                dataLoadRequestParam, afterParam, beforeParam, limitParam, levelOfDetailParam, groupBy,
                returnTypeParam, httpServletRequest);
    }

	/**
	 * POST counterpart of runTextSearchAsGet that reads the same names as form fields, which under
	 * JAX-RS means an application/x-www-form-urlencoded request body. The two methods must keep
	 * identical names and DefaultValue annotations, or the same request would behave differently
	 * depending on the HTTP method used.
	 */
	@POST
	@Produces("application/json")
	@Path("/text")
	@ApiOperation(value = "Perform a text based Search", notes = "Generate a search result from the text search engine.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. "
			+ "The allowable load_type values are (full,system,metadata,inherited_metadata,custom). "
			+ "If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
			+ "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> "
			+ "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> "
			+ "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter "
			+ "<b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>"
			+ "<p><b>Note:</b></br>" 
			+ "1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>"
			+ "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = SearchResultRepresentation.class, position = 15)
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 404, message = "Facet Configuration not found with the specified id"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response runTextSearchAsPost(
			@ApiParam(value = "The keyword search query", required = false) @FormParam("keyword_query") String keywordQueryParam,
			@ApiParam(value = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @FormParam("keyword_scope_id") String scopeIdParam,
			@ApiParam(value = "JSON representation of the SearchCondition List object</br></br>"
					+ "Text search supports the following SearchCondition sub types:<ul>"
					+ "<li><b>SearchScalarCondition</b></li><li><b>SearchTabularCondition</b></li>"
					+ "<li><b>SearchFulltextCondition</b></li><li><b>SearchVocabularyCondition</b></li></br>", required = false) @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam,
			@ApiParam(value = "Search Configuration Id. This parameter cannot be used if either the <b>fixed_condition_list</b> or <b>candidate_field_list</b> parameters have been specified.", required = false) @FormParam("search_config_id") String searchConfigIdParam,
			@ApiParam(value = "JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. "
					+ "To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. "
					+ "This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain "
					+ "the Fixed SearchCondition List inherited from the Search Configuration. </br></br>"
					+ "Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul><li><b>SearchScalarCondition</b></li>"
					+ "<li><b>SearchTabularCondition</b></li></br>", required = false) @FormParam("fixed_condition_list") SearchConditionListParam fixedConditionListParam,
			@ApiParam(value = "JSON representation of the CandidateFieldListParam object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. "
					+ "To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on "
					+ "a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Candidate Field List inherited from the Search Configuration.", required = false) @FormParam("candidate_field_list") CandidateFieldListParam candidateFieldListParam,
			@ApiParam(value = "Sets whether the UI should allow keyword search conditions to be added to this search. This parameter will be ignored if a <b>search_config_id</b> parameter has been specified. "
					+ "To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based "
					+ "on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Keyword Search Allowed property inherited from the Search "
					+ "Configuration.", defaultValue = "false", allowableValues = "true,false", required = false) @FormParam("keyword_search_allowed") String keywordSearchAllowedParam,
			@ApiParam(value = "The default operator<br>If not specified then set using the Tresource [SEARCH\\SERVER] DEFAULT_OPERATOR entry", allowableValues = ",or,and", required = false) @FormParam("default_operator") String defaultOpParam,
			@ApiParam(value = "Facet Configuration Id", required = false) @FormParam("facet_config_id") String facetConfigIdParam,
			@ApiParam(value = "Generated facets for this search", allowableValues = "true,false", defaultValue = "true", required = false) @FormParam("generate_facets") String generateFacetsParam,
			@ApiParam(value = "A keyword query that can be used to filter search results", required = false, allowMultiple = true) @FormParam("keyword_filter") List<String> keywordFilterListParam,
			@ApiParam(value = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @FormParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
			@ApiParam(value = "JSON representation of the FacetRestriction List object", required = false) @FormParam("facet_restriction_list") FacetRestrictionParam facetRestrictionsParam,
			@ApiParam(value = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of the folder to be used to filter results. The <b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.", required = false) @FormParam("folder_filter") String folderFilterParam,
			@ApiParam(value = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are included in the filtered result. This parameter is ignored if the <b>folder_filter</b> parameter is not set.", allowableValues = "all,direct", defaultValue = "all", required = false) @FormParam("folder_filter_type") String folderFilterTypeParam,
			@ApiParam(value = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required = false) @FormParam("sort") String sortParam,
			@ApiParam(value = "The search plugin id", defaultValue = "ELDANEX.PLUGIN.SEARCH.SOLR.V1", required = false) @FormParam("search_plugin_id") String pluginIdParam,
			@ApiParam(value = "Generate type counts for this search", allowableValues = "true,false", defaultValue = "false", required = false) @FormParam("generate_type_counts") String generateTypeCountsParam,
			@ApiParam(value = "Apply search filter user preferences for this search", allowableValues = "true,false", defaultValue = "true", required = false) @FormParam("apply_search_filters") String applySearchFiltersParam,
			@ApiParam(value = "If searching multilingual fields, allows you to specify the code of the language varient to search against", required = false) @FormParam("multilingual_language_code") String mlLanguageCodeParam,
			@ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @FormParam("load_type") String loadTypeParam,
			@ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @FormParam("metadata_to_return") String metadataFieldsToReturnParam,
			@ApiParam(value = "Preference Id", required = false) @FormParam("preference_id") String preferenceIdParam,
			@ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @FormParam("filter_fields_by_model") String filterFieldsByModelParam,
			@ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, allowableValues = "true,false", defaultValue = "false") @DefaultValue("false") @FormParam("load_multilingual_values") String loadMultilingualMetadata,
			@ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @FormParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
			@ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @FormParam("after") String afterParam,
			@ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @FormParam("before") String beforeParam,
			@ApiParam(value = "Maximum number of items to retrieve.", required = false) @FormParam("limit") String limitParam,
			@ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full") @FormParam("level_of_detail") String levelOfDetailParam,
			@ApiParam(value = "Attribute to group and count the assets in a asset collection", required = false, allowableValues = "content_type,metadata_model") @FormParam("group_by") String groupBy,
			@ApiParam(value = "The amount of information to be passed back in the response</br></br>The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li><li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>", required = false, allowableValues = "all,count,ids,objects", defaultValue = "all") @FormParam("return_type") String returnTypeParam,
			@Context HttpServletRequest httpServletRequest) {
		// Same positional call as the GET variant. The form parameters are declared in a slightly
		// different order, with keyword_filter before facet_restriction_list, but the arguments
		// here are arranged to match runTextSearchImpl.
		return runTextSearchImpl(keywordQueryParam, scopeIdParam, searchConditionListParam, searchConfigIdParam,
				fixedConditionListParam, candidateFieldListParam, keywordSearchAllowedParam, defaultOpParam,
				facetConfigIdParam, generateFacetsParam, facetRestrictionsParam, folderFilterParam,
				folderFilterTypeParam, sortParam, pluginIdParam, generateTypeCountsParam, applySearchFiltersParam,
				keywordFilterListParam, keywordFilterScopeIdParam, mlLanguageCodeParam, loadTypeParam,
				metadataFieldsToReturnParam, preferenceIdParam, filterFieldsByModelParam, loadMultilingualMetadata,
				dataLoadRequestParam, afterParam, beforeParam, limitParam, levelOfDetailParam, groupBy, returnTypeParam,
				httpServletRequest);
	}

    /**
     * Turns the raw text-search inputs into typed values and runs the search. Every check and
     * conversion happens before the try block, so a rejected parameter is thrown straight to the
     * caller and nothing is logged here. Only exceptions raised by the SearchManager call go
     * through the handlers at the end. One ordering rule matters: the DataRequest must exist
     * before LevelOfDetail.setDegree and the search receive it.
     */
    private Response runTextSearchImpl(String keywordQueryParam, String scopeIdParam,
            SearchConditionListParam searchConditionListParam, String searchConfigIdParam,
            SearchConditionListParam fixedConditionListParam, CandidateFieldListParam candidateFieldListParam,
            String keywordSearchAllowedParam, String defaultOpParam, String facetConfigIdParam,
            String generateFacetsParam, FacetRestrictionParam facetRestrictionsParam, String folderFilterParam,
            String folderFilterTypeParam, String sortParam, String pluginIdParam, String generateTypeCountsParam,
            String applySearchFiltersParam, List<String> keywordFilterListParam, String keywordFilterScopeIdParam,
            String mlLanguageCodeParam, String loadTypeParam, String metadataFieldsToReturnParam,
            String preferenceIdParam, String filterFieldsByModelParam, String loadMultilingualMetadata,
            DataLoadRequestParam dataLoadRequestParam, String afterParam, String beforeParam, String limitParam,
            String levelOfDetailParam, String groupBy, String returnTypeParam, HttpServletRequest httpServletRequest) {
        // Stays null until the search call returns. Every failure path leaves the method by
        // exception, so the response at the end always carries whatever SearchManager returned.
        SearchResultRepresentation resultRep = null;

        // Only surrounding whitespace is removed, so "  sunset " becomes "sunset". An all-blank
        // query becomes the empty string and is still passed on, unlike the plugin id and language
        // code below, which become null when blank.
        if (keywordQueryParam != null) {
            keywordQueryParam = keywordQueryParam.trim();
        }

        // Converted by the same SearchUtils helper used for keyword_filter_scope_id, so both scope
        // parameters accept the same forms. An absent value is handed to the helper as null and is
        // not replaced here by the documented default of 3.
        Integer scopeId = SearchUtils.extractScopeIdParameter(scopeIdParam);

        // The configuration id is converted first because the next check tests the converted
        // value, not whether the raw parameter was sent.
        TeamsNumberIdentifier searchConfigId = SearchUtils.extractSearchConfigIdParameter(searchConfigIdParam);

        // search_config_id excludes fixed_condition_list and candidate_field_list, as the
        // parameter documentation states. Example: search_config_id=12 sent together with a
        // candidate_field_list gives a 400 before any search work starts. keyword_search_allowed
        // is not part of this check; it is still converted below and passed on.
        if (searchConfigId != null) {
            if ((fixedConditionListParam != null) || (candidateFieldListParam != null)) {
                // The exception carries an explicit BAD_REQUEST status, a fixed message naming
                // both parameters and the key restapi.error.invalid-param-value. It is thrown
                // outside the try block, so the catch handlers never wrap it.
                throw new OTMMRestException(Response.Status.BAD_REQUEST,
                        "The 'fixed_condition_list' and 'candidate_field_list' parameters cannot be specified if a 'search_config_id' parameter has been specified",
                        "restapi.error.invalid-param-value");
            }
        }

        // Checked against SearchResourceConstants.VALID_DEFAULT_OPS without regard to case. The
        // value the helper returns, not the raw string, is what reaches the search. The documented
        // allowable values also include an empty entry.
        String defaultOp = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
                "default_operator", defaultOpParam,
                SearchResourceConstants.VALID_DEFAULT_OPS);

        // The facet configuration id is only converted to a TeamsNumberIdentifier here. This
        // method does not check that the configuration exists, although a 404 for a missing one is
        // documented.
        TeamsNumberIdentifier facetConfigId = SearchUtils.extractFacetConfigIdParameter(facetConfigIdParam);

        // The third argument matches the parameter's documented default, true, as it does for
        // every boolean conversion in this class.
        boolean generateFacets = ParamValidationUtils.convertBooleanStringParameter(
                "generate_facets", generateFacetsParam, true);

        // Builds the folder filter from folder_filter_type and folder_filter together, type first,
        // and supplies the security session fetched from the request for this call. The result is
        // passed to the search as it is.
        SearchContainerFilter folderFilter = SearchUtils.extractFolderFilterTypeParameter(folderFilterTypeParam,
                folderFilterParam, getOTMMSession(httpServletRequest));

        // A blank plugin id is reduced to null so that whitespace counts the same as an omitted
        // parameter. search_plugin_id has no DefaultValue annotation, so the plugin name shown as
        // the documented default is not filled in here, and an omitted value reaches SearchManager
        // as null.
        if (pluginIdParam != null) {
            pluginIdParam = pluginIdParam.trim();
            if (pluginIdParam.isEmpty()) {
                // Example: "   " trims to "" and becomes null, while " X " becomes "X" and is
                // kept.
                pluginIdParam = null;
            }
        }

        // Type counts stay off unless generate_type_counts is sent as true; the fallback false
        // matches the documented default.
        boolean generateTypeCounts = ParamValidationUtils.convertBooleanStringParameter(
                "generate_type_counts", generateTypeCountsParam, false);

        // User search filter preferences are applied unless the request sends
        // apply_search_filters=false.
        boolean applySearchFilters = ParamValidationUtils.convertBooleanStringParameter(
                "apply_search_filters", applySearchFiltersParam, true);

        // Normalised like the plugin id: trimmed, then set to null when nothing is left, so an
        // empty multilingual_language_code is the same as not sending it.
        if (mlLanguageCodeParam != null) {
            mlLanguageCodeParam = mlLanguageCodeParam.trim();

            if (mlLanguageCodeParam.isEmpty()) {
                mlLanguageCodeParam = null;
            }
        }
        // all is used only when return_type is absent. A value that is present, even an empty one,
        // goes through validation against VALID_RETURN_TYPES ignoring case; the empty string is
        // not mapped to all here, and its outcome depends on that validation.
        String returnType = "all";

        if (returnTypeParam != null) {
            returnType = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
                    "return_type", returnTypeParam, SearchResourceConstants.VALID_RETURN_TYPES);
        }

        // Each keyword filter is trimmed into a new list in the original order, and the local
        // parameter is then rebound to the copy, so the list JAX-RS injected is not changed.
        // Entries that become empty are kept rather than dropped: [" red ", "  "] becomes ["red",
        // ""].
        if (keywordFilterListParam != null) {
            List<String> trimmedFilters = new ArrayList<String>();
            for (String keywordFilter : keywordFilterListParam) {
                trimmedFilters.add(keywordFilter.trim());
            }
            keywordFilterListParam = trimmedFilters;
        }

        // Scope for the keyword filters, converted separately from keyword_scope_id, so the
        // filters and the main query carry independent scope values.
        Integer keywordFilterScopeId = SearchUtils.extractScopeIdParameter(keywordFilterScopeIdParam);

        // Converted even when a search_config_id is present. The documentation says it is ignored
        // in that case, but this method does not drop it and passes the value to the search
        // regardless.
        boolean keywordSearchAllowed = ParamValidationUtils.convertBooleanStringParameter(
                "keyword_search_allowed", keywordSearchAllowedParam, false);

        // This session object goes into the DataRequest. The folder filter above and the search
        // call below each fetch the session from the request separately.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);

        // Bundles what controls the data loaded for each result: load type, requested metadata
        // fields, preference id, the filter_fields_by_model and load_multilingual_values values,
        // the custom data load request, the response media type and the session. Those two flag
        // values are passed as raw strings and are not converted to booleans in this method.
        DataRequest dataRequest = new DataRequest(loadTypeParam, metadataFieldsToReturnParam, preferenceIdParam,
                filterFieldsByModelParam, dataLoadRequestParam, loadMultilingualMetadata, checkMediaType(),
                securitySession);
        
        // Receives the load type, the DataRequest built just above and level_of_detail. It must
        // stay after that construction and before the search call, which is handed the same
        // DataRequest object.
        LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);
        
        // after, before and limit are passed as raw strings; no paging value is parsed or
        // range-checked in this method.
        PageRequest pageRequest = new PageRequest(afterParam, beforeParam, limitParam);

        try {
            // A new SearchManager is created for each request, so no search state is kept in this
            // resource between calls. The arguments are positional, and the literal null, false
            // and true values are fixed for this endpoint rather than taken from the request. The
            // session is fetched from the request once more for this call.
            resultRep = new SearchManager().executeTextSearch(keywordQueryParam, scopeId, searchConditionListParam,
                    defaultOp, searchConfigId, fixedConditionListParam, candidateFieldListParam, keywordSearchAllowed,
                    facetConfigId, generateFacets, facetRestrictionsParam, keywordFilterListParam, keywordFilterScopeId,
                    null, null, folderFilter, sortParam, pluginIdParam, generateTypeCounts, applySearchFilters, mlLanguageCodeParam,
                    pageRequest, dataRequest, groupBy, returnType, false, true, getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // Already carries its own HTTP status and entity, so it is rethrown unchanged. Without
            // this catch, the Throwable handler below would replace that status with the generic
            // wrapper.
            throw e;
        } catch (Throwable t) {
            // Everything else is logged with its stack trace, including Errors, because the catch
            // is on Throwable.
            log.error("Creation of text search result failed", t);
            // Only the throwable's message reaches the client, together with the key
            // restapi.error.unknown.error. That message can be null when the throwable was created
            // without one.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // Wraps the result in a 200 response and sets its content type from checkMediaType, the
        // same call whose value was given to the DataRequest above.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }

    /**
     * Runs a saved search identified by the path segment after /saved/, with query parameters that
     * can override or discard parts of the stored search. Like the text-search pair it only
     * forwards, so the ignore_* and merge_filters rules live in runSavedSearchImpl and apply to
     * the POST variant as well. The id arrives as a String and is range-checked there.
     */
    @GET
    @Produces("application/json")
    @Path("/saved/{id}")
    @ApiOperation(value = "Execute a Saved Search", notes = "Generate a search result from a Saved Search.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. "
            + "The allowable load_type values are (full,system,metadata,inherited_metadata,custom). "
            + "If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> "
            + "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> "
            + "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter "
            + "<b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>" 
            + "<p><b>Note:</b></br>"
            + "1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>"
            + "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = SearchResultRepresentation.class, position = 25)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 404, message = "Saved Search not found with the specified id"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response runSavedSearchAsGet(
            @ApiParam(value = "Saved Search Id", required = true) @PathParam("id") final String idParam,
            @ApiParam(value = "Facet Configuration Id", required = false) @QueryParam("facet_config_id") String facetConfigIdParam,
            @ApiParam(value = "Generated facets for this search", allowableValues = "true,false", defaultValue = "true", required = false) @QueryParam("generate_facets") String generateFacetsParam,
            @ApiParam(value = "JSON representation of the FacetRestriction List object", required = false) @QueryParam("facet_restriction_list") FacetRestrictionParam facetRestrictionsParam,
            @ApiParam(value = "If true any facet restrictions or keyword filters passed in will be merged with the facet restrictions and keyword filters inherited from the saved search. If false the facet restrictions and keyword filters from the saved search will be ignored, and the passed in <b>facet_restriction_list</b> and <b>keyword_filter</b> parameters (if any) will be used exclusively.", allowableValues = "true,false", defaultValue = "true", required = false) @QueryParam("merge_filters") String mergeFiltersParam,
            @ApiParam(value = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required = false) @QueryParam("sort") String sortParam,
            @ApiParam(value = "Generate type counts for this search", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("generate_type_counts") String generateTypeCountsParam,
            @ApiParam(value = "Apply search filter user preferences for this search", allowableValues = "true,false", defaultValue = "true", required = false) @QueryParam("apply_search_filters") String applySearchFiltersParam,
            @ApiParam(value = "A keyword query that can be used to filter search results", required = false, allowMultiple = true) @QueryParam("keyword_filter") List<String> keywordFilterListParam,
            @ApiParam(value = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @QueryParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
            @ApiParam(value = "The keyword search query. If specified, this overrides any keyword query present in the saved search.", required = false) @QueryParam("keyword_query") String keywordQueryParam,
            @ApiParam(value = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @QueryParam("keyword_scope_id") String scopeIdParam,
            @ApiParam(value = "Ignore the original keyword search query present in the saved search. If a <b>keyword_query</b> parameter has been specified, the original keyword search query will always be ignored regardless of how this parameter is set.", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("ignore_keyword_query") String ignoreKeywordQueryParam,
            @ApiParam(value = "JSON representation of the SearchCondition List object. If specified, this overrides any condition list present in the saved search.</br></br>The SearchCondition sub types supported is dependent on the search plugin the saved search is based on.", required = false) @QueryParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            @ApiParam(value = "Ignore the original search condition list present in the saved search. If a <b>search_condition_list</b> parameter has been specified, the original search condition list will always be ignored regardless of how this parameter is set.", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("ignore_search_condition_list") String ignoreConditionListParam,
            @ApiParam(value = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of the folder to be used to filter results. If specified, this overrides any folder filter present in the saved search. The <b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.", required = false) @QueryParam("folder_filter") String folderFilterParam,
            @ApiParam(value = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are included in the filtered result. This parameter is ignored if the <b>folder_filter</b> parameter is not set.", allowableValues = "all,direct", defaultValue = "all", required = false) @QueryParam("folder_filter_type") String folderFilterTypeParam,
            @ApiParam(value = "Ignore the original folder filter present in the saved search. If a <b>folder_filter</b> parameter has been specified, the original folder filter will always be ignored regardless of how this parameter is set.", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("ignore_folder_filter") String ignoreFolderFilterParam,
            @ApiParam(value = "If searching multilingual fields, allows you to specify the code of the language varient to search against. If specified, this overrides any language varient code present in the saved search.", required = false) @QueryParam("multilingual_language_code") String mlLanguageCodeParam,
            @ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @QueryParam("load_type") String loadTypeParam,
            @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturnParam,
            @ApiParam(value = "Preference Id", required = false) @QueryParam("preference_id") String preferenceIdParam,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @QueryParam("filter_fields_by_model") String filterFieldsByModelParam,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, allowableValues = "true,false", defaultValue = "false") @DefaultValue("false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after") String afterParam,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @QueryParam("before") String beforeParam,
            @ApiParam(value = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String limitParam,
            @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetailParam,
            @ApiParam(value = "Attribute to group and count the assets in a asset collection", required = false, allowableValues = "content_type,metadata_model") @QueryParam("group_by") String groupBy,
            @ApiParam(value = "The amount of information to be passed back in the response</br></br>The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li><li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>", required = false, allowableValues = "all,count,ids,objects", defaultValue = "all") @QueryParam("return_type") String returnTypeParam,
            @ApiParam(value = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation", allowableValues = "true,false", defaultValue = "false", required = false) @QueryParam("return_search_object") String returnSearchObjectParam,
            @Context HttpServletRequest httpServletRequest) {
        // Positional forwarding again. This order differs from both the declaration above and
        // runTextSearchImpl; for example the paging and return-type arguments come before the
        // keyword filters. Match it against runSavedSearchImpl's signature when editing.
        return runSavedSearchImpl(idParam, facetConfigIdParam, generateFacetsParam, facetRestrictionsParam,
                mergeFiltersParam, generateTypeCountsParam, applySearchFiltersParam, loadTypeParam,
                metadataFieldsToReturnParam, preferenceIdParam, filterFieldsByModelParam, loadMultilingualMetadata,
                dataLoadRequestParam, afterParam, beforeParam, limitParam, levelOfDetailParam, groupBy, returnTypeParam,
                returnSearchObjectParam, keywordFilterListParam, keywordFilterScopeIdParam, sortParam,
                keywordQueryParam, scopeIdParam, ignoreKeywordQueryParam, searchConditionListParam,
                ignoreConditionListParam, folderFilterParam, folderFilterTypeParam, ignoreFolderFilterParam,
                mlLanguageCodeParam, httpServletRequest);
    }

    /**
     * Form-parameter version of runSavedSearchAsGet with the same parameter names. The saved
     * search id is still taken from the path, not from the form body.
     */
    @POST
    @Produces("application/json")
    @Path("/saved/{id}")
    @ApiOperation(value = "Execute a Saved Search", notes = "Generate a search result from a Saved Search."
            + "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. "
            + "The allowable load_type values are (full,system,metadata,inherited_metadata,custom). "
            + "If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. "
            + "If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> "
            + "parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> "
            + "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter "
            + "<b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>"
            + "<p><b>Note:</b></br>"
            + "1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>"
            + "2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.", response = SearchResultRepresentation.class, position = 30)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The request has been completed successfully"),
            @ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = 401, message = "Unauthorized access to the resource"),
            @ApiResponse(code = 404, message = "Saved Search not found with the specified id"),
            @ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
    public Response runSavedSearchAsPost(
            @ApiParam(value = "Saved Search Id", required = true) @PathParam("id") final String idParam,
            @ApiParam(value = "Facet Configuration Id", required = false) @FormParam("facet_config_id") String facetConfigIdParam,
            @ApiParam(value = "Generated facets for this search", allowableValues = "true,false", defaultValue = "true", required = false) @FormParam("generate_facets") String generateFacetsParam,
            @ApiParam(value = "JSON representation of the FacetRestriction List object", required = false) @FormParam("facet_restriction_list") FacetRestrictionParam facetRestrictionsParam,
            @ApiParam(value = "If true any facet restrictions or keyword filters passed in will be merged with the facet restrictions and keyword filters inherited from the saved search. If false the facet restrictions and keyword filters from the saved search will be ignored, and the passed in <b>facet_restriction_list</b> and <b>keyword_filter</b> parameters (if any) will be used exclusively.", allowableValues = "true,false", defaultValue = "true", required = false) @FormParam("merge_filters") String mergeFiltersParam,
            @ApiParam(value = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required = false) @FormParam("sort") String sortParam,
            @ApiParam(value = "Generate type counts for this search", allowableValues = "true,false", defaultValue = "false", required = false) @FormParam("generate_type_counts") String generateTypeCountsParam,
            @ApiParam(value = "Apply search filter user preferences for this search", allowableValues = "true,false", defaultValue = "true", required = false) @FormParam("apply_search_filters") String applySearchFiltersParam,
            @ApiParam(value = "A keyword query that can be used to filter search results", required = false, allowMultiple = true) @FormParam("keyword_filter") List<String> keywordFilterListParam,
            @ApiParam(value = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @FormParam("keyword_filter_scope_id") String keywordFilterScopeIdParam,
            @ApiParam(value = "The keyword search query. If specified, this overrides any keyword query present in the saved search.", required = false) @FormParam("keyword_query") String keywordQueryParam,
            @ApiParam(value = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>", allowableValues = "1,2,3", defaultValue = "3", required = false) @FormParam("keyword_scope_id") String scopeIdParam,
            @ApiParam(value = "Ignore the original keyword search query present in the saved search. If a <b>keyword_query</b> parameter has been specified, the original keyword search query will always be ignored regardless of how this parameter is set.", allowableValues = "true,false", defaultValue = "false", required = false) @FormParam("ignore_keyword_query") String ignoreKeywordQueryParam,
            @ApiParam(value = "JSON representation of the SearchCondition List object. If specified, this overrides any condition list present in the saved search.</br></br>The SearchCondition sub types supported is dependent on the search plugin the saved search is based on.", required = false) @FormParam("search_condition_list") SearchConditionListParam searchConditionListParam,
            @ApiParam(value = "Ignore the original search condition list present in the saved search. If a <b>search_condition_list</b> parameter has been specified, the original search condition list will always be ignored regardless of how this parameter is set.", allowableValues = "true,false", defaultValue = "false", required = false) @FormParam("ignore_search_condition_list") String ignoreConditionListParam,
            @ApiParam(value = "Allows you to filter your search result to include only descendants of the specified folder. Specify the id of the folder to be used to filter results. If specified, this overrides any folder filter present in the saved search. The <b>folder_filter_type</b> parameter can be used to modify the behavior of the folder filter.", required = false) @FormParam("folder_filter") String folderFilterParam,
            @ApiParam(value = "Modifies the behavior of the <b>folder_filter</b> parameter. If set to <b>all</b> all descendants of the specified folder are included in the filtered result. If set to <b>direct</b> only the immediate children of the specified folder are included in the filtered result. This parameter is ignored if the <b>folder_filter</b> parameter is not set.", allowableValues = "all,direct", defaultValue = "all", required = false) @FormParam("folder_filter_type") String folderFilterTypeParam,
            @ApiParam(value = "Ignore the original folder filter present in the saved search. If a <b>folder_filter</b> parameter has been specified, the original folder filter will always be ignored regardless of how this parameter is set.", allowableValues = "true,false", defaultValue = "false", required = false) @FormParam("ignore_folder_filter") String ignoreFolderFilterParam,
            @ApiParam(value = "If searching multilingual fields, allows you to specify the code of the language varient to search against. If specified, this overrides any language varient code present in the saved search.", required = false) @FormParam("multilingual_language_code") String mlLanguageCodeParam,
            @ApiParam(value = "Data load type", allowableValues = "full,system,metadata,inherited_metadata,custom", required = true, defaultValue = "system") @DefaultValue("system") @FormParam("load_type") String loadTypeParam,
            @ApiParam(value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false) @FormParam("metadata_to_return") String metadataFieldsToReturnParam,
            @ApiParam(value = "Preference Id", required = false) @FormParam("preference_id") String preferenceIdParam,
            @ApiParam(value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.", required = false, allowableValues = "true,false", defaultValue = "true") @DefaultValue("true") @FormParam("filter_fields_by_model") String filterFieldsByModelParam,
            @ApiParam(value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.", required = false, allowableValues = "true,false", defaultValue = "false") @DefaultValue("false") @FormParam("load_multilingual_values") String loadMultilingualMetadata,
            @ApiParam(value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>", required = false) @FormParam("data_load_request") DataLoadRequestParam dataLoadRequestParam,
            @ApiParam(value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @FormParam("after") String afterParam,
            @ApiParam(value = "Retrieve collection starting at the position before the specfied value and going backwards", required = false) @FormParam("before") String beforeParam,
            @ApiParam(value = "Maximum number of items to retrieve.", required = false) @FormParam("limit") String limitParam,
            @ApiParam(value = "Controls whether field definitions are suppressed in the metadata fields returned.", allowableValues = "slim, full", required = false, defaultValue = "full") @DefaultValue("full") @FormParam("level_of_detail") String levelOfDetailParam,
            @ApiParam(value = "Attribute to group and count the assets in a asset collection", required = false, allowableValues = "content_type,metadata_model") @FormParam("group_by") String groupBy,
            @ApiParam(value = "The amount of information to be passed back in the response</br></br>The following return types are supported:<ul><li><b>count</b> - only the number of assets matching the query will be returned. Parameters other than the search criteria will be ignored</li><li><b>ids</b> - asset ids returned</li><li><b>objects</b> - asset objects returned</li><li><b>all</b> - both ids and objects returned</li></br>", required = false, allowableValues = "all,count,ids,objects", defaultValue = "all") @FormParam("return_type") String returnTypeParam,
            @ApiParam(value = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation", allowableValues = "true,false", defaultValue = "false", required = false) @FormParam("return_search_object") String returnSearchObjectParam,
            @Context HttpServletRequest httpServletRequest) {
        // Same argument list as the GET variant, so both entry points reach runSavedSearchImpl
        // with the same meaning in every position.
        return runSavedSearchImpl(idParam, facetConfigIdParam, generateFacetsParam, facetRestrictionsParam,
                mergeFiltersParam, generateTypeCountsParam, applySearchFiltersParam, loadTypeParam,
                metadataFieldsToReturnParam, preferenceIdParam, filterFieldsByModelParam, loadMultilingualMetadata,
                dataLoadRequestParam, afterParam, beforeParam, limitParam, levelOfDetailParam, groupBy, returnTypeParam,
                returnSearchObjectParam, keywordFilterListParam, keywordFilterScopeIdParam, sortParam,
                keywordQueryParam, scopeIdParam, ignoreKeywordQueryParam, searchConditionListParam,
                ignoreConditionListParam, folderFilterParam, folderFilterTypeParam, ignoreFolderFilterParam,
                mlLanguageCodeParam, httpServletRequest);
    }

    /**
     * Validates and normalises the saved-search inputs, works out the merge flag and three ignore
     * flags that decide which stored parts are replaced, and runs the stored search through
     * SearchManager. As in the text search, every rejection happens before the try block. Unlike
     * the text search, there is no conflict check between parameters, a blank sort is reduced to
     * null, and one session variable is shared by the DataRequest and the search call.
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
            String folderFilterParam, String folderFilterTypeParam, String ignoreFolderFilterParam,
            String mlLanguageCodeParam, HttpServletRequest httpServletRequest) {
        // Set only when executeSavedSearch returns; any failure leaves the method by exception.
        SearchResultRepresentation resultRep = null;

        // The path id becomes a Long limited to the range 1 through Long.MAX_VALUE, so 0 and
        // negative ids fall outside the accepted range. It is the first parameter checked, before
        // any other conversion runs.
        Long id = ParamValidationUtils.convertStringParamToLong(idParam, "id", 1L,
                Long.MAX_VALUE);

        // Facet configuration id, converted the same way as in the text search; no existence check
        // is made here.
        TeamsNumberIdentifier facetConfigId = SearchUtils.extractFacetConfigIdParameter(facetConfigIdParam);

        // Fallback true, matching the documented default of generate_facets.
        boolean generateFacets = ParamValidationUtils.convertBooleanStringParameter(
                "generate_facets", generateFacetsParam, true);

        // Fallback false, matching the documented default of generate_type_counts.
        boolean generateTypeCounts = ParamValidationUtils.convertBooleanStringParameter(
                "generate_type_counts", generateTypeCountsParam, false);

        // Fallback true, so user search filter preferences apply unless the request turns them
        // off.
        boolean applySearchFilters = ParamValidationUtils.convertBooleanStringParameter(
                "apply_search_filters", applySearchFiltersParam, true);

        // Fallback true, the documented default. According to the parameter's documentation, false
        // makes the passed-in facet restrictions and keyword filters replace the stored ones
        // instead of being combined with them.
        boolean mergeFilters = ParamValidationUtils.convertBooleanStringParameter(
                "merge_filters", mergeFiltersParam, true);

        // The text search has no such parameter; here the converted flag is passed to
        // executeSavedSearch immediately after the return type.
        boolean returnSearchObject = ParamValidationUtils.convertBooleanStringParameter(
                "return_search_object", returnSearchObjectParam, false);

        // Same return-type rule as the text search: all when return_type is absent, otherwise
        // validated against VALID_RETURN_TYPES ignoring case.
        String returnType = "all";
        if (returnTypeParam != null) {
            returnType = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
                    "return_type", returnTypeParam, SearchResourceConstants.VALID_RETURN_TYPES);
        }

        // Trimmed copy of the keyword filters under the same rule as the text search: order kept,
        // entries that become empty kept, injected list left unchanged.
        if (keywordFilterListParam != null) {
            List<String> trimmedFilters = new ArrayList<String>();
            for (String keywordFilter : keywordFilterListParam) {
                trimmedFilters.add(keywordFilter.trim());
            }
            keywordFilterListParam = trimmedFilters;
        }

        // Scope for the keyword filters, converted independently of keyword_scope_id.
        Integer keywordFilterScopeId = SearchUtils.extractScopeIdParameter(keywordFilterScopeIdParam);

        // Unlike the text search, a blank sort value becomes null here, so sort="  " behaves as if
        // sort were not sent, while " asc_name " becomes "asc_name".
        if (sortParam != null) {
            sortParam = sortParam.trim();
            if (sortParam.isEmpty()) {
                sortParam = null;
            }
        }

        // Trimmed but not set to null, so an all-blank query stays the empty string. The keyword
        // check below treats that empty string as no query.
        if (keywordQueryParam != null) {
            keywordQueryParam = keywordQueryParam.trim();
        }

        Integer scopeId = SearchUtils.extractScopeIdParameter(scopeIdParam);

        // ignoreKeywordQuery starts as true and is read from ignore_keyword_query only when no
        // usable query was given. Example: keyword_query=" tree " gives true whatever
        // ignore_keyword_query says, so the documented override of the stored query applies.
        // keyword_query="  " trims to "", and the flag then decides, false when omitted.
        boolean ignoreKeywordQuery = true;
        if ((keywordQueryParam == null) || keywordQueryParam.isEmpty()) {
            ignoreKeywordQuery = ParamValidationUtils.convertBooleanStringParameter(
                    "ignore_keyword_query", ignoreKeywordQueryParam, false);
        }

        // Same pattern for conditions: any supplied search_condition_list forces
        // ignoreConditionList to true, and only without one does ignore_search_condition_list
        // count, with false as the fallback. Presence alone decides, so a condition list object
        // with no entries still forces true.
        boolean ignoreConditionList = true;
        if (searchConditionListParam == null) {
            ignoreConditionList = ParamValidationUtils.convertBooleanStringParameter(
                    "ignore_search_condition_list", ignoreConditionListParam, false);
        }

        // The folder filter is converted before its ignore flag because the test below uses the
        // converted result, not the raw folder_filter string.
        SearchContainerFilter folderFilter = SearchUtils.extractFolderFilterTypeParameter(folderFilterTypeParam,
                folderFilterParam, getOTMMSession(httpServletRequest));
        // ignoreFolderFilter is true whenever the helper returned a filter. ignore_folder_filter
        // is read only when it returned null, and falls back to false.
        boolean ignoreFolderFilter = true;
        if (folderFilter == null) {
            ignoreFolderFilter = ParamValidationUtils.convertBooleanStringParameter(
                    "ignore_folder_filter", ignoreFolderFilterParam, false);
        }

        // Language code normalised as in the text search: trimmed, then null when blank, so an
        // empty value is the same as not sending it.
        if (mlLanguageCodeParam != null) {
            mlLanguageCodeParam = mlLanguageCodeParam.trim();

            if (mlLanguageCodeParam.isEmpty()) {
                mlLanguageCodeParam = null;
            }
        }

        // This one session object is passed to the DataRequest and to executeSavedSearch; the
        // folder filter above fetched its own from the request.
        SecuritySession securitySession = getOTMMSession(httpServletRequest);

        // Built exactly as in the text search, so load_type, metadata_to_return, preference_id,
        // filter_fields_by_model, load_multilingual_values and data_load_request behave the same
        // for both endpoints.
        DataRequest dataRequest = new DataRequest(loadTypeParam, metadataFieldsToReturnParam, preferenceIdParam,
                filterFieldsByModelParam, dataLoadRequestParam, loadMultilingualMetadata, checkMediaType(),
                securitySession);

        // Must follow the DataRequest construction and precede the search, which receives the same
        // object.
        LevelOfDetail.setDegree(loadTypeParam, dataRequest, levelOfDetailParam);

        // Paging values are passed through as raw strings, as in the text search.
        PageRequest pageRequest = new PageRequest(afterParam, beforeParam, limitParam);

        try {
            // A new SearchManager runs the stored search. The literal null and false arguments and
            // the final true are fixed for this endpoint, not request parameters. The positional
            // order differs from executeTextSearch, so place each added argument by checking that
            // method's own signature.
            resultRep = new SearchManager().executeSavedSearch(id, facetConfigId, generateFacets, facetRestrictionsParam,
                    mergeFilters, generateTypeCounts, applySearchFilters, pageRequest, dataRequest, groupBy,
                    returnType, returnSearchObject, keywordFilterListParam, keywordFilterScopeId, sortParam,
                    keywordQueryParam, scopeId, ignoreKeywordQuery, searchConditionListParam, ignoreConditionList,
                    null, false, null, false, folderFilter, ignoreFolderFilter, mlLanguageCodeParam, true, securitySession);
        } catch (WebApplicationException e) {
            // Rethrown unchanged so that its own HTTP status and entity reach the client rather
            // than the generic wrapper below.
            throw e;
        } catch (Throwable t) {
            // Any other failure, Errors included, is logged with its stack trace under a message
            // that names the saved search.
            log.error("Creation of saved search result failed", t);
            // The client receives only the throwable's message, possibly null, with the key
            // restapi.error.unknown.error.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // 200 response carrying the saved-search result, with the content type taken from
        // checkMediaType as in the text search.
        return Response.ok(resultRep).type(checkMediaType()).build();
    }
}
