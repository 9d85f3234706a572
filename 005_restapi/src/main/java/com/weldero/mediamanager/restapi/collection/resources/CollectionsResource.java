/*
 * Exposes collection operations as JAX-RS endpoints under a versioned path whose template only
 * matches the segment v6, for example /v6/collections/{id}/assets. Each handler binds query, form,
 * path and header values and checks some of them through ParamValidationUtils. It then gets a
 * SecuritySession for the caller from the servlet request and hands the work to a new
 * CollectionsManager or AssetsManager, wrapping the returned representation in a Response. The
 * handlers keep no instance state, and the static logger is the only shared field. Most handlers
 * let a WebApplicationException through unchanged and turn any other Throwable into an
 * OTMMRestException after logging it.
 */
package com.weldero.mediamanager.restapi.collection.resources;

import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.collection.Collection;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.collection.models.CollectionsManager;
import com.weldero.mediamanager.restapi.collection.representations.AccessTypeRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionFiltersTypeRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionOperationResultRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionParam;
import com.weldero.mediamanager.restapi.collection.representations.CollectionRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionSharedFiltersTypeRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ContentConstants;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.AssetIdToPathMapParam;
import com.weldero.mediamanager.restapi.params.CollectionFiltersParam;
import com.weldero.mediamanager.restapi.params.CollectionListSelectionContextParam;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.usergroups.representations.UserGroupCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.LevelOfDetail;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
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
 * Operations on collections.
 */
@Path("{version: v(6)}/collections")
@Tag(name = "collections", description = "Operations on Collections")
public class CollectionsResource extends BaseResource
{
	/**
	 * Shared by every handler. It is written to only in failure paths, with the causing Throwable
	 * attached where one exists, just before the failure becomes an OTMMRestException.
	 */
	private static final Log log = LogFactory.getLog(CollectionsResource.class);

	/**
	 * Retrieve collections for a user
	 */
	@GET
	@Operation(summary = "Get list of collections for current user", description = "Get list of collections for current user", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionsCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUserCollections( 
			@Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' "
			+ "to specify ascending or descending sort (default is ascending).", required=false)  @QueryParam("sort") String sortParam,			
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this"
                                + " is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required=false)  @QueryParam("after") String afterString,                        
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required=false)  @QueryParam("before") String beforeString,
			@Parameter(description = "Maximum number of items to retrieve.", required=false) @QueryParam("limit") String limitString,
			@Parameter(description = "JSON representation of ContainerFilters object to perform filtering on collections.", required=false) @QueryParam("collection_filters") CollectionFiltersParam filtersParam,
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", required = false, schema = @Schema(allowableValues = {
                            "slim",
                            "full" }, defaultValue = "full")) @DefaultValue("full") @QueryParam("level_of_detail") String levelOfDetail,
					@Context HttpServletRequest context)
	{
		// Declared outside the try so that the value assigned inside it is still in scope for the
		// Response built after the catch blocks.
		CollectionsCollectionRepresentation collectionRepresentation=null;
		// The try covers the session lookup as well as the manager call, so a failure to obtain
		// the session goes through the same two catch branches below.
		try{
                   // getOTMMSession derives the caller's session from the servlet request, and
                   // that session is what the manager receives to identify the user.
                   SecuritySession securitySession = getOTMMSession(context);
                   // The three raw strings go to PageRequest unparsed. Per the parameter
                   // descriptions, omitting both after and before behaves like after=0, so a
                   // request carrying only limit=25 starts at the first collection and returns at
                   // most 25.
                   PageRequest pageRequest = new PageRequest( afterString, beforeString, limitString );
                   // A missing collection_filters value arrives as null, and the ternary then
                   // passes null filters instead of dereferencing the wrapper. Only a supplied
                   // wrapper has its parsed filters extracted.
                   collectionRepresentation = new CollectionsManager().getUserCollections(sortParam, pageRequest,
                            (filtersParam!=null)?filtersParam.getFilters():null, securitySession);
         }
         catch (WebApplicationException e)
        {
            // Rethrown as is, so an exception that already carries an HTTP response, such as a
            // parameter check raised inside the try, keeps its status instead of being flattened
            // into the generic error below.
            throw e;
        }
        catch (Throwable t)
        {
            // Any other failure, including runtime exceptions and errors, is logged with its stack
            // trace first, because the wrapper created below carries only the message text.
            log.error("Retrieval of user collections failed", t);
            // Creates an OTMMRestException from the original message and the message key
            // restapi.error.unknown.error. The original Throwable is not passed to it, so the log
            // entry above is the only place its stack trace appears.
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        // Reached only when the try block completed. The entity is sent with the media type
        // returned by checkMediaType rather than a fixed JSON type.
        return Response.ok(collectionRepresentation).type(checkMediaType()).build();
	}
	
	/**
	 * JAX-RS prefers the template with more literal characters, so GET requests to /filterTypes,
	 * /sharedFilterTypes, /sortoptions, /accesstypes and /assets reach their own handlers. Only
	 * other single-segment paths are bound here as a collection id.
	 */
	@Path("/{id}")
	@GET
	@Operation(summary = "Get collection by collection id", description = "Get collection by collection id", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information")})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUserCollectionById(
			@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collectionId,
			@Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", required = false, schema = @Schema(allowableValues = {
                                    "slim",
                                    "full" }, defaultValue = "slim")) @DefaultValue("slim") @QueryParam("level_of_detail") String levelOfDetail,
			@Context HttpServletRequest context){
		// Holds the manager's result between the try block and the Response built after it.
		CollectionRepresentation collRep=null;
		try
		{
			// Fails the request before any session work when the id is null. Because the check
			// sits inside the try, what it throws passes through the first catch if it is a
			// WebApplicationException and is wrapped by the second otherwise.
			ParamValidationUtils.assertParameterNotNull( "Collection id", collectionId);
			SecuritySession securitySession = getOTMMSession(context);
			// The level_of_detail value is forwarded with the raw id string. This endpoint
			// defaults it to slim when the query omits it, while the list endpoint above defaults
			// to full.
			collRep = new CollectionsManager().getUserCollectionById(collectionId, levelOfDetail, securitySession);
		}
		catch (WebApplicationException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            log.error("Retrieval of user collections failed", t);
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		// Returns 200 with the collection the manager built. This method adds no not-found check
		// of its own.
		return Response.ok(collRep).type(checkMediaType()).build();
	}
	
	
	/**
	 * Retrieve all filter types.
	 */
	@Path("/filterTypes")
	@GET
	@Operation(summary = "Retrieve list of all collection filter types.", description = "Retrieve list of all collection filter types.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = AssetSortOptionCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCollectionFilterTypes(@Context HttpServletRequest context) {

		// The filter types depend only on the caller's session, and no request parameters are
		// involved.
		CollectionFiltersTypeRepresentation collFilterRep = null;
		try {
			// The session is fetched inline as the manager argument, still inside the try, so
			// session failures are handled by the branches below.
			collFilterRep = new CollectionsManager().getCollectionFilterTypes(getOTMMSession(context));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of collection sort options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(collFilterRep).type(checkMediaType()).build();
	}
	
	
	/**
	 * Retrieve all shared collection filter types.
	 */
	@Path("/sharedFilterTypes")
	@GET
	@Operation(summary = "Retrieve list of all collection filter types.", description = "Retrieve list of all collection filter types.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = AssetSortOptionCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCollectionSharedFilterTypes(@Context HttpServletRequest context) {

		// Same flow as getCollectionFilterTypes. It differs only in the manager method called and
		// the representation type returned.
		CollectionSharedFiltersTypeRepresentation collSharedFilterTypeRep = null;
		try {
			collSharedFilterTypeRep = new CollectionsManager().getCollectionSharedFilterTypes(getOTMMSession(context));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of collection sort options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(collSharedFilterTypeRep).type(checkMediaType()).build();
	}
	
	/**
	 * Create a collection
	 */
	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(summary = "Create a Collection", description = "Create a collection for the given user. In the CollectionRepresentation, specify the name, permissions and rating enabled or not.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response createCollection(
			@Parameter(description = "JSON representation of CollectionParam object", required=true) @FormParam("collection_resource") CollectionParam collectionParam,
			@Parameter(description = "Selection context for adding assets to Collection. This parameter will be required for 'ASSET' Source Type. ", required=false) @FormParam("selection_context") SelectionContextParam selectionContextParam,
			@Parameter(description = "Brand id for the current logged in user") @FormParam("brand_id") String brandId,
			@Parameter(description = "Collection microsite action type ; allowed values are create or delete.", required = false, schema = @Schema(allowableValues = {
                            "create","delete"})) @FormParam("action") String action,			
			@Context HttpServletRequest context)
	{
		// collection_resource is the only value checked. selection_context, brand_id and action
		// are passed through as received, so a null selection context reaches the manager when the
		// request omits it.
		CollectionRepresentation newCollectionRep = null;
		try
		{
			// Only the wrapper object is checked here. A wrapper whose inner collection is null
			// still passes, and that null goes to the manager.
			ParamValidationUtils.assertParameterNotNull( "collection", collectionParam );
			SecuritySession securitySession = getOTMMSession(context);
			// The manager receives the inner Collection rather than the parameter wrapper,
			// together with the optional selection context for adding assets, the brand id and the
			// microsite action string (create or delete per the parameter schema).
			newCollectionRep = new CollectionsManager().createCollection(collectionParam.getCollection(), selectionContextParam, brandId, action, securitySession);			
		}
		catch (WebApplicationException e)
        {
			throw e;
        }
        catch (Throwable t)
        {
        	log.error("Creation of collection failed", t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		// Returns 200 with the created collection exactly as the manager built it.
		return Response.ok(newCollectionRep).type(checkMediaType()).build();
	}
	
	/**
	 * Delete a collection entry
	 * @param collId Collection id
	 */
	@Path("/{id}")
	@DELETE
	@Operation(summary = "Delete a Collection", description = "This collection will be delete from the system and it will no longer be accessible."
		+ " This operation cannot be undone. All shared recipients will be removed from the collection and they will no longer be able to access it.", 
		responses = {@ApiResponse(responseCode = "204", description = "The request has been completed successfully"),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "403", description = "Invalid request to delete collection with the specified id"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteCollection(
			@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collId,
			@Context HttpServletRequest context)
	{
		// Checked before the try block, so a null id fails without reaching the logger and without
		// the wrapping done by the catch branches.
		ParamValidationUtils.assertParameterNotNull( "Collection id", collId);
		// A Boolean object rather than a primitive. If the manager returns null, the unboxing in
		// the if statement throws NullPointerException, which the Throwable branch logs and
		// converts to the generic error.
		Boolean deleteStatus = null;
		try
		{
			SecuritySession securitySession = getOTMMSession(context);
			deleteStatus = new CollectionsManager().deleteCollectionById(collId, securitySession);
			// A false result becomes an error, so the caller gets 204 only when the manager
			// reported the collection as deleted.
			if(!deleteStatus){
			    // Thrown inside the try, so it meets the catch branches below like any other
			    // failure from this block.
			    throw new OTMMRestException("Unable to delete collection", "restapi.error.unknown.error");
			}
			// The success response is built inside the try and carries no body, which gives 204 No
			// Content.
			return Response.noContent().build();
		}
		catch (WebApplicationException e)
        {
            throw e;
        }
		catch (Throwable t)
		{
			log.error("Delete of collection failed", t);
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
		}
		
	
	}
	
	/**
	 * Bulk delete collections
	 */
	@Consumes({MediaType.APPLICATION_FORM_URLENCODED})
	@PUT
	@Operation(summary = "Delete a Collection", description = "This collection will be delete from the system and it will no longer be accessible."
		+ " This operation cannot be undone. All shared recipients will be removed from the collection and they will no longer be able to access it.", 
		responses = {@ApiResponse(responseCode = "204", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionOperationResultRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "403", description = "Invalid request to delete collection with the specified id"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response deleteCollection(				
			@Parameter(description = "Actions to be performed on the collection. An 'delete' action expects 'collection_list_selection_context'", required = true, schema = @Schema(allowableValues = {"delete"}, defaultValue = "delete")) @FormParam("action")String action,
			@Parameter(description = "Selection context for performing action on single/list of Collections.", required=true) @FormParam("collection_list_selection_context") CollectionListSelectionContextParam collectionListSelectionContextParam,	        
	        @Context HttpServletRequest context){
		// Bulk delete is a PUT on the collection root. The action form field must be delete, and
		// the collections to remove are described by a list selection context instead of an id in
		// the path.
		CollectionOperationResultRepresentation collectionOperationResultRep=null;
		
		try	{
			// The checks run in a fixed order: first a null action, then the allowed value, then
			// the selection context. When several values are wrong, the first failure reported
			// concerns the action.
			ParamValidationUtils.assertParameterNotNull("action", action);
			// The value returned by the validator is discarded here. The call serves only to
			// reject an action outside the one-element allowed array.
			ParamValidationUtils.validatedCaseInsensitiveStringParameter("Operation on collection", action, new String[]{"delete"});	        
	        ParamValidationUtils.validateCollectionListSelectionContextParam("collection_list_selection_context", collectionListSelectionContextParam);

	        // The session is obtained only after all three checks, so malformed requests are
	        // refused before any session work.
	        SecuritySession securitySession = getOTMMSession( context );
	        // The whole selection-context wrapper goes to the manager, which resolves it and
	        // returns a CollectionOperationResultRepresentation.
	        collectionOperationResultRep = new CollectionsManager().deleteCollection(collectionListSelectionContextParam,
                    securitySession );
		}
		catch (WebApplicationException e)
        {
            throw e;
        }catch (Throwable t){
            log.error("Deletion of collection(s) failed", t);
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
			
		// The operation result is returned with 200 OK and the media type from checkMediaType.
		return Response.ok(collectionOperationResultRep).type(checkMediaType()).build();
	}
	
	
	
	/**
	 * Retrieve assets for a collection
	 */
	@Path("/{id}/assets")
	@GET
	@Operation(summary = "Retrieve all assets of a Collection", description = "Retrieve all the assets for the specified Collection.",
		responses = {
		@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = AssetCollectionRepresentation.class))),
		@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
		@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
		@ApiResponse(responseCode = "404", description = "Collection not found with the specified id"),
		@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCollectionAssets(
			@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collId,			
			@Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required=false)  @QueryParam("sort") String sortParam,			
			@DefaultValue( "system") @QueryParam( "load_type")
    		@Parameter(description = "Data load type", schema = @Schema(allowableValues = {
                    "full",
                    "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) String loadType,
	        
	        @QueryParam( "metadata_to_return" )
	        @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false)String metadataFieldsToReturn,
	        
	        @QueryParam( "preference_id" )
	        @Parameter(description = "Preference Id", required = false) String preferenceId,
	        
	        @DefaultValue( "true") 
	        @QueryParam( "filter_fields_by_model" )
	        @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or "
			+ " <b>preference_id</b> are set in the request.", required = false, schema = @Schema(allowableValues = {
                    "true",
                    "false" }, defaultValue = "true")) String filterFieldsByModel,
	        
	        @DefaultValue( "false") 
	        @QueryParam( "load_multilingual_values" )
	        @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or"
			+ " <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of"
			+ " the <b>data_load_request</b> parameter.", required = false, schema = @Schema( allowableValues = {
                    "true", "false"}, defaultValue = "false")) String loadMultilingualMetadata,
	        
	        @QueryParam( "data_load_request" )
	        @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is "
			+ "set to <b>custom</b>", required = false)DataLoadRequestParam dataLoadRequest,
	       
	        @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this"
                                + " is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required=false)  @QueryParam("after") String   afterString,
                
                @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required=false)  @QueryParam("before") String beforeString,
                
                @Parameter(description = "Maximum number of items to retrieve.", required=false) @QueryParam("limit") String limitString,
                
                @DefaultValue( "full" ) 
	        @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", 
	            required = false, schema = @Schema(allowableValues = {"slim",
                    "full"}, defaultValue = "full")
	        ) @QueryParam("level_of_detail") String levelOfDetail,
	        @QueryParam( "group_by" )
	        @Parameter(description = "Attribute to group and count the assets in a asset collection", schema = @Schema(
	            allowableValues = { "content_type", "metadata_model" }), required = false) String groupBy,
			@Context HttpServletRequest context)
	{
		// The many load parameters are folded into one DataRequest and the three paging strings
		// into a PageRequest. The manager then sees only the collection id, the sort string, those
		// two objects, an optional grouping enum and the session.
		AssetCollectionRepresentation collectionRepresentation = null;		
		try{
                   SecuritySession securitySession = getOTMMSession(context);
                   // DataRequest needs the response media type and the session as well as the load
                   // options. The session therefore has to be fetched first, which is why
                   // getOTMMSession is the first statement in the try.
                   DataRequest dataRequest = new DataRequest(loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel, dataLoadRequest,
                            loadMultilingualMetadata, checkMediaType(), securitySession);
                   // Applied after construction because setDegree works on the existing
                   // DataRequest, combining it with load_type and level_of_detail, which defaults
                   // to full on this endpoint.
                   LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);
                   // With neither after nor before, paging starts at the first asset of the
                   // collection, per the parameter description.
                   PageRequest pageRequest = new PageRequest(afterString, beforeString, limitString);
                   // group_by is upper-cased before the enum lookup, so "content_type" becomes
                   // "CONTENT_TYPE". A value outside AssetsManager.validGroupByAttributes is refused
                   // as a parameter error before the lookup.
                   if (groupBy != null)
                       groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by", groupBy, AssetsManager.validGroupByAttributes);
                   // collId and sortParam are passed exactly as received. Neither is checked in
                   // this method.
                   collectionRepresentation = new CollectionsManager().getCollectionAssets(collId, sortParam, pageRequest,
                            dataRequest, groupBy!=null?AssetConstants.GroupingAttribute.valueOf(groupBy.toUpperCase()):null, securitySession);
				}
		catch (WebApplicationException e)
        {
			throw e;
        }
        catch (Throwable t)
        {
        	log.error("Retrieval of assets from collection failed", t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		return Response.ok(collectionRepresentation).type(checkMediaType()).build();
	}
	
	
	/**
	 * Add assets to or remove assets from the selected collections
	 */
	@Path( "/assets" )
	@PUT
	@Consumes( MediaType.APPLICATION_FORM_URLENCODED )
	@Produces( MediaType.APPLICATION_JSON )
	@Operation(summary = "Add Assets to the selected collections", description = "Add Selected assets by creating new private collection and also add into existing collections.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionOperationResultRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response addOrRemoveAssetsToCollection(
			@Parameter(description = "Private Collection Name", required=false) @FormParam("name") String name,
			@Parameter(description = "List of Collection Ids", required=true) @FormParam("collection_list") List<String> collIds,
			@Parameter(description = "Selection context for adding assets to Collection. This parameter will be required for 'ASSET' Source Type. ", required=true) @FormParam("selection_context") SelectionContextParam selectionContextParam,
			@Parameter(description = "Operation to be performed on the collection assets. An 'add/remove' operation expects 'selection_context'", schema = @Schema(allowableValues = {"add","remove"}), required=true) @FormParam("operation") String operation,						
			@Context HttpServletRequest context)
	{
		// For add, per the endpoint summary, assets can go into existing collections listed in
		// collection_list and into a new private collection named by name. Remove needs existing
		// collection ids and refuses a name.
		CollectionOperationResultRepresentation collectionOperationResultRep=null;
		
		try
		{
			// The selection context is validated first, so a request missing it is refused before
			// the operation value is examined.
			ParamValidationUtils.validateSelectionContextParam("selection_context", selectionContextParam);
			// Rejects any operation other than the two allowed values. The returned value is
			// discarded, so the raw string is what the following code and the manager see.
			ParamValidationUtils.validatedCaseInsensitiveStringParameter( "Collection's asset operation", operation, new String[]{"add","remove"});
			// Every value that is not add in some letter case takes this branch. With the check
			// above, that is the remove operation, whatever its case, for example REMOVE or
			// Remove. For add, neither the ids nor the name are checked here, and the manager gets
			// them as sent.
			if(!operation.equalsIgnoreCase("add")){
				// Removing needs existing collections to remove from, so the id list must be
				// present.
				ParamValidationUtils.assertParameterNotNull("collectionIds", collIds);
				// The asserted condition is that name is blank (null, empty or whitespace for
				// StringUtils.isBlank). On remove, a supplied name is therefore refused with the
				// message given.
				ParamValidationUtils.assertParameter("name", StringUtils.isBlank(name), "Creating new private collection not supported for remove operation");
			}
			SecuritySession securitySession = getOTMMSession(context);
			// name, collIds and operation are forwarded in raw form, so the manager sees the
			// operation string with its original letter case.
			collectionOperationResultRep = new CollectionsManager().addOrRemoveAssetsToCollection(name, collIds, selectionContextParam, operation, securitySession );			
		}
		catch (WebApplicationException e)
        {
			throw e;
        }catch (Throwable t){
        	log.error("Add or Remove assets to collections", t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		return Response.ok(collectionOperationResultRep).type(checkMediaType()).build();
	}
	
	/**
	 * Retrieve assets for selection context
	 */
	@Path( "/assets" )
    @GET
    @Operation(summary = "Retrieve assets based on the provided selection context.", description = "Retrieve assets based on the provided selection context."
		+ " The request needs the pagination parameters to be passed. The asset collection will also include summary about the collection. To load only collection summary pass limit as 0."
		+ "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom)."
		+ " If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON"
		+ " representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally"
		+ " set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is"
		+ " <b>custom</b> "
		+ "</p><p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve"
		+ " just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>,"
		+ " or <b>full</b>(default)</p>"
		+ "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. "
		+ "The valid permission filters are "
		+ "{ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}"
		, responses = {
		@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = AssetCollectionRepresentation.class))),
		@ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
		@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
		@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response getAssets(
    		@DefaultValue( "system") @QueryParam( "load_type")
    		@Parameter(description = "Data load type", schema = @Schema(allowableValues = {
                    "full",
                    "system", "metadata", "inherited_metadata", "custom" }, defaultValue = "system"), required = true) String loadType,
	        
	        @QueryParam( "metadata_to_return" )
	        @Parameter(description = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>", required = false)String metadataFieldsToReturn,
	        
	        @QueryParam( "preference_id" )
	        @Parameter(description = "Preference Id", required = false) String preferenceId,
	        
	        @DefaultValue( "true") 
	        @QueryParam( "filter_fields_by_model" )
	        @Parameter(description = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or "
			+ " <b>preference_id</b> are set in the request.", required = false, schema = @Schema(allowableValues = {
                    "true",
                    "false" }, defaultValue = "true")) String filterFieldsByModel,
	        
	        @DefaultValue( "false") 
	        @QueryParam( "load_multilingual_values" )
	        @Parameter(description = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or"
			+ " <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of"
			+ " the <b>data_load_request</b> parameter.", required = false, schema = @Schema( allowableValues = {
                    "true", "false"}, defaultValue = "false")) String loadMultilingualMetadata,
	        
	        @QueryParam( "data_load_request" )
	        @Parameter(description = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is "
			+ "set to <b>custom</b>", required = false)DataLoadRequestParam dataLoadRequest,
	        
	        @DefaultValue( "full" ) 
	        @Parameter(description = "Controls whether field definitions are suppressed in the metadata fields returned.", 
	            required = false, schema = @Schema(allowableValues = {"slim",
                    "full"}, defaultValue = "full")) @QueryParam("level_of_detail") String levelOfDetail,
	        		        
	        @QueryParam( "selection_context" )
	        @Parameter(description = "The selection context for the assets. ", required = true) SelectionContextParam context,
	        
	        @QueryParam( "asset_id_container_path_map" )
	        @Parameter(description = "Map of asset id and container path to expand. The given path will be expanded to have children of path elements.", required = false)AssetIdToPathMapParam assetIdToPathMapParam,
	        
	        @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this"
                                + " is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required=false)  @QueryParam("after")String afterIndex,
                
                @Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required=false)  @QueryParam("before") String beforeIndex,
                
                @Parameter(description = "Maximum number of items to retrieve.", required=false) @QueryParam("limit") String paginationLimit,
			    @QueryParam( "group_by" )
			    @Parameter(description = "Attribute to group and count the assets in a asset collection", schema = @Schema(
			        allowableValues = { "content_type", "metadata_model", "data_type" }), required = false) String groupBy,
			    @Context HttpServletRequest httpServletRequest )
    {
		// Unlike most handlers in this class, getAssets has no try block. Any exception from the
		// session lookup, validation or the asset manager propagates as thrown and is neither
		// logged nor wrapped here.
		SecuritySession securitySession = getOTMMSession(httpServletRequest);
		
		// Built before the selection context is checked, so a request missing selection_context
		// still goes through DataRequest construction and level-of-detail setup before it is
		// refused.
		DataRequest dataRequest = new DataRequest( loadType, metadataFieldsToReturn, preferenceId, filterFieldsByModel,
		    dataLoadRequest, loadMultilingualMetadata, checkMediaType(), securitySession);
		LevelOfDetail.setDegree(loadType, dataRequest, levelOfDetail);

		// Parsed the same way as in the other paged endpoints. Per the operation description, a
		// limit of 0 returns only the collection summary.
		PageRequest pageRequest = new PageRequest( afterIndex, beforeIndex, paginationLimit );
        // Two checks follow. The wrapper bound from the selection_context query value must exist,
        // and so must the SelectionContext parsed inside it. Either failure stops the request
        // before the asset manager is called.
        ParamValidationUtils.assertParameterNotNull( "selection_context", context );
        // A wrapper whose parsed context is null is answered with 400 Bad Request and the key
        // restapi.error.invalid-selection-context.
        if ( context.getSelectionContext() == null )
        	throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
        
        // Stays null when group_by is absent, and that null is what the asset manager receives.
        AssetConstants.GroupingAttribute groupingAttribute = null;
		
		if(groupBy != null) {
			// group_by is checked against AssetsManager.validGroupByAttributes and replaced by the
			// value the validator returns.
			groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by", groupBy,
					AssetsManager.validGroupByAttributes);
		
			// Enum.valueOf matches constant names exactly and throws IllegalArgumentException for
			// anything else. With no try block here, such an exception leaves the method
			// unwrapped.
			groupingAttribute = AssetConstants.GroupingAttribute.valueOf(groupBy);
		}		
		
		// The parsed SelectionContext, not its wrapper, goes to AssetsManager, together with the
		// optional asset_id_container_path_map. Per its description, that map names container
		// paths to expand for the given assets.
		AssetCollectionRepresentation representation = new AssetsManager().retrieveAssetsForContext(context.getSelectionContext(), dataRequest, assetIdToPathMapParam, groupingAttribute, pageRequest, getOTMMSession(httpServletRequest) );
        
        return Response.ok(representation).type(checkMediaType()).build();
    }
	
	/**
	 * Retrieve all recently accessed asset's sort options.
	 */
	@Path("/assets/sortoptions")
	@GET
	@Operation(summary = "Retrieve all recent assets sort options", description = "Retrieves all sort options to sort recently accessed assets of the logged in user.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = AssetSortOptionCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCollectionAssetsSortOptions(@Context HttpServletRequest context) {

		// Sort options for the assets inside collections, taken from CollectionsManager with only
		// the caller's session as input.
		AssetSortOptionCollectionRepresentation sortOptionCollectionRep = null;
		try {
			sortOptionCollectionRep = new CollectionsManager().getCollectionAssetsSortOptions(getOTMMSession(context));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of collection sort options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}
	
	/**
	* Get list of collection access types.
	* 
	* @return Response - JSON array of list of access types
	*/
	@GET
	@Path("/accesstypes")
	@Operation(summary = "Get all list of access types", description = "Get all list of access types to share the collection", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = AccessTypeRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAccessPermissionsList(@Context HttpServletRequest context)
	{
		// Fetched before the try, so a failure obtaining the session is not logged or wrapped by
		// this method, unlike a failure of the manager call below.
		SecuritySession securitySession = getOTMMSession( context );
		AccessTypeRepresentation accessTypesRepresentation = null;
		try
		{
			accessTypesRepresentation = new CollectionsManager().retrieveAccessTypesList(securitySession);
		}catch (WebApplicationException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
        	log.error("Retrieving collections failed for user", t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(accessTypesRepresentation).type(checkMediaType()).build();
	}
	
	/**
	 * Retrieve all collection sort options.
	 */
	@Path("/sortoptions")
	@GET
	@Operation(summary = "Retrieve all collection sort options", description = "Retrieves all sort options to sorting the collections of the logged in user.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionSortOptionCollectionRepresentation.class))),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSortOptions(@Context HttpServletRequest context) {

		// Sort options for the list of collections. getCollectionAssetsSortOptions serves the
		// assets within collections instead.
		CollectionSortOptionCollectionRepresentation sortOptionCollectionRep = null;
		try {
			sortOptionCollectionRep = new CollectionsManager().getCollectionsSortOptions(getOTMMSession(context));
		} catch (WebApplicationException e) {
			throw e;
		} catch (Throwable t) {
			log.error("Retrieval of collection sort options failed", t);
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(sortOptionCollectionRep).type(checkMediaType()).build();
	}
	
	/**
	 * Rate collection
	 */
	@Path("/{id}/rating")
	@POST
	@Consumes( {MediaType.APPLICATION_FORM_URLENCODED})
	@Operation(summary = "Rate the collection.", description = "Rate the shared collection as the logged in user.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response rateCollection(
			@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collId,
			@Parameter(description = "Rating to be added for an collection.", required=true) @FormParam("rating") int rating,
			@Context HttpServletRequest context)
	{
		// Both checks run before the try, so their failures reach the client without this method
		// logging them.
		ParamValidationUtils.assertParameterNotNull( "Collection id", collId);
		ParamValidationUtils.assertParameterNotNull( "Rating", rating);
		try
		{			
			SecuritySession securitySession = getOTMMSession(context);
			// The handler uses no return value from the manager. Success is signalled only by
			// reaching the response below.
			new CollectionsManager().rateCollection(collId, rating, securitySession);
		}catch (WebApplicationException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
        	// The log message includes the collection id, so a failed rating can be traced to its
        	// collection.
        	log.error("Failed to rate the collection with Id : "+collId, t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		// Returns 200 OK with no entity and no content type.
		return Response.status( Response.Status.OK ).build();
	}
	
	/**
	 * Publish collection
	 */
	@Path("/{id}/publish")
	@POST
	@Consumes( {MediaType.APPLICATION_FORM_URLENCODED})
	@Operation(summary = "Publish the collection.", description = "Publish the collection in OTMM to generate microsite for the collection.", responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	public Response publishCollection(
			@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collId,
			@Parameter(description = "Brand id for the current logged in user", required=true) @FormParam("brand_id") String brandId,
			@Context HttpServletRequest context)
	{
		// Only the collection id is checked before the call. brandId goes to the manager as
		// received and may be null.
		ParamValidationUtils.assertParameterNotNull( "Collection id", collId);
		CollectionRepresentation representation = null;
		try
		{
			SecuritySession securitySession = getOTMMSession(context);
			representation =new CollectionsManager().publishCollection(collId, brandId, securitySession);
		}catch (WebApplicationException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
        	log.error("Failed to get the collection with Id : "+collId, t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		// The published collection is returned with 200. No type is set here and the method
		// declares no @Produces, so the content type comes from JAX-RS content negotiation.
		return Response.ok(representation).build();
	}
	
	/**
	 * Unpublish collection
	 */
	@Path("/{id}/unpublish")
	@DELETE
	@Operation(summary = "Unpublish the collection.", description = "Unpublish the collection in OTMM to remove microsite for the collection.", responses = {
			@ApiResponse(responseCode = "204", description = "The request has been completed successfully"),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "403", description = "Invalid request to delete collection with the specified id"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	public Response unpublishCollection(
			@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collId,			
			@Context HttpServletRequest context)
	{
		// Same shape as publishCollection, except that only the collection id is needed.
		ParamValidationUtils.assertParameterNotNull( "Collection id", collId);
		CollectionRepresentation representation = null;
		try
		{
			SecuritySession securitySession = getOTMMSession(context);
			representation =new CollectionsManager().unpublishCollection(collId, securitySession);
		}catch (WebApplicationException e)
        {
            throw e;
        }
        catch (Throwable t)
        {
        	log.error("Failed to get the collection with Id : "+collId, t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
		// Responds 204 No Content with no body.
		return Response.noContent().build();
	}

	/**
	 * Update collection
	 */
	@Path("/{id}")
	@PUT
	@Operation(summary = "Update a collection", description = "Update properties of a collection."
	    + "<br>CollectionSource can't be modified using this endpoint.</br>", 
		responses = {
			@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content ={ @Content( mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionRepresentation.class) )} ),
			@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
			@ApiResponse(responseCode = "400", description = "A metadata field id / lookup domain id is invalid"),
			@ApiResponse(responseCode = "403", description = "Permission denied to update given collection"),
			@ApiResponse(responseCode = "404", description = "Collection not found with the specified id"),
			@ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_FORM_URLENCODED})
	public Response updateCollection( 
		@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collectionId,
		@Parameter(description = "JSON representation of CollectionParam object", required=true) @FormParam("collection_resource") CollectionParam collParam,
		@Parameter(description = "Brand id for the current logged in user") @FormParam("brand_id") String brandId,
		@Parameter(description = "Collection microsite action type ; allowed values are create or delete.", required = false, schema = @Schema(allowableValues = {
                    "create","delete" })) @FormParam("action") String action,
		@Context HttpServletRequest context )
	{
		// Handles PUT: the full CollectionParam describes the collection's new properties, and the
		// id in the path must equal the id inside the payload.
		CollectionRepresentation updatedCollectionRep = null;
		try
		{
			ParamValidationUtils.assertParameterNotNull( "collection", collParam );
			// Compares the path id with the payload's id rendered by asString: path 123 against a
			// payload id of 123 passes, while 124 fails, and the comparison is exact. A payload
			// without a collection or id throws NullPointerException here, which the Throwable
			// branch converts.
			if(!collectionId.equals(collParam.getCollection().getId().asString())){
				// Logged with a null Throwable, because the mismatch is detected by a comparison
				// rather than caught as an exception.
				log.error("Updation of collection failed due to invalid parameters", null);
				// A mismatch is answered with status UNAUTHORIZED and the key
				// restapi.error.invalid-param-value.
				throw new OTMMRestException(Response.Status.UNAUTHORIZED, "Invalid Collection Parameters", "restapi.error.invalid-param-value");
			}
			SecuritySession securitySession = getOTMMSession(context);
			CollectionsManager collectionsManager=new CollectionsManager();
			// Passes brandId and the optional microsite action (create or delete per the schema)
			// along with the inner collection.
			updatedCollectionRep = collectionsManager.updateCollection( collParam.getCollection(), brandId, action, securitySession );	
		}catch (WebApplicationException e){
		    throw e;
		}catch (Throwable t){
			log.error("Updation of collection failed", t);
			throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(updatedCollectionRep).type(checkMediaType()).build();		
	}
	
	/**
	 * Update collection selected properties
	 */
        @Path("/{id}")
        @PATCH
        @Operation(summary = "Update a collection", description = "Update properties of a collection selectively."
            + "<br>name, description, collectionType, ratingEnabled, collectionShareAccessInfo can be modified using this endpoint.</br>", 
                responses = {
                        @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content ={ @Content( mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionRepresentation.class) )} ),
                        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
                        @ApiResponse(responseCode = "400", description = "A metadata field id / lookup domain id is invalid"),
                        @ApiResponse(responseCode = "403", description = "Permission denied to update given collection"),
                        @ApiResponse(responseCode = "404", description = "Collection not found with the specified id"),
                        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
        @Produces(MediaType.APPLICATION_JSON)
        @Consumes({MediaType.APPLICATION_FORM_URLENCODED})
        public Response updateCollectionProperties( 
                @Parameter(description = "Collection Id", required=true) @PathParam(value="id") String collectionId,
                @Parameter(description = "JSON representation of CollectionParam object", required=true)CollectionParam collParam,
                @Context HttpServletRequest context )
        {
                // Handles PATCH for the selected properties listed in the operation description.
                // collParam carries no @FormParam, so JAX-RS binds it from the request entity.
                CollectionRepresentation updatedCollectionRep = null;
                try
                {
                        ParamValidationUtils.assertParameterNotNull( "collection", collParam );
                        // Same path-versus-payload id check as the PUT handler, with the same
                        // UNAUTHORIZED response on a mismatch.
                        if(!collectionId.equals(collParam.getCollection().getId().asString())){
                                log.error("Updation of collection failed due to invalid parameters", null);
                                throw new OTMMRestException(Response.Status.UNAUTHORIZED, "Invalid Collection Parameters", "restapi.error.invalid-param-value");
                        }
                        SecuritySession securitySession = getOTMMSession(context);
                        CollectionsManager collectionsManager=new CollectionsManager();
                        // The update takes two steps. modifyCollection turns the partial payload
                        // into a Collection, and that object, not the request payload, is what
                        // updateCollection receives.
                        Collection collection = collectionsManager.modifyCollection( collParam.getCollection(), securitySession );
                        // Brand id and action are both null on this path, whereas the PUT handler
                        // forwards them from the form.
                        updatedCollectionRep = collectionsManager.updateCollection( collection, null, null, securitySession ); 
                }catch (WebApplicationException e){
                    throw e;
                }catch (Throwable t){
                        log.error("Updation of collection failed", t);
                        throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
                }
                return Response.ok(updatedCollectionRep).type(checkMediaType()).build();                
        }
	
	
	
	/**
	 * Retrieve the thumbnail of a collection
	 */
	@GET
    @Path("/{id}/thumbnail")
	@Operation(summary = "Retrieve collection thumbnail", description = "Retrieve the thumbnail for the specified collection.",
	    responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = { @Content(schema = @Schema(implementation = InputStream.class, format = "java.io.InputStream")) }),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "404", description = "Rendition not found with the specified id"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response retrieveCollectionThumbnail(
    	@Parameter(description = "Collection Id", required=true) @PathParam( value="id" ) String collectionId,
    	@Parameter(description = "The disposition type", required = false, schema = @Schema(allowableValues = {"attachment"})) @QueryParam( "disposition" )String dispositionParam,
    	@Parameter(description = "Is caching enabled for this request", required = false, schema = @Schema(allowableValues = {
                    "true", "false"}, defaultValue = "true")) @QueryParam( "enable_caching" ) @DefaultValue( "true" )String enableCachingParam,
        @Parameter(description = "User-Agent HTTP header", required = false) @HeaderParam( "user-agent" ) String userAgentParam,
        @Context HttpServletRequest request )
    {
        // Parameters are validated before the try. The manager then returns a ContentInfo, which
        // ResponseBuilderUtils turns into a response using the disposition, the cache flag and the
        // user-agent value.
        ContentInfo contentInfo=null;
        ParamValidationUtils.assertParameterNotNull( "Collection_id", collectionId );
        // disposition must be one of ContentConstants.VALID_DISPOSITION_TYPES, and the schema
        // lists attachment. The validator's returned value, not the raw query string, is what is
        // used afterwards.
        String disposition = ParamValidationUtils.validatedCaseInsensitiveStringParameter( "disposition", dispositionParam, ContentConstants.VALID_DISPOSITION_TYPES );
        // enable_caching is converted to a boolean with true as the fallback value. The query
        // default is also true, so caching stays on unless the request turns it off.
        boolean cacheFlag = ParamValidationUtils.convertBooleanStringParameter( "enable_caching", enableCachingParam, true );
        try
        {
        	// The raw id string is wrapped in a TeamsIdentifier inside the try, so any failure
        	// constructing it is handled by the catch branches.
        	contentInfo = new CollectionsManager().retrieveCollectionThumbnail(new TeamsIdentifier(collectionId),getOTMMSession( request ) );
        }catch (WebApplicationException e){
            throw e;
        }catch (Throwable t){
        	log.error("retrieval of collection thumbnail failed", t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        // Outside the try, so a failure while building the headers is not logged or wrapped by
        // this method.
        return ResponseBuilderUtils.createResponseWithHeaders( contentInfo, disposition, cacheFlag, userAgentParam );
    }
	
	
	   /**
     * Change the cover thumbnail for collection
     */
    @POST
	@Path("/{id}/thumbnail")
    @Consumes({MediaType.APPLICATION_FORM_URLENCODED})
    @Produces( MediaType.APPLICATION_JSON )
	@Operation(summary = "Change the collection thumbnail", description = "Change the collection thumbnail to the thumbnail of the specified asset id. Asset should be part of the collection", responses = {
        @ApiResponse(responseCode = "204", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionRepresentation.class))),
        @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response setCollectionThumbnail( 
    	@Parameter(description = "Collection Id", required=true) @PathParam( value="id" ) String collectionId,
    	@Parameter(description = "The id of the asset to be used as the collection thumbnail, Asset should be part of the collection", required=true) @FormParam( "asset_id" ) String assetId,
    	@Context HttpServletRequest request )
    {
        // The asset id is checked with the string-specific assertion and the collection id with
        // the general one. This handler has no try block, so every failure propagates as thrown.
        ParamValidationUtils.assertStringParameterNotNull( "asset_id", assetId );
        ParamValidationUtils.assertParameterNotNull( "Collection_id", collectionId );
        // Both ids are wrapped in their identifier types before the manager call. The operation
        // description requires the asset to belong to the collection, and no membership check is
        // made in this method.
        CollectionRepresentation rep = new CollectionsManager().setCollectionThumbnail( new TeamsIdentifier(collectionId), new AssetIdentifier( assetId ), getOTMMSession( request ) );
        // Sets the JSON media type directly instead of calling checkMediaType.
        return Response.ok( rep, MediaType.APPLICATION_JSON_TYPE ).build();
    }
	
    
    /**
     * Remove the collection cover thumbnail 
     */
    @DELETE
	@Path("/{id}/thumbnail")
	@Operation(summary = "Remove the collection thumbnail", description = "Remove the collection thumbnail to the thumbnail of the specified asset id." , responses = {
    @ApiResponse(responseCode = "200", description = "The request has been completed successfully"),
    @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
    @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	@ApiResponse(responseCode = "404", description = "Rendition not found with the specified id"),
    @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response removeCollectionThumbnail( 
        @Parameter(description = "Collection Id", required=true) @PathParam( value="id" ) String collectionId,
        @Context HttpServletRequest request )
    {
        // Here the id check is inside the try, so its failure passes through the catch branches
        // like any manager failure.
        try{
            ParamValidationUtils.assertParameterNotNull( "Collection_id", collectionId );
            new CollectionsManager().removeCollectionThumbnail( new TeamsIdentifier(collectionId), getOTMMSession( request ) );

        }catch (WebApplicationException e){
            throw e;
        }catch (Throwable t){
        	log.error("Removal of collection thumbnail failed", t);
        	throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        // Returns 204 No Content once the manager call completes.
        return Response.noContent().build();
    }
	
    
    /**
     * Promote Collection to User Groups
     */
    @Path("/{id}/promotions")
    @POST
    @Consumes( {MediaType.APPLICATION_FORM_URLENCODED})
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(summary = "Promote or demote the collection.", description = "Promote or demote the collection."
    	+ "All the selected user groups will be considered as promoted user groups. All the remaining user groups not selected will be consided as demoted.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response promoteCollection(
    	@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String id,
    	@Parameter(description = "List of user groups selected for promotion.", required=true) @FormParam("user_group_ids") String userGroupIds,
    	@Parameter(description = "Brand id for the current logged in user") @FormParam("brand_id") String brandId,    	
    	@Context HttpServletRequest context)
    {        
    	// Per the operation description, the selected user groups become the promoted set and
    	// every group not selected is treated as demoted.
    	ParamValidationUtils.assertParameterNotNull( "Collection id", id);
    	CollectionRepresentation collectionRep=null;
        try
        {
        	SecuritySession securitySession = getOTMMSession(context);
        	// user_group_ids arrives as one form string and goes to the manager as a single
        	// unparsed string, along with the brand id.
        	collectionRep= new CollectionsManager().promoteCollection(id, userGroupIds, brandId, securitySession );
        }
        catch (WebApplicationException e)
        {
            throw e;
        }catch (Throwable t){
            log.error("Failed to promote the collection with Id : "+id, t);
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(collectionRep).type(checkMediaType()).build();
    }
    
    /**
     * Retrieve all promoted user groups for a collection.
     */
    @Path("/{id}/promotions")
    @GET
    @Operation(summary = "Retrieve promoted user groups in a collection.", description = "Retrieve promoted user groups in a collection.", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = UserGroupCollectionRepresentation.class))),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource") })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getUserGroupsPromotedforCollection(            
    		@Parameter(description = "Collection Id", required=true) @PathParam(value="id") String id,
    		@Context HttpServletRequest context)
    {        
        // Lists the user groups a collection is promoted to. The id is not checked here and goes
        // straight to the manager.
        UserGroupCollectionRepresentation collPromotedUserGroupsRep=null;
        try
        {
        	collPromotedUserGroupsRep= new CollectionsManager().getUserGroupsPromotedforCollection(id, getOTMMSession(context) );
        }
        catch (WebApplicationException e)
        {
            throw e;
        }catch (Throwable t){
            log.error("Retrieval of collection promotions failed", t);
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(collPromotedUserGroupsRep).type(checkMediaType()).build();
    }
   
    /**
     * Retrieve promoted collections of current logged in user
     */
	@Path("/me/promotions")
	@GET
	@Operation(summary = "Get list of collections promoted for current user", description = "Get list of collections promoted for current user", responses = {
		@ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionsCollectionRepresentation.class))),
		@ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
	})
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCollectionPromotionsofLoggedinUser( 
			@Parameter(description = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).", required=false)  @QueryParam("sort") String sortParam,
			
			@Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this"
                                + " is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required=false)  @QueryParam("after") String afterString,                        
			@Parameter(description = "Retrieve collection starting at the position before the specified value and going backwards", required=false)  @QueryParam("before") String beforeString,
			@Parameter(description = "Maximum number of items to retrieve.", required=false) @QueryParam("limit") String limitString,
			@Context HttpServletRequest context)
	{
		// me is a literal path segment, matched ahead of the {id}/promotions template, and the
		// caller is identified solely by the session.
		CollectionsCollectionRepresentation collectionRepresentation=null;
		try{
            // sortParam goes to the manager as received, with no validation in this method.
            PageRequest pageRequest = new PageRequest( afterString, beforeString, limitString );
            collectionRepresentation = new CollectionsManager().getCollectionsPromotedforCurrentUser(sortParam, pageRequest , getOTMMSession(context));
			}
		catch (WebApplicationException e)
        {
			throw e;
        }
        catch (Throwable t)
        {
            log.error("Retrieval of user promoted collections failed", t);
            throw new OTMMRestException( t.getMessage(), "restapi.error.unknown.error");
        }
        return Response.ok(collectionRepresentation).type(checkMediaType()).build();
	}
	
	/**
	 * Subscribe collection
	 */
	@Path( "/{id}/subscriptions" )
    @POST
    @Operation(summary = "subscribe a collection", description = "subscribe a collection", responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionOperationResultRepresentation.class))),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response subscribeToCollection(@PathParam("id") String id, @Context HttpServletRequest context)
    {
        // Subscribe and unsubscribe share one manager method, selected by the literal operation
        // string subscribe or un_subscribe. There is no try block and no id check, so failures
        // propagate as thrown.
        CollectionOperationResultRepresentation operationalResultRepresentation = new CollectionsManager()
                .subscribeCollection(id, "subscribe", getOTMMSession(context));

        return Response.ok(operationalResultRepresentation).type(checkMediaType()).build();
    }
	
    /**
     * Unsubscribe the collection.
     */
    @Path("/{id}/subscriptions" )
    @DELETE
    @Operation(summary = "un-subscribe a collection", description = "un-subscribe a collection", responses = {
        @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionOperationResultRepresentation.class))),
        @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response unsubscribeToCollection(@PathParam("id") String id,  @Context HttpServletRequest context)
    {
        // Same call as subscribeToCollection, with un_subscribe as the operation string.
        CollectionOperationResultRepresentation operationalResultRepresentation = new CollectionsManager()
                .subscribeCollection(id, "un_subscribe", getOTMMSession(context));

        return Response.ok(operationalResultRepresentation).type(checkMediaType()).build();
    }
	
    /**
     * Subscribe selected collections
     */
	@Path( "/subscriptions" )
    @POST
    @Consumes( {MediaType.APPLICATION_FORM_URLENCODED})
    @Operation(summary = "subscribe collections", description = "subscribe collections"
        + "Selection context for performing action on single/list of Collections.", responses = {
        @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionOperationResultRepresentation.class))),
        @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
        @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
        @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response subscribeToCollections(
            @Parameter(description = "Selection context for performing action on single/list of Collections.", required=true)  @FormParam("collection_list_selection_context") CollectionListSelectionContextParam collectionListSelectionContext,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this"
                                + " is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required=false)  @FormParam("after") String afterString,
            @Parameter(description = "Maximum number of items to retrieve.", required=false) @FormParam("limit") String limitString,
            @Context HttpServletRequest context)
    {
        // The wrapper is validated first, and then its parsed SelectionContext must be non-null.
        // Otherwise the request gets 400 with restapi.error.invalid-selection-context.
        ParamValidationUtils.validateCollectionListSelectionContextParam( "collection_list_selection_context", collectionListSelectionContext );
        if ( collectionListSelectionContext.getSelectionContext() == null )
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");
        // before is fixed to null, so bulk subscription can only page forward from after with
        // limit.
        PageRequest pageRequest = new PageRequest( afterString, null, limitString );
        // Only the parsed SelectionContext goes to subscribeCollections, with the operation
        // subscribe.
        CollectionOperationResultRepresentation operationalResultRepresentation = new CollectionsManager()
            .subscribeCollections(collectionListSelectionContext.getSelectionContext(), "subscribe", pageRequest, getOTMMSession(context));
        
        return Response.ok(operationalResultRepresentation).type(checkMediaType()).build();        
    }
    
    
    
	/**
	 * Unsubscribe collections by selection context
	 */
    @Path( "/subscriptions" )
    @DELETE
    @Operation(summary = "un-subscribe of assets", description = "un-subscribe of assets"
            + "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. "
            + "The valid permission filters are "
            + "{ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}"
            , responses = {
            @ApiResponse(responseCode = "200", description = "The request has been completed successfully", content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = CollectionOperationResultRepresentation.class))),
            @ApiResponse(responseCode = "400", description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(responseCode = "401", description = "Unauthorized access to the resource"),
            @ApiResponse(responseCode = "500", description = "An internal server error occurred, refer to the response for more information") })
    public Response unsubscribeToCollections(
            @Parameter(description = "The selection context for the assets. ", required = true) @QueryParam("selection_context") CollectionListSelectionContextParam collectionListSelectionContext,
            @Parameter(description = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this"
                                + " is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection", required = false) @QueryParam("after")String afterString,
            @Parameter(description = "Maximum number of items to retrieve.", required = false) @QueryParam("limit") String limitString,
            @Context HttpServletRequest context )
    {
        // Here the selection context comes from the selection_context query parameter, while the
        // POST handler reads it from a form field. The checks that follow are the same.
        ParamValidationUtils.validateCollectionListSelectionContextParam( "collection_list_selection_context", collectionListSelectionContext );
        if ( collectionListSelectionContext.getSelectionContext() == null )
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "The selection context passed in request is either null or invalid", "restapi.error.invalid-selection-context");

        // Paging is forward-only, as in the POST handler.
        PageRequest pageRequest = new PageRequest( afterString, null, limitString );
        // Same manager call as the POST handler, with un_subscribe as the operation.
        CollectionOperationResultRepresentation operationalResultRepresentation = new CollectionsManager()
            .subscribeCollections(collectionListSelectionContext.getSelectionContext(), "un_subscribe", pageRequest, getOTMMSession(context));
        
        return Response.ok(operationalResultRepresentation).type(checkMediaType()).build();
    }
    
}
