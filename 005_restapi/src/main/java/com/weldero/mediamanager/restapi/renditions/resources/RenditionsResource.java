/*
 * Serves the v5 and v6 renditions endpoints: a GET that streams one rendition and a multipart POST
 * that adds a rendition to an existing import job. The GET checks its query parameters, gets the
 * content through RenditionsManager and wraps it in a response with disposition and caching
 * headers. The POST cleans every form value, normalizes and checks the relative file path, then
 * picks whole-file or chunked creation from the X-USES-CHUNKS header. Chunked uploads are
 * described by a ChunkInfo taken from a shared ChunkInfoStorage, whose temp file sits inside the
 * job's staging directory. Both endpoints resolve the caller through an overridden session lookup
 * that can fall back to request headers.
 */
package com.weldero.mediamanager.restapi.renditions.resources;

import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.staging.ImportHelper;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.content.ContentInfo;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.common.ChunkInfo;
import com.weldero.mediamanager.restapi.common.ChunkInfoStorage;
import com.weldero.mediamanager.restapi.common.ContentConstants;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.renditions.models.RenditionsManager;
import com.weldero.mediamanager.restapi.util.HttpUtils;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;
import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Provides access to processes that produce renditions.
 */

@Path("{version: v(5|6)}/renditions")
@Tag(name = "renditions",
        description = "Operations on Renditions")
public class RenditionsResource extends BaseResource {

    private static final Log log = LogFactory.getLog(RenditionsResource.class);

    /**
     * Retrieves a rendition.
     *
     * @param id                  the rendition id
     * @param dispositionParam    specifies the disposition type
     * @param enableCachingParam  whether caching is enabled for this request, defaults to true
     * @param userAgentParam      pass in the user-agent header
     * @param collectionId        the collection id
     * @param httpServletRequest  http servlet request
     * @return Response object containing a rendition entity stream
     */
    @Path("/{id}")
    @GET
    @Operation(
            summary = "Retrieve a Rendition",
            description = "Retrieve a Rendition associated with an Asset or Folder by rendition id.",

            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "The request has been completed successfully",
                            content = @Content(
                            mediaType = "application/octet-stream",
                            schema = @Schema(
                                    format = "java.io.InputStream",
                                    implementation = InputStream.class))),
                    @ApiResponse(
                            responseCode = "401",
                            description = "Unauthorized access to the resource"),
                    @ApiResponse(responseCode = "400",
                            description = "A required parameter is not specified or has null or invalid value"),
                    @ApiResponse(
                            responseCode = "503",
                            description = "Service is unavailable, refer to the response for more information"),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information")})
    public Response
    getRendition(@Parameter(required = true, description = "Rendition Id" ) @PathParam("id") String id,
                 @Parameter(schema = @Schema(allowableValues = {"attachment"}, required = false), description = "The disposition type") @QueryParam("disposition") String dispositionParam,
                 @Parameter(schema = @Schema(allowableValues = {"true", "false"}, required = false, defaultValue = "true"), description = "Is caching enabled for this request") @QueryParam("enable_caching") String enableCachingParam,
                 @Parameter(description = "User-Agent HTTP header", required = false) @HeaderParam("user-agent") String userAgentParam,
                 @Parameter(description = "Collection Id", required = false) @QueryParam("collection_id") String collectionId,
                 @Context HttpServletRequest httpServletRequest
    ) {


        ContentInfo contentInfo = null;
        // The disposition is checked case-insensitively against the allowed types before any
        // session lookup or retrieval takes place.
        String disposition = ParamValidationUtils.validatedCaseInsensitiveStringParameter("disposition", dispositionParam, ContentConstants.VALID_DISPOSITION_TYPES);

        // The third argument is the default, so a missing enable_caching value leaves caching on.
        boolean cacheFlag = ParamValidationUtils.convertBooleanStringParameter("enable_caching", enableCachingParam, true);

        try {
            RenditionsManager renditionsManager = new RenditionsManager();
            // The session comes from the overridden getOTMMSession below, so a request without a
            // normal session can still authenticate through the session_id, message_digest and
            // user_id headers.
            contentInfo = renditionsManager.retrieveRendition(id, collectionId, disposition, this.getOTMMSession(httpServletRequest));
        } catch (WebApplicationException e) {
            // WebApplicationException is rethrown unchanged so that its HTTP status reaches the
            // client.
            throw e;
        } catch (Throwable t) {
            // Any other Throwable, Errors included, is logged and replaced by an OTMMRestException
            // with the generic unknown-error key. Because of this, contentInfo is always set when
            // control reaches the return.
            log.error("retrieval of rendition failed", t);
            throw new OTMMRestException(t.getMessage(), "restapi.error.unknown.error");
        }

        // The validated disposition, the caching flag and the User-Agent header all feed the
        // headers built around the rendition stream.
        return ResponseBuilderUtils.createResponseWithHeaders(contentInfo, disposition, cacheFlag, userAgentParam);

    }

    /**
     * Handles creation of a rendition for an existing import job.
     * <p>
     * Note: when specified, the file_name parameter applies to the uploaded file part in the request.
     *
     * @param importJobId      the import job id
     * @param fileNameOverride the new file name that overrides the one specified by the file part
     * @param filePath         the file path for the rendition, relative to the import working directory
     * @param filePart         representation of a file part
     * @param chunkSize        the chunk size for portion of the file being transmitted by the request
     * @param fileSize         the total file size
     * @param fileId           the file id subjected to chunking
     * @return Response object from the rendition creation
     */

    @POST
    @Consumes("multipart/form-data")
    @Operation(
            summary = "Create a rendition for an earlier created import job",
            description = "Create a rendition for an earlier created import job, this method also supports chunk file upload." +
                    "To enable chunk file upload, client must set request header \"X-USES-CHUNKS\" as \"true\" and include chunk parameters as part of the rest client request.",

    responses = {
            @ApiResponse(
                    responseCode = "200",
                    description = "The request has been completed successfully"),
            @ApiResponse(
                    responseCode = "401",
                    description = "Unauthorized access to the resource"),
            @ApiResponse(
                    responseCode = "400",
                    description = "A required parameter is not specified or has null or invalid value"),
            @ApiResponse(
                    responseCode = "503",
                    description = "Service is unavailable, refer to the response for more information"),
            @ApiResponse(
                    responseCode = "500",
                    description = "An internal server error occurred, refer to the response for more information") })
    public Response
    createRendition(@Parameter(required = true, description = "The id of the import job as part of which the asset(s) is(are) being created.") @FormDataParam("import_job_id") String importJobId,
                    @Parameter(description = "The file name for the rendition. If specified, overrides the file name set in the 'file' part's Content-Disposition header") @FormDataParam("file_name") String fileNameOverride,
                    @Parameter(required = false, description = "The path of the file relative to the import working directory.") @FormDataParam("file_path") String filePath,
                    @Parameter(required = true, description = "An uploaded file to serve as content for an asset") @FormDataParam("file") FormDataBodyPart filePart,
                    @Parameter(required = false, description = "Upload chunk size.") @FormDataParam("chunk_size") String chunkSize,
                    @Parameter(required = false, description = "File size.") @FormDataParam("file_size") String fileSize,
                    @Parameter(required = false, description = "Unique file identifier.") @FormDataParam("file_id") String fileId,
                    @Parameter(required = false, description = "Total number of chunks for file.")@FormDataParam("chunks_count") Integer chunksCount,
                    @Parameter(required = false, description = "Upload chunk index.") @FormDataParam("file_index") Integer chunkIndex,
                    @Context HttpServletRequest httpServletRequest) {


        // The cleaner's rules come from WEB-INF/xss-config.xml, found through the servlet context
        // of the request's HTTP session. Every later check and use sees only the cleaned values.
        ObjectXSSCleaner xssCleaner = new ObjectXSSCleaner(httpServletRequest.getSession().getServletContext().getRealPath("/WEB-INF/xss-config.xml"));
        importJobId = xssCleaner.cleanString(importJobId);
        fileNameOverride = xssCleaner.cleanString(fileNameOverride);
        filePath = xssCleaner.cleanString(filePath);

        chunkSize = xssCleaner.cleanString(chunkSize);
        fileSize = xssCleaner.cleanString(fileSize);
        fileId = xssCleaner.cleanString(fileId);

        // Integer parameters are turned into a string, cleaned, then parsed back. The null checks
        // avoid cleaning the literal "null", which Integer.valueOf could not parse.
        if (chunksCount != null) {
            chunksCount = Integer.valueOf(xssCleaner.cleanString(String.valueOf(chunksCount)));
        }
        if (chunkIndex != null) {
            chunkIndex = Integer.valueOf(xssCleaner.cleanString(String.valueOf(chunkIndex)));
        }

        // The required parameters are asserted only after cleaning, so the null check applies to
        // the cleaned import job id.
        ParamValidationUtils.assertParameterNotNull("import_job_id", importJobId);
        ParamValidationUtils.assertParameterNotNull("file", filePart);


        SecuritySession securitySession = getOTMMSession(httpServletRequest);
        // Boolean.valueOf is true only for "true" in any letter case. A missing or other header
        // value selects the whole-file path.
        Boolean isChunkUpload = Boolean.valueOf(httpServletRequest.getHeader("X-USES-CHUNKS"));


        // A blank path, meaning null, empty or whitespace only, skips all normalization and is
        // passed on as it is.
        if (StringUtils.isNotBlank(filePath)) {
                log.debug("Relative path specified for asset:" + filePath);
                // A lone "/" stands for the import working directory itself, so the path is
                // dropped.
                if (filePath.length() == 1 && filePath.equals("/")) {
                    filePath = null;
                } else {
                    // strip the leading '/' if there is one
                    filePath = filePath.startsWith("/") ? filePath.substring(1) : filePath;

                    // strip the trailing '/' if there is one
                    filePath = filePath.endsWith("/") ? filePath.substring(0, filePath.length() - 1) : filePath;

                    //if the file path is ASCII-convertible, leave it as is; otherwise replace it with its hashcode
                    filePath = Charset.forName("ASCII").newEncoder().canEncode(filePath) ? filePath : String.valueOf(filePath.hashCode());
                    // After the leading and trailing slash are stripped, "/a/b/" becomes "a/b". A
                    // path that cannot be encoded as ASCII becomes the decimal form of its
                    // hashCode, which may carry a minus sign and has no slashes. The result must
                    // stay relative and must not climb upward: "a/../../x" normalizes to "../x"
                    // and gets 400, and "//x" is left as "/x", which is absolute and is also
                    // rejected.
                    if (!isRelativeWithinBase(filePath)) {
                        throw new WebApplicationException(Response.Status.BAD_REQUEST);
                    }
                    log.debug("Modified relative path for asset:" + filePath);
                }
            }

        RenditionsManager renditionsManager = null;
        if (isChunkUpload) {
            // Chunk mode needs chunks_count because getChunkInfo takes an int and would fail when
            // unboxing null. The chunk index is not checked here.
            if (chunksCount == null) {
                throw new WebApplicationException(Response.Status.BAD_REQUEST);
            }
            // The chunk's file name is the file_name override when one is given, otherwise the
            // name from the file part's Content-Disposition header.
            String chunkFileName = fileNameOverride != null ? fileNameOverride : filePart.getContentDisposition().getFileName();
            ChunkInfo chunkInfo = getChunkInfo(chunkFileName, filePath, chunkSize, fileSize, fileId, chunksCount, importJobId,  securitySession);
            renditionsManager = new RenditionsManager();
            // The full request Content-Length is passed along with the chunk index, so the size
            // covers the whole multipart body, not only the file part.
            return renditionsManager.createChunkRendition(chunkInfo, chunkIndex, httpServletRequest.getContentLength(), importJobId, securitySession, filePart, fileNameOverride);
        } else {
            renditionsManager = new RenditionsManager();
            // Whole-file uploads use the normalized filePath directly; no ChunkInfo is involved.
            return renditionsManager.createRendition(importJobId, securitySession, filePart, fileNameOverride, filePath);
        }

    }

    /**
     * Tries the inherited session lookup first. On any Exception it reads session_id,
     * message_digest and user_id from the request headers and asks AuthenticationServices for that
     * session. If this fallback also fails, for example because session_id is missing and
     * Long.valueOf throws NumberFormatException, the fallback error is logged and the original
     * lookup exception is thrown.
     */
    @Override
    protected SecuritySession getOTMMSession(HttpServletRequest httpServletRequest) {

        //Falls back to the session headers when the regular session lookup fails.
        SecuritySession securitySession = null;
        // Only securitySession1 is returned; securitySession holds the fallback result just long
        // enough to copy it over.
        SecuritySession securitySession1 = null;
        try {
            securitySession1 = super.getOTMMSession(httpServletRequest);
        } catch (Exception e) {
            String sessionId = httpServletRequest.getHeader("session_id");
            String digest = httpServletRequest.getHeader("message_digest");
            String userId = httpServletRequest.getHeader("user_id");

            try {
                securitySession = AuthenticationServices.getInstance()
                        .retrieveSecuritySession(Long.valueOf(sessionId),
                                new UserIdentifier(userId), digest);
                securitySession1 = securitySession;
            } catch (Exception ge) {
                log.error("Retrieving session failed for the session :" + sessionId, ge);
                // The first exception, not the fallback's, reaches the caller, so the client sees
                // why the normal lookup failed.
                throw e;
            }
        }

        return securitySession1;
    }

    /**
     * Builds or looks up the chunk bookkeeping for one uploaded file. The chunk file name is used
     * both as the file name and as the relative path. The temp file is placed inside the staging
     * directory that the import job and filePath resolve to.
     */
    private ChunkInfo getChunkInfo(String resumableFilename, String filePath, String csize, String fileSize, String resumableIdentifier, int totchunks, String importJobId, SecuritySession securitySession)  throws OTMMRestException{

        ChunkInfo info = null;
        try
        {
            // The import job is loaded first because the staging directory is derived from it
            // together with the relative path.
            ImportJob importJob = ImportHelper.retrieveImportJob(importJobId, securitySession);
        File assetStagingDirectory = RenditionsManager.getAssetStagingDirectory(importJob, filePath);
        // Both sizes arrive as form strings and are parsed with -1 passed as the default value.
        int resumableChunkSize = HttpUtils.toInt(csize, -1);
        long resumableTotalSize = HttpUtils.toLong(fileSize, -1L);
        String resumableRelativePath = resumableFilename;
        //The chunks are collected in a temp file inside the asset staging directory.
        File resumableFile = new File(assetStagingDirectory, resumableFilename);
        // Canonical paths catch file names such as "../x" that would put the temp file outside the
        // staging directory; those requests get 400.
        if (!isInsideDirectory(assetStagingDirectory, resumableFile)) {
            throw new WebApplicationException(Response.Status.BAD_REQUEST);
        }
        // Chunks are gathered in "<name>.temp" next to where the final file would go.
        String resumableFilePath = resumableFile.getAbsolutePath() + ".temp";
        ChunkInfoStorage storage = ChunkInfoStorage.getInstance();
        // ChunkInfoStorage is a process-wide singleton, so every chunk request for the same upload
        // goes through the same storage.
        info = storage.get(resumableChunkSize, resumableTotalSize,
                resumableIdentifier, resumableFilename, resumableRelativePath, resumableFilePath,totchunks);
        if (!info.vaild()) {
            // An invalid entry is removed from storage so later chunks do not reuse it, but it is
            // still returned to the caller.
            storage.remove(info);
            log.error("Invalid request params");
        }
        return info;
    } catch (BaseTeamsException ex) {
        // Failures in the platform's import job and staging lookups are turned into
        // OTMMRestException for the REST layer.
        throw new OTMMRestException(ex );
    }
    }

    /**
     * Path.normalize collapses "." and ".." segments, and startsWith compares whole path
     * components. So "..data" passes, "a/../../x" fails, and a string that Paths.get cannot parse
     * returns false.
     */
    private static boolean isRelativeWithinBase(String path) {
        try {
            java.nio.file.Path normalized = Paths.get(path).normalize();
            return !normalized.isAbsolute() && !normalized.startsWith("..");
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. Adding the separator
     * stops "/stage/abc" from counting as inside "/stage/ab". The directory itself does not count
     * as inside, and an IOException returns false.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
