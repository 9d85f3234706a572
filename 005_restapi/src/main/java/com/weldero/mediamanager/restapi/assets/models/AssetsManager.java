/*
 * Turns REST-layer requests about assets into calls on the asset, container, link, import and
 * system service singletons, and wraps what comes back in representation objects. Most public
 * methods follow one pattern: build identifiers or criteria from string parameters, call a
 * service, then map an InvalidSecuritySessionException to an UNAUTHORIZED OTMMRestException and
 * wrap any other BaseTeamsException. State-changing work such as edits, check-out, delete, expiry
 * and link changes is wrapped in a lock call and an unlock call, with the unlock in a finally
 * block. Asset creation builds an ImportJob, stages uploaded files under a staging directory after
 * extension and path checks, writes a manifest, and starts either an HTTP import or a
 * transfer-scheme import. Chunked uploads write each chunk at its offset into a file tracked by a
 * ChunkInfo held in ChunkInfoStorage.
 */
package com.weldero.mediamanager.restapi.assets.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.AssetStateOptions;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.asset.BulkEditRequest;
import com.eldanex.asset.DuplicateCheckRequestCriteria;
import com.eldanex.asset.EditDataSet;
import com.eldanex.asset.OrphanAssetSortCriteria;
import com.eldanex.asset.Spin360ContentInfo;
import com.eldanex.asset.UOIType;
import com.eldanex.asset.UndeleteOptions;
import com.eldanex.asset.imprt.AssetTemplate;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.MasterFile;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.imprt.services.AssetImportServices;
import com.eldanex.asset.imprt.staging.ImportHelper;
import com.eldanex.asset.links.DeleteLinks;
import com.eldanex.asset.links.services.AssetLinksServices;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.eldanex.container.ContainerPath;
import com.eldanex.container.ContainerPosition;
import com.eldanex.container.SubtreeCopyRequest;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.links.Link;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.recent.RecentAccessAssetSortCriteria;
import com.eldanex.recent.RecentAccessConstants;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.eldanex.transfer.TransferSchemeFileItem;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.BulkAssetResultRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.Spin360ContentRepresentation;
import com.weldero.mediamanager.restapi.common.AssetIdPathList;
import com.weldero.mediamanager.restapi.common.AssetImportJobRequest;
import com.weldero.mediamanager.restapi.common.ChunkInfo;
import com.weldero.mediamanager.restapi.common.ChunkInfoStorage;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.common.SortOption;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.params.AssetIdToPathMapParam;
import com.weldero.mediamanager.restapi.params.DuplicateCheckRequestParam;
import com.weldero.mediamanager.restapi.params.LinkListParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.params.TransferDetailsParam;
import com.weldero.mediamanager.restapi.util.ObjectUtils;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.media.multipart.BodyPartEntity;
import org.glassfish.jersey.media.multipart.ContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataBodyPart;

/**
 * Holds only static constants and a logger, so each method works solely from its arguments and the
 * service singletons it calls.
 */
public class AssetsManager {

	private static final Log log = LogFactory.getLog(AssetsManager.class);

	/**
	 * Delimiters for the string built by getTransferSchemeFileIds: the whole list is wrapped in
	 * the start and end brackets, items are joined by the triple colon, and the three fields
	 * inside one item by the double colon.
	 */
	public static final String FILE_IDS_START_STRING = "[";
	public static final String FILE_IDS_END_STRING = "]";
	public static final String FILE_IDS_SEPERATOR = ":::";
	public static final String FILE_IDS_INTERNAL_SEPERATOR = "::";
	/**
	 * Substituted for blank transfer fields so each item keeps its field positions, and used as
	 * the relative base in isWithinDirectory when no staging directory is given, which
	 * canonicalizes to the current working directory.
	 */
	public static final String EMPTY_STRING = "";

	/**
	 * Names of three GroupingAttribute constants, in the exact upper-case form that name()
	 * returns.
	 */
	public static final String validGroupByAttributes[] = {
			AssetConstants.GroupingAttribute.CONTENT_TYPE.name(),
			AssetConstants.GroupingAttribute.METADATA_MODEL.name(),
			AssetConstants.GroupingAttribute.DATA_TYPE.name() };

	/**
	 * changeAssetsState compares its action string against these names with equalsIgnoreCase, one
	 * branch per constant; an action matching none of them runs no service call.
	 */
	public static enum ASSET_STATE_TRANSITIONING_ACTION {
		LOCK, UNLOCK, CHECK_OUT, CANCEL_CHECK_OUT, DELETE, UN_DELETE, EXPIRE
	};

	/**
	 * Lower-case forms of every state action, e.g. CANCEL_CHECK_OUT becomes cancel_check_out;
	 * since changeAssetsState matches case-insensitively, either spelling selects the same branch.
	 */
	public static final String VALID_ASSET_STATE_TRANSITION_ACTIONS[] = {
			ASSET_STATE_TRANSITIONING_ACTION.LOCK.name().toLowerCase(),
			ASSET_STATE_TRANSITIONING_ACTION.UNLOCK.name().toLowerCase(),
			ASSET_STATE_TRANSITIONING_ACTION.CHECK_OUT.name().toLowerCase(),
			ASSET_STATE_TRANSITIONING_ACTION.CANCEL_CHECK_OUT.name()
					.toLowerCase(),
			ASSET_STATE_TRANSITIONING_ACTION.DELETE.name().toLowerCase(),
			ASSET_STATE_TRANSITIONING_ACTION.UN_DELETE.name().toLowerCase(),
			ASSET_STATE_TRANSITIONING_ACTION.EXPIRE.name().toLowerCase() };

	/**
	 * subscribeToAssets matches its action against these names ignoring case; any other action
	 * leaves the bulk result null.
	 */
	public static enum ASSET_SUBSCRIPTION_ACTION {
		SUBSCRIBE, UN_SUBSCRIBE
	};

	/**
	 * Lower-case forms of the two subscription actions, e.g. UN_SUBSCRIBE becomes un_subscribe.
	 */
	public static final String VALID_ASSET_SUBSCRIPTION_ACTIONS[] = {
			ASSET_SUBSCRIPTION_ACTION.SUBSCRIBE.name().toLowerCase(),
			ASSET_SUBSCRIPTION_ACTION.UN_SUBSCRIBE.name().toLowerCase() };

	/**
	 * Passes a null collection list, so the asset is retrieved without any collection context.
	 */
	public AssetRepresentation getAsset(String id, DataRequest dataRequest,
			AssetIdToPathMapParam assetIdToPathMapParam,
			SecuritySession securitySession) throws OTMMRestException {

		return getAsset(id, null, dataRequest, assetIdToPathMapParam,
				securitySession);

	}

	/**
	 * Loads one asset by id, optionally within the given collections, and, when the caller
	 * supplies asset-to-path entries, attaches the expanded container paths for this asset before
	 * wrapping it.
	 */
	public AssetRepresentation getAsset(String id,
			List<TeamsIdentifier> collectionIdList, DataRequest dataRequest,
			AssetIdToPathMapParam assetIdToPathMapParam,
			SecuritySession securitySession) throws OTMMRestException {

		AssetRepresentation assetRep = null;
		try {

			// The DataRequest decides which parts of the asset are loaded; a null result is
			// reported as 404 with the id in the message rather than returning an empty
			// representation.
			Asset asset = AssetServices.getInstance()
					.retrieveAssetInCollectionListContext(
							new AssetIdentifier(id), collectionIdList,
							dataRequest.getDataLoadRequest(), securitySession);
			if (asset == null)
				throw new OTMMRestException(Response.Status.NOT_FOUND,
						"Asset not found with the id " + id,
						"restapi.error.asset.id-not-found");

			// Paths are resolved only when at least one asset-to-path entry was sent; if the same
			// asset id appears twice in the entries, HashMap.put keeps only the last entry's
			// paths.
			if (assetIdToPathMapParam != null
					&& assetIdToPathMapParam.getAssetIdsToPathListMap() != null
					&& assetIdToPathMapParam.getAssetIdsToPathListMap().size() > 0) {
				Map<TeamsIdentifier, List<ContainerPath>> idToPathMap = new HashMap<TeamsIdentifier, List<ContainerPath>>();

				for (AssetIdPathList assetIdPathList : assetIdToPathMapParam
						.getAssetIdsToPathListMap()) {
					idToPathMap.put(
							new TeamsIdentifier(assetIdPathList.getAssetId()),
							assetIdPathList.getPaths());

				}

				// The map is replaced by what retrievePathWithChildren returns, and only that
				// returned map is consulted below.
				idToPathMap = ContainerServices.getInstance()
						.retrievePathWithChildren(null, idToPathMap,
								securitySession);

				// A new TeamsIdentifier is built from the asset id string for the lookup, so
				// containsKey can only match if TeamsIdentifier compares by value; assets with no
				// entry keep whatever path list they were loaded with.
				if (idToPathMap.containsKey(new TeamsIdentifier(asset
						.getAssetId().asString())))
					asset.setPathList(idToPathMap.get(new TeamsIdentifier(asset
							.getAssetId().asString())));
			}

			assetRep = new AssetRepresentation(asset);
			log.info("Retrieved asset " + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return assetRep;
	}

	/**
	 * Converts a full Asset into an edit set holding only its metadata fields and security policy
	 * ids, then updates it under the "default" lock strategy, which is not "optimistic", so no
	 * lock is taken.
	 */
	public void updateAsset(Asset asset, SecuritySession session) {

		MetadataField[] fieldsToPatch = null;
		MetadataCollection metadataCollection = null;

		// A null metadata collection leaves fieldsToPatch null, and then no metadata section is
		// added to the edit set.
		metadataCollection = asset.getMetadata();
		if (metadataCollection != null)
			fieldsToPatch = metadataCollection.getAllMetadataFields();
		SecurityPolicy[] securityPolicies = asset.getSecurityPolicies();

		TeamsNumberIdentifier[] securityPolicyIds = null;
		// A null or empty policy array is treated the same way: no security policy section is
		// added to the edit set at all.
		if (securityPolicies != null && securityPolicies.length > 0) {
			securityPolicyIds = new TeamsNumberIdentifier[securityPolicies.length];
			int index = 0;
			// Copies each policy's id in array order, e.g. three policies give a three-element id
			// array in the same order.
			for (SecurityPolicy policy : securityPolicies) {
				securityPolicyIds[index++] = policy.getId();
			}
		}

		AssetEditDataSet assetEditDataSet = new AssetEditDataSet();
		assetEditDataSet.setAssetIdentifier(asset.getAssetId());

		if (securityPolicyIds != null) {
			// REPLACE mode sends the collected ids as the complete policy list for the asset
			// rather than as additions.
			EditDataSet.SecurityPolicySection securityPolicySection = new EditDataSet.SecurityPolicySection(
					EditDataSet.EDIT_MODE.REPLACE, securityPolicyIds);
			assetEditDataSet.setSecurityPolicies(securityPolicySection);
		}
		if (fieldsToPatch != null)
			assetEditDataSet.setMetadata(fieldsToPatch);
		updateAsset(assetEditDataSet, "default", session);
	}

	/**
	 * Applies an edit set; when lockStrategy equals "optimistic" ignoring case, the asset is
	 * locked before the update and unlocked afterwards, otherwise the update runs with no lock
	 * calls.
	 */
	public void updateAsset(AssetEditDataSet assetEditDataSet,
			String lockStrategy, SecuritySession session) {

		AssetServices assetServices = AssetServices.getInstance();

		try {

			// If lockAsset throws, the update is never attempted and the BaseTeamsException is
			// wrapped by the outer catch.
			if (StringUtils.isNotBlank(lockStrategy)
					&& StringUtils.equalsIgnoreCase(lockStrategy, "optimistic")) {
				assetServices.lockAsset(assetEditDataSet.getAssetIdentifier(),
						session);
			}

			try {
				assetServices.updateAsset(assetEditDataSet, session);
			} finally {
				if (StringUtils.isNotBlank(lockStrategy)
						&& StringUtils.equalsIgnoreCase(lockStrategy, "optimistic")) {
					try {
						AssetServices.getInstance().unlockAsset(
								assetEditDataSet.getAssetIdentifier(), session);
					} catch (Throwable t) {
						log.error("error unlocking the asset with id"
								+ assetEditDataSet.getAssetIdentifier().toString());
					}
				}
			}

		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

	}

	/**
	 * Lists the versions of an asset: retrieveAssetHistory supplies the version ids, then
	 * retrieveAssets loads them with the caller's DataRequest.
	 */
	public AssetCollectionRepresentation getAssetVersions(String id,
			DataRequest dataRequest, SecuritySession securitySession)
			throws OTMMRestException {
		AssetCollectionRepresentation assetCollectionRepresentation = new AssetCollectionRepresentation();
		try {
			BulkAssetResult bulkAssetResult = AssetServices
					.getInstance()
					.retrieveAssetHistory(new AssetIdentifier(id), false, true,
							securitySession);

			// A null result, a null id list or an empty id list all yield an empty asset list
			// rather than an error.
			if (bulkAssetResult != null
					&& bulkAssetResult.getListOfSuccessfulAssetId() != null
					&& !bulkAssetResult.getListOfSuccessfulAssetId().isEmpty()) {
				List<AssetIdentifier> assetIdentifierList = bulkAssetResult
						.getListOfSuccessfulAssetId();
				// The id list is copied into an array sized exactly to the list for the criteria
				// object.
				RetrieveAssetsCriteria assetsCriteria = new RetrieveAssetsCriteria(
						assetIdentifierList
								.toArray(new AssetIdentifier[assetIdentifierList
										.size()]));
				Asset[] assets = AssetServices.getInstance().retrieveAssets(
						assetsCriteria, dataRequest.getDataLoadRequest(),
						securitySession);
				// A null or zero-length array from retrieveAssets also becomes an empty list, so
				// callers never see a null asset list.
				if (null == assets || assets.length == 0) {
					assetCollectionRepresentation
							.setAssetList(new ArrayList<Asset>());
				} else
					assetCollectionRepresentation.setAssetList(Arrays
							.asList(assets));
			} else
				assetCollectionRepresentation.setAssetList(new ArrayList<Asset>());
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return assetCollectionRepresentation;
	}

	// just a pass through to the overloaded method that performs the actual
	// work, without an xss cleaner.
	public JobHandle createAsset(AssetImportJobRequest request,
			SecuritySession securitySession) {
		return createAsset(request, null, securitySession);
	}

	/**
	 * Creates assets through an import job and returns a handle holding its id; the request object
	 * is modified in place with the chosen job type, job name and ImportJob, and later steps read
	 * those values back from it.
	 */
	public JobHandle createAsset(AssetImportJobRequest request,
			ObjectXSSCleaner objectXSSCleaner, SecuritySession securitySession) {
		AssetIdentifier parentContainerId = null;
		String jobId = null;

		JobHandle importJobHandle = null;

		Asset templateAsset = request.getTemplateAsset();
		TeamsIdentifier importTemplateIdentifier = request
				.getImportTemplateIdentifier();
		String parentFolderId = request.getParentFolderId();
		boolean noContent = request.isNoContent();
		List<FormDataBodyPart> fileBodyParts = request.getFileBodyParts();
		UploadManifest uploadManifest = request.getUploadManifest();
		ImportJob importJob = request.getImportJob();
		String callbackUrl = request.getCallbackUrl();

		// no job type is given, take the default import job type from the
		// system settings
		if (request.getJobType() == null) {
			// The default job type comes from the system setting JOB/CONFIG/DEFAULT_IMPORT; a
			// failure to read it is reported as 500.
			PrefData prefData = null;
			try {
				prefData = SystemServices.getInstance()
						.retrieveSystemSettingsByPrefDataId(
								new PrefDataId("JOB", "CONFIG",
										"DEFAULT_IMPORT"), securitySession);
			} catch (BaseTeamsException e) {
				throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
			}
			String importJobType = null;
			if (prefData != null)
				importJobType = prefData.getValue();

			// Used both when no setting exists and when the setting has a null value.
			if (importJobType == null)
				importJobType = "Import";

			// Stored on the request so the job-name default and the startAssetProcess calls below
			// all see the same type.
			request.setJobType(importJobType);
		}

		// no name is given, set to job type
		if (request.getJobName() == null) {
			// With neither a type nor a name supplied and no system setting, both end up as
			// "Import".
			request.setJobName(request.getJobType());
		}

		// A caller-supplied ImportJob is reused; otherwise a new one is created and recorded on
		// the request, while this method keeps using its local reference.
		if (importJob == null) {
			try {
				importJob = ImportHelper.createImportJob(securitySession);
				request.setImportJob(importJob);
			} catch (BaseTeamsException ex) {
				throw new OTMMRestException(ex);
			}
		}

		// if we need to try to stage files, then we'll need this directory.
		File assetStagingDirectory = null;
		// Whether transfer details are present decides below between the HTTP upload path and the
		// transfer-scheme path.
		TransferDetailsParam transferDetails = request.getTransferDetails();

		try {
			// The job id string is returned in the handle and, on the transfer path, parsed again
			// with Long.valueOf, so it has to be a decimal number.
			jobId = importJob.getImportJobId().asString();

			// All content will be imported to this container.
			if (parentFolderId != null) {
				// A parent folder id makes a one-element container list, so all imported content
				// lands in that single folder.
				parentContainerId = new AssetIdentifier(parentFolderId);
				List<AssetIdentifier> parentList = new ArrayList<AssetIdentifier>();
				parentList.add(parentContainerId);
				importJob.setContainerIds(parentList);
			}

			// Review and workflow identifiers are copied onto the job as given, including nulls.
			importJob.setReviewJobId(request.getReviewJobId());
			importJob.setReviewTaskId(request.getReviewTaskId());
			importJob.setJobId(request.getJobId());
			importJob.setTaskId(request.getTaskId());

			// the manifest is only validated when content is sent
			if (!noContent) {
				// The check rejects a manifest that mixes new-asset entries with updates of
				// existing assets; with noContent set, the manifest is not checked here.
				ParamValidationUtils
						.assertParameter(
								"manifest",
								ImportHelper.isValidManifest(uploadManifest),
								"Invalid manifest parameter supplied. All the assets in the request should either create new assets or update existing assets but combination of both is not allowed");
			}

			// The template folder is set only when one is given, so a job created elsewhere keeps
			// any template it already had.
			if (request.getTemplateFolder() != null)
				importJob.setDefaultContainerTemplate(request
						.getTemplateFolder());

			importJob.setMergeFolderHierarchies(request
					.isMergeFolderHierarchies());

			// add into the ImportJob the asset template data
			if (templateAsset == null && importTemplateIdentifier == null) {
				// With no template of either kind, an empty AssetTemplate is still set as the
				// job's default.
				AssetTemplate assetTemplate = new AssetTemplate();
				importJob.setDefaultAssetTemplate(assetTemplate);
			} else {
				if (templateAsset != null) {
					// Only metadata, security policies and metadata model id are taken from the
					// template asset; other fields of that asset are ignored.
					AssetTemplate assetTemplate = new AssetTemplate();
					assetTemplate.setMetadataCollection(templateAsset
							.getMetadata());
					assetTemplate.setSecurityPolicies(templateAsset
							.getSecurityPolicies());
					assetTemplate.setMetadataModelId(templateAsset
							.getMetadataModelId());
					importJob.setDefaultAssetTemplate(assetTemplate);
				}

				// Every master file in the manifest gets the import template's id as its property
				// template.
				if (importTemplateIdentifier != null) {
					for (MasterFile masterFile : uploadManifest
							.getMasterFiles()) {
						masterFile.setPropertyTemplateId(importTemplateIdentifier
								.getTeamsId());
					}
				}
				// if template was sent and we are already setting import
				// template, don't merge both
				if (templateAsset != null && importTemplateIdentifier != null)
					importJob.setMergeImportTemplateData(false);
			}

			// Null on the HTTP path; on the transfer path it names the scheme used for staging,
			// manifest generation, process start and the transfer itself.
			String transferScheme = (transferDetails != null ? transferDetails
					.getTransferScheme() : null);

			// The staging directory must exist before files are staged and before content info is
			// generated, since both read and write it.
			assetStagingDirectory = ImportHelper
					.setupAssetContentStagingDirectory(importJob,
							request.getAssetStagingDirectory(), transferScheme);

			// The manifest file is written before any content is staged; generateContentInfo reads
			// it afterwards.
			File manifestFile = ImportHelper.generateManifestFile(importJob,
					uploadManifest, transferScheme);

			// NORMAL IMPORT
			if (transferDetails == null) {
				// Files are staged only when content is expected and at least one part arrived;
				// the XSS cleaner, when present, is applied to each file name.
				if (!noContent && fileBodyParts != null
						&& !fileBodyParts.isEmpty()) {
					// if we got files then save them to the staging
					// directory.
					stageFiles(fileBodyParts, assetStagingDirectory,
							objectXSSCleaner);
				}

				// generate the content info, collecting the files that could
				// not be used
				List badFiles = ImportHelper.generateContentInfo(importJob,
						manifestFile, assetStagingDirectory, securitySession);

				// Any unusable file aborts the request with 400 before the job is started; e.g.
				// two bad files give the message "Bad files:[ a.jpg b.png ]".
				if (badFiles != null && !badFiles.isEmpty()) {
					StringBuilder badFilesMessage = new StringBuilder("");
					badFilesMessage.append("Bad files:[ ");
					for (Object obj : badFiles) {
						badFilesMessage.append(obj).append(" ");
					}
					badFilesMessage.append("]");
					throw new OTMMRestException(Response.Status.BAD_REQUEST,
							badFilesMessage.toString(),
							"restapi.error.asset.creation-failed");
				}
				// "HTTP" is passed as the transfer scheme for uploads carried in the request
				// itself.
				ImportHelper.startAssetProcess(importJob, request.getJobName(),
						request.getJobType(), "HTTP", callbackUrl,
						securitySession);
			}

			// TRANSFER SCHEME IMPORT
			else {

				// The file id string is built before the process starts so a malformed item list
				// fails before any job is started.
				String transferSchemeFileIdList = getTransferSchemeFileIds(transferDetails);

				// The import process is registered before initiateFileTransfer so the transfer has
				// a started job to attach to.
				ImportHelper.startAssetProcess(importJob, request.getJobName(),
						request.getJobType(), transferScheme, callbackUrl,
						securitySession);

				try {
					// The transfer is tied to the job by the numeric form of the same job id
					// returned in the handle.
					AssetImportServices.getInstance().initiateFileTransfer(
							new TeamsNumberIdentifier(Long.valueOf(jobId)),
							transferScheme, transferSchemeFileIdList,
							securitySession);

				} catch (BaseTeamsException e) {
					log.error("Error creating the Import Job Process", e);
					throw new OTMMRestException(e);
				}

			}

		} catch (WebApplicationException wae) {
			// Exceptions that already carry an HTTP response are rethrown unchanged instead of
			// reaching the catch-all handler below.
			throw wae;
		} catch (BaseTeamsException bte) {
			log.error(bte);
			// Service failures keep their debug message and message id but lose their original
			// HTTP status mapping.
			throw new OTMMRestException(bte.getDebugMessage(),
					bte.getMessageId());
		} catch (Throwable th) {
			log.error(th);
			// Any other throwable is reported with its own message under the generic unknown-error
			// id.
			throw new OTMMRestException(th.getMessage(),
					"restapi.error.unknown.error");
		}
		// Reached only when no exception escaped, so the handle always holds the id of a started
		// job.
		importJobHandle = new JobHandle();
		importJobHandle.setJobId(jobId);
		return importJobHandle;
	}

	/**
	 * Generate a string representing the file IDs from a TransferDetailsParam.
	 * The getTransferFileItems attribute from the TransferDetailsParam should
	 * have a list of the TransferSchemeFileItem. This list will contain items
	 * which have the following attributes.
	 * 
	 * <li>SchemeFileId - the Id of the file in the transfer scheme settings
	 * <li>SchemeDirectory - the directory of the source file<li>SchemeFileName-
	 * the file name to use at the destination.
	 * 
	 * 
	 * The file IDs string would be a concatenation of the these fields with:<br>
	 * schemeDirectory::schemeFileId::schemeFileName with a file being separated
	 * from another file by a triple colon(:::).
	 * 
	 * 
	 * Example of a concatenated string with 3 files.<br>
	 * <code>srcDir1::fileId1::testfile1.txt:::srcDir2::fileId2::file2.jpg:::srcDir3::fileId3::test.xml</code>
	 */
	private String getTransferSchemeFileIds(
			TransferDetailsParam transferDetails) {
		// The result always begins with the start bracket and ends with the end bracket; null
		// details or an empty item list give "[]". Example: items (dirA, id1, a.txt) and (blank
		// dir, id2, b.jpg) append "dirA::id1::a.txt:::" and "::id2::b.jpg:::", the final separator
		// is removed, and the result is "[dirA::id1::a.txt:::::id2::b.jpg]".
		StringBuffer fileIds = new StringBuffer(FILE_IDS_START_STRING);

		if (transferDetails != null
				&& transferDetails.getTransferFileItems() != null
				&& !transferDetails.getTransferFileItems().isEmpty()) {

			for (TransferSchemeFileItem item : transferDetails
					.getTransferFileItems()) {
				// Null, empty or whitespace-only fields become empty strings, so every item keeps
				// exactly two internal separators and three field positions.
				String transferDir = StringUtils.isBlank(item
						.getSchemeDirectory()) ? EMPTY_STRING : item
						.getSchemeDirectory();
				String transderFileId = StringUtils.isBlank(item
						.getSchemeFileId()) ? EMPTY_STRING : item
						.getSchemeFileId();
				String localFileName = StringUtils.isBlank(item
						.getSchemeFileName()) ? EMPTY_STRING : item
						.getSchemeFileName();

				fileIds.append(transferDir)
						.append(FILE_IDS_INTERNAL_SEPERATOR)
						.append(transderFileId)
						.append(FILE_IDS_INTERNAL_SEPERATOR)
						.append(localFileName).append(FILE_IDS_SEPERATOR);

			}
			// substract the very last seperator char from the string.
			fileIds.delete(fileIds.length() - FILE_IDS_SEPERATOR.length(),
					fileIds.length());
		}
		// The closing bracket is appended whether or not any items were written.
		return fileIds.append(FILE_IDS_END_STRING).toString();
	}

	/**
	 * Given a list of files in the form of FormDataBodyPart from a multi-part
	 * form data as well as a directory, save to a temporary staging directory on
	 * the asset server.
	 */
	private void stageFiles(final List<FormDataBodyPart> files,
			final File targetDirectory, final ObjectXSSCleaner objectXSSCleaner)
			throws BaseTeamsException {

		// Null entries in the list are skipped; each remaining part's name is normalized and
		// cleaned here and passed to stageFile as an override, so stageFile does not derive the
		// name from the header again.
		Iterator<FormDataBodyPart> iterator = files.iterator();
		FormDataBodyPart filePart;
		String fileName;
		while (iterator.hasNext()) {
			filePart = iterator.next();
			if (filePart != null) {
				fileName = filePart.getFormDataContentDisposition()
						.getFileName();

				// When every character of the name is encodable in ISO-8859-1, the name is rebuilt
				// from its ISO-8859-1 bytes decoded with the platform default charset; a name with
				// any character outside that set is left as it is.
				CharsetEncoder encoder = Charset.forName("ISO_8859_1")
						.newEncoder();
				if (encoder.canEncode(fileName)) {
					fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1));
				}
				// the clean string method can modify the original filename
				if (objectXSSCleaner != null)
					fileName = objectXSSCleaner.cleanString(fileName);

				// Extension and directory checks happen inside stageFile, so a rejected file
				// throws there and stops the loop, leaving earlier files already staged.
				stageFile(filePart, targetDirectory, fileName);
			}
		}
	}

	/**
	 * Given a FormDataBodyPart from a multi-part/form-data request and a target
	 * directory, save into a temporary staging directory on the asset server.
	 * <p>
	 * <b>NOTE</b> if <code>fileNameOverride</code> is <code>null</code> the file
	 * name is taken from the {@code ContentDisposition} headers. If it is
	 * non-null, this filename is used - make sure that it is not malformed.
	 * </p>
	 */
	public void stageFile(FormDataBodyPart filePart, File targetDirectory,
			String fileNameOverride) throws BaseTeamsException {
		// Steps run in a fixed order: resolve the name, check the extension against the restricted
		// list, check the name stays inside the target directory, and only then read the part's
		// stream, so a rejected file never has its bytes copied.
		final ContentDisposition contentDisposition = filePart
				.getFormDataContentDisposition();

		String fileName;
		if (fileNameOverride != null) {
			fileName = fileNameOverride;
		} else {
			fileName = contentDisposition.getFileName();
			// Without an override, the header name is encoded with the platform default charset
			// and decoded again as UTF-8.
			fileName = new String(fileName.getBytes(), Charset.forName("UTF-8"));
		}
		// The extension is lower-cased, e.g. "Photo.JPG" gives "jpg"; for "archive.tar.gz" only
		// "gz" is checked.
		String fileExtension = FilenameUtils.getExtension(fileName)
				.toLowerCase();

		Boolean isFileWithNoExtension = StringUtils.isBlank(fileExtension);
		// A name with no extension is checked under the token "noextension", so listing that token
		// in the preference blocks extension-less files.
		if (isFileWithNoExtension) {
			fileExtension = new String("noextension");
		}

		// Read from CONTENT/CONFIG/RESTRICTED_FILE_EXTENSIONS with an empty default, which skips
		// the restriction check entirely; lower-casing makes the comparison case-insensitive on
		// both sides.
		String restrictedFileExtensionList = Preferences.getPreference(
				"CONTENT", "CONFIG", "RESTRICTED_FILE_EXTENSIONS", "")
				.toLowerCase();

		if (StringUtils.isNotBlank(restrictedFileExtensionList)) {
			// Splits on commas and the whitespace around them, e.g. "EXE, bat ,noextension"
			// becomes ["exe","bat","noextension"]; the -1 limit keeps trailing empty entries,
			// which can never match because the extension is never empty at this point.
			String[] restrictedFileExtensionArray = restrictedFileExtensionList
					.trim().split("\\s*,\\s*", -1);
			Boolean isExtensionRestricted = false;

			if (restrictedFileExtensionArray != null
					&& restrictedFileExtensionArray.length > 0) {
				isExtensionRestricted = Arrays
						.asList(restrictedFileExtensionArray).contains(
								fileExtension);
			}

			// Only an exact match of the whole extension rejects the file; "exe" blocks "run.exe"
			// but not "run.exe1".
			if (isExtensionRestricted)
				throw new BaseTeamsException(
						"restapi.error.asset.restricted.extension",
						"Asset creation failed due to restricted file extension");
		}
		boolean withinTargetDirectory;
		try {
			// A name whose canonical path cannot be computed is treated as outside the directory
			// and rejected like a path such as "../other/a.jpg".
			withinTargetDirectory = isWithinDirectory(targetDirectory, fileName);
		} catch (IOException e) {
			withinTargetDirectory = false;
		}
		if (!withinTargetDirectory)
			throw new BaseTeamsException(
					"restapi.error.asset.creation-failed",
					"Asset creation failed due to invalid file name");

		// The part's content stream is handed to ImportHelper, which writes it into the target
		// directory under the checked name.
		BodyPartEntity b = (BodyPartEntity) filePart.getEntity();
		InputStream is = b.getInputStream();

		ImportHelper.stageFile(is, targetDirectory, fileName);

	}

	/**
	 * Both paths are canonicalized, which resolves "..", "." and symbolic links, before comparing.
	 * Path.startsWith compares whole name elements, so with base /data/stage, "sub/a.jpg" gives
	 * /data/stage/sub/a.jpg (true), "../x.jpg" gives /data/x.jpg (false), and /data/stage2 is not
	 * treated as inside /data/stage.
	 */
	private static boolean isWithinDirectory(File directory, String fileName)
			throws IOException {
		File base = (directory != null ? directory : new File(EMPTY_STRING))
				.getCanonicalFile();
		File target = new File(base, fileName).getCanonicalFile();
		return target.toPath().startsWith(base.toPath());
	}

	/**
	 * Writes one chunk of a chunked upload into the shared file named in ChunkInfo and reports
	 * progress: "All finished." once checkIfUploadFinished holds, after the ChunkInfo is removed
	 * from storage, otherwise "Upload".
	 */
	public String stageChunkFile(final ChunkInfo chunkInfo,
			final int chunkIndex, final int contentLength,
			final FormDataBodyPart filePart, String fileNameOverride)
			throws BaseTeamsException {

		InputStream is = null;
		RandomAccessFile raf = null;

		String output = null;
		final ContentDisposition contentDisposition = filePart
				.getFormDataContentDisposition();
		String fileName;

		if (fileNameOverride != null) {
			fileName = fileNameOverride;
		} else {
			fileName = contentDisposition.getFileName();
			fileName = new String(fileName.getBytes(), Charset.forName("UTF-8"));
		}

		BodyPartEntity b = (BodyPartEntity) filePart.getEntity();
		is = b.getInputStream();

		try {
			// Read-write mode creates the file if it is missing and keeps bytes already written by
			// earlier chunk calls.
			raf = new RandomAccessFile(chunkInfo.filePath, "rw");
			// Seek to the position
			long seekPosition = (chunkIndex - 1) * (long) chunkInfo.chunkSize;

			// Chunk indexes are 1-based: chunk 3 with a chunkSize of 1048576 seeks to 2097152; the
			// long cast on chunkSize makes the product a long, so large files do not overflow int
			// arithmetic.
			raf.seek(seekPosition);
			int r;
			// Reads go through a 102400-byte buffer, so a 1 MB chunk takes about eleven reads.
			byte[] bytes = new byte[1024 * 100];
			long readed = 0;
			// Copying stops once the running count reaches contentLength or read returns -1 at the
			// end of the stream; a stream that ends early leaves a shorter chunk with no error
			// raised.
			while (readed < contentLength) {
				r = is.read(bytes);
				if (r < 0) {
					break;
				}
				raf.write(bytes, 0, r);
				readed += r;
			}
			raf.close();
			// A chunk is recorded only after its bytes are written and the file closed; an
			// IOException before this point leaves it unrecorded, so the upload cannot count as
			// finished.
			chunkInfo.uploadedChunks
					.add(new ChunkInfo.UploadChunkNumber(chunkIndex));
			if (chunkInfo.checkIfUploadFinished()) { // Check if all chunks
														// uploaded
				// delete the data related to chunked upload
				ChunkInfoStorage.getInstance().remove(chunkInfo);
				output = "All finished.";
			} else {
				output = "Upload";
			}
		} catch (FileNotFoundException e) {
			// A missing or uncreatable chunk file and any other I/O failure both map to the
			// generic unknown-error id with the exception's message.
			throw new OTMMRestException(e.getMessage(),
					"restapi.error.unknown.error");
		} catch (IOException e) {
			throw new OTMMRestException(e.getMessage(),
					"restapi.error.unknown.error");
		} finally {
			// Runs on every path; closing the file again after the earlier close has no effect,
			// and on failure paths it releases both the file and the request stream.
			IOUtils.closeQuietly(raf);
			IOUtils.closeQuietly(is);
		}
		return output;
	}

	/**
	 * Finds assets linked from the given asset, optionally only through the given link types, and
	 * loads each distinct destination with the caller's DataRequest.
	 */
	public AssetCollectionRepresentation getRelatedAssets(String id,
			DataRequest dataRequest, List<String> linkTypes,
			SecuritySession securitySession) throws OTMMRestException {
		AssetCollectionRepresentation assetCollectionRepresentation = new AssetCollectionRepresentation();
		try {
			Link[] links = null;
			// A null or empty type list means links of every type are fetched.
			if (linkTypes != null && linkTypes.size() != 0) {
				TeamsIdentifier[] linkIds = new TeamsIdentifier[linkTypes.size()];
				for (int i = 0; i < linkTypes.size(); i++)
					linkIds[i] = new TeamsIdentifier(linkTypes.get(i));
				links = AssetLinksServices.getInstance()
						.retrieveLinksFromSourceAssetsForLinkTypes(
								new AssetIdentifier[] { new AssetIdentifier(id) },
								linkIds, securitySession);

			} else {
				links = AssetLinksServices.getInstance()
						.retrieveAllLinksFromSourceAssets(
								new AssetIdentifier[] { new AssetIdentifier(id) },
								securitySession);
			}

			if (links != null && links.length != 0) {
				// A HashSet removes duplicate destinations, so an asset reached through two links
				// appears once; asset order then follows set iteration, not link order.
				Set<AssetIdentifier> assetIdentifierList = new HashSet<AssetIdentifier>();
				for (Link link : links) {
					assetIdentifierList.add(new AssetIdentifier(link
							.getLinkDestinationId().asString()));
				}
				RetrieveAssetsCriteria assetsCriteria = new RetrieveAssetsCriteria(
						assetIdentifierList.toArray(new AssetIdentifier[0]));

				Asset[] assets = AssetServices.getInstance().retrieveAssets(
						assetsCriteria, dataRequest.getDataLoadRequest(),
						securitySession);
				// A null array becomes an empty list; a zero-length array becomes an empty list
				// through Arrays.asList.
				if (null != assets)
					assetCollectionRepresentation
							.setAssetList(Arrays.asList(assets));
				else
					assetCollectionRepresentation
							.setAssetList(new ArrayList<Asset>());
			} else {
				assetCollectionRepresentation.setAssetList(new ArrayList<Asset>());
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return assetCollectionRepresentation;
	}

	public AssetCollectionRepresentation getAssets(
			SelectionContextParam context, DataRequest dataRequest,
			boolean loadCollectionMetadata) {
		return null;
	}

	/**
	 * Loads one page of assets selected by the context, with offset and limit from the PageRequest
	 * and optional grouping, attaches container paths when asset-to-path entries are given, and
	 * adds a paging summary.
	 */
	public AssetCollectionRepresentation retrieveAssetsForContext(
			SelectionContext context, DataRequest dataRequest,
			AssetIdToPathMapParam assetIdToPathMapParam,
			AssetConstants.GroupingAttribute groupBy, PageRequest pageRequest,
			SecuritySession session) {
		AssetCollectionRepresentation representation = null;
		try {
			AssetList assetArray = AssetServices.getInstance()
					.retrieveAssets(context, dataRequest.getDataLoadRequest(),
							new Long(pageRequest.getOffset()), new Long(pageRequest.getLimit()), groupBy, session);
			if (assetIdToPathMapParam != null
					&& assetIdToPathMapParam.getAssetIdsToPathListMap() != null
					&& assetIdToPathMapParam.getAssetIdsToPathListMap().size() > 0) {
				// Built the same way as in getAsset: later entries for a repeated asset id
				// overwrite earlier ones before path expansion.
				Map<TeamsIdentifier, List<ContainerPath>> idToPathMap = new HashMap<TeamsIdentifier, List<ContainerPath>>();
				for (AssetIdPathList assetIdPathList : assetIdToPathMapParam
						.getAssetIdsToPathListMap()) {
					idToPathMap.put(
							new TeamsIdentifier(assetIdPathList.getAssetId()),
							assetIdPathList.getPaths());
				}
				
				idToPathMap = ContainerServices.getInstance()
						.retrievePathWithChildren(null, idToPathMap, session);
				// Each asset in the page whose id has an entry gets that path list; assets without
				// one are left unchanged.
				for (Asset asset : assetArray.getAssets()) {
					if (idToPathMap.containsKey(new TeamsIdentifier(asset
							.getAssetId().asString())))
						asset.setPathList(idToPathMap.get(new TeamsIdentifier(
								asset.getAssetId().asString())));
				}
			}

			// The PageRequest's reverse-output flag is passed to the representation together with
			// the page of assets.
			representation = new AssetCollectionRepresentation(
					assetArray.getAssets(), pageRequest.getReverseOutput());
			// The summary combines the caller's paging values with the collection summary the
			// service returned.
			RestApiCollectionSummary summary = PaginationUtils
					.getRestApiCollectionSummary(pageRequest,
							assetArray.getAssetCollectionSummary());
			representation.setCollectionSummary(summary);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return representation;
	}

	/**
	 * Applies a state action to one asset by wrapping its id in an id selection context; the
	 * argument order differs from changeAssetsState, which takes options before action.
	 */
	public BulkAssetResultRepresentation changeAssetState(String strAssetId,
			String action, AssetStateOptions assetStateOptions,
			SecuritySession otmmSession) {
		AssetIdsSelectionContext assetIdsSelectionContext = new AssetIdsSelectionContext();
		List<TeamsIdentifier> assetIdsList = new ArrayList<TeamsIdentifier>();
		assetIdsList.add(new TeamsIdentifier(strAssetId));
		assetIdsSelectionContext.setAssetIds(assetIdsList);
		BulkAssetResultRepresentation bulkAssetResultRepresentation = new BulkAssetResultRepresentation();
		// The representation created just above is replaced by the one changeAssetsState returns.
		bulkAssetResultRepresentation = changeAssetsState(
				assetIdsSelectionContext, assetStateOptions, action,
				otmmSession);

		return bulkAssetResultRepresentation;

	}

	/**
	 * Applies LOCK, UNLOCK, CHECK_OUT, CANCEL_CHECK_OUT, DELETE, UN_DELETE or EXPIRE to the assets
	 * a context selects. Actions needing a lock first lock the selection, act only on the ids that
	 * locked, and unlock them afterwards; the lock result and the action result are then merged
	 * into one representation. An action matching no branch returns an empty BulkAssetResult.
	 */
	public BulkAssetResultRepresentation changeAssetsState(
			SelectionContext context, AssetStateOptions assetStateOptions,
			String action, SecuritySession otmmSession) {
		AssetServices assetServices = AssetServices.getInstance();
		BulkAssetResult resultForLockOperation = null;
		BulkAssetResult result = null;
		BulkAssetResult mergeBulkAssetResult = new BulkAssetResult();
		try {

			// LOCK passes false for all versions; UNLOCK takes the context as it is; neither fills
			// resultForLockOperation, so their result is returned as is.
			if (ASSET_STATE_TRANSITIONING_ACTION.LOCK.name().equalsIgnoreCase(
					action)) {
				// lock all assets returned by context
				result = assetServices.lockAssets(context, false, otmmSession);

			} else if (ASSET_STATE_TRANSITIONING_ACTION.UNLOCK
					.name().equalsIgnoreCase(action)) {
				// unlock all assets returned by context
				result = assetServices.unlockAssets(context, otmmSession);
			} else if (ASSET_STATE_TRANSITIONING_ACTION.CHECK_OUT.name().equalsIgnoreCase(
					action)) {
				// The flag is set only when at least one asset locked, so checkout and the final
				// unlock run only on ids that were actually locked, and an empty lock result
				// causes neither.
				boolean locked = false;

				resultForLockOperation = assetServices.lockAssets(context,
						false, otmmSession);

				try {
					if (resultForLockOperation != null
							&& !resultForLockOperation
									.getListOfSuccessfulAssetId().isEmpty()) {

						// Set the bulk lock flag to true after locking the
						// assets
						locked = true;

						result = assetServices.checkoutAssets(
								resultForLockOperation
										.getListOfSuccessfulAssetId(),
								otmmSession);

					}
				} finally {
					if (locked)
						assetServices.unlockAssets(resultForLockOperation
								.getListOfSuccessfulAssetId()
								.toArray(new AssetIdentifier[0]), otmmSession);
				}

			}

			else if (ASSET_STATE_TRANSITIONING_ACTION.CANCEL_CHECK_OUT.name().equalsIgnoreCase(
					action)) {
				// Here the flag is set straight after the lock call, so the finally block calls
				// unlockAssets with the successfully locked ids even when that list is empty.
				boolean locked = false;
				// First lock all the assets returned by context
				resultForLockOperation = assetServices.lockAssets(context,
						false, otmmSession);

				// Set the bulk lock flag to true after locking the assets
				locked = true;

				try {
					if (resultForLockOperation != null
							&& !resultForLockOperation
									.getListOfSuccessfulAssetId().isEmpty()) {

						result = assetServices.cancelCheckoutOfAssets(
								resultForLockOperation
										.getListOfSuccessfulAssetId(),
								otmmSession);

					}
				} finally {
					if (locked)
						assetServices.unlockAssets(resultForLockOperation
								.getListOfSuccessfulAssetId()
								.toArray(new AssetIdentifier[0]), otmmSession);
				}
			}

			else if (ASSET_STATE_TRANSITIONING_ACTION.DELETE.name().equalsIgnoreCase(
					action)) {
				// applyToAllVersions in the options decides whether the lock covers all versions
				// of each selected asset or only the one selected.
				boolean lockAllVersions = false;
				if (assetStateOptions != null
						&& assetStateOptions.getApplyToAllVersions()) {
					lockAllVersions = true;
				}

				boolean locked = false;

				// First lock all the assets before deleting. The lock is
				// taken for all versions or for the first version only
				// depending on applyToAllVersions
				resultForLockOperation = assetServices.lockAssets(context,
						lockAllVersions, otmmSession);

				// Set the bulk lock flag to true after locking the assets
				locked = true;
				try {
					if (resultForLockOperation != null
							&& !resultForLockOperation
									.getListOfSuccessfulAssetId().isEmpty()) {

						// build a selection context from the ids that were
						// locked
						AssetIdsSelectionContext lockedIdsSelectionContext = new AssetIdsSelectionContext();
						List<TeamsIdentifier> lockedTeamsIdList = new ArrayList<TeamsIdentifier>(
								resultForLockOperation
										.getListOfSuccessfulAssetId().size());

						for (AssetIdentifier lockedAssetId : resultForLockOperation
								.getListOfSuccessfulAssetId()) {
							lockedTeamsIdList.add(new TeamsIdentifier(
									lockedAssetId.asString()));
						}

						lockedIdsSelectionContext
								.setAssetIds(lockedTeamsIdList);

						// reset the applyToAllVersions flag so that the delete
						// is performed only on the locked ids
						if (assetStateOptions != null)
							assetStateOptions.setApplyToAllVersions(false);

						// The caller's AssetStateOptions object is changed in place, so it reports
						// applyToAllVersions as false after this call returns.
						result = AssetServices.getInstance().deleteAssets(
								lockedIdsSelectionContext, assetStateOptions,
								otmmSession);

						// After the delete operation is performed, we set the
						// locked to false.
						locked = false;

						// Successfully deleted ids are not unlocked; only ids whose delete failed
						// are unlocked here, and any error from that unlock is ignored so the
						// delete result still reaches the caller.
						if (result != null && result.getListOfFailedAssetId() != null
								&& !result.getListOfFailedAssetId().isEmpty()) {
							try {
								AssetIdentifier[] assetIds = result.getListOfFailedAssetId().toArray(
										new AssetIdentifier[result.getListOfFailedAssetId().size()]);
								assetServices.unlockAssets(assetIds, otmmSession);
							} catch (Throwable e) {
								// Do nothing
							}
						}
					}

				} catch (InvalidSecuritySessionException se) {
					// Within the delete branch, session failures become 401 here, before the outer
					// handler sees them.
					throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
				} catch (BaseTeamsException e) {
					throw new OTMMRestException(e);
				} finally {
					// Unlocks every locked id only when the delete was never reached or threw
					// before clearing the flag; unlock errors are ignored so the original outcome
					// is kept.
					try {
						if (locked)
							assetServices.unlockAssets(resultForLockOperation
									.getListOfSuccessfulAssetId().toArray(
											new AssetIdentifier[0]),
									otmmSession);
					} catch (Throwable e) {
						// If unlock fails there is no much we can do
					}
				}
			} else if (ASSET_STATE_TRANSITIONING_ACTION.UN_DELETE.name().equalsIgnoreCase(
					action)) {
				// get value of undeleteHierarchy from AssetStateOptions
				boolean undeleteHierarchy = false;
				if (assetStateOptions != null
						&& assetStateOptions instanceof UndeleteOptions) {
					undeleteHierarchy = ((UndeleteOptions) assetStateOptions)
							.isUndeleteFolderHiearchy();

				}
				// Undelete takes no lock and passes the caller's options and context straight to
				// the service.
				result = assetServices.undeleteAssetsUsingAssetStateOption(context,
						assetStateOptions, otmmSession);

			} else if (ASSET_STATE_TRANSITIONING_ACTION.EXPIRE.name()
					.equalsIgnoreCase(action)) {
				boolean locked = false;
				// EXPIRE follows the same pattern as CHECK_OUT: lock, expire only the ids that
				// locked, unlock them in finally.
				resultForLockOperation = assetServices.lockAssets(context,
						false, otmmSession);
				try {
					if (resultForLockOperation != null
							&& !resultForLockOperation
									.getListOfSuccessfulAssetId().isEmpty()) {
						locked = true;
						result = assetServices.expireAssets(
								resultForLockOperation
										.getListOfSuccessfulAssetId(),
								otmmSession);

					}
				} finally {
					if (locked)
						assetServices.unlockAssets(resultForLockOperation
								.getListOfSuccessfulAssetId()
								.toArray(new AssetIdentifier[0]), otmmSession);

				}
			}

		} catch (BaseTeamsException bte) {
			// Failures from lock, unlock or the action itself are wrapped here, including a
			// failing unlock in one of the finally blocks.
			throw new OTMMRestException(bte);
		}

		// Only UNLOCK, LOCK or UN_DELETE leave resultForLockOperation null and return their own
		// result; a lock that succeeded for no asset leaves result null and the lock result is
		// returned.
		if (resultForLockOperation == null && result == null)
			return new BulkAssetResultRepresentation(new BulkAssetResult());

		if (resultForLockOperation == null)
			return new BulkAssetResultRepresentation(result);

		if (result == null)
			return new BulkAssetResultRepresentation(resultForLockOperation);

		// The merged code is 0 only when both codes are 0, 2 only when both are 2, and 1 for any
		// other pair, e.g. 0 from the lock with 2 from the action gives 1.
		if (resultForLockOperation.getResultCode() == 0
				&& result.getResultCode() == 0)
			mergeBulkAssetResult
					.setResultCode(0);
		else if (resultForLockOperation.getResultCode() == 2
				&& result.getResultCode() == 2)
			mergeBulkAssetResult
					.setResultCode(2);
		else
			mergeBulkAssetResult
					.setResultCode(1);

		// When both results have failures, the combined map starts from the action's entries and
		// then takes the lock's, so for a key present in both the lock's exception is kept.
		if (resultForLockOperation.getFailedObjectToExceptionMap() != null
				&& !resultForLockOperation.getFailedObjectToExceptionMap()
						.isEmpty()) {
			if (result.getFailedObjectToExceptionMap() != null
					&& !result.getFailedObjectToExceptionMap().isEmpty()) {
				Map combinedMap = new HashMap<Object, BaseTeamsException>(
						result.getFailedObjectToExceptionMap());
				combinedMap.putAll(resultForLockOperation
						.getFailedObjectToExceptionMap());
				mergeBulkAssetResult.setFailedObjectToExceptionMap(combinedMap);
			} else {
				mergeBulkAssetResult
						.setFailedObjectToExceptionMap(resultForLockOperation
								.getFailedObjectToExceptionMap());
			}
		} else if (result.getFailedObjectToExceptionMap() != null
				&& !result.getFailedObjectToExceptionMap().isEmpty())
			mergeBulkAssetResult.setFailedObjectToExceptionMap(result
					.getFailedObjectToExceptionMap());

		// Successful objects come only from the action result, since a locked asset is not a
		// success of the requested action.
		mergeBulkAssetResult.setSuccessfulObjects(result
				.getSuccessfulObjects());

		// Ignored and failed objects are concatenated, action entries first; when both lists are
		// empty the field is left unset on the merged result.
		List mergedIgnoredObjectList = mergeLists(result.getIgnoredObjects(),
				resultForLockOperation.getIgnoredObjects());
		List mergedFailedObjectList = mergeLists(result.getFailedObjects(),
				resultForLockOperation.getFailedObjects());
		if (mergedIgnoredObjectList != null)
			mergeBulkAssetResult.setIgnoredObjects(mergedIgnoredObjectList);

		if (mergedFailedObjectList != null)
			mergeBulkAssetResult.setFailedObjects(mergedFailedObjectList);

		return new BulkAssetResultRepresentation(mergeBulkAssetResult);

	}

	/**
	 * Returns null when both lists are null or empty, the non-empty list itself (not a copy) when
	 * only one has elements, and a new list of list1's elements followed by list2's when both do,
	 * e.g. [a] and [b,c] give [a,b,c].
	 */
	private List mergeLists(List list1, List list2) {
		List combinedList = null;
		if (list1 != null && !list1.isEmpty()) {
			if (list2 != null && !list2.isEmpty()) {
				combinedList = new ArrayList<Object>(list1);
				combinedList.addAll(list2);
				return combinedList;
			}
			return list1;
		}
		if (list2 != null && !list2.isEmpty())
			return list2;

		return combinedList;

	}

	/**
	 * Subscribes to or unsubscribes from one asset by wrapping its id in an id selection context
	 * and using the same fixed PageRequest as the context overload.
	 */
	public BulkAssetResultRepresentation subscribeToAsset(String strAssetId,
			String action, SecuritySession otmmSession) {

		AssetIdsSelectionContext context = new AssetIdsSelectionContext();
		List<TeamsIdentifier> assetIds = new ArrayList<TeamsIdentifier>();
		assetIds.add(new AssetIdentifier(strAssetId));
		context.setAssetIds(assetIds);
		PageRequest pageRequest = new PageRequest("0", null, "0");

		return subscribeToAssets(context, action, pageRequest, otmmSession);

	}

	public BulkAssetResultRepresentation subscribeToAssets(
			SelectionContext context, String action, SecuritySession otmmSession) {
		BulkAssetResultRepresentation result = null;

		// Supplies a fixed PageRequest for callers that do not page the selection.
		PageRequest pageRequest = new PageRequest("0", null, "0");
		result = subscribeToAssets(context, action, pageRequest, otmmSession);

		return result;

	}

	/**
	 * SUBSCRIBE and UN_SUBSCRIBE are matched ignoring case and pass the page offset and limit to
	 * the service; any other action leaves result null, and that null is what gets wrapped.
	 */
	public BulkAssetResultRepresentation subscribeToAssets(
			SelectionContext context, String action, PageRequest pageRequest,
			SecuritySession otmmSession) {
		AssetServices assetServices = AssetServices.getInstance();
		BulkAssetResult result = null;
		try {
			if (ASSET_SUBSCRIPTION_ACTION.SUBSCRIBE.name().equalsIgnoreCase(
					action)) {

				result = assetServices.subscribeToAssetByPageLimit(context,
						pageRequest.getOffset(), pageRequest.getLimit(),
						otmmSession);

			} else if (ASSET_SUBSCRIPTION_ACTION.UN_SUBSCRIBE
					.name().equalsIgnoreCase(action)) {
				result = assetServices.unSubscribeToAssetByPageLimit(context,
						pageRequest.getOffset(), pageRequest.getLimit(),
						otmmSession);

			}

		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new BulkAssetResultRepresentation(result);
	}

	/**
	 * Copies the selected assets into the destination folder and then loads the new copies with
	 * the caller's DataRequest.
	 */
	public AssetCollectionRepresentation duplicateAssetsReturnAssetCollectionRepresentation(
			SelectionContext context, String destinationFolderIdParam,
			String positionType, String position, String relativeAssetId,
			SubtreeCopyRequest copyRequest, Integer depthToDuplicate,
			DataRequest dataRequest, SecuritySession session) {
		AssetCollectionRepresentation assetCollectionRepresentation = new AssetCollectionRepresentation();

		try {
			BulkAssetResult copySubtreeResult = duplicateAssetsImpl(context,
					destinationFolderIdParam, positionType, position,
					relativeAssetId, copyRequest, depthToDuplicate, session);

			// The copy result's result object is cast to a list of the new asset ids, which are
			// then loaded in that order.
			List<AssetIdentifier> assetIdentifierList = (List<AssetIdentifier>) copySubtreeResult
					.getResultObject();
			RetrieveAssetsCriteria assetsCriteria = new RetrieveAssetsCriteria(
					assetIdentifierList
							.toArray(new AssetIdentifier[assetIdentifierList
									.size()]));
			Asset[] assets = AssetServices.getInstance().retrieveAssets(
					assetsCriteria, dataRequest.getDataLoadRequest(), session);
			// A null or empty array from retrieveAssets gives an empty asset list rather than
			// null.
			if (null == assets || assets.length == 0)
				assetCollectionRepresentation.setAssetList(new ArrayList<Asset>());

			else
				assetCollectionRepresentation.setAssetList(Arrays.asList(assets));

		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return assetCollectionRepresentation;
	}

	/**
	 * Same copy as the method above, but returns the raw bulk result without loading the copies.
	 */
	public BulkAssetResultRepresentation duplicateAssetsReturnBulkAssetResultRepresentation(
			SelectionContext context, String destinationFolderIdParam,
			String positionType, String position, String relativeAssetId,
			SubtreeCopyRequest copyRequest, Integer depthToDuplicate,
			SecuritySession session) {

		BulkAssetResultRepresentation bulkAssetResultRepresentation = new BulkAssetResultRepresentation();
		try {
			BulkAssetResult copySubtreeResult = duplicateAssetsImpl(context,
					destinationFolderIdParam, positionType, position,
					relativeAssetId, copyRequest, depthToDuplicate, session);

			bulkAssetResultRepresentation
					.setBulkAssetResult(copySubtreeResult);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return bulkAssetResultRepresentation;
	}

	/**
	 * Resolves where the copies go and copies the selected subtrees. "absolute" with a position
	 * gives an absolute index, e.g. "3" gives Absolute(3), and a position that is not a number
	 * throws NumberFormatException; "absolute" without one, any other type or a null type gives
	 * LAST. "relative" places the copies before relativeAssetId only when position equals "before"
	 * ignoring case, and after it for any other value, including null.
	 */
	public BulkAssetResult duplicateAssetsImpl(SelectionContext context,
			String destinationFolderIdParam, String positionType,
			String position, String relativeAssetId,
			SubtreeCopyRequest copyRequest, Integer depthToDuplicate,
			SecuritySession session) throws InvalidSecuritySessionException,
			BaseTeamsException {
		ContainerPosition containerPosition = ContainerPosition.LAST;
		if ("absolute".equalsIgnoreCase(positionType)) {
			if (position != null)
				containerPosition = new ContainerPosition.Absolute(new Long(
						position));
			else
				containerPosition = ContainerPosition.LAST;
		} else if ("relative".equalsIgnoreCase(positionType)) {
			containerPosition = new ContainerPosition.Relative(new TeamsIdentifier(
					relativeAssetId), "before".equalsIgnoreCase(position) ? ContainerPosition.Relative.Position.BEFORE
					: ContainerPosition.Relative.Position.AFTER);
		}

		// The destination string is turned into a folder identifier by ObjectUtils using the
		// session, before any copying starts.
		TeamsIdentifier destinationFolderId = ObjectUtils
				.getFolderIdentifier(session, destinationFolderIdParam);

		BulkAssetResult copySubtreeResult = ContainerServices.getInstance()
				.copySubtreeListReturnBulkAssetResult(destinationFolderId,
						context, containerPosition, depthToDuplicate,
						copyRequest, session);

		// A result code of 2 is raised as a BaseTeamsException; any other code returns the result,
		// so partial outcomes reach the caller.
		if (copySubtreeResult.getResultCode() == 2)
			throw new BaseTeamsException(
					"message.error.container.unable-to-copy-subtree",
					"Unable to copy subtree");
		return copySubtreeResult;
	}

	/**
	 * Duplicates one asset by wrapping its id in an id selection context and returning the loaded
	 * copies.
	 */
	public AssetCollectionRepresentation duplicateAsset(String assetIdentifier,
			String destinationFolderId, String positionType, String position,
			String relativeAssetId, SubtreeCopyRequest copyRequest,
			Integer depthToDuplicate, DataRequest dataRequest,
			SecuritySession session) {
		AssetIdsSelectionContext context = new AssetIdsSelectionContext();
		List<TeamsIdentifier> assetIdsList = new ArrayList<TeamsIdentifier>();
		assetIdsList.add(new TeamsIdentifier(assetIdentifier));
		context.setAssetIds(assetIdsList);
		return duplicateAssetsReturnAssetCollectionRepresentation(context,
				destinationFolderId, positionType, position, relativeAssetId,
				copyRequest, depthToDuplicate, dataRequest, session);

	}

	/**
	 * Creates or updates the given links on each listed asset while holding locks on all of them;
	 * both parameters and the link list are checked before any lock is requested.
	 */
	public void createLinksforAssets(String commaSeperatedassetIds,
			LinkListParam linksListParam, SecuritySession session) {

		boolean locked = false;
		AssetIdentifier[] assetIds = null;

		try {

			AssetServices assetServices = AssetServices.getInstance();

			ParamValidationUtils
					.assertStringParameterNotNull("asset_ids", commaSeperatedassetIds);
			ParamValidationUtils
					.assertParameterNotNull("link_list_param", linksListParam);

			List<String> assetIdsList = ParamValidationUtils
					.splitCommaSeperatedParameter(commaSeperatedassetIds);
			List<AssetIdentifier> assetIdsCovertedList = new ArrayList<AssetIdentifier>();

			List<Link> linksList = linksListParam.getLinksList();

			ParamValidationUtils.assertParameter("link_list_param", linksList != null,
					"link_list_param: Link list data should be specified.");

			// Each token from the comma-separated parameter becomes one AssetIdentifier, e.g.
			// "a1,b2" gives two ids.
			for (String stringId : assetIdsList) {
				assetIdsCovertedList.add(new AssetIdentifier(stringId));
			}

			assetIds = assetIdsCovertedList
					.toArray(new AssetIdentifier[assetIdsCovertedList.size()]);

			try {
				// The flag is set once lockAssets returns, without inspecting which assets it
				// locked, so the unlock below covers the whole requested id list.
				assetServices.lockAssets(assetIds, session);
				locked = true;
				AssetLinksServices.getInstance().createOrUpdateLinksForAssets(
						assetIds, linksList.toArray(new Link[linksList.size()]),
						session);

			} catch (BaseTeamsException bte) {
				throw new OTMMRestException(bte);
			} finally {
				// An unlock failure here is a BaseTeamsException that reaches the outer catch and
				// is wrapped like any other service error.
				if (locked)
					assetServices.unlockAssets(assetIds, session);
			}

		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}

	}

	/**
	 * Removes links while holding locks on the listed assets; the removal runs only if every asset
	 * locked, judged by a result code of 0 from the lock call.
	 */
	public void deleteLinks(DeleteLinks deleteLinks, SecuritySession session) {
		boolean locked = false;
		BulkAssetResult result = null;
		try {
			result = AssetServices.getInstance().lockAssets(
					deleteLinks.getAssetIdList().toArray(
							new AssetIdentifier[0]), session);
			locked = true;

			if (result.getResultCode() != 0) {
				// Any nonzero lock code rejects the request; the finally block still unlocks the
				// ids that did lock, because the flag is already set.
				throw new OTMMRestException(
						"This operation requires assets to be in locked state",
						"restapi.error.asset.lock.failed");
			}

			AssetLinksServices.getInstance().deleteLinksForAssets(deleteLinks,
					session);
			// The normal path unlocks the full requested list and then clears the flag; if this
			// unlock throws, the flag stays set and result still holds the lock result, so the
			// finally block retries with the locked ids.
			if (locked)
				result = AssetServices.getInstance().unlockAssets(
						deleteLinks.getAssetIdList().toArray(
								new AssetIdentifier[0]), session);
			locked = false;

		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		} finally {
			// Unlock errors here are logged rather than thrown so they do not replace the
			// exception already in flight.
			if (locked) {
				try {
					AssetServices.getInstance().unlockAssets(
							result.getListOfSuccessfulAssetId().toArray(
									new AssetIdentifier[0]), session);
				} catch (Throwable t) {
					log.error("error unlocking the assets", t);
				}
			}
		}
	}

	/**
	 * Starts a bulk edit job and returns its id; the request is changed in place with a default
	 * job type and name when those are missing.
	 */
	public JobHandle updateAssets(BulkEditRequest bulkEditRequest, SecuritySession session) {
		
		try {
			
			if(bulkEditRequest.getJobType() == null){
				// The default type comes from JOB/CONFIG/DEFAULT_BULK_EDIT; "BulkEdit" is used
				// only when no PrefData is returned, and a returned PrefData's value is taken as
				// it is.
				PrefData prefData = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(
								new PrefDataId("JOB", "CONFIG",
										"DEFAULT_BULK_EDIT"), session);
				String jobType = null;
				if (prefData != null)
					jobType = prefData.getValue();
				else
					jobType = "BulkEdit";
				bulkEditRequest.setJobType(jobType);
			}
			
			// With no name given, the job is named after its type, e.g. "BulkEdit".
			if(bulkEditRequest.getJobName() == null)
				bulkEditRequest.setJobName(bulkEditRequest.getJobType());
			
			Long jobId = AssetServices.getInstance().initiateBulkEditProcess(bulkEditRequest, session);
			
			JobHandle jobHandle = new JobHandle();
			// The numeric job id from the service is returned as a decimal string.
			jobHandle.setJobId(String.valueOf(jobId));
			
			return jobHandle;
			
		}catch(InvalidSecuritySessionException se){
			throw new OTMMRestException(
					Response.Status.UNAUTHORIZED, se);
		}catch(BaseTeamsException e){
			throw new OTMMRestException(e);
		}
	}

	/**
	 * Returns one page of recently accessed assets; the sort parameter is parsed before the
	 * service call, so an invalid sort fails with 400 and no retrieval is made.
	 */
	public AssetCollectionRepresentation getRecentAccessAssets(String sortParam, DataRequest dataRequest,
			PageRequest pageRequest, SecuritySession securitySession) throws OTMMRestException {
		AssetCollectionRepresentation assetCollectionRepresentation = new AssetCollectionRepresentation();
		try {
			List<RecentAccessAssetSortCriteria> sortCriteriaList = extractSortOrder(sortParam);
			List<Asset> assets = AssetServices.getInstance().retrieveRecentAccessAssets(pageRequest.getOffset(),pageRequest.getLimit(),dataRequest.getDataLoadRequest(), sortCriteriaList,securitySession);
			// A null or empty result becomes an empty asset list.
			if (null == assets || assets.size() == 0)
				assetCollectionRepresentation.setAssetList(new ArrayList<Asset>());

			else
				assetCollectionRepresentation.setAssetList(assets);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return assetCollectionRepresentation;
	}
	
	/**
	 * Returns one page of orphaned assets, parsing the sort parameter first in the same way as the
	 * recent-access listing.
	 */
	public AssetCollectionRepresentation getOrphanedAssets (String sortParam, DataRequest dataRequest,
			PageRequest pageRequest, SecuritySession securitySession) throws OTMMRestException {
		AssetCollectionRepresentation assetCollectionRepresentation = new AssetCollectionRepresentation();
		try {
			List<OrphanAssetSortCriteria> sortCriteriaList = extractOrphanAssetsSortOrder(sortParam);
			List<Asset> assets = AssetServices.getInstance().retrieveOrphanedAssets(pageRequest.getOffset(),pageRequest.getLimit(),dataRequest.getDataLoadRequest(), sortCriteriaList,securitySession);
			// A null or empty result becomes an empty asset list.
			if (null == assets || assets.size() == 0)
				assetCollectionRepresentation.setAssetList(new ArrayList<Asset>());

			else
				assetCollectionRepresentation.setAssetList(assets);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return assetCollectionRepresentation;
	}
	
	/**
	 * Turns a comma-separated sort parameter into ordered criteria: an "asc_" or "desc_" prefix
	 * sets the order, no prefix means ascending, and the rest upper-cased must name a
	 * RecentAccessAssetSortField. Example: "desc_most_recently_accessed" gives
	 * MOST_RECENTLY_ACCESSED descending; an empty token list gives the default order.
	 */
	private List<RecentAccessAssetSortCriteria> extractSortOrder(String sortParam){
		List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortParam);
		if (sortTokenList.isEmpty()) {
			return getDefaultSortOrder();
		}
		List<RecentAccessAssetSortCriteria> sortCriteriaList = new ArrayList<RecentAccessAssetSortCriteria>();
		for (String sortToken : sortTokenList) {
			RecentAccessAssetSortCriteria sortCriteria = new RecentAccessAssetSortCriteria();

			// Prefixes are matched case-sensitively, so "DESC_x" counts as unprefixed and the
			// whole token "DESC_X" is looked up as a field name.
			if (sortToken.startsWith("asc_")) {
				sortCriteria.setSortOrder(RecentAccessConstants.RecentAccessObjectSortOrder.ASCENDING);
				sortToken = sortToken.substring("asc_".length());
			} else if (sortToken.startsWith("desc_")) {
				sortCriteria.setSortOrder(RecentAccessConstants.RecentAccessObjectSortOrder.DESCENDING);
				sortToken = sortToken.substring("desc_".length());
			} else {
				sortCriteria
						.setSortOrder(RecentAccessConstants.RecentAccessObjectSortOrder.ASCENDING);
			}		
			// A bare prefix such as "asc_" leaves nothing to look up and is rejected with 400
			// quoting the whole parameter.
			if (sortToken.isEmpty()) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						"sort parameter has empty sort option ("
								+ sortParam + ")",
						"restapi.error.invalid-param-value");
			}
			// valueOf throws for any name that is not a constant; that is reported as 400 quoting
			// the offending token.
			try {
				sortCriteria
						.setSortField(RecentAccessConstants.RecentAccessAssetSortField
								.valueOf(sortToken.toUpperCase()));
			} catch (Exception e) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						"sort parameter has invalid sort option ("
								+ sortToken + ")",
						"restapi.error.invalid-param-value");
			}
			sortCriteriaList.add(sortCriteria);
		}
		return sortCriteriaList;
	}
	
	/**
	 * The default is one criterion: most recently accessed first.
	 */
	private List<RecentAccessAssetSortCriteria> getDefaultSortOrder(){
		List<RecentAccessAssetSortCriteria> sortOrder = new ArrayList<RecentAccessAssetSortCriteria>();
		RecentAccessAssetSortCriteria sortCriteria = new RecentAccessAssetSortCriteria();
		sortCriteria.setSortOrder(RecentAccessConstants.RecentAccessObjectSortOrder.DESCENDING);
		sortCriteria.setSortField(RecentAccessConstants.RecentAccessAssetSortField.MOST_RECENTLY_ACCESSED);
		sortOrder.add(sortCriteria);
		return sortOrder;
	}
	
	/**
	 * Same parsing rules as the recent-access sort, but against OrphanAssetSortField, e.g.
	 * "desc_name" gives NAME descending and "name" gives NAME ascending.
	 */
	private List<OrphanAssetSortCriteria> extractOrphanAssetsSortOrder(String sortParam){
		List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortParam);
		if (sortTokenList.isEmpty()) {
			return getDefaultSortOrderForOrphanAssets();
		}
		List<OrphanAssetSortCriteria> sortCriteriaList = new ArrayList<OrphanAssetSortCriteria>();
		for (String sortToken : sortTokenList) {
			OrphanAssetSortCriteria sortCriteria = new OrphanAssetSortCriteria();

			if (sortToken.startsWith("asc_")) {
				sortCriteria.setSortOrder(AssetConstants.OrphanAssetSortOrder.ASCENDING);
				sortToken = sortToken.substring("asc_".length());
			} else if (sortToken.startsWith("desc_")) {
				sortCriteria.setSortOrder(AssetConstants.OrphanAssetSortOrder.DESCENDING);
				sortToken = sortToken.substring("desc_".length());
			} else {
				sortCriteria
						.setSortOrder(AssetConstants.OrphanAssetSortOrder.ASCENDING);
			}		
			// A token that is only a prefix is rejected with 400 quoting the whole parameter.
			if (sortToken.isEmpty()) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						"sort parameter has empty sort option ("
								+ sortParam + ")",
						"restapi.error.invalid-param-value");
			}
			// Unknown field names fail in valueOf and are reported as 400 naming the token.
			try {
				sortCriteria
						.setSortField(AssetConstants.OrphanAssetSortField
								.valueOf(sortToken.toUpperCase()));
			} catch (Exception e) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						"sort parameter has invalid sort option ("
								+ sortToken + ")",
						"restapi.error.invalid-param-value");
			}
			sortCriteriaList.add(sortCriteria);
		}
		return sortCriteriaList;
	}
	
	/**
	 * The default is one criterion: NAME ascending.
	 */
	private List<OrphanAssetSortCriteria> getDefaultSortOrderForOrphanAssets(){
		List<OrphanAssetSortCriteria> sortOrder = new ArrayList<OrphanAssetSortCriteria>();
		OrphanAssetSortCriteria sortCriteria = new OrphanAssetSortCriteria();
		sortCriteria.setSortOrder(AssetConstants.OrphanAssetSortOrder.ASCENDING);
		sortCriteria.setSortField(AssetConstants.OrphanAssetSortField.NAME);
		sortOrder.add(sortCriteria);
		return sortOrder;
	}

	/**
	 * Lists one SortOption per RecentAccessAssetSortField constant in declaration order, each
	 * carrying the constant's name, message id and prompt; these names are the values
	 * extractSortOrder accepts after a prefix, in any case.
	 */
	public AssetSortOptionCollectionRepresentation getRecentAssetsSortOptions(SecuritySession securitySession) {
		List<SortOption> sortOptionList = new ArrayList<SortOption>();
		RecentAccessConstants.RecentAccessAssetSortField[] sortFields = RecentAccessConstants.RecentAccessAssetSortField.class.getEnumConstants();
		for(RecentAccessConstants.RecentAccessAssetSortField sortField:sortFields){
			sortOptionList.add(new SortOption(sortField.name(),sortField.getMessageId(),sortField.getPrompt()));
		}
		AssetSortOptionCollectionRepresentation assetSortOptionCollectionRepresentation = new AssetSortOptionCollectionRepresentation();
		assetSortOptionCollectionRepresentation.setSortOptionList(sortOptionList);
		return assetSortOptionCollectionRepresentation;
	}
	
	/**
	 * Lists one SortOption per OrphanAssetSortField constant in declaration order, matching what
	 * extractOrphanAssetsSortOrder accepts.
	 */
	public AssetSortOptionCollectionRepresentation getOrphanAssetsSortOptions(SecuritySession securitySession) {
		List<SortOption> sortOptionList = new ArrayList<SortOption>();
		AssetConstants.OrphanAssetSortField[] sortFields = AssetConstants.OrphanAssetSortField.class.getEnumConstants();
		for(AssetConstants.OrphanAssetSortField sortField:sortFields){
			sortOptionList.add(new SortOption(sortField.name(),sortField.getMessageId(),sortField.getPrompt()));
		}
		AssetSortOptionCollectionRepresentation assetSortOptionCollectionRepresentation = new AssetSortOptionCollectionRepresentation();
		assetSortOptionCollectionRepresentation.setSortOptionList(sortOptionList);
		return assetSortOptionCollectionRepresentation;
	}

	/**
	 * Checks which of the given asset names already exist; a null request or an empty name list
	 * returns an empty representation without calling the service.
	 */
	public AssetCollectionRepresentation checkDuplicateAssets(DuplicateCheckRequestParam requestParam,
			SecuritySession securitySession) throws OTMMRestException {
		if (requestParam == null || requestParam.getAssetNameList() == null || requestParam.getAssetNameList().size() <= 0) {
			return new AssetCollectionRepresentation();
		}
		AssetCollectionRepresentation assetCollection = null;
		try {
			DuplicateCheckRequestCriteria criteria = new DuplicateCheckRequestCriteria();
			// Type and boundary are upper-cased to enum names; a blank type means no type filter
			// and a blank boundary means SYSTEM. A value naming no constant makes valueOf throw an
			// IllegalArgumentException, which the BaseTeamsException catch below does not handle.
			criteria.setUoiType(StringUtils.isNotBlank(requestParam.getType()) ? UOIType.valueOf(requestParam.getType().toUpperCase()) : null);
			criteria.setBoundary(StringUtils.isNotBlank(requestParam.getBoundary()) ? DuplicateCheckRequestCriteria.BOUNDARY.valueOf(requestParam.getBoundary().toUpperCase()): DuplicateCheckRequestCriteria.BOUNDARY.SYSTEM);
			// A folder id is set only when given, so a blank one leaves the criteria without a
			// folder.
			criteria.setFolderId(StringUtils.isNotBlank(requestParam.getFolderId()) ? new TeamsIdentifier(requestParam.getFolderId()) : null);
			criteria.setAssetNameList(requestParam.getAssetNameList());
			List<Asset> result = AssetServices.getInstance().checkDuplicateAssets(criteria, securitySession);
			// Both branches return a new representation; the asset list is set only when at least
			// one duplicate came back.
			if (result != null && result.size() > 0) {
				assetCollection = new AssetCollectionRepresentation();
				assetCollection.setAssetList(result);
			} else {
				assetCollection = new AssetCollectionRepresentation();
			}
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return assetCollection;
	}

	/**
	 * Wraps the 360-degree spin content information the service returns for one asset; the service
	 * result is stored as it is, with no null check.
	 */
	public Spin360ContentRepresentation getSpin360Content(String id,
			SecuritySession securitySession) {
		Spin360ContentRepresentation spin360ContentRepresentation = new Spin360ContentRepresentation();
		AssetIdentifier assetId = new AssetIdentifier(id);
		try{
			Spin360ContentInfo spin360ContentInfo =  AssetServices.getInstance().retrieveSpin360Content(assetId,securitySession);
				spin360ContentRepresentation.setSpin360ContentInfo(spin360ContentInfo);
		}catch(BaseTeamsException e){
			throw new OTMMRestException(e);
		}
		return spin360ContentRepresentation;
	}

}
