/*
 * Serves the v6 collaborations REST endpoints; the JAX-RS version template in the class path
 * matches only the segment v6. The endpoints list registered external collaboration tools, search
 * their users, read, create and delete a user's OAuth2 tokens, list workspace files flat or
 * grouped, start an import of workspace files as a job, and read a workspace's sync status. Every
 * handler builds a fresh CollaborationsManager for its call, so requests share no state except the
 * static logger. Most handlers resolve the caller's session through getOTMMSession from
 * BaseResource, delegate to the manager and wrap the result in a 200 response whose type comes
 * from checkMediaType. A WebApplicationException passes through with its own status, while any
 * other Throwable is logged and rethrown as an OTMMRestException carrying its message and the
 * generic unknown-error key; the OAuth2 callback instead turns caught failures into a temporary
 * redirect.
 */
package com.weldero.mediamanager.restapi.collaboration.resources;

import com.eldanex.asset.Asset;
import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecurityPolicy;
import com.weldero.collaboration.GroupedWorkspaceFiles;
import com.weldero.collaboration.RetrieveExternalAssetsRequest;
import com.weldero.mediamanager.restapi.collaboration.models.CollaborationsManager;
import com.weldero.mediamanager.restapi.collaboration.representations.ExternalCollaborationToolsRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.GroupedWorkspaceFilesRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.OauthTokensRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.WorkspaceFileCollectionRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.WorkspaceSyncStatusRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ExternalUserCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.params.AssetParam;
import com.weldero.mediamanager.restapi.params.GroupedWorkspaceFilesParam;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
 * This class contains REST resources related to collaborations tool.
 */
@Path("{version: v(6)}/collaborations")
@Hidden
public class CollaborationsResource extends BaseResource{

    /**
     * Used by every handler, and only in the branch that catches a non-web Throwable; the
     * throwable is always attached, so its stack trace is kept in the log even though the client
     * only sees the message.
     */
    private static final Log log = LogFactory.getLog(CollaborationsResource.class);
    
    /**
     * Gets all the external collaboration tools registered in OTMM.
     * 
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return Http response
     */
    @GET
    @Operation(
        summary     = "Retrieve collaboration tools",
        description = "Retrieve all the external collaboration tools registered in the OTMM.",
        responses = {
                @ApiResponse (
                    responseCode  = "200",
                    description = "The request has been completed successfully",
                    content = @Content(
                            mediaType = MediaType.APPLICATION_JSON,
                            schema    = @Schema(implementation = ExternalCollaborationToolsRepresentation.class)
                            )
                    ),
               @ApiResponse(
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"    
               )
           }
       )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getExternalCollaborationTools(@Context HttpServletRequest httpServletRequest){
        // Starts null and is read only after the try completes normally; every failure path leaves
        // the method by throwing, so an exception never causes a null body to be sent.
        ExternalCollaborationToolsRepresentation externalCollaborationToolsRepresentation = null;
        try{
            externalCollaborationToolsRepresentation =
                    new CollaborationsManager().getExternalCollaborationTools(httpServletRequest, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e){
            // Rethrown unchanged so that an exception that already carries an HTTP status keeps it
            // instead of being turned into the generic error below.
            throw e;
        }
        catch (Throwable t){
            log.error("An error occurred while retrieving external collaboration tools.", t);
            // Only the original message reaches the response; the exception type and trace go to
            // the log above, and the fixed key restapi.error.unknown.error marks the failure as
            // unclassified.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // A normal return always yields 200; the content type is set from checkMediaType, which
        // overrides the JSON type named in @Produces for this response.
        return Response.ok(externalCollaborationToolsRepresentation).type(checkMediaType()).build();
    }
    
    /**
     * Retrieves the external users data.
     * 
     * @param id The external collaboration tool id whose users are to be retrieved.
     * @param searchString The search string for filtering the users.
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return Http response
     */
    @Path ("/{id}/users")
    @GET
    @Operation(
        summary     = "Retrieve Collaboration Users",
        description = "Retrieve collaboration users.<br/>Users will be retrieved from external collaboration system.",
        responses = {
                @ApiResponse (
                    responseCode  = "200",
                    description = "The request has been completed successfully",
                    content = @Content(
                            mediaType = MediaType.APPLICATION_JSON,
                            schema    = @Schema(implementation = ExternalUserCollectionRepresentation.class)
                            )
                    ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "404", 
                    description  = "No users found that match the specified string"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"   
               )
           }
       )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getContacts(@Parameter(
                        required    = true,
                        description = "External Collaboration Tool Id" )
                    @PathParam("id") Long id,
                                @Parameter(
                                    required    = false, 
                                    description = "Search string for filtering the users" )
                                @QueryParam ("search_string") String searchString,
                                @Context HttpServletRequest httpServletRequest){

        // JAX-RS converts the path id to Long before this method runs, so a non-numeric id is
        // rejected by the framework and never reaches the manager. searchString is null when the
        // query parameter is absent and is passed on unchanged.
        ExternalUserCollectionRepresentation externalUserCollectionRepresentation = null;
        try{
            // The tool id, the raw search text and the resolved session are the only inputs;
            // filtering and matching of users happen inside the manager.
            externalUserCollectionRepresentation =
                    new CollaborationsManager().getCollaborationUsers(id, searchString, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e){
             throw e;
        }
        catch (Throwable t){
            log.error("Retrieval of collaboration users failed.", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Whatever collection the manager built is returned with 200 and the type from
        // checkMediaType, in the same way as the tool list.
        return Response.ok(externalUserCollectionRepresentation).type(checkMediaType()).build();
    }
    
    /**
     * Retrieves the Oauth2 access token.
     * 
     * @param id The external collaboration tool id.
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return Http response object.
     */
    @Path("/{id}/tokens")
    @GET
    @Operation(
        summary     = "Gets the Oauth2 access token of the logged in user. If token is not valid,"+
                      " refresh the access token using refresh token. In case both access "        +
                      "and refresh tokens are invalid throw unauthorized exception.",
        description = "Gets the Oauth2 access token.",
        responses = {
                @ApiResponse(
                    responseCode = "200",
                    description  = "The request has been completed successfully",
                    content = @Content(
                            mediaType = MediaType.APPLICATION_JSON,
                            schema    = @Schema(implementation = OauthTokensRepresentation.class)
                            )
                    ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"   
               )
           }
       )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTokens(@Parameter(
                        required    = true,
                        description = "External Collaboration Tool Id" )
                    @PathParam("id") Long id,
                    @Context HttpServletRequest httpServletRequest){
        // Holds the manager's result; like the other handlers, it is only read after a normal
        // return from the try.
        OauthTokensRepresentation oauthTokensRepresentation = null;
        try{
            // Token lookup, and any refresh described in the operation summary, happen inside the
            // manager. This handler adds no caching, so each GET makes a new manager call with the
            // caller's session.
            oauthTokensRepresentation = new CollaborationsManager().getTokens(id, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e){
             throw e;
        }
        catch (Throwable t){
            log.error("Getting of access token failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The token representation goes back with 200; failures never reach this line because both
        // catch branches throw.
        return Response.ok(oauthTokensRepresentation).type(checkMediaType()).build();
    }
    
    /**
     * Callback to generate Oauth2 tokens.
     * 
     * @param id The external collaboration tool id.
     * @param code The code generated in the first step of Oauth2 authentication.
     * @param state The extra state string that is generated during oauth2 callback.
     * @param error In case of any error during the user giving permission to access the resources, an error string will be send by external collaboration system.
     * @param errorDescription In case of any error during the user giving permission to access the resources, this parameter describes the error.
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return Http response
     */
    @Path("/{id}/tokens/oauth2")
    @GET
    @Operation(
        summary     = "Callback to generate Oauth2 access token",
        description = "Callback to generate Oauth2 access and refresh tokens.",
        responses = {
                @ApiResponse (
                    responseCode = "200",
                    description = "The request has been completed successfully"
                    ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"   
               )
           }
       )
    @Produces(MediaType.APPLICATION_JSON)
    public Response generateOauthTokens(@Parameter(
                        required    = true,
                        description = "External Collaboration Tool Id" )
                    @PathParam ("id")   Long id, 
                                        @Parameter(
                                            required    = false,
                                            description = "Oauth2 Code" )
                                        @QueryParam ("code") String code, 
                                        @Parameter(
                                            required    = false,
                                            description = "Oauth2 State" )
                                        @QueryParam ("state") String state,
                                        @Parameter(
                                            required    = false,
                                            description = "Oauth2 Error" )
                                        @QueryParam ("error") String error,
                                        @Parameter(
                                            required    = false,
                                            description = "Oauth2 Error Description" )
                                        @QueryParam ("description") String errorDescription,
                                        @Context HttpServletRequest httpServletRequest){
        // Starts as 200 and is overwritten only in the two outer catch blocks, so the redirect
        // built below reports 200 exactly when validation and the manager call both finished
        // without an exception.
        int status = Response.Status.OK.getStatusCode();
        // Moves in step with status: both catch blocks set it to false, and together with status
        // and errorMessage it is handed to the manager to build the redirect target. errorMessage
        // stays null on success.
        boolean success = true;
        String errorMessage = null;
        try{
            // isBlank treats null, empty and whitespace-only text alike. For example, error="  "
            // is handled as if no error were sent, and the call is then treated as a normal grant
            // that needs both code and state.
            if (StringUtils.isBlank(error)){
                // The check below compares error with null, so without this normalisation blank
                // error text would count as present next to a code.
                error = null;
                // If error string is blank, both code and state should be non-null.
                ParamValidationUtils.assertStringParameterNotNull("code", code);
                // Both assertions run only in the no-error branch. When the provider reports an
                // error, code and state may be missing; for example, error=access_denied with no
                // code skips these checks and goes to the manager.
                ParamValidationUtils.assertStringParameterNotNull("state", state);
            }
            // Can be true only when error is non-blank, since blank text was set to null above. It
            // catches a callback that carries both a grant code and an error, such as code=abc
            // together with error=access_denied.
            if (code != null && error != null){
                // The condition argument is the literal false, so the assertion is made to fail
                // for this combination and reports it against the code parameter.
                ParamValidationUtils.assertParameter("code", false, "Both code and error parameters cannot be non-null");
            }
            // The nested try converts any non-web failure from the manager into an
            // OTMMRestException here. That exception is then caught by the outer handler below, so
            // the call ends in a redirect rather than propagating out of the method.
            try{
                // Unlike the other handlers, this call receives the raw servlet request rather
                // than a session resolved by getOTMMSession, so any session handling for the
                // callback happens in the manager. A null error means success parameters, and a
                // non-null error means the provider reported a failure.
                new CollaborationsManager().generateOauth2Token(id, code, state, error, errorDescription, httpServletRequest);
            }
            catch (WebApplicationException e){
                throw e;
            }
            catch (Throwable t){
                log.error("Oauth2 callback failed", t);
                // Logged here, before conversion, because the outer catch blocks record only the
                // message and status for the redirect and do not log.
                throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
            }
        }
        catch (OTMMRestException e){
            // On failure the user is still redirected, with the error details.
            success = false;
            // The localized message of the exception becomes the text handed on for the redirect.
            errorMessage = e.getLocalizedMessage();
            // The status is read from the exception itself, so the redirect reports the code the
            // exception was created with rather than a fixed failure code.
            status = e.getStatus().getStatusCode();
        }
        catch (WebApplicationException e){
            // On failure the user is still redirected, with the error details.
            success = false;
            errorMessage = e.getLocalizedMessage();
            // A WebApplicationException can exist without a Response, so this check keeps
            // getStatus from being called on null.
            if (e.getResponse() != null){
                status = e.getResponse().getStatus();
            }
            // If the Response object is null, default to 500: Internal Server Error.
            else{
                status = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
            }
        }
        // Built for success and failure alike, so the client always ends on a redirect instead of
        // an error body. For example, a callback with a code but no state gives success=false with
        // the assertion's message and status.
        String uri = new CollaborationsManager().constructTemporaryRedirectUri(success, status, errorMessage);
        // temporaryRedirect produces a 307 response with the built URI as its Location; no entity
        // is attached.
        return Response.temporaryRedirect(URI.create(uri)).build();
    }
    
    /**
     * Deletes the Oauth2 tokens. 
     * 
     * @param id The id of the external collaboration tool
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return Http response.
     */
    @Path("/{id}/tokens")
    @DELETE
    @Operation(
        summary     = "Delete Oauth2 access token",
        description = "Delete Oauth2 access token.",
        responses = {
                @ApiResponse (
                    responseCode = "204",
                    description = "The request has been completed successfully"
                    ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"   
               )
           }
       )
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteOauthTokens(@Parameter(
                                          required    = true,
                                          description = "External Collaboration Tool Id" )
                                      @PathParam("id") Long id,
                                      @Context HttpServletRequest httpServletRequest){
        // Deletion is keyed by the tool id and the caller's session; nothing else from the request
        // reaches the manager, and no request body is read.
        try{
            new CollaborationsManager().deleteOauthTokens(id, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e){
            throw e;
        }
        catch (Throwable t){
            log.error("Deleting oauth tokens failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Success is a 204 with no entity, so unlike the handlers that return a body,
        // checkMediaType is not consulted.
        return Response.noContent().build();
    }
    
    /**
     * Gets the files of the given work space.
     * 
     * @param id The id of the external collaboration tool.
     * @param workSpaceId The id of the work space.
     * @param afterIndex This and {@code beforeIndex} go together with the limit argument. 
     *                   <code>after</code> indicates that work space files retrieval should start with the item immediately after the item referenced by this argument.  
     *                   If neither of the <code>after</code> or <code>before</code> query parameters are set, this is equivalent to 
     *                   <code>after=0</code> and retrieves items starting with the first entry in the collection.
     * @param beforeIndex This and {@code afterIndex} go together with the limit argument. 
     *                    <code>before</code> indicates that work space files retrieval should go backwards from the item referenced by this argument.  
     * @param paginationLimit The maximum number of objects to return. Used in conjunction with either <code>after</code> or <code>before</code>.
     *                        If not specified, all the files will be retrieved from the work space.
     * @param approvalStatus The approval status to filter the files by.
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return The response with the work space files.
     */
    @Path("/{id}/workspaces/{work_space_id}/files")
    @GET
    @Operation(
        summary = "Gets workspace files.",
        description = "Gets the file data from the given workspace.",
        responses = {
            @ApiResponse (
                    responseCode = "200",
                    description = "The request has been completed successfully",
                    content = @Content(
                            mediaType =  MediaType.APPLICATION_JSON,
                            schema = @Schema(implementation = WorkspaceFileCollectionRepresentation.class)
                            )
                    ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"              
               )
        }
        )
    @Produces(MediaType.APPLICATION_JSON)
    public Response getWorkSpaceFiles(@Parameter(
                        required    = true,
                        description = "External Collaboration Tool Id" )
                    @PathParam("id") Long id,
                                      @Parameter(
                                          required    = true,
                                          description = "Work Space Id" )
                                      @PathParam("work_space_id") String workSpaceId,
                                      @Parameter(
                                          required    = false,
                                          description = "Retrieve collection starting at the position " +
                                                        "after the specified value. If neither the <b>after</b> or <b>before</b>" +
                                                        " parameters are specified this is equivalent to <b>after=0</b> and will retrieve " +
                                                        "items starting at the beginning of the collection" )
                                      @QueryParam("after") String afterIndex, 
                                      @Parameter(
                                          required    = false,
                                          description = "Retrieve collection starting at the position" +
                                                        " before the specified value and going backwards" )
                                      @QueryParam("before") String beforeIndex, 
                                      @Parameter(
                                          required    = false,
                                          description = "Maximum number of items to retrieve." +
                                                        "If limit is not passed, all the files "    +
                                                        "will be retrieved from the work space." )
                                      @QueryParam("limit") String paginationLimit, 
                                      @Parameter ( 
                                          required    = false,
                                          description = "Filter to retrieve files based on the approval status.",
                                          schema = @Schema (
                                              defaultValue   = "all",
                                              allowableValues= {"all", "approved", "rejected"} 
                                          ) 
                                      )
                                      @QueryParam ("approval_status") @DefaultValue ("all") String approvalStatus,
                                      @Context HttpServletRequest httpServletRequest){
        
        // Stays null unless both the page request and the manager call succeed; only then is it
        // sent.
        WorkspaceFileCollectionRepresentation workspaceFileCollectionRepresentation = null;
        try{
            // PageRequest is built inside the try, so if it fails to parse after, before or limit
            // with anything other than a WebApplicationException, the client gets the generic
            // unknown error rather than a parameter error. All three values arrive as raw strings,
            // and any of them is null when its query parameter is absent.
            PageRequest pageRequest = new PageRequest(afterIndex, beforeIndex, paginationLimit);
            // approvalStatus becomes all through @DefaultValue when the parameter is omitted, so
            // it is not null in that case. Values outside the documented all, approved and
            // rejected are not checked here and go straight to the manager.
            workspaceFileCollectionRepresentation =
                    new CollaborationsManager().getWorkspaceFiles(id, workSpaceId, approvalStatus, pageRequest, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e){
           throw e;
        }
        catch (Throwable t){
            log.error("Retrieval of work space files failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The page is returned with 200; how after, before and limit translate into the items it
        // holds is decided by PageRequest and the manager.
        return Response.ok(workspaceFileCollectionRepresentation).type(checkMediaType()).build();
    }
    
    
    /**
     * Gets all the files of workspace with the fileGroups details.
     * 
     * @param id The id of the external collaboration tool id.
     * @param workSpaceId The id of the work space.
     * @param approvalStatus The approval status to filter the files by.
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return The work space files.
     */
    @GET
    @Path("/{id}/workspaces/{workspace_id}/files/filegroups")
    @Operation(
        summary = "Gets workspace files.",
        description = "Gets the file data from the given workspace.",
        responses = {
                @ApiResponse (
                        responseCode = "200",
                        description = "The request has been completed successfully",
                        content     = @Content(
                                mediaType = MediaType.APPLICATION_JSON,
                                schema = @Schema (implementation = GroupedWorkspaceFilesRepresentation.class)
                                )
                 ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"              
               )
        }
    )
    @Produces (MediaType.APPLICATION_JSON)
    public Response getWorkSpaceGroupedFiles(@Parameter(
                        required    = true,
                        description = "External Collaboration Tool Id" )
                    @PathParam("id") Long id,
                                             @Parameter(
                                                 required    = true,
                                                 description = "Work Space Id" )
                                             @PathParam("workspace_id") String workSpaceId,
                                             @Parameter (
                                                 required    = false, 
                                                 description = "Filter to retrieve files based on the approval status.",
                                                 schema = @Schema (
                                                     defaultValue = "all", 
                                                     allowableValues = {"all", "approved", "rejected"} 
                                                 )
                                             )
                                             @QueryParam ( "approval_status") @DefaultValue ("all") String approvalStatus,
                                             @Context HttpServletRequest httpServletRequest){

        // This path names its template variable workspace_id, while the flat listing uses
        // work_space_id; each @PathParam name has to match its own template or the value binds as
        // null.
        GroupedWorkspaceFilesRepresentation groupedWorkspaceFilesRepresentation = null;
        try{
            // No PageRequest is built here, so the grouped view asks the manager for the whole
            // workspace, filtered only by approval status, which defaults to all.
            groupedWorkspaceFilesRepresentation =
                    new CollaborationsManager().getGroupedWorkspaceFiles(id, workSpaceId, approvalStatus, getOTMMSession(httpServletRequest));
        }
        catch (WebApplicationException e){
           throw e;
        }
        catch (Throwable t){
            log.error("Retrieval of work space files failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The grouped files go back with 200 and the type from checkMediaType, like the other read
        // handlers.
        return Response.ok(groupedWorkspaceFilesRepresentation).type(checkMediaType()).build();
    }
    
    /**
     * Retrieves the external assets.
     * 
     * @param id The id of the external collaboration tool
     * @param workspaceId The work space id
     * @param jobId The job's id from where the import is initiated.
     * @param taskId The task id from where the import is initiated.
     * @param groupedWorkspaceFilesParam The grouped workspace file param.
     * @param assetParam The asset param to use as template for new content assets.
     * @param parentFolderId The parent folder id in which the assets are to be imported.
     * @param httpServletRequest The HTTP servlet request object to get the request headers and current user session information.
     * @return The response with Job handle.
     */
    @POST
    @Path("/{id}/workspaces/{workspace_id}/assets")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Operation(
        summary =      "Synchronize content from collaboration workspace.",
        description =  "Synchronize content from collaboration workspace into OTMM. "+ 
                       "The API will trigger an job to sync the content from the collaboration workspace. "+
                       "It returns the id of the job.",
        responses = {
                @ApiResponse (
                        responseCode = "200",
                        description = "The request has been accepted for processing. "+
                                      "The returned job handle can be used to check for completion status.",
                        content =    @Content (
                                    mediaType =     MediaType.APPLICATION_JSON, 
                                    schema = @Schema(implementation = JobHandle.class)
                            )
                 ),
                 @ApiResponse (
                        responseCode = "400",
                        description = "A required parameter is not specified or has null or invalid value"
                 ),
               @ApiResponse(
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse(
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"
               )
        }
    )
    public Response retrieveExternalAssets(@Parameter(
                        required    = true,
                        description = "External Collaboration Tool Id" )
                    @PathParam ("id") Long id,
                                           @Parameter(
                                               required    = true,
                                               description = "Work Space Id" )
                                           @PathParam ("workspace_id") String workspaceId,
                                           @Parameter(
                                               required    = false,
                                               description = "The id of the job from where import is initiated." )
                                           @FormParam ("job_id") Long jobId,
                                           @Parameter(
                                               required    = false,
                                               description = "The id of the task from where import is initiated." )
                                           @FormParam ("task_id") Long taskId,
                                           @Parameter(
                                               required    = false,
                                               description = "Sync data to be used when synchronizing files back " +
                                                             "from Collaboration workspace into OTMM." )
                                           @FormParam ("grouped_workspace_files_param") GroupedWorkspaceFilesParam groupedWorkspaceFilesParam,
                                           @Parameter(
                                               required    = false,
                                               description = "The asset param to use as template for new content. One needs "     +
                                                             "to specify just the metadata and security policies. Please note "  +
                                                             "that as this is a complex object, the content-type must be specified " +
                                                             "for this part as either application/json or application/xml based "    +
                                                             "on the representation used. Additionally even the charset encoding "   +
                                                             "needs to be set to UTF-8 to support any unicode characters in the "    +
                                                             "metadata." )
                                           @FormParam ("asset_param") AssetParam assetParam,
                                           @Parameter(
                                               required    = false,
                                               description = "The parent folder id" )
                                           @FormParam ("parent_folder_id") String parentFolderId,
                                           @Context HttpServletRequest httpServletRequest){
        // The cleaner is configured from /WEB-INF/xss-config.xml, resolved against the servlet
        // context on each call. getSession() without an argument creates an HTTP session if the
        // request has none, and this runs outside the try, so a failure here is neither logged nor
        // converted.
        ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(httpServletRequest.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
        // Only parentFolderId goes through the cleaner; workspaceId, the ids and the form objects
        // are passed on without it.
        parentFolderId = objectXSSCleaner.cleanString(parentFolderId);
        // The template asset is optional: without asset_param it stays null and is still set on
        // the request below, which leaves defaults to the manager.
        Asset templateAsset = null;
        if (assetParam != null){
            templateAsset = assetParam.getAsset();
            // These assertions sit outside the try, so whatever they throw is neither logged nor
            // turned into the generic unknown error.
            ParamValidationUtils.assertParameter("asset_param", templateAsset != null, "Asset data should be specified.");
            SecurityPolicy[] securityPolicies = templateAsset.getSecurityPolicies();
            // A template needs at least one security policy: a null array and an empty one both
            // fail, so an asset with metadata but an empty policy array is rejected. The null test
            // comes first, so length is never read on null.
            ParamValidationUtils.assertParameter("asset_param", securityPolicies != null && securityPolicies.length > 0, "Atleast one security policy should be specified.");
        }
        
        // Optional like the template; when grouped_workspace_files_param is absent, null is
        // forwarded and the manager decides which files to take.
        GroupedWorkspaceFiles groupedWorkspaceFiles = null;
        if (groupedWorkspaceFilesParam != null){
            groupedWorkspaceFiles = groupedWorkspaceFilesParam.getGroupedWorkspaceFiles();
        }
        
        // Set only if the manager call returns; both failure branches throw, so the response never
        // carries a null handle because of an exception.
        JobHandle jobHandle = null;
        try{
            // The request object gathers every input for the import. Each setter except the folder
            // is called unconditionally, so an absent form value reaches the manager as null on
            // this object.
            RetrieveExternalAssetsRequest retrieveExternalAssetsRequest = new RetrieveExternalAssetsRequest();
            retrieveExternalAssetsRequest.setToolId(id);
            retrieveExternalAssetsRequest.setWorkspaceId(workspaceId);
            // The folder is set only when an id was sent, and it is wrapped from the cleaned
            // string. The TeamsIdentifier constructor is inside the try, so if it rejects the
            // string, the client gets the generic unknown error.
            if (parentFolderId != null){
                retrieveExternalAssetsRequest.setFolderId(new TeamsIdentifier(parentFolderId));
            }
            retrieveExternalAssetsRequest.setAsset(templateAsset);
            retrieveExternalAssetsRequest.setGroupedWorkspaceFiles(groupedWorkspaceFiles);
            // jobId and taskId are boxed Longs and stay null when their form fields are absent;
            // they are passed through without checks.
            retrieveExternalAssetsRequest.setJobId(jobId);
            retrieveExternalAssetsRequest.setTaskId(taskId);
            // The handler waits only until the manager returns a JobHandle; the response carries
            // that handle, not the imported assets, and the import continues as a job.
            jobHandle = new CollaborationsManager().retrieveExternalAssets(retrieveExternalAssetsRequest, getOTMMSession(httpServletRequest));
        } 
        catch (WebApplicationException e){
            throw e;
        }
        catch(Throwable t){
            log.error("An error occurred while sync the content from workspace.", t);
            // Same mapping as the other handlers: the message is kept, the trace is logged, and
            // the generic unknown-error key is attached.
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // The job handle is returned with 200 and the type from checkMediaType.
        return Response.ok(jobHandle).type(checkMediaType()).build();
    }

    /**
     * Retrieves the sync status of the external workspace.
     * 
     * @param workspaceId The external collaboration workspace id
     * @param syncType The sync type whose status should be retrieved.
     * @param request The HTTP servlet request object to get the request headers and current user session information.
     * @return The response with the representation which contains workspace sync details.
     */
    @GET
    @Path("/{id}/workspaces/{workspace_id}/sync/status")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
        summary = "Retrieve the workspace sync status.",
        description = "Retrieve the sync status of the given workspace. It throws NotFoundException if no sync status found with the given workspace id.",
        responses = {
                @ApiResponse (
                        responseCode = "200",
                        description = "The request has been completed successfully",
                        content     =   @Content(
                            mediaType = MediaType.APPLICATION_JSON,
                            schema    = @Schema( implementation = WorkspaceSyncStatusRepresentation.class )
                            )
                 ),
                @ApiResponse (
                        responseCode = "400",
                        description = "A required parameter is not specified or has null or invalid value"
                 ),
               @ApiResponse (
                    responseCode = "401",
                    description = "Unauthorized access to the resource"
               ),
               @ApiResponse (
                    responseCode = "404",
                    description = "Sync status not found for the workspace"
               ),
               @ApiResponse (
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information"              
               )
        }
    )
    public Response retrieveHightailOtmmAssetsSyncStatus(@Parameter(
                                                             required    = true,
                                                             description = "Work Space Id" )
                                                         @PathParam ("workspace_id") String workspaceId,
                                                         @Parameter ( 
                                                             required    = false,
                                                             description = "Type of the workspace sync operation.",
                                                             schema = @Schema (
                                                                 defaultValue   = "download",
                                                                 allowableValues= {"download", "upload"} 
                                                             ) 
                                                         )
                                                         @QueryParam ("sync_type")
                                                         @DefaultValue ("download") String syncType,
                                                         @Context HttpServletRequest request){
        // The path contains an {id} segment that is matched but not bound to any parameter, so the
        // status lookup uses only the workspace id and the sync type.
        WorkspaceSyncStatusRepresentation workspaceSyncStatusRepresentation = null;
        try{
            // syncType becomes download through @DefaultValue when omitted; other values,
            // including upload, are not checked here and go straight to the manager with the
            // session from this request.
            workspaceSyncStatusRepresentation =
                    new CollaborationsManager().retrieveWorkspaceSyncStatus(workspaceId, syncType, getOTMMSession(request));
        }
        catch (WebApplicationException e){
             throw e;
        }
        catch (Throwable t){
            log.error("Retrieval of work space files failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }
        // Reaching this line means the manager returned normally; its representation is sent with
        // 200 and the type from checkMediaType.
        return Response.ok(workspaceSyncStatusRepresentation).type(checkMediaType()).build();
    }
}
