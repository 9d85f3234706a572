/*
 * Serves folder renditions (thumbnail or preview) and duplicate checks over REST, and hands all
 * other folder paths to FoldersResourceCommon. Each handler first validates or cleans its request
 * parameters. It then gets a security session through getOTMMSession and passes the work to a new
 * RenditionsManager or FoldersManager. getRenditions and checkDuplicateAssets let a
 * WebApplicationException through unchanged and wrap any other Throwable in an OTMMRestException
 * with the key restapi.error.unknown.error. addRenditions and deleteRenditions return the
 * manager's Response as it is, with no wrapping. The only state held in this class is the static
 * logger; the request and apiVersion fields come from BaseResource.
 */
package com.weldero.mediamanager.restapi.folders.resources;

import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.content.ContentInfo;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ContentConstants;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.models.FoldersManager;
import com.weldero.mediamanager.restapi.params.DuplicateCheckRequestParam;
import com.weldero.mediamanager.restapi.renditions.models.RenditionsManager;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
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
import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * The version template only matches a first path segment of v5 or v6, so both API versions reach
 * the same handlers.
 */
@Path("{version: v(5|6)}/folders")
@Tag(name = "folders", description = "Operations on Folders")
public class FoldersResource extends BaseResource
{
	/**
	 * Only getRenditions writes to this logger; the other handlers wrap failures without logging
	 * them.
	 */
	private static final Log log = LogFactory.getLog(FoldersResource.class);
	/**
	 * Generate associated resource common class
	 *
	 * @return the subresource
	 */
	@Path("")
	@Operation
	public FoldersResourceCommon assetResourceCommon()
	{
		// This method has no HTTP method annotation, so JAX-RS treats it as a subresource locator
		// and matches the request against the returned object, which receives the current request
		// and API version.
		return new FoldersResourceCommon(request, apiVersion);
	}

	/**
	 * Retrieve a rendition for the specified folder. Presently renditions of type thumbnail and preview are supported.
	 *
	 * @param id                  folder id parameter
	 * @param renditionParam      rendition type parameter
	 * @param dispositionParam    disposition parameter
	 * @param enableCachingParam  whether caching should be enabled on the response parameter
	 * @param userAgentParam      Information about the requesting client
	 * @param httpServletRequest  http servlet request
	 * @return folder rendition wrapped in response object
	 * @throws WebApplicationException
	 * @throws OTMMRestException
	 */

	@Path("/{id}/contents")
	@GET
	@Operation(summary = "Retrieve a rendition of a Folder", description = "Retrieve a rendition for the specified Folder. Folders may optionally have either thumbnail or preview renditions." , responses = {
			@ApiResponse(
					responseCode = "200", description = "The request has been completed successfully", content = @Content(
							mediaType = "application/json", schema = @Schema(implementation =
							java.io.InputStream.class, format = "java.io.InputStream"))
			),
			@ApiResponse(
					responseCode = "400", description = "A required parameter is not specified or has null or " + "invalid value"
			),
			@ApiResponse(
					responseCode = "401", description = "Unauthorized access to the resource"
			),
			@ApiResponse(
					responseCode = "404", description = "Folder not found with the specified id"
			),
			@ApiResponse(
					responseCode = "404", description = "No rendition of given rendition type for the specified id"
			),
			@ApiResponse(
					responseCode = "404", description = "No content could be found for given folder"
			),
			@ApiResponse(
					responseCode = "500", description = "An internal server error occurred, refer to the response " + "for more information"
			)
	})
	public Response getRenditions(
			@Parameter(description = "Folder Id", required = true) @PathParam("id") String id,
			@Parameter(description = "The rendition type",
						schema = @Schema(allowableValues = {"thumbnail,preview", "thumbnail","preview"}, required = true))
			@QueryParam("rendition_type") String renditionParam,
			@Parameter(description = "The disposition type", schema = @Schema(allowableValues = {"attachment"}, required = false))
		@QueryParam("disposition") String dispositionParam,
			@Parameter(description = "Is caching enabled for this request", schema = @Schema(allowableValues = {"true", "false"}, defaultValue = "true", required = false))
		@QueryParam("enable_caching") String enableCachingParam,
			@Parameter(description = "User-Agent HTTP header", required =
					false) @HeaderParam("user-agent") String
			userAgentParam,
			@Context HttpServletRequest httpServletRequest)
	{
		// Starting at null keeps the compiler satisfied; both catch blocks always throw, so the
		// value is always set by the time it reaches the response builder.
		ContentInfo contentInfo = null;
		// The three parameter checks run outside the try block, so whatever they throw for a bad
		// value reaches the caller as it is and is not wrapped as an unknown error.
		String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type", renditionParam,
				ContentConstants.VALID_FOLDER_RENDITION_TYPES);
		String disposition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("disposition", dispositionParam, ContentConstants.VALID_DISPOSITION_TYPES);
		// The fallback is true, so leaving out enable_caching gives a cacheable response, as the
		// documented default says.
		boolean cacheFlag = ParamValidationUtils.convertBooleanStringParameter("enable_caching", enableCachingParam, true);
		try
		{
			// The resource type passed is "folder", and the second argument is always null here.
			contentInfo = new RenditionsManager().retrieveRenditionByType(id, null, rendition, disposition, "folder", getOTMMSession(httpServletRequest));
		}
		catch (WebApplicationException e)
		{
			// The exception is rethrown unchanged so the HTTP status it carries survives, instead
			// of becoming the generic error below.
			throw e;
		}
		catch (Throwable t)
		{
			log.error("retrieval of rendition failed", t);
			// This catches Throwable, so Errors as well as checked and runtime exceptions are
			// logged and then wrapped with their message.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The user agent is passed along with the disposition and caching flag so the helper can
		// set the response headers for the calling client.
		return ResponseBuilderUtils.createResponseWithHeaders(contentInfo, disposition, cacheFlag, userAgentParam);
	}

	/**
	 * adds or updates renditions of a folder, either from an uploaded file or from a child asset
	 *
	 * @return the response of the rendition update
	 * @throws OTMMRestException when neither a file nor an asset id is given
	 */
@Path("/{id}/contents")
@POST
@Consumes(MediaType.MULTIPART_FORM_DATA)
@Operation(summary = "Add Or Update Renditions of folder",
description = "Add Or Update Renditions of a folder. Supported Rendtion types "
		+ "are Thumbnail or Preview. The content image supported as a multipart/form-data "
		+ "format or asset id. Asset Id should be child of current folder", responses = {
			@ApiResponse(
				responseCode = "200",
				description = "The request has been completed successfully"
			),
			@ApiResponse(
				responseCode = "400",
				description = "A required parameter is not specified or has null or " + "invalid value"
			),
			@ApiResponse(
				responseCode = "401",
				description = "Unauthorized access to the resource"
			),
			@ApiResponse(
				responseCode = "500", description = "An internal server error occurred, refer to the response "
		+ "for more information"
			)
	})
	public Response addRenditions(
			@Parameter(description = "Folder Id", required = true)@PathParam("id") String folderId,
			@Parameter(description = "The rendition type", 
					schema = @Schema(
							allowableValues = {"thumbnail", ",", "preview"}, required = true))@FormDataParam("rendition_type") String renditionParam,
			@Parameter(
							description = "Asset to be set as Renditions of a parent folder", required = false)@FormDataParam("asset_id") String assetId,
			@Parameter(
							description = "User defined name of the job. If this parameter is not set, the default value is job class name.", required = false)@FormDataParam("job_name") String jobName,
			@Parameter(
							description = "An uploaded file to serve as content of folder Renditions", required = false)@FormDataParam("file") FormDataBodyPart filePart,
			@Context HttpServletRequest request) {
		// A new cleaner is built on every call, from the xss-config.xml file resolved through the
		// servlet context's real path.
		ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(request.getSession().getServletContext().
        getRealPath("/WEB-INF/xss-config.xml"));
		// The form fields are cleaned before validation, so the rendition type is checked on the
		// cleaned text.
		renditionParam = objectXSSCleaner.cleanString(renditionParam);
		assetId = objectXSSCleaner.cleanString(assetId);
		jobName = objectXSSCleaner.cleanString(jobName);
		// A job name that is null, empty or only whitespace becomes "Set As Folder Thumbnail".
		jobName = StringUtils.isBlank(jobName) ? "Set As Folder Thumbnail" : jobName;

		String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type", renditionParam, ContentConstants.VALID_FOLDER_RENDITION_TYPES);
		// The nested checks reject the request only when both sources are missing. If the file
		// part is present, asset_id is never checked. If it is absent and asset_id is, for
		// example, "123", the request goes on with a null filePart.
		try
		{
			ParamValidationUtils.assertParameterNotNull("file", filePart);

		} catch (OTMMRestException e)
		{

			try
			{
				ParamValidationUtils.assertParameterNotNull("assetId", assetId);
			} catch (OTMMRestException el)
			{
				// Both the file part and the asset id are missing, so the request fails with 400
				// and the conflicting-params message key.
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						"Either asset id or bytes are requried to process",
						"restapi.error.conflicting-params");
			}
		}

		// There is no catch around this call, so any exception from the manager reaches the JAX-RS
		// runtime unwrapped, and the manager's Response is returned as it is.
		return new RenditionsManager().addOrUpdateFolderRendition(folderId, assetId, rendition,jobName, filePart, getOTMMSession(request));
	}
	
	
/**
 * Removes a folder's renditions. The folder id is passed on without validation, and there is no
 * exception wrapping in this handler.
 */
@Path("/{id}/contents")
@DELETE
@Operation(summary = "Delete Renditions of folder",
description = "Remove Renditions of a folder", responses = {
		@ApiResponse(
				responseCode = "200",
				description = "The request has been completed successfully"
		),
		@ApiResponse(
				responseCode = "400",
				description = "A required parameter is not specified or has null or " + "invalid value"
		),
		@ApiResponse(
				responseCode = "401",
				description = "Unauthorized access to the resource"
		),
		@ApiResponse(
				responseCode = "500", description = "An internal server error occurred, refer to the response "
		+ "for more information"
		)
	})
public Response deleteRenditions(
		@Parameter(description = "Folder Id", required = true)@PathParam("id") String folderId,
		@Context HttpServletRequest request) {
		return new RenditionsManager().deleteFolderRendition( folderId, getOTMMSession(request));
	}
/**
 * This method checks for duplicates within the given folder.
 * @param id
 * @param duplicateCheckRequestParam
 * @param httpServletRequest
 * @return the duplicates found wrapped in a response object
 */
@Path("/{id}/duplicate")
@GET
@Produces(MediaType.APPLICATION_JSON)
public Response checkDuplicateAssets(@PathParam("id") String id,
			@QueryParam("duplicateCheckRequestParam") DuplicateCheckRequestParam duplicateCheckRequestParam, @Context HttpServletRequest httpServletRequest)
	{
		
		// This empty collection is always replaced by the manager's result, or an exception is
		// thrown first.
		AssetCollectionRepresentation result = new AssetCollectionRepresentation();
		try
		{
			SecuritySession session = getOTMMSession(httpServletRequest);
			// The query parameter is bound to DuplicateCheckRequestParam by JAX-RS before this
			// method runs, and it is handed on unchanged together with the folder id.
			result = new FoldersManager().checkDuplicateFolder(id, duplicateCheckRequestParam, session);
		}
		catch (WebApplicationException e)
		{
			throw e;
		}
		catch (Throwable t)
		{
			// Unlike getRenditions, this wraps the failure without logging it first.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		return Response.ok(result).build();
	}
	
}
