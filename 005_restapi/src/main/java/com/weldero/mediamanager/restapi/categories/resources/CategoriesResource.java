/*
 * Serves the category tree and the assets assigned to categories as read-only JSON REST endpoints
 * under a version segment that matches only v3 or v4, e.g. /v4/categories/rootcategories. Each
 * handler builds its request objects from the raw path and query strings, asks a fresh
 * CategoriesManager for the data with the caller's security session, and wraps the result in a 200
 * response whose content type comes from checkMediaType. Error handling is the same in every
 * handler: a WebApplicationException passes through unchanged, and any other Throwable is logged
 * and rethrown as an OTMMRestException with the generic unknown-error key. The handlers share no
 * state beyond the static logger, so each request stands alone.
 */
package com.weldero.mediamanager.restapi.categories.resources;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.categories.models.CategoriesManager;
import com.weldero.mediamanager.restapi.categories.representations.CategoriesCollectionRepresentation;
import com.weldero.mediamanager.restapi.categories.representations.CategoryRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.TermDataRequestParam;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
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
 * A class which exposes Categories as a RESTful service
 */

@Path("{version: v(3|4)}/categories")
@Api(value = "{version: v(3|4)}/categories", description = "Operations on Categories",
    position = 30)
public class CategoriesResource extends BaseResource {

    /** Log */
    private static final Log log = LogFactory.getLog(CategoriesResource.class);

    /**
     * Handles GET on {version}/categories/rootcategories. JAX-RS prefers the template with more
     * literal characters, so a request for /v4/categories/rootcategories reaches this method
     * rather than getCategory with id set to rootcategories.
     */
    @GET
    @Path("/rootcategories")
    @Produces({"application/json"})
    @ApiOperation(
        value = "Retrieve all root Categories",
        response = CategoriesCollectionRepresentation.class,
        notes = "Retrieve all root Categories. Please note that Term and Category are used interchangeably.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.",
        position = 1)
    @ApiResponses(
        value = {@ApiResponse(code = HttpServletResponse.SC_OK, message = "The request has been completed successfully"),
            @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized access to the resource"),
            @ApiResponse(
                code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                message = "An internal server error occurred, refer to the response for more information")})
    public Response getRootCategories(
        @ApiParam(
            value = "JSON representation of TermsDataRequest object",
            required = false) @QueryParam("category_data_load_request") TermDataRequestParam termDataRequestParam,
        @Context HttpServletRequest httpServletRequest) {
        // Set only inside the try; if the manager call throws, control leaves through a catch and
        // this null is never returned.
        CategoriesCollectionRepresentation responseRepresentation = null;
        // Passing null as the parent id to getCategories is what selects the top-level categories;
        // getChildCategories makes the same call with a real id. The try also covers
        // getOTMMSession, so a failure there is handled by the same two catches.
        try {
            // service call to retrieve top level categories
            responseRepresentation =
                new CategoriesManager().getCategories(null,
                    getNonNullTermDataRequestParam(termDataRequestParam),
                    getOTMMSession(httpServletRequest));

        } catch (WebApplicationException e) {
            // Re-throw the WebApplicationException as-is
            throw e;
        } catch (Throwable t) {
            // Catching Throwable also wraps Errors and unchecked exceptions, so the client
            // receives an OTMMRestException rather than a raw container failure.
            log.error("Retrieval of root categories failed", t);
            // Only the message of the cause is passed on, so the stack trace is kept only in the
            // log entry written just above.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Response.ok gives status 200. The media type is decided per request by checkMediaType
        // instead of being fixed by the Produces annotation alone.
        return Response.ok(responseRepresentation).type(this.checkMediaType()).build();
    }

    /**
     * Handles GET on {version}/categories/{id}/categories and returns the direct children of the
     * given category in the same collection type that the root listing uses.
     */
    @GET
    @Path("/{id}/categories")
    @Produces({"application/json"})
    @ApiOperation(
        value = "Retrieve all child categories of a Category",
        response = CategoriesCollectionRepresentation.class,
        notes = "Retrieve all child categories of the specified Category. Please note that Term and Category are used interchangeably.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.",
        position = 15)
    @ApiResponses(
        value = {@ApiResponse(code = HttpServletResponse.SC_OK, message = "The request has been completed successfully"),
            @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized access to the resource"),
            @ApiResponse(
                code = HttpServletResponse.SC_NOT_FOUND,
                message = "Category not found with the specified id"),
            @ApiResponse(
                code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                message = "An internal server error occurred, refer to the response for more information")})
    public Response getChildCategories(
        @ApiParam(
            value = "Category Id",
            required = true) @PathParam("id") String id,
        @ApiParam(
            value = "JSON representation of TermsDataRequest object",
            required = false) @QueryParam("category_data_load_request") TermDataRequestParam termDataRequestParam,
        @Context HttpServletRequest httpServletRequest) {
        // Stays null until the manager call returns; every failure path leaves through a throw.
        CategoriesCollectionRepresentation responseRepresentation = null;
        // The id is passed through unparsed. Any check on it, including whether it exists, happens
        // inside CategoriesManager, and a WebApplicationException raised there reaches the client
        // unchanged through the first catch.
        try {
            // service call to retrieve child categories of id parameter
            responseRepresentation =
                new CategoriesManager()
                    .getCategories(id, getNonNullTermDataRequestParam(termDataRequestParam),
                        getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // Re-throw the WebApplicationException as-is
            throw e;
        } catch (Throwable t) {
            // The log text tells child-category failures apart from root-category failures when
            // reading the server log.
            log.error("Retrieval of child categories failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Same response shape as getRootCategories, with a status of 200 and a content type from
        // checkMediaType.
        return Response.ok(responseRepresentation).type(this.checkMediaType()).build();
    }

    /**
     * Handles GET on {version}/categories/{id} for a single category. Any segment that is not
     * matched by a more literal path is taken here as the id.
     */
    @GET
    @Path("/{id}")
    @Produces({"application/json"})
    @ApiOperation(
        value = "Retrieve a Category",
        response = CategoryRepresentation.class,
        notes = "Retrieve a Category by category id. Please note that Term and Category are used interchangeably.<p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types.",
        position = 5)
    @ApiResponses(
        value = {@ApiResponse(code = HttpServletResponse.SC_OK, message = "The request has been completed successfully"),
            @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized access to the resource"),
            @ApiResponse(
                code = HttpServletResponse.SC_NOT_FOUND,
                message = "Category not found with the specified id"),
            @ApiResponse(
                code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                message = "An internal server error occurred, refer to the response for more information")})
    public Response getCategory(
        @ApiParam(
            value = "Category Id",
            required = true) @PathParam("id") String id,
        @ApiParam(
            value = "JSON representation of TermsDataRequest object",
            required = false) @QueryParam("category_data_load_request") TermDataRequestParam termDataRequestParam,
        @Context HttpServletRequest httpServletRequest) {
        // Holds a single CategoryRepresentation rather than a collection, because getCategory
        // returns exactly one category.
        CategoryRepresentation responseRepresentation = null;
        try {
            // service call to retrieve the category with the id parameter
            responseRepresentation =
                new CategoriesManager()
                    .getCategory(id, getNonNullTermDataRequestParam(termDataRequestParam),
                        getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // Re-throw the WebApplicationException as-is
            throw e;
        } catch (Throwable t) {
            // This log text matches the one in getChildCategories, so a log entry alone does not
            // show which of the two endpoints failed.
            log.error("Retrieval of child categories failed", t);
            // Wrapped with the same generic error key as the other handlers.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Returns the single category with status 200.
        return Response.ok(responseRepresentation).type(this.checkMediaType()).build();
    }

    @GET
    @Path("/{id}/assets")
    @Produces({"application/json"})
    @ApiOperation(
        value = "Retrieve all assets assigned to a Category",
        response = AssetCollectionRepresentation.class,
        notes = "Retrieve all assets assigned to the specified Category.<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p><p><b>Note:</b></br>1. The Swagger model schema shows the schema for a complex type without the type name. Therefore you must set the type name in the JSON representation enclosing the model schema representation when passing complex type as a parameter.</br>2. You should specify a 'type' discriminator for sub-types with the fully qualified name of the sub-types. Refer to the model representation for the fully qualified names of the sub-types. Please note that Term and Category are used interchangeably.",
        position = 10)
    @ApiResponses(
        value = {@ApiResponse(code = HttpServletResponse.SC_OK, message = "The request has been completed successfully"),
            @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message =
                "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized access to the resource"),
            @ApiResponse(
                code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                message = "An internal server error occurred, refer to the response for more information")})
    public Response getChildAssets(
        @ApiParam(
            value = "Category Id",
            required = true) @PathParam("id") String id,
        @ApiParam(
            value = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).",
            required = false) @QueryParam("sort") String sortParam,
        @ApiParam(
            value = "Include assets assigned to child Categories",
            allowableValues = "true,false",
            defaultValue = "false",
            required = false) @QueryParam("include_assets_from_child_categories") String includeChildCategoryAssets,
        @ApiParam(
            value = "Apply search filter user preferences for this search",
            allowableValues = "true,false",
            defaultValue = "true",
            required = false) @QueryParam("apply_search_filters") String applySearchFiltersParam,
        @ApiParam(
            value = "Data load type",
            allowableValues = "full,system,metadata,inherited_metadata,custom",
            required = true,
            defaultValue = "system") @DefaultValue(
            "system") @QueryParam("load_type") String loadType,
        @ApiParam(
            value = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>",
            required = false) @QueryParam("metadata_to_return") String metadataFieldsToReturn,
        @ApiParam(
            value = "Preference Id",
            required = false) @QueryParam("preference_id") String preferenceId,
        @ApiParam(
            value = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.",
            required = false,
            allowableValues = "true,false",
            defaultValue = "true") @DefaultValue(
            "true") @QueryParam("filter_fields_by_model") String filterFieldsByModel,
        @ApiParam(
            value = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.",
            required = false,
            allowableValues = "true,false",
            defaultValue = "false") @DefaultValue(
            "false") @QueryParam("load_multilingual_values") String loadMultilingualMetadata,
        @ApiParam(
            value = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>",
            required = false) @QueryParam("data_load_request") DataLoadRequestParam dataLoadRequest,
        @ApiParam(
            value = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivlent to <b>after=0</b> and will retrieve items starting at the beginning of the collection",
            required = false) @QueryParam("after") String afterString,
        @ApiParam(
            value = "Retrieve collection starting at the position before the specfied value and going backwards",
            required = false) @QueryParam("before") String beforeString,
        @ApiParam(
            value = "Maximum number of items to retrieve.",
            required = false) @QueryParam("limit") String limitString,
        @ApiParam(
            value = "Controls whether field definitions are suppressed in the metadata fields returned.",
            allowableValues = "slim, full",
            required = false,
            defaultValue = "full") @DefaultValue(
            "full") @QueryParam("level_of_detail") String levelOfDetail,
        @ApiParam(
            value = "Attribute to group and count the assets in a asset collection",
            required = false,
            allowableValues = "content_type,metadata_model") @QueryParam("group_by") String groupBy,
        @Context HttpServletRequest httpServletRequest) {
        // Stays null until getAssets returns; failures are always thrown rather than returned.
        AssetCollectionRepresentation assetCollectionRep = null;
        // Parameter parsing sits inside the try, so a conversion error that is a
        // WebApplicationException keeps its own status, while any other error becomes the generic
        // wrapped error.
        try {
            // The third argument is the fallback and matches the documented default of false, so
            // child-category assets are left out unless the client asks for them.
            boolean isIncludeChildCategoryAssets =
                ParamValidationUtils.convertBooleanStringParameter("include_assets_from_child_categories",
                    includeChildCategoryAssets, false);
            // The fallback here is true, matching the documented default, so search filter
            // preferences apply unless the client sends false.
            boolean applySearchFilters =
                ParamValidationUtils.convertBooleanStringParameter("apply_search_filters",
                    applySearchFiltersParam, true);
            // The session is fetched once and given to both the DataRequest and getAssets, so the
            // load settings and the query use the same session.
            SecuritySession securitySession = getOTMMSession(httpServletRequest);
            // The load settings are handed over as raw strings, along with the media type for this
            // request. The ApiParam text says data_load_request matters only when load_type is
            // custom, and metadata_to_return only for metadata or inherited_metadata.
            DataRequest dataRequest =
                new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,
                    loadMultilingualMetadata, this.checkMediaType(), securitySession);
            // setDegree takes the DataRequest that was just built, so it has to run after the
            // constructor and before getAssets uses the request. It receives loadType together
            // with levelOfDetail, which is slim or full.
            LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);

            // get the page request parameters
            PageRequest pageRequest = new PageRequest(afterString, beforeString, limitString);
            // service call to retrieve assets assigned to the category with the id parameter
            assetCollectionRep =
                new CategoriesManager().getAssets(id, sortParam, isIncludeChildCategoryAssets,
                    applySearchFilters, pageRequest, dataRequest, groupBy, securitySession);
        } catch (WebApplicationException e) {
            // Re-throw the WebApplicationException as-is
            throw e;
        } catch (Throwable t) {
            // The log text names the asset listing, which separates these failures from the
            // category lookups in the log.
            log.error("Retrieval of child assets failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The asset collection, including any group_by counts the manager produced, is returned
        // with status 200.
        return Response.ok(assetCollectionRep).type(this.checkMediaType()).build();
    }

    /**
     * Lets every category handler treat category_data_load_request as optional while
     * CategoriesManager always receives an object.
     */
    private TermDataRequestParam getNonNullTermDataRequestParam(TermDataRequestParam termDataRequestParam) {
        // JAX-RS supplies null for an absent query parameter of this type, because no
        // @DefaultValue is declared for it.
        if (null == termDataRequestParam) {
            termDataRequestParam = new TermDataRequestParam();
        }
        // A value the client supplied is returned as the same instance; only the missing case gets
        // a new default object.
        return termDataRequestParam;
    }
}
