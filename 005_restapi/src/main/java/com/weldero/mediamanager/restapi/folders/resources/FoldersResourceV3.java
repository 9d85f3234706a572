/*
 * Serves version 3 of the folder REST endpoints: it reads, adds or replaces, and deletes a
 * folder's thumbnail or preview rendition under {id}/contents. Each handler checks or cleans its
 * request parameters, gets the user's session from the servlet request with getOTMMSession, and
 * passes the work to a new RenditionsManager. Requests under the folders path that these methods
 * do not match go to FoldersResourceCommon, which is built from the request and apiVersion.
 */
package com.weldero.mediamanager.restapi.folders.resources;

import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.content.ContentInfo;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ContentConstants;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.renditions.models.RenditionsManager;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Exposes services related to folder
 */
@Path("{version: v(3)}/folders")
@Api(value = "{version: v(3)}/folders", description = "Operations on Folders", position = 60)
public class FoldersResourceV3 extends BaseResource {
	/**
	 * Used only by the GET handler, to record unexpected failures before they are wrapped.
	 */
	private static final Log log = LogFactory.getLog(FoldersResourceV3.class);

	@Path("")
	public FoldersResourceCommon assetResourceCommon() {
		return new FoldersResourceCommon(request, apiVersion);
	}

	@GET
	@Path("/{id}/contents")
	@ApiOperation(value = "Retrieve a rendition of a Folder", notes = "Retrieve a rendition for the specified Folder. Folders may optionally have either thumbnail or preview renditions.", response = InputStream.class, position = 55)
	@ApiResponses({ @ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 404, message = "Folder not found with the specified id"),
			@ApiResponse(code = 404, message = "No rendition of given rendition type for the specified id"),
			@ApiResponse(code = 404, message = "No content could be found for given folder"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information")})
	public Response getRenditions(
			@ApiParam(value = "Folder Id", required = true) @PathParam("id") String id,
			@ApiParam(value = "The rendition type", allowableValues = "thumbnail,preview", required = true) @QueryParam("rendition_type") String renditionParam,
			@ApiParam(value = "The disposition type", allowableValues = "attachment", required = false) @QueryParam("disposition") String dispositionParam,
			@ApiParam(value = "Is caching enabled for this request", allowableValues = "true,false", defaultValue = "true", required = false) @QueryParam("enable_caching") String enableCachingParam,
			@ApiParam(value = "User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgentParam,
			@Context HttpServletRequest httpServletRequest) {

		ContentInfo contentInfo = null;
		// The rendition type is validated case-insensitively against the allowed folder rendition
		// types. The value this returns, not the raw parameter, is what the manager receives.
		final String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type", renditionParam,
				ContentConstants.VALID_FOLDER_RENDITION_TYPES);
		final String disposition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("disposition", dispositionParam,
				ContentConstants.VALID_DISPOSITION_TYPES);
		// The third argument makes caching fall back to true when enable_caching is absent, which
		// matches the documented default.
		boolean cacheFlag = ParamValidationUtils.convertBooleanStringParameter("enable_caching", enableCachingParam, true);

		try {
			// The null argument and the "folder" type tell the shared manager that the id names a
			// folder rather than an asset.
			contentInfo = new RenditionsManager().retrieveRenditionByType(id, null, rendition, disposition, "folder",
					getOTMMSession(httpServletRequest));
		} catch (WebApplicationException e) {
			// Rethrowing unchanged keeps the HTTP status the manager already chose, such as a 404
			// for a missing folder. Without this, the Throwable branch below would turn it into a
			// generic error.
			throw e;
		} catch (Throwable t) {
			log.error("retrieval of rendition failed", t);
			// Any other failure reaches the client as an OTMMRestException that carries the
			// cause's message and the unknown-error key.
			throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
		}
		// The disposition, the caching flag and the User-Agent header are passed on so the
		// response headers are built to match them.
		return ResponseBuilderUtils.createResponseWithHeaders(contentInfo, disposition, cacheFlag, userAgentParam);

	}

	@POST
	@Path("/{id}/contents")
	@Consumes({ MediaType.MULTIPART_FORM_DATA })
	@ApiOperation(value = "Add Or Update Renditions of folder", notes = "Add Or Update Renditions of a folder. Supported Rendtion types are Thumbnail or Preview. "
			+ "The content image supported as a multipart/form-data format or asset id. Asset Id should be child of current folder", position = 60)
	@ApiResponses({ @ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response addRenditions(@ApiParam(value = "Folder Id", required = true) @PathParam("id") String folderId,
			@ApiParam(value = "The rendition type", allowableValues = "thumbnail,preview", required = true) @FormDataParam("rendition_type") String renditionParam,
			@ApiParam(value = "Asset to be set as Renditions of a parent folder", required = false) @FormDataParam("asset_id") String assetId,
			@ApiParam(value = "An uploaded file to serve as content of folder Renditions", required = false) @FormDataParam("file") byte[] bytes, @Context HttpServletRequest request) {
		// The cleaner is built for each request from the XSS configuration file, found through the
		// servlet context's real path.
		ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(request.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
		// The text fields are cleaned before validation, so validation and the manager see only
		// cleaned values. The uploaded bytes are not passed through the cleaner.
		renditionParam = objectXSSCleaner.cleanString(renditionParam);
		assetId = objectXSSCleaner.cleanString(assetId);
		final String rendition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("rendition_type", renditionParam,
				ContentConstants.VALID_FOLDER_RENDITION_TYPES);
		// The nested checks require at least one content source. If bytes are present, assetId is
		// never checked. If bytes are null and assetId is "123", the inner check passes. If both
		// are null, the inner catch returns a 400 with the conflicting-params key.
		try {
			ParamValidationUtils.assertParameterNotNull("bytes", bytes);
		} catch (OTMMRestException e) {
			try {
				ParamValidationUtils.assertParameterNotNull("assetId", assetId);
			} catch (OTMMRestException el) {
				throw new OTMMRestException(Status.BAD_REQUEST, "Either asset id or bytes are requried to process", "restapi.error.conflicting-params");
			}
		}
		// Either assetId or bytes may still be null here, and both may be set. The manager decides
		// how to use whichever it receives.
		return new RenditionsManager().addOrUpdateFolderRendition(folderId, assetId, rendition, bytes, getOTMMSession(request));
	}

	@DELETE
	@Path("/{id}/contents")
	@ApiOperation(value = "Delete Renditions of folder", notes = "Remove Renditions of a folder", position = 50)
	@ApiResponses({ @ApiResponse(code = 200, message = "The request has been completed successfully"),
			@ApiResponse(code = 400, message = "A required parameter is not specified or has null or invalid value"),
			@ApiResponse(code = 401, message = "Unauthorized access to the resource"),
			@ApiResponse(code = 500, message = "An internal server error occurred, refer to the response for more information") })
	public Response deleteRenditions(@ApiParam(value = "Folder Id", required = true) @PathParam("id") String folderId, @Context HttpServletRequest request) {
		// The folder id reaches the manager without any checks in this handler.
		return new RenditionsManager().deleteFolderRendition(folderId, getOTMMSession(request));
	}

}
