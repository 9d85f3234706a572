/*
 * Serves REST requests that read rendition or master content as streams, stage uploaded rendition
 * files into import-job directories, and create, replace or delete renditions on assets and
 * folders. The read methods build a ContentDataRequest, scoped to a collection through an
 * AttestedContext when a collection id is given, call the content services, and check the filename
 * and mime type before returning; getRenditionContentInfo turns a rendition type string into one
 * load flag, or for default types into a bundled icon picked by getDefaultRendition. Most write
 * methods lock the target, stage the file under a fresh import job's "content" directory, then
 * either call a service directly or submit an ATTACH_PREVIEW job whose context points at the
 * staged file, and release the lock in finally. Service exceptions become OTMMRestException:
 * InvalidSecuritySessionException maps to 401 and a few known message ids map to 404.
 */
package com.weldero.mediamanager.restapi.renditions.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.content.services.AssetContentLoadRequest;
import com.eldanex.asset.content.services.AssetContentServices;
import com.eldanex.asset.content.services.RenditionLoadRequest;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.staging.ImportHelper;
import com.eldanex.asset.selection.AttestedContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.utils.FilenameConflictUtils;
import com.eldanex.container.Container;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.content.ContentData;
import com.eldanex.content.ContentData.ContentDataSource;
import com.eldanex.content.ContentDataRequest;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.ContentInfoUtil;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.content.services.ContentServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.job.JobClass;
import com.weldero.job.JobContext;
import com.weldero.job.JobRequest;
import com.weldero.job.context.ListContextWrapper;
import com.weldero.job.services.JobServices;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.common.ChunkInfo;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.BodyPartEntity;
import org.glassfish.jersey.media.multipart.ContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;

/**
 * Retrieves, creates, updates and deletes renditions of assets and folders.
 */
public class RenditionsManager {

	private static final Log log = LogFactory.getLog(RenditionsManager.class);

	/**
	 * Computed once when the class loads; getDefaultRendition appends a content type directory
	 * name, so the type "FOLDER" resolves to TEAMS_HOME/data/images/FOLDER.
	 */
	private static final String DEFAULT_ICONS_DIR = System.getProperty("TEAMS_HOME") + "/data/images/";

	/**
	 * Retrieve a rendition in a stream
	 * 
	 * @param id                   the rendition id
	 * @param collectionIdString
	 * @param disposition
	 * @param securitySession      the sesssion securitySession
	 * @return {@link ContentInfo} a stream object
	 * @throws OTMMRestException
	 */
	public ContentInfo retrieveRendition(String id, String collectionIdString, String disposition,
			SecuritySession securitySession) throws OTMMRestException {
		ContentInfo contentInfo = null;
		// The id names the rendition content itself, so it is wrapped as a plain TeamsIdentifier,
		// while the other two readers wrap their id as an AssetIdentifier.
		TeamsIdentifier objectId = new TeamsIdentifier(id);
		try {
			if (log.isDebugEnabled()) {
				log.debug("Getting content for " + objectId);
			}
			ContentDataRequest contentDataRequest = new ContentDataRequest();
			// The caller's disposition becomes the retrieval method. retrieveRenditionByType never
			// sets one.
			contentDataRequest.setRetrievalMethod(disposition);
			// Only this reader asks for storage attributes; the other two set the flag to false or
			// leave it unset.
			contentDataRequest.setLoadStorageAttributes(true);
			TeamsIdentifier collectionId = null;
			// With a null or empty collection id the request carries no attested context, so the
			// content is fetched without collection scoping; otherwise it is requested as seen
			// through that collection.
			if (StringUtils.isNotEmpty(collectionIdString)) {
				collectionId = new TeamsIdentifier(collectionIdString);
				AttestedContext context = new AttestedContext();
				context.setContextType(AttestedContext.CONTEXT_TYPE.COLLECTION);
				context.setAttestedIdentifier(collectionId);
				contentDataRequest.setAttestedContext(context);
			}
			contentInfo = AssetContentServices.getInstance().retrieveContent(objectId,
					ContentDataSource.INPUTSTREAM, contentDataRequest, null, securitySession);
			// A null result and the content-info error handled below give the same 404 text and
			// key, so clients cannot tell them apart.
			if (contentInfo == null)
				throw new OTMMRestException(Status.NOT_FOUND, "Rendition not found with the id " + id,
						"restapi.error.rendition.rendition-id-not-found");
			// Ensure that the filename and mime type are valid for downloading.
			ContentInfoUtil.validateFilenameAndMimeType(contentInfo.getName(), contentInfo.getMimeType());
			// Only this reader also runs the downloadability check after the filename and mime
			// type check.
			ContentInfoUtil.validateContentDownloadable(contentInfo);

			log.debug("Retrieved renditon for:" + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// Only the content-info message id is turned into a 404; every other service error is
			// wrapped as it is, keeping its own code.
			if (bte.getMessageId().equals("message.error.content.invalid.content.info")) {
				throw new OTMMRestException(Status.NOT_FOUND, "Rendition not found with the id " + id,
						"restapi.error.rendition.rendition-id-not-found");
			} else {
				throw new OTMMRestException(bte);
			}
		}
		return contentInfo;
	}

	/**
	 * Resolves one rendition of an asset or folder by type name through getRenditionContentInfo.
	 * objectType is used only to word the 404 message, so a caller passing "folder" and id 42 gets
	 * "No rendition of type PREVIEW could be found for folder 42".
	 */
	public ContentInfo retrieveRenditionByType(String id, String collectionIdString, String renditionType,
			String disposition, String objectType, SecuritySession securitySession) throws OTMMRestException {
		ContentInfo contentInfo = null;
		AssetIdentifier assetId = new AssetIdentifier(id);
		try {
			// Without a collection id this stays null and the null request is passed straight
			// through to the content services.
			ContentDataRequest contentDataRequest = null;
			TeamsIdentifier collectionId = null;
			// retrieve the rendition within the collection context when one is given
			if (StringUtils.isNotEmpty(collectionIdString)) {
				contentDataRequest = new ContentDataRequest();
				contentDataRequest.setLoadStorageAttributes(false);
				collectionId = new TeamsIdentifier(collectionIdString);
				AttestedContext context = new AttestedContext();
				context.setContextType(AttestedContext.CONTEXT_TYPE.COLLECTION);
				context.setAttestedIdentifier(collectionId);
				contentDataRequest.setAttestedContext(context);
			}
			contentInfo = getRenditionContentInfo(assetId, contentDataRequest, renditionType, securitySession);
			// Null covers type strings that getRenditionContentInfo does not recognise, as well as
			// default types for which no icon file matched.
			if (contentInfo == null)
				throw new OTMMRestException(Status.NOT_FOUND,
						"No rendition of type " + renditionType + " could be found for " + objectType + " " + id,
						"restapi.error.rendition.rendition-type-not-found");
			// Ensure that the filename and mime type are valid for downloading.
			ContentInfoUtil.validateFilenameAndMimeType(contentInfo.getName(), contentInfo.getMimeType());
			// Unlike retrieveRendition, no downloadability check is made here.
			log.trace("Retrieved rendition for:" + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// This message id is treated as a missing asset and reported as 404; other ids are
			// wrapped unchanged.
			if (bte.getMessageId().equals("ComponentMsg131126")) {
				throw new OTMMRestException(Status.NOT_FOUND, "No asset found with id " + id,
						"restapi.error.content.asset-not-found");
			} else {
				throw new OTMMRestException(bte);
			}
		}
		return contentInfo;
	}

	/**
	 * Retrieve the master content of an asset in a stream
	 * 
	 * @param id                   the asset id
	 * @param collectionIdString
	 * @param disposition
	 * @param securitySession      the sesssion securitySession
	 * @return {@link ContentInfo} a stream object
	 * @throws OTMMRestException
	 */
	public ContentInfo retrieveContent(String id, String collectionIdString, String disposition,
			SecuritySession securitySession) throws OTMMRestException {
		ContentInfo contentInfo = null;
		AssetIdentifier assetId = new AssetIdentifier(id);
		try {
			// The disposition is applied here as in retrieveRendition, but storage attributes are
			// not loaded.
			ContentDataRequest contentDataRequest = new ContentDataRequest();
			contentDataRequest.setRetrievalMethod(disposition);
			contentDataRequest.setLoadStorageAttributes(false);
			TeamsIdentifier collectionId = null;
			if (StringUtils.isNotEmpty(collectionIdString)) {
				collectionId = new TeamsIdentifier(collectionIdString);
				AttestedContext context = new AttestedContext();
				context.setContextType(AttestedContext.CONTEXT_TYPE.COLLECTION);
				context.setAttestedIdentifier(collectionId);
				contentDataRequest.setAttestedContext(context);
			}
			AssetContentLoadRequest req = new AssetContentLoadRequest();
			// Only the master content is requested, in stream form, and the result is read through
			// getMasterContent.
			req.setLoadMasterContent(true);
			req.setRequestedFormat(ContentDataSource.INPUTSTREAM);
			AssetContentInfo info = AssetContentServices.getInstance().retrieveAssetContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = info.getMasterContent();
			if (contentInfo == null)
				throw new OTMMRestException(Status.NOT_FOUND, "No content could be found for asset " + id,
						"restapi.error.content.content-not-found");
			// Ensure that the filename and mime type are valid for downloading.
			ContentInfoUtil.validateFilenameAndMimeType(contentInfo.getName(), contentInfo.getMimeType());
			log.info("Retrieved content");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// Two message ids are mapped to 404 with different keys: one as a missing asset, the
			// invalid-request id as missing content.
			if (bte.getMessageId().equals("ComponentMsg131126")) {
				throw new OTMMRestException(Status.NOT_FOUND, "No asset found with id " + id,
						"restapi.error.content.asset-not-found");
			} else if (bte.getMessageId().equals("message.error.common.invalid-request")) {
				throw new OTMMRestException(Status.NOT_FOUND, "No content could be found for asset " + id,
						"restapi.error.content.content-not-found");
			} else {
				throw new OTMMRestException(bte);
			}
		}
		return contentInfo;
	}

	/**
	 * Each named type sets exactly one load flag on the request and reads back the matching
	 * getter, so one service call serves one type. The comparisons are case-sensitive, so
	 * "preview" matches nothing and the method returns null, which its caller reports as 404.
	 */
	private ContentInfo getRenditionContentInfo(AssetIdentifier assetId, ContentDataRequest contentDataRequest,
			String renditionType, SecuritySession securitySession) throws BaseTeamsException {
		log.trace(">>getRenditionContentInfo()");
		if (log.isDebugEnabled()) {
			log.debug("Getting rendition for object " + assetId + " of type " + renditionType);
		}
		ContentInfo contentInfo = null;
		RenditionLoadRequest req = new RenditionLoadRequest();
		req.setRequestedFormat(ContentDataSource.INPUTSTREAM);
		if ("THUMBNAIL".equals(renditionType)) {
			req.setLoadThumbnail(true);
			RenditionContentInfo rendInfo = AssetContentServices.getInstance().retrieveRenditionContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = rendInfo.getThumbnailContent();
		} else if ("PREVIEW".equals(renditionType)) {
			req.setLoadPreview(true);
			RenditionContentInfo rendInfo = AssetContentServices.getInstance().retrieveRenditionContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = rendInfo.getPreviewContent();
		} else if ("PDF_PREVIEW".equals(renditionType)) {
			req.setLoadPdfPreview(true);
			RenditionContentInfo rendInfo = AssetContentServices.getInstance().retrieveRenditionContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = rendInfo.getPdfPreviewContent();
		} else if ("3D_PREVIEW".equals(renditionType)) {
			req.setLoad3DPreview(true);
			RenditionContentInfo rendInfo = AssetContentServices.getInstance().retrieveRenditionContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = rendInfo.getPreview3DContent();
		} else if ("VIDEO_ROLLOVER".equals(renditionType)) {
			req.setLoadVideoRollover(true);
			RenditionContentInfo rendInfo = AssetContentServices.getInstance().retrieveRenditionContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = rendInfo.getVideoRolloverContent();
		} else if ("MAC_RESOURCE".equals(renditionType)) {
			req.setLoadMacResource(true);
			RenditionContentInfo rendInfo = AssetContentServices.getInstance().retrieveRenditionContent(assetId, req,
					contentDataRequest, securitySession);
			contentInfo = rendInfo.getMacResourceContent();
		} else if ("DEFAULT_THUMBNAIL".equals(renditionType)
				|| "DEFAULT_PREVIEW".equals(renditionType)) {
			// Default types make no content service call; the asset is loaded only to learn its
			// content type, which picks the icon directory.
			AssetDataLoadRequest dataLoadRequest = new AssetDataLoadRequest();
			Asset asset = AssetServices.getInstance().retrieveAsset(assetId, dataLoadRequest, securitySession);
			String contentType = asset.getContentType();
			// A container whose content type is "NONE" is sent to the FOLDER icon directory. The
			// cast to Object lets the instanceof test compile whatever the static relation between
			// Asset and Container.
			if ("NONE".equals(asset.getContentType()) && (Object) asset instanceof Container) {
				contentType = "FOLDER";
			}
			try {
				contentInfo = getDefaultRendition(renditionType, contentType, ContentDataSource.INPUTSTREAM);
			} catch (IOException e) {
				log.error("Error loading defaultContent for asset");
				BaseTeamsException bte = new BaseTeamsException(ErrorCode.ASSET.CANNOT_LOAD_CONTENT);
				throw new OTMMRestException(bte);
			}
		}
		log.trace("<<getRenditionContentInfo()");
		return contentInfo;
	}

	/**
	 * Stages a rendition file for an import job.
	 * 
	 * @throws OTMMRestException
	 */
	public Response createRendition(String importJobId, SecuritySession securitySession, FormDataBodyPart filePart,
			String fileNameOverride, String filePath) throws OTMMRestException {
		// The file is only staged into the existing import job's content directory, or into the
		// subdirectory named by filePath; no rendition record is created here. Service errors are
		// rewrapped from their debug message and message id rather than from the exception itself.
		try {
			ImportJob importJob = ImportHelper.retrieveImportJob(importJobId, securitySession);
			File assetStagingDirectoryFullPath = getAssetStagingDirectory(importJob, filePath);
			new AssetsManager().stageFile(filePart, assetStagingDirectoryFullPath, fileNameOverride);
			return javax.ws.rs.core.Response.status(Status.OK).build();
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex.getDebugMessage(), ex.getMessageId());
		}
	}

	/**
	 * Resolves the staging directory for a job and creates it when needed. For example,
	 * relativeDirectory "a/b" yields root/a/b with any missing parents created, a blank value
	 * yields the root itself, and a path that the traversal check rejects yields 400.
	 */
	public static File getAssetStagingDirectory(ImportJob importJob, String relativeDirectory) throws BaseTeamsException {
		File assetStagingDirectoryFullPath = null;
		// The job's "content" root is set up first, so a relative directory is always resolved
		// beneath it.
		File rootWorkingDir = ImportHelper.setupAssetContentStagingDirectory(importJob, "content");
		if (StringUtils.isNotBlank(relativeDirectory)) {
			assetStagingDirectoryFullPath = new File(rootWorkingDir, relativeDirectory);
			try {
				// The traversal check runs before createDirectories, so no directory is created
				// for a rejected path.
				FilenameConflictUtils.verifyFilePathForDataTraversal(assetStagingDirectoryFullPath);
				Files.createDirectories(assetStagingDirectoryFullPath.toPath());
			} catch (BaseTeamsException b) {
				throw new OTMMRestException(Status.BAD_REQUEST,
						"Invalid relative file path specified for file_path parameter",
						"restapi.error.invalid-param-value");
			} catch (IOException e) {
				// Every IOException from directory creation is reported as 500 with the
				// "permission-denied" id, whatever its real cause.
				BaseTeamsException bte = new BaseTeamsException("permission-denied", "Unable to create directory", e);
				throw new OTMMRestException(Status.INTERNAL_SERVER_ERROR, bte);
			}
		} else {
			assetStagingDirectoryFullPath = rootWorkingDir;
		}
		return assetStagingDirectoryFullPath;
	}

	/**
	 * Called before each ImportHelper.stageFile call in this class, so a file name that fails the
	 * traversal check inside the staging directory is rejected with 400 before anything is
	 * written.
	 */
	private static void verifyStagedFileName(File stagingDirectory, String fileName) throws OTMMRestException {
		try {
			FilenameConflictUtils.verifyFilePathForDataTraversal(new File(stagingDirectory, fileName));
		} catch (BaseTeamsException b) {
			throw new OTMMRestException(Status.BAD_REQUEST, "Invalid file name specified",
					"restapi.error.invalid-param-value");
		}
	}

	/**
	 * Stages a chunk of a rendition file for an import job.
	 * 
	 * @throws OTMMRestException
	 */
	public Response createChunkRendition(ChunkInfo chunkInfo, int chunkIndex, int contentLength, String importJobId,
			SecuritySession securitySession, FormDataBodyPart filePart, String fileNameOverride)
			throws OTMMRestException {
		try {
			// The job's staging directory is set up only for its side effect; the returned path is
			// dropped, and AssetsManager.stageChunkFile receives just the chunk data, index,
			// length and name override.
			ImportJob importJob = ImportHelper.retrieveImportJob(importJobId, securitySession);
			ImportHelper.setupAssetContentStagingDirectory(importJob, "content");
			new AssetsManager().stageChunkFile(chunkInfo, chunkIndex, contentLength, filePart, fileNameOverride);
			return javax.ws.rs.core.Response.status(Status.OK).build();
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Creates or updates a rendition in a folder.
	 * 
	 * @throws OTMMRestException
	 */
	public Response addOrUpdateFolderRendition(String folderId, String assetId, String renditionType,
			String jobName, FormDataBodyPart filePart, SecuritySession session) throws OTMMRestException {
		// The flag is set only after lockAsset returns, so the finally block never unlocks a
		// folder this call did not lock.
		boolean locked = false;
		try {
			ContentInfo renditionInfo = null;
			ContentDataRequest dataRequest = new ContentDataRequest();
			AssetServices.getInstance().lockAsset(new AssetIdentifier(folderId), session);
			locked = true;
			boolean successful = true;

			// With no file part the method only locks and unlocks the folder and still answers
			// 200.
			if (filePart != null) {

				ContentDisposition contentDisposition = filePart.getFormDataContentDisposition();
				String filename = contentDisposition.getFileName();
				String fileExtension = null;
				// The extension is taken from the client filename and lowercased, so "Logo.PNG"
				// gives "png".
				if (!StringUtils.isBlank(filename)) {
					fileExtension = FilenameUtils.getExtension(filename).toLowerCase();
				}
				// When there is no extension, the first extension registered for the part's mime
				// type is used, else "png", and the client filename is replaced by a generated
				// one. For example, an upload named "cover" whose mime type has no registered
				// extension is staged as "renditionfile<millis>.png".
				if (StringUtils.isBlank(fileExtension)) {
					MediaType mimeType = filePart.getMediaType();
					if (mimeType != null) {
						String mimeTypeString = mimeType.toString();
						if (!StringUtils.isBlank(mimeTypeString)) {
							List<String> mimeTypeList = ContentServices.getInstance()
									.retrieveExtensionsForMimeType(filePart.getMediaType().toString(), session);
							if (mimeTypeList != null && mimeTypeList.size() > 0)
								fileExtension = mimeTypeList.get(0);
						}

					}
					if (StringUtils.isBlank(fileExtension))
						fileExtension = "png";

					filename = "renditionfile" + System.currentTimeMillis() + "." + fileExtension;
				}
				BodyPartEntity bodyPart = (BodyPartEntity) filePart.getEntity();
				InputStream inputStream = bodyPart.getInputStream();

				// Each call creates a new import job; its staging directory holds the file and its
				// id is reused below as the job id.
				ImportJob importJob = ImportHelper.createImportJob(session);
				File assetStagingDirectory = ImportHelper.setupAssetContentStagingDirectory(importJob,
						"content");
				verifyStagedFileName(assetStagingDirectory, filename);
				ImportHelper.stageFile(inputStream, assetStagingDirectory, filename);

				JobRequest jobRequest = new JobRequest();

				Long jobId = importJob.getImportJobId().asLong();
				jobRequest.setInitiatorLoginId(session.getLoginName());
				jobRequest.setJobId(jobId);
				jobRequest.setJobType(JobClass.ATTACH_PREVIEW.getPrompt());
				jobRequest.setJobName(jobName);

				// Картинка для папки
				jobRequest.setJobClass(JobClass.ATTACH_PREVIEW);

				// These context entries tell the ATTACH_PREVIEW job which folder to update, where
				// the staged file lies and which rendition to set. assetIds is a one-element list
				// holding the folder, and originatingAssetId carries the caller's asset id, which
				// may be null.
				Map<String, Object> data = new HashMap<>();
				List<AssetIdentifier> validFolderIdList = new ArrayList<>();
				ListContextWrapper<AssetIdentifier> folderIdListCtxWrapper = new ListContextWrapper<AssetIdentifier>();
				validFolderIdList.add(new AssetIdentifier(folderId));
				folderIdListCtxWrapper.setListData(validFolderIdList);

				data.put("assetIds", folderIdListCtxWrapper);
				data.put("originatingAssetId", assetId);
				data.put("isContentStaged", true);
				data.put("stagingDirectory", assetStagingDirectory);
				data.put("fileName", filename);
				String rendition = (StringUtils.isNotBlank(renditionType)) ? renditionType : "PREVIEW"; // Defaults to
																										// Create
																										// Preview.
				data.put("rendition", rendition);
				JobContext jobContext = new JobContext();
				jobContext.setData(data);

				jobRequest.setJobContext(jobContext);
				Long attachPreviewJobId = JobServices.getInstance().createAndInitiateJob(jobRequest, session);
				log.debug("Submitted to set a thumbnail for folder : " + attachPreviewJobId);

			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		} catch (Exception e) {
			log.error("Error setting rendition content for folder");
			BaseTeamsException bte = new BaseTeamsException(ErrorCode.COMMON.READ_DATA_TO_FILE_FAILED);
			throw new OTMMRestException(bte);
		} finally {
			// always unlock if it's a lock we applied, regardless of any exceptions
			if (locked) {
				try {
					// Unlock failures are only logged, so they neither hide the exception already
					// being thrown nor turn a successful submission into an error.
					AssetServices.getInstance().unlockAsset(new AssetIdentifier(folderId), session);
				} catch (Throwable t) {
					log.error("Unlock failed", t);
				}
			}
		}
		return javax.ws.rs.core.Response.status(Status.OK).build();
	}

	/**
	 * Creates or updates a rendition in a folder.
	 * 
	 * @throws OTMMRestException
	 */
	public Response addOrUpdateFolderRendition(String folderId, String assetId, String renditionType, byte[] byteArray,
			SecuritySession session) throws OTMMRestException {
		boolean locked = false;
		try {
			ContentInfo renditionInfo = null;
			ContentDataRequest dataRequest = new ContentDataRequest();
			AssetServices.getInstance().lockAsset(new AssetIdentifier(folderId), session);
			locked = true;
			// Only "THUMBNAIL" and "PREVIEW" are carried over; any other type leaves rendition
			// null, and that null is passed on to the container services as is.
			String rendition = null;
			if ("THUMBNAIL".equals(renditionType)) {
				rendition = "THUMBNAIL";
			} else if ("PREVIEW".equals(renditionType)) {
				rendition = "PREVIEW";
			}
			boolean successful = true;
			// Bytes take precedence over assetId. When both are null, successful stays true and
			// the call returns 200 without changing anything.
			if (byteArray != null) {
				renditionInfo = new ContentInfo();
				renditionInfo.setContentBytes(byteArray);
				renditionInfo.setContentKind(rendition);
				dataRequest.setContentManagerId(renditionInfo.getContentManagerId());
				successful = ContainerServices.getInstance().addOrUpdateRenditionContent(new TeamsIdentifier(folderId),
						renditionInfo, dataRequest, session);
			} else if (assetId != null) {
				// Without bytes the folder's rendition is taken from the given asset, with the
				// rendition kind chosen above.
				successful = ContainerServices.getInstance().addOrUpdateRenditionContent(new TeamsIdentifier(folderId),
						new AssetIdentifier(assetId), dataRequest, rendition, session);
			}
			// A false result from either service call becomes an OTMMRestException built without
			// an explicit HTTP status.
			if (!successful)
				throw new OTMMRestException("Unable to create rendition for the folder",
						"restapi.error.rendition.unable-to-create-rendition");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		} finally {
			// always unlock if it's a lock we applied, regardless of any exceptions
			if (locked) {
				try {
					AssetServices.getInstance().unlockAsset(new AssetIdentifier(folderId), session);
				} catch (Throwable t) {
					log.error("Unlock failed", t);
				}
			}
		}
		return javax.ws.rs.core.Response.status(Status.OK).build();
	}

	/**
	 * Delete a rendition in a folder.
	 * 
	 * @throws OTMMRestException
	 */
	public Response deleteFolderRendition(String folderId, SecuritySession session) throws OTMMRestException {
		try {
			// No lock is taken here, unlike the folder add and update methods.
			ContainerServices.getInstance().deleteRenditionContent(new TeamsIdentifier(folderId), session);
			return javax.ws.rs.core.Response.status(Status.OK).build();
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Creates a rendition in an asset.
	 * 
	 * @throws OTMMRestException
	 */
	public Response addOrUpdateAssetRendition(String assetId, String renditionType, byte[] byteArray, String fileType,
			SecuritySession session) throws OTMMRestException {
		AssetIdentifier identifier = new AssetIdentifier(assetId);
		boolean locked = false;
		try {
			// A null or empty array skips locking and staging entirely, and the method still
			// returns 200.
			if (byteArray != null && byteArray.length != 0) {
				// The staged name is fixed apart from its extension, so fileType "jpg" gives
				// "renditionfile.jpg", while PDF_PREVIEW always gives "renditionfile.pdf".
				if (fileType == null)
					fileType = "png";
				String filename = "renditionfile." + fileType;
				if ("PDF_PREVIEW".equals(renditionType))
					filename = "renditionfile.pdf";

				if ("PDF_PREVIEW".equals(renditionType))
					filename = "renditionfile.pdf";

				// The asset is locked only once there is content to stage, and stays locked until
				// the replacement call returns.
				AssetServices.getInstance().lockAsset(identifier, session);
				locked = true;
				ImportJob importJob = ImportHelper.createImportJob(session);
				File assetStagingDirectory = ImportHelper.setupAssetContentStagingDirectory(importJob,
						"content");
				verifyStagedFileName(assetStagingDirectory, filename);
				ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
				ImportHelper.stageFile(is, assetStagingDirectory, filename);
				// The three booleans select which rendition is replaced: thumbnail, preview or PDF
				// preview, with exactly one set per branch. Any other type leaves the file staged
				// and replaces nothing.
				if ("THUMBNAIL".equals(renditionType)) {
					AssetContentServices.getInstance().transformContentAndReplaceRenditions(
							assetStagingDirectory.getAbsolutePath(), identifier, filename, true, false, false, session);
				} else if ("PREVIEW".equals(renditionType)) {
					AssetContentServices.getInstance().transformContentAndReplaceRenditions(
							assetStagingDirectory.getAbsolutePath(), identifier, filename, false, true, false, session);
				} else if ("PDF_PREVIEW".equals(renditionType)) {
					AssetContentServices.getInstance().transformContentAndReplaceRenditions(
							assetStagingDirectory.getAbsolutePath(), identifier, filename, false, false, true, session);
				}
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		} finally {
			// always unlock if it's a lock we applied, regardless of any exceptions
			if (locked) {
				try {
					AssetServices.getInstance().unlockAsset(identifier, session);
				} catch (Throwable t) {
					log.error("Unlock failed", t);
				}
			}
		}
		return javax.ws.rs.core.Response.status(Status.OK).build();
	}

	/**
	 * Adds or updates an asset rendition from an uploaded file. A PDF preview is
	 * replaced directly, other renditions are attached by a job.
	 * 
	 * @param assetId
	 * @param renditionType
	 * @param jobName
	 * @param filePart
	 * @param session
	 * @return
	 * @throws OTMMRestException
	 */
	public Response addOrUpdateAssetRendition(String assetId, String renditionType, String jobName,
			FormDataBodyPart filePart, SecuritySession session) throws OTMMRestException {
		boolean isAssetLocked = false;
		// A missing file part is rejected with 400 before any stream is read or job created.
		if (filePart == null) {
			throw new OTMMRestException(Status.BAD_REQUEST, "Rendition file is not available",
					"restapi.error.rendition.unable-to-create-rendition");
		}
		ContentDisposition contentDisposition = filePart.getFormDataContentDisposition();
		String fileName = contentDisposition.getFileName();
		BodyPartEntity bodyPart = (BodyPartEntity) filePart.getEntity();
		InputStream inputStream = bodyPart.getInputStream();
		String fileExtension = null;
		// Unlike the folder overload, a non-blank client filename is kept even without an
		// extension: "cover" is staged as "cover", and the derived extension is then left unused.
		if (!StringUtils.isBlank(fileName)) {
			fileExtension = FilenameUtils.getExtension(fileName).toLowerCase();
		}
		try {
			if (StringUtils.isBlank(fileExtension)) {
				MediaType mimeType = filePart.getMediaType();
				if (mimeType != null) {
					String mimeTypeString = mimeType.toString();
					if (!StringUtils.isBlank(mimeTypeString)) {
						List<String> mimeTypeList = ContentServices.getInstance()
								.retrieveExtensionsForMimeType(filePart.getMediaType().toString(), session);
						if (mimeTypeList != null && mimeTypeList.size() > 0)
							fileExtension = mimeTypeList.get(0);
					}
				}
				if (StringUtils.isBlank(fileExtension))
					fileExtension = "png";
				// A blank filename always means a blank extension, so fileName is never blank once
				// this block ends, and the guard below always runs the check.
				if (StringUtils.isBlank(fileName))
					fileName = "renditionfile" + System.currentTimeMillis() + "." + fileExtension;
			}
			// A new import job provides a fresh staging directory and, for the job path, the job
			// id.
			ImportJob importJob = ImportHelper.createImportJob(session);

			File assetStagingDirectory = ImportHelper.setupAssetContentStagingDirectory(importJob,
					"content");
			if (StringUtils.isNotBlank(fileName)) {
				verifyStagedFileName(assetStagingDirectory, fileName);
			}
			ImportHelper.stageFile(inputStream, assetStagingDirectory, fileName);

			// A PDF preview is replaced directly while the asset is locked; every other type,
			// including a blank one, goes through an ATTACH_PREVIEW job.
			if (StringUtils.equals(renditionType, "PDF_PREVIEW")) {
				AssetDataLoadRequest dataRequest = new AssetDataLoadRequest();
				dataRequest.setLoadAssetContentInfo(true);
				dataRequest.setLoadPreviewAndSynopsis(true, false);
				AssetIdentifier assetIdentifier = new AssetIdentifier(assetId);
				Asset masterAsset = AssetServices.getInstance().retrieveAsset(assetIdentifier, dataRequest, session);
				if (masterAsset == null)
					throw new OTMMRestException("Asset not found.", "restapi.error.rendition.unable-to-create-rendition");
				// The existing rendition and PDF preview records are reused when present,
				// otherwise fresh empty ones are built, so the replacement call always gets a
				// content info.
				RenditionContentInfo renditionInfo = (masterAsset.getRenditionContent() == null) ? new RenditionContentInfo() : masterAsset.getRenditionContent();
				ContentInfo pdfPreviewContentInfo = (renditionInfo.getPdfPreviewContent() == null) ? new ContentInfo() : renditionInfo.getPdfPreviewContent();
				// The content info is pointed at the staged file with a FILE data source. Name and
				// id are cleared, and the mime type is forced to application/pdf whatever was
				// uploaded.
				pdfPreviewContentInfo.setContentFileName(fileName);
				ContentData contentData = pdfPreviewContentInfo.getContentData();
				contentData.setDataSource(ContentDataSource.FILE);
				File pdfRendition = new File(assetStagingDirectory, fileName);
				pdfPreviewContentInfo.setFile(pdfRendition);
				pdfPreviewContentInfo.setName(null);
				pdfPreviewContentInfo.setId(null);
				pdfPreviewContentInfo.setMimeType("application/pdf");
				// The lock is taken only after staging and loading the asset, and it covers just
				// the replacement call.
				AssetServices.getInstance().lockAsset(assetIdentifier, session);
				isAssetLocked = true;
				AssetContentServices.getInstance().replaceRenditionPdfPreviewContent(assetIdentifier, pdfPreviewContentInfo,
						null, session);
			} else {
				// Same job setup as the folder overload, except that assetIds holds the asset
				// itself and no originatingAssetId is sent.
				JobRequest jobRequest = new JobRequest();

				Long jobId = importJob.getImportJobId().asLong();
				jobRequest.setInitiatorLoginId(session.getLoginName());
				jobRequest.setJobId(jobId);
				jobRequest.setJobType(JobClass.ATTACH_PREVIEW.getPrompt());
				jobRequest.setJobName(jobName);

				jobRequest.setJobClass(JobClass.ATTACH_PREVIEW);
				Map<String, Object> data = new HashMap<>();
				List<AssetIdentifier> validAssetIdList = new ArrayList<>();
				ListContextWrapper<AssetIdentifier> listContextWrapper = new ListContextWrapper<AssetIdentifier>();
				validAssetIdList.add(new AssetIdentifier(assetId));
				listContextWrapper.setListData(validAssetIdList);

				data.put("assetIds", listContextWrapper);
				data.put("isContentStaged", true);
				data.put("stagingDirectory", assetStagingDirectory);
				data.put("fileName", fileName);
				String rendition = (StringUtils.isNotBlank(renditionType)) ? renditionType : "PREVIEW";
				data.put("rendition", rendition);
				JobContext jobContext = new JobContext();
				jobContext.setData(data);
				jobRequest.setJobContext(jobContext);

				Long attachPreviewJobId = JobServices.getInstance().createAndInitiateJob(jobRequest, session);
				log.debug("Submitted to attach preview to asset : " + attachPreviewJobId);

			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		} finally {
			try {

				// Unlike the other methods, an unlock failure here is rethrown. Under Java rules
				// an exception thrown from finally replaces any exception already in flight,
				// including one from the replacement.
				if (isAssetLocked)
					AssetServices.getInstance().unlockAsset(new AssetIdentifier(assetId), session);

			} catch (BaseTeamsException ex) {
				throw new OTMMRestException(ex);
			}
		}

		return javax.ws.rs.core.Response.status(Status.OK).build();
	}

	/**
	 * Returns the default rendition for an asset depending on it's type.
	 */
	private ContentInfo getDefaultRendition(final String renditionType, String contentType,
			ContentDataSource dataSource) throws IOException {
		ContentInfo contentInfo = new ContentInfo();
		ContentData contentData = new ContentData();
		contentInfo.setContentData(contentData);
		// An unknown content type has no directory of its own and falls back to the OTHER icon
		// directory.
		File contentFileDir = new File(DEFAULT_ICONS_DIR + contentType);
		if (!contentFileDir.exists()) {
			contentFileDir = new File(DEFAULT_ICONS_DIR + "OTHER");
		}
		// thumbnail icons end in "-T", preview icons in "-S"
		FilenameFilter fileNameFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// The suffix is tested on the name without its last extension, so "icon-T.png" is
				// accepted for DEFAULT_THUMBNAIL and "icon-S.png" for any other default type.
				String fileName = name.substring(0, name.lastIndexOf('.'));
				String rendSuffix = ("DEFAULT_THUMBNAIL".equals(renditionType)) ? "-T" : "-S";
				return fileName.endsWith(rendSuffix);
			}
		};
		// listFiles gives null when the directory is missing, and it promises no order, so with
		// several matching icons the one picked is unspecified. With no match, the method returns
		// null, so the caller's not-found check fires.
		File[] contentFiles = contentFileDir.listFiles(fileNameFilter);
		if (contentFiles != null && contentFiles.length != 0) {
			File contentFile = contentFiles[0];
			// The stream is opened whatever the data source, and the mime type is always reported
			// as image/png. getRenditionContentInfo always asks for INPUTSTREAM, so the caller
			// receives the open stream.
			FileInputStream contentFileStream = new FileInputStream(contentFile);
			contentInfo.setName(contentFile.getName());
			contentInfo.setMimeType("image/png");
			switch (dataSource) {
			case INPUTSTREAM:
				contentData.setInputStream(contentFileStream);
				break;
			case BYTE_ARRAY:
				// The icon file is read fully into memory for the byte-array form.
				contentData.setContentBytes(IOUtils.toByteArray(contentFileStream));
				break;
			case FILE:
				contentData.setFile(contentFile);
				break;
			default:
				break;
			}
		} else {
			return null;
		}
		return contentInfo;
	}

	/**
	 * Deletes a rendition in an asset.
	 * 
	 * @throws OTMMRestException
	 */
	public Response deleteAssetRendition(String assetId, String renditionType, SecuritySession session)
			throws OTMMRestException {
		try {
			// The rendition type is passed to the service without checking it against any known
			// type names.
			AssetContentServices.getInstance().removeAssetRendition(new AssetIdentifier(assetId), renditionType,
					session);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		}
		return javax.ws.rs.core.Response.status(Status.OK).build();
	}
}
