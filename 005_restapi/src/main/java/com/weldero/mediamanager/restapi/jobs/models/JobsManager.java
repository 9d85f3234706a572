/*
 * Turns REST requests about jobs into calls on the job, export, import, managed-directory,
 * system-settings and container services, and rethrows each BaseTeamsException as an
 * OTMMRestException carrying an HTTP status. The methods that create jobs first fill in a job type
 * from a system setting, or from a fixed fallback name, when the request has none. They also
 * default the job name to that type. Download requests find a job's managed directory and stream
 * one chosen file from it. getAssetCreationValiationErrors checks planned folder paths against
 * container type rules, using the recursive validateContainerHierarchy, which fills maps shared
 * across every path of one request. Apart from the static logger the class holds no state, so each
 * call stands alone.
 */
package com.weldero.mediamanager.restapi.jobs.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetCollection;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.DuplicateCheckRequestCriteria;
import com.eldanex.asset.UOIType;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.staging.ImportHelper;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.ServerConfigurationConstants.DynamicDateRange;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.container.Container;
import com.eldanex.container.ContainerType;
import com.eldanex.container.RootIdentifier;
import com.eldanex.container.admin.ContainerTypeAdminServices;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.AssetIdTransformerMap;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.StartExportProcessResponse;
import com.eldanex.export.TransformerMap;
import com.eldanex.export.services.ExportServices;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.eldanex.transformer.TransformerArgument;
import com.eldanex.transformer.TransformerArguments;
import com.eldanex.transformer.TransformerInfo;
import com.eldanex.transformer.services.TransformerServices;
import com.weldero.activity.ActivityForm;
import com.weldero.common.SortOrder;
import com.weldero.job.DeepZoomOperationResult;
import com.weldero.job.Job;
import com.weldero.job.JobClass;
import com.weldero.job.JobCollection;
import com.weldero.job.JobContext;
import com.weldero.job.JobCriteria;
import com.weldero.job.JobDefinition;
import com.weldero.job.JobDefinitionCriteria;
import com.weldero.job.JobListCriteria;
import com.weldero.job.SortField;
import com.weldero.job.Status;
import com.weldero.job.Step;
import com.weldero.job.context.ListContextWrapper;
import com.weldero.job.services.JobServices;
import com.weldero.job.task.TaskCollection;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.AssetImportJobRequest;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.JobRequest;
import com.weldero.mediamanager.restapi.common.JobsUtil;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation;
import com.weldero.mediamanager.restapi.jobs.JobContextMap;
import com.weldero.mediamanager.restapi.jobs.JobUtils;
import com.weldero.mediamanager.restapi.jobs.representations.DeepZoomOperationResultRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.ImportValidationsRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobDefinitionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.mediamanager.restapi.jobs.representations.JobRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.JobsCollectionRepresentation;
import com.weldero.mediamanager.restapi.jobs.representations.Validation;
import com.weldero.mediamanager.restapi.params.JobDataParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.tasks.representations.TasksCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections4.map.HashedMap;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Containing methods for job class functions
 * 
 */
public class JobsManager {

	private static final Log log = LogFactory.getLog(JobsManager.class);
	
	/**
	 * Keys that group messages in the validation map of getAssetCreationValiationErrors; each key
	 * becomes the code of every Validation built from the messages stored under it.
	 */
	public static final String CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT = "child_container_type_restriction";
	public static final String ASSETS_NOT_ALLOWED_CHILD_TYPE = "assets_not_allowed_for_child_type";
	/**
	 * The formats take the parent type, the child type and the folder hierarchy path, in that
	 * order; the _NO_MERGE variants drop the path and are used where no single folder path
	 * applies.
	 */
	public static final String CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT_MSG = "The parent container type [%s] is not allowed to have container of type [%s] as child for the hierarchy [%s]";
	public static final String CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT_MSG_NO_MERGE = "The parent container type [%s] is not allowed to have container of type [%s] as child";
	/**
	 * Takes the destination type id and the hierarchy path; raised only for folders that already
	 * exist and would receive assets directly.
	 */
	public static final String ASSETS_NOT_ALLOWED_CHILD_TYPE_MSG = "The destination container type [%s] is not allowed to have assets under the hierarchy [%s]";
	public static final String ASSETS_NOT_ALLOWED_CHILD_TYPE_MSG_NO_MERGE = "The destination container type [%s] is not allowed to have assets";


	/**
	 * Retrieves the properties of the specified job.
	 * 
	 * @param id
	 * @param loadJobContext
	 * @param loadJobDetails
	 * @param loadAssetDetails
	 * @param loadTaskDetails
	 * @param assetIdsLimit
	 * @param loadSteps
	 * @param otmmSession
	 * @return
	 */
	public JobRepresentation getJobById(String id, boolean loadJobContext, boolean loadJobDetails,
			boolean loadAssetDetails, boolean loadTaskDetails, Integer assetIdsLimit,boolean loadSteps, SecuritySession otmmSession) {
		log.trace(">>getJobById()");
		Job job = null;
		try {
			// Each load flag and the asset id limit pass straight through to the criteria, so the
			// service decides how much of the job is filled in.
			JobCriteria jobCriteria = new JobCriteria();
			jobCriteria.setLoadJobContext(loadJobContext);
			jobCriteria.setLoadJobDetails(loadJobDetails);
			jobCriteria.setLoadAssetDetails(loadAssetDetails);
			jobCriteria.setLoadTaskDetails(loadTaskDetails);
			jobCriteria.setAssetIdsLimit(assetIdsLimit);
			jobCriteria.setLoadSteps(loadSteps);
			// A non-numeric id makes Long.parseLong throw NumberFormatException, which is not
			// caught here and leaves the method unconverted.
			job = JobServices.getInstance().retrieveJob(
					Long.parseLong(id), jobCriteria,otmmSession);
			// A null result is treated like an inaccessible job so that it reaches the same 404
			// mapping in the catch below.
			if (job == null) {
				throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
			}
		} catch (BaseTeamsException bte) {
			// If the job does not exist throw 404 status code
			if (bte.getErrorCode() == ErrorCode.COMMON.NOT_ACCESSIBLE) {
				OTMMRestException otmmRestException = new OTMMRestException(bte);
				otmmRestException.setStatus(Response.Status.NOT_FOUND);
				throw otmmRestException;
			} else {
				// Other errors keep whatever status OTMMRestException derives from the exception.
				throw new OTMMRestException(bte);
			}
		}

		log.trace("<<getJobById()");
		return new JobRepresentation(job);
	}

	/**
	 * Retrieves the assets associated with a job, optionally restricted to one task.
	 * 
	 * @param id
	 * @param taskId
	 * @param dataRequest
	 * @param afterIndex
	 * @param beforeIndex
	 * @param paginationLimit
	 * @param otmmSession
	 * @return
	 */
	public AssetCollectionRepresentation getAssetsForJob(String id, String taskId,
			DataRequest dataRequest, String afterIndex, String beforeIndex,
			String paginationLimit, SecuritySession otmmSession) {
		log.trace(">>getAssetForJob()");
		List<Asset> assetList = null;
		RestApiCollectionSummary restCollectionSummary = new RestApiCollectionSummary();
		try {
			// Rejects a null job id before any parsing or service call.
			ParamValidationUtils.assertStringParameterNotNull(
					"Id of the job to be retrieved", id);

			// Converts the index-based after, before and limit strings into the offset and limit
			// that the service calls below take.
			PageRequest pageReq = new PageRequest(afterIndex, beforeIndex,
					paginationLimit);

			AssetCollection assetCollection = null;
			// A task id selects the overload that limits the assets to that task; without one,
			// every asset of the job is paged. Both parse their ids with Long.parseLong.
			if (taskId != null) {
				assetCollection = JobServices.getInstance().getAssets(
						Long.valueOf(Long.parseLong(id)),
						Long.valueOf(Long.parseLong(taskId)),
						dataRequest.getDataLoadRequest(),
						Integer.valueOf(pageReq.getOffset()),
						Integer.valueOf(pageReq.getLimit()), otmmSession);
			} else {
				assetCollection = JobServices.getInstance().getAssets(
						Long.valueOf(Long.parseLong(id)),
						dataRequest.getDataLoadRequest(),
						Integer.valueOf(pageReq.getOffset()),
						Integer.valueOf(pageReq.getLimit()), otmmSession);
			}
			// When the service returns no collection, the asset list stays null and the summary
			// stays the default empty one built above.
			if (assetCollection != null) {
				restCollectionSummary = PaginationUtils
						.getRestApiCollectionSummary(pageReq,
								assetCollection.getCollectionSummary());
				assetList = assetCollection.getAssets();
			}
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}

		AssetCollectionRepresentation assCollRepresentation = new AssetCollectionRepresentation(
				assetList, false);
		assCollRepresentation.setCollectionSummary(restCollectionSummary);
		log.trace("<<getAssetForJob()");
		return assCollRepresentation;
	}

	/**
	 * Retrieves zip file from the job working area for the specified job.
	 * 
	 * @param id
	 * @param userAgent
	 * @param isCachingEnabled
	 * @param otmmSession
	 * @return
	 */
	public Response getDownloadableContentForJob(String id, String userAgent,
			String isCachingEnabled, SecuritySession otmmSession) {
		log.trace(">>getDownloableContentForJob()");
		InputStream inputStream = null;
		Response response = null;
		// The response names the content after the job id unless a file is found, in which case
		// the file's own name is used.
		String contentName = id;
		try {
			ParamValidationUtils.assertStringParameterNotNull(
					"Id of the job to be retrieved", id);

			ManagedDirectory managedDirectory = ManagedDirectoryServices
					.getInstance().retrieveManagedDirectoryByJobId(
							Long.parseLong(id), otmmSession);
			// A missing directory and one not marked downloadable both become NOT_ACCESSIBLE, so
			// the catch below answers 404 for either.
			if (managedDirectory == null || !managedDirectory.isDownloadable()) {
				throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
			}
			File transferDirectory = new File(
					managedDirectory.getFullyQualifiedPath());
			// The chosen file may be a zip or, failing that, another file from the directory; see
			// getZipOutputFileFromExportArea.
			File outputFile = getZipOutputFileFromExportArea(transferDirectory);

			if (outputFile == null) {
				log.warn("No files found for download in : "
						+ transferDirectory.getAbsolutePath());
			} else {
				inputStream = new FileInputStream(outputFile);
				contentName = outputFile.getName();
			}

			// An empty or unreadable directory gives 204 No Content rather than an error.
			if (null == inputStream) {
				return Response.noContent().build();
			}
			// Caching is on only when the parameter is exactly "true", ignoring case; null, blank
			// or any other value turns it off.
			boolean cacheFlag = (StringUtils.isNotBlank(isCachingEnabled) && isCachingEnabled
					.equalsIgnoreCase("true"));
			// The open stream is handed to the response, which is left to read it out to the
			// client.
			response = ResponseBuilderUtils.createResponseWithHeaders(inputStream,
					MediaType.APPLICATION_OCTET_STREAM, contentName, "attachment",
					cacheFlag, userAgent);
		} catch (BaseTeamsException e) {
			if (e.getErrorCode() == ErrorCode.COMMON.NOT_ACCESSIBLE) {
				OTMMRestException otmmRestException = new OTMMRestException(e);
				otmmRestException.setStatus(Response.Status.NOT_FOUND);
				throw otmmRestException;
			} else {
				throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
			}
		} catch (Exception e) {
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
					"Unable to download the content for the job:" + id,
					e.getMessage());
		}
		log.trace(">>getDownloableContentForJob()");
		return response;
	}

	/**
	 * Creates an import job.
	 * 
	 * @param securitySession
	 * @return
	 */
	public JobHandle createImportJob(SecuritySession securitySession) {
		log.trace(">>createImportJob()");
		JobHandle jobHandle = new JobHandle();
		try {
			// The import job is created at once and only its id is handed back to the caller.
			ImportJob importJob = ImportHelper.createImportJob(securitySession);
			jobHandle.setJobId(importJob.getImportJobId().asString());
		} catch (BaseTeamsException ex) {
			throw new OTMMRestException(ex);
		}
		log.trace("<<createImportJob()");
		return jobHandle;
	}

	/**
	 * Creates and starts an Export job.
	 * 
	 * @param context
	 * @param contentToTransformerMaps
	 * @param assetIdTransformerMapList
	 * @param exportRequest
	 * @param session
	 * @return
	 */
	public StartExportProcessResponse createAndInitiateExportJob(
			SelectionContext context,
			List<ContentTypeTransformerMap> contentToTransformerMaps,
			List<AssetIdTransformerMap> assetIdTransformerMapList,
			ExportRequest exportRequest,
			SecuritySession session) {

		log.trace(">>createAndInitiateExportJob()");
		StartExportProcessResponse response = null;
		try {
			// A missing job type is read from the JOB/CONFIG/DEFAULT_EXPORT system setting, and
			// "Export" is used when that setting or its value is absent.
			if (exportRequest.getJobType() == null) {
				PrefData prefData = SystemServices
						.getInstance()
						.retrieveSystemSettingsByPrefDataId(
								new PrefDataId("JOB", "CONFIG", "DEFAULT_EXPORT"),
								session);
				String exportJobType = null;
				if (prefData != null) {
					exportJobType = prefData.getValue();
				}
				if (exportJobType == null) {
					exportJobType = "Export";
				}
				exportRequest.setJobType(exportJobType);
			}
			
			// The name falls back to the type only when it is null; an empty name is kept as
			// given.
			if (exportRequest.getJobName() == null) {
				exportRequest.setJobName(exportRequest.getJobType());
			}
			
			// Every transformer argument list is brought into line with its transformer's
			// definition before the export starts; both lists may be null.
			if (contentToTransformerMaps != null) {
				for (ContentTypeTransformerMap contentTypeTransformerMap : contentToTransformerMaps) {
					populateTransformerArguments(contentTypeTransformerMap, session);
				}
			}
			if (assetIdTransformerMapList != null) {
				for (AssetIdTransformerMap assetIdTransformerMap : assetIdTransformerMapList) {
					populateTransformerArguments(assetIdTransformerMap, session);
				}
			}
			response = ExportServices.getInstance()
					.startExportProcessReturnCounts(context,
							contentToTransformerMaps,
							assetIdTransformerMapList, 
							exportRequest, 
							session);
		} catch (BaseTeamsException e) {
			// Every service failure, including one in reading settings or transformer info, is
			// answered with 500.
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
		}
		log.trace("<<createAndInitiateExportJob()");
		return response;
	}

	/**
	 * Creates and starts an export job for the v1 API, without asset specific transformers, and
	 * returns its handle.
	 * 
	 * @param context
	 * @param contentToTransformerMaps
	 * @param exportRequest
	 * @param session
	 * @return
	 */
	public JobHandle createExportProcessV1(SelectionContext context,
			List<ContentTypeTransformerMap> contentToTransformerMaps,
			ExportRequest exportRequest, SecuritySession session) {
		// The v1 process name selects the job type, as job_type does on v6; without one the
		// default export job type is taken.
		exportRequest.setJobType(exportRequest.getProcessName());
		// No per-asset transformer maps are passed, so only the content type transformers apply to
		// this export.
		StartExportProcessResponse response = createAndInitiateExportJob(context,
				contentToTransformerMaps, null, exportRequest, session);
		JobHandle jobHandle = new JobHandle();
		// Only the job id from the export response reaches the v1 caller; the counts it also holds
		// are dropped.
		jobHandle.setJobId(String.valueOf(response.getJobId()));
		return jobHandle;
	}

	/**
	 * Picks the file to download from a job's directory: a lone file is returned whatever its
	 * name; among several, the zip with the latest lastModified wins; with no zip, the first
	 * listed file not named assetProperties.xml is taken. Example: a.zip (time 100), b.zip (time
	 * 200) and notes.txt give b.zip. A null or empty directory, or one that cannot be listed,
	 * yields null.
	 */
	private File getZipOutputFileFromExportArea(File exportProdArea) {
		log.trace(">>getZipOutputFileFromExportArea()");
		if (exportProdArea == null)
			return null;
		// listFiles returns null when the path is not a directory or cannot be read, which the
		// next check treats like an empty one.
		File[] filesContained = exportProdArea.listFiles();
		if ((filesContained == null) || (filesContained.length == 0))
			return null;
		File zipFile = null;
		if (filesContained.length == 1) {
			zipFile = filesContained[0];
		} else {
			// The comparator orders by modification time, so last() is the newest zip; two zips
			// with the same time compare equal and the TreeSet keeps only the one added first.
			SortedSet<File> modificationOrder = new TreeSet<File>(
					new Comparator<File>() {
						@Override
						public int compare(File fileA, File fileB) {
							// The long difference is reduced to its sign instead of being cast to
							// int, which could overflow and flip the order.
							long result = fileA.lastModified()
									- fileB.lastModified();
							if (result > 0L)
								return 1;
							if (result < 0L)
								return -1;
							return 0;
						}
					});

			for (File file : filesContained) {
				String ext = FilenameUtils.getExtension(file.getName());
				// FilenameUtils.getExtension returns an empty string for names without a dot, so
				// those files are skipped here.
				if (ext.equalsIgnoreCase("zip")) {
					modificationOrder.add(file);
				}
			}
			if (modificationOrder.size() > 0) {
				zipFile = modificationOrder.last();
			}
		}

		if (zipFile == null) {
			// The fallback follows the order listFiles returns, which the platform does not fix.
			for (File subFile : filesContained) {
				String fileName = FilenameUtils.getName(subFile.getName());
				if (!fileName.equalsIgnoreCase("assetProperties.xml")) {
					zipFile = subFile;
					break;
				}
			}
		}
		return zipFile;

	}

	/**
	 * Creates the job first to get its id, then builds the job context and request around that id
	 * and starts it; the id is returned as a string handle.
	 */
	public JobHandle initiateJob(JobRequest jobRequest, SecuritySession session) {
		log.trace(">>initiateJob");
		JobHandle jobHandle = new JobHandle();

		List<AssetIdentifier> assetIds = jobRequest.getAssetIds();
		
		try {
			// The class name from the request may resolve to null, which is handled when the job
			// class is set below.
			JobClass jobClass = JobsUtil.getJobClass(jobRequest.getJobClass());
			Long jobId = JobServices.getInstance().createJob(jobRequest.getJobName(),jobRequest.getJobType(),jobClass, session);

			List<JobContextMap> jobContentMapList = jobRequest.getJobContextMap();
			JobContext jobContext = new JobContext();
			
			// Context entries are copied in list order, so a later entry with the same key
			// replaces an earlier one.
			if (jobContentMapList != null && jobContentMapList.size() > 0) {
				for (JobContextMap jobContextMap : jobContentMapList) {
					jobContext.getData().put(jobContextMap.getKey(),jobContextMap.getValue());
				}
			}
			// Asset ids are stored under "assetIds" after the copied entries, so they replace any
			// context entry sent with that key.
			if (assetIds != null) {
				jobContext.getData().put("assetIds", new ListContextWrapper(assetIds));
			}

			com.weldero.job.JobRequest jobReq = new com.weldero.job.JobRequest();
			jobReq.setJobId(jobId);
			jobReq.setJobType(jobRequest.getJobType());
			// The job name is set on the request only when the caller gave none, and then the job
			// type is used for it.
			if (jobRequest.getJobName() == null){
				jobReq.setJobName(jobRequest.getJobType());
			} 
			jobReq.setInitiatorLoginId(session.getLoginName());
			// An unresolved job class falls back to CUSTOM.
			if (jobClass != null) {
				jobReq.setJobClass(jobClass);
			} else {
				jobReq.setJobClass(JobClass.CUSTOM);
			}

			jobReq.setJobContext(jobContext);
			jobReq.setSelectionContext(jobRequest.getSelectionContext());
			jobReq.setCallbackUrl(jobRequest.getCallbackUrl());
			JobServices.getInstance().initiateJob(jobReq, session);

			jobHandle.setJobId(jobId.toString());
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}

		log.trace("<<initiateJob");
		return jobHandle;
	}

	public JobHandle createAsset(AssetImportJobRequest request, SecuritySession otmmSession) {

		log.trace(">>Creating asset(s)");
		// A missing job type is read from the JOB/CONFIG/DEFAULT_IMPORT system setting, with
		// "Import" as the fallback.
		if (request.getJobType() == null) {
			PrefData prefData = null;
			try {
				prefData = SystemServices.getInstance()
						.retrieveSystemSettingsByPrefDataId(
								new PrefDataId("JOB", "CONFIG", "DEFAULT_IMPORT"),
								otmmSession);
			} catch (BaseTeamsException e) {
				throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
			}
			String importJobType = null;
			if (prefData != null) {
				importJobType = prefData.getValue();
			}
			if (importJobType == null) {
				importJobType = "Import";
			}
			request.setJobType(importJobType);
		}

		// Unlike the export path, a blank name, not only a null one, is replaced by the job type.
		request.setJobName(StringUtils.isBlank(request.getJobName()) ? request.getJobType() : request.getJobName());
		// The request is then handled like any other asset creation by AssetsManager, now carrying
		// the resolved type and name.
		return new AssetsManager().createAsset(request, otmmSession);
	}

	public JobHandle createVersion(AssetImportJobRequest request, SecuritySession otmmSession) {

		log.trace(">>Creating asset(s) version");
		// A missing job type comes from the JOB/CONFIG/DEFAULT_CHECKIN setting, with
		// "CheckInAsset" as the fallback; the rest is the same asset creation path as createAsset.
		if (request.getJobType() == null) {
			PrefData prefData = null;
			try {
				prefData = SystemServices.getInstance()
						.retrieveSystemSettingsByPrefDataId(
								new PrefDataId("JOB", "CONFIG", "DEFAULT_CHECKIN"),
								otmmSession);
			} catch (BaseTeamsException e) {
				throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
			}
			String checkInJobType = null;
			if (prefData != null) {
				checkInJobType = prefData.getValue();
			}
			if (checkInJobType == null) {
				checkInJobType = "CheckInAsset";
			}
			request.setJobType(checkInJobType);
		}

		request.setJobName(StringUtils.isBlank(request.getJobName()) ? request.getJobType() : request.getJobName());
		
		return new AssetsManager().createAsset(request, otmmSession);
	}

	/**
	 * 
	 * @param request
	 * @param otmmSession
	 * @return
	 */
	public JobHandle attachContent(AssetImportJobRequest request,
			SecuritySession otmmSession) {
		log.trace(">>attachContent");
		// A missing job type comes from the JOB/CONFIG/DEFAULT_ATTACHCONTENT setting, with
		// "AttachContent" as the fallback, before the shared asset creation call.
		if (request.getJobType() == null) {
			PrefData prefData = null;
			try {
				prefData = SystemServices
						.getInstance()
						.retrieveSystemSettingsByPrefDataId(
								new PrefDataId("JOB", "CONFIG",
										"DEFAULT_ATTACHCONTENT"), otmmSession);
			} catch (BaseTeamsException e) {
				throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
			}
			String attachContentJobType = null;
			if (prefData != null) {
				attachContentJobType = prefData.getValue();
			}
			if (attachContentJobType == null) {
				attachContentJobType = "AttachContent";
			}
			request.setJobType(attachContentJobType);
		}
		
		request.setJobName(StringUtils.isBlank(request.getJobName()) ? request.getJobType() : request.getJobName());
	
		return new AssetsManager().createAsset(request, otmmSession);
	}

	/**
	 * Rewrites each argument list in place so that it holds one value per argument the transformer
	 * defines, in definition order. Supplied values are taken by position for EDITABLE and
	 * READONLY definitions only; READONLY ones still get their default. Example: definitions
	 * EDITABLE(default x), HIDDEN(y), READONLY(z), EDITABLE(w) with supplied ["a","b"] give
	 * ["a","y","z","w"]: "a" fills the first editable slot, the hidden slot takes y without using
	 * a value, "b" is used up and dropped by the readonly slot, and nothing is left for the last
	 * slot.
	 */
	public void populateTransformerArguments(TransformerMap transformerMap, SecuritySession session ) throws BaseTeamsException{
		List<TransformerArguments> transformerArgumentsList = transformerMap.getTransArguments();
		
		if (transformerArgumentsList != null) {
			for (TransformerArguments transformerArguments : transformerArgumentsList) {
				TransformerInfo transformerInfo =  null;
				// Transformer info is looked up once for each argument set, so a map with several
				// transformers costs one service call each.
				transformerInfo = TransformerServices.getInstance().retrieveTransformerInfoById(transformerArguments.getTransformerId(), session);
			
				// Populating required parameters including editable and readonly
				List<String> newArgumentList = new ArrayList<String>();
				List<TransformerArgument> argumentsFromInfo = transformerInfo.getArguments();
				boolean hasValues = true;
				Iterator<String> valueIterator = null;
				// Null and empty supplied lists are handled the same way: every slot takes its
				// default.
				if (transformerArguments.getArguments() == null || transformerArguments.getArguments().size() <= 0) {
					hasValues = false;
				} else {
					valueIterator = transformerArguments.getArguments().iterator();
				}
				// When the definition lists no arguments, the empty new list still replaces
				// whatever was supplied.
				if (argumentsFromInfo != null) {
					// A supplied list already as long as the definition is kept unchanged,
					// readonly values included, and none of the slot rules below are applied.
					if (transformerArguments.getArguments() != null
							&& argumentsFromInfo.size() == transformerArguments.getArguments().size()) {
						continue;
					}
					for (TransformerArgument transformerArgument : argumentsFromInfo) {
						if ("EDITABLE".equalsIgnoreCase(transformerArgument.getDisplay().getName())) {
							if (hasValues && valueIterator.hasNext()) {
								newArgumentList.add(valueIterator.next());
							} else {
								newArgumentList.add(transformerArgument.getDefaultValue());
							}
							continue;
						}
						if ("READONLY".equalsIgnoreCase(transformerArgument.getDisplay().getName())) {
							if (hasValues && valueIterator.hasNext()) {
								// The supplied value for a readonly slot is used up so that later
								// editable slots stay lined up with their positions.
								valueIterator.next(); 
							}
							newArgumentList.add(transformerArgument.getDefaultValue()); // discarding parameter passed for readonly argument
							continue;
						}
						// fill in hidden arguments or default value for other missed arguments 
						//which are not editable or readonly
						newArgumentList.add(transformerArgument.getDefaultValue());
					}
				}
				transformerArguments.setArguments(newArgumentList);
			}
		}
	}


	/**
	 * ends the job
	 * 
	 * @param id
	 * @param jobState
	 * @param otmmSession
	 */
	public void endJob(String id, String jobState, SecuritySession otmmSession) {
		try {
			// A non-numeric id throws NumberFormatException out of this method; service failures
			// become 500.
			JobServices.getInstance().endJob(Long.parseLong(id), otmmSession);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
		}
	}

	/**
	 * Returns Sort Options which can be used by client to input for sortby field in query string.
	 * 
	 * @param otmmSession
	 * @return 
	 */
	public ConfigurationOptionsCollectionRepresentation getSortOptions(SecuritySession otmmSession) {

		log.trace(">>getSortOptions()");
		List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
		// One option for each SortField constant, in declaration order, using its message id as
		// the value a client sends in sortby.
		SortField[] sortFields = SortField.class.getEnumConstants();
		for (SortField sortField : sortFields) {
			sortOptionList.add(new ConfigOption(sortField.getMessageId(),sortField.getPrompt()));
		}
		
		log.trace("<<getSortOptions()");
		return new ConfigurationOptionsCollectionRepresentation(
				sortOptionList, false);
	}

	/**
	 * Returns Status codes representing the statuses which are valid. Ex-InProgess
	 * 
	 * @param otmmSession
	 * @return
	 */
	public ConfigurationOptionsCollectionRepresentation getStatusOptions(
			SecuritySession otmmSession) {
		log.trace(">>getStatusOptions()");
		// Each Status constant is offered by its enum name, the same name getJobs matches against,
		// ignoring case.
		Status[] statusOptions = Status.class.getEnumConstants();
		List<ConfigOption> options = new ArrayList<ConfigOption>();
		for (Status option : statusOptions) {
			options.add(new ConfigOption(option.name(), option.getPrompt()));
		}

		log.trace("<<getStatusOptions()");
		return new ConfigurationOptionsCollectionRepresentation(options, false);
	}

	/**
	 * Returns Status codes code which are valid for steps.
	 * 
	 * @param otmmSession
	 * @return
	 */
	public ConfigurationOptionsCollectionRepresentation getStepStatusOptions(
			SecuritySession otmmSession) {
		log.trace(">>getStepStatusOptions()");
		Status[] statusOptions = Status.class.getEnumConstants();
		List<ConfigOption> options = new ArrayList<ConfigOption>();
		for (Status option : statusOptions) {
			options.add(new ConfigOption(option.name(), option.getPrompt()));
		}
		// NOT_EXECUTED is not a Status constant; it is appended after them only for steps.
		options.add(new ConfigOption("NOT_EXECUTED","Not Executed" ));

		log.trace("<<getStepStatusOptions()");
		return new ConfigurationOptionsCollectionRepresentation(options, false);
	}

	/**
	 * Returns all name of steps in a list
	 * 
	 * @param otmmSession
	 * @return
	 */
	public List<String> getAllJobStepsName(SecuritySession otmmSession) {
		log.trace(">>getAllJobStepsName()");

		List<String> stepNameList = new ArrayList<String>();
		try {

			// Steps come grouped by job; a step name shared by several jobs appears once in the
			// result, at the place it was first seen.
			Map<String, List<Step>> allJobSteps = JobServices.getInstance()
					.retrieveAllJobSteps(otmmSession);
			for (String aJob : allJobSteps.keySet()) {
				List<Step> tempStepList = new ArrayList<Step>();
				tempStepList = allJobSteps.get(aJob);
				for (Step aStep : tempStepList) {
					// List.contains keeps duplicates out at a cost linear in the list size for
					// each step.
					if (!stepNameList.contains(aStep.getStepName())) {
						stepNameList.add(aStep.getStepName());
					}
				}
			}
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		log.trace("<<getAllJobStepsName()");
		return stepNameList;
	}

	/**
	 * Returns list of JobClasses which are valid.
	 * 
	 * @param otmmSession
	 * @return
	 */
	public ConfigurationOptionsCollectionRepresentation getJobClasses(
			SecuritySession otmmSession) {
		log.trace(">>getJobClasses()");
		List<ConfigOption> jobClassOptions = new ArrayList<ConfigOption>();
		JobClass[] jobClasses = JobClass.class.getEnumConstants();
		for (JobClass jobClass : jobClasses) {
			jobClassOptions.add(new ConfigOption(jobClass.name(), jobClass
					.getPrompt()));
		}
		log.trace("<<getJobClasses()");
		return new ConfigurationOptionsCollectionRepresentation(
				jobClassOptions, false);
	}

	/**
	 * Returns list of JobDefinitions based on the jobDefinitionCriteria passed in Query String.
	 * 
	 * @param jobDefinitionCriteria
	 * @param otmmSession
	 * @return
	 */
	public JobDefinitionsCollectionRepresentation getJobDefinitions(
			JobDefinitionCriteria jobDefinitionCriteria,
			SecuritySession otmmSession) {
		log.trace(">>getJobDefinitions()");

		List<JobDefinition> jobDefinitions = null;
		JobDefinitionsCollectionRepresentation representation = null;
		try {
			// The criteria from the query string are passed through as given; the result is
			// wrapped without further filtering.
			jobDefinitions = JobServices.getInstance().retrieveJobDefinitions(
					jobDefinitionCriteria, otmmSession);

			representation = new JobDefinitionsCollectionRepresentation(
					jobDefinitions);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		log.trace("<<getJobDefinitions()");
		return representation;
	}

	/**
	 * Retrieves the jobs matching the given filters, paged and sorted as requested.
	 * 
	 * @param jobCriteria
	 * @param pageRequest
	 * @param securitySession
	 * @return
	 */
	public JobsCollectionRepresentation getJobs(String statusStr, String sortBy, String jobType, String jobClass,
			String startDate, String endDate, String startJobEndDate,
			String endJobEndDate, String startJobStartDate, String endJobStartDate, String lastUpdatedDate, JobListCriteria jobCriteria, PageRequest pageRequest,
			SecuritySession securitySession) {

		log.trace(">>getJobs()");

		JobsCollectionRepresentation jobsCollectionRepresentation = new JobsCollectionRepresentation();
		List<Status> statusList = new ArrayList<Status>();
		// Status names are matched ignoring case against five statuses; unknown names are skipped
		// without an error, and if none match an empty list is still set on the criteria.
		if (StringUtils.isNotBlank(statusStr)) {
			List<String> statuses = ParamValidationUtils.splitCommaSeperatedParameter(statusStr);
			for (String status : statuses) {
				if (status.equalsIgnoreCase(Status.INPROGRESS.name())) {
					log.debug("Retrieving inprogress jobs");
					statusList.add(Status.INPROGRESS);
				} else if (status.equalsIgnoreCase(Status.COMPLETED.name())) {
					log.debug("Retrieving all completed jobs");
					statusList.add(Status.COMPLETED);
				} else if (status.equalsIgnoreCase(Status.FAILED.name())) {
					log.debug("Retrieving failed jobs");
					statusList.add(Status.FAILED);
				} else if (status
						.equalsIgnoreCase(Status.COMPLETED_WITH_ERRORS.name())) {
					log.debug("Retrieving all completed jobs with errors");
					statusList.add(Status.COMPLETED_WITH_ERRORS);
				} else if (status.equalsIgnoreCase(Status.ABANDONED.name())) {
					log.debug("Retrieving all Aborted jobs");
					statusList.add(Status.ABANDONED);
				}
			}
			jobCriteria.setStatus(statusList);
		}
		
		if(StringUtils.isNotBlank(startDate)) {
			// Each date range value is validated before DynamicDateRange.valueOf, so a bad name is
			// reported against its parameter name instead of as an IllegalArgumentException.
			ParamValidationUtils.validateDynamicDateRangeParam("start_date_time", startDate);
			DynamicDateRange startDateRange = DynamicDateRange.valueOf(startDate);
			jobCriteria.setStartDate(startDateRange);
		}
		
		if(StringUtils.isNotBlank(endDate)) {
			ParamValidationUtils.validateDynamicDateRangeParam("end_date_time", endDate);
			DynamicDateRange endDateRange = DynamicDateRange.valueOf(endDate) ;
			jobCriteria.setEndDate(endDateRange);
		}
		
		if(StringUtils.isNotBlank(lastUpdatedDate)) {
			ParamValidationUtils.validateDynamicDateRangeParam("last_updated_date_time", lastUpdatedDate);
			DynamicDateRange lastUpdatedDateRange = DynamicDateRange.valueOf(lastUpdatedDate);
			jobCriteria.setLastUpdatedDate(lastUpdatedDateRange);
		}
		
		try {
			// Explicit start and due date bounds are parsed in the session's time zone; each
			// parameter name goes into the error for a value that will not parse.
			TimeZone timezone = JobUtils.getTimeZone(securitySession);
			if(StringUtils.isNotBlank(startJobEndDate)) {
				jobCriteria.setEndDateFrom(JobUtils.getDateFromString(startJobEndDate, "job_due_date_start", timezone));
			}
			if(StringUtils.isNotBlank(endJobEndDate)) {
				jobCriteria.setEndDateTo(JobUtils.getDateFromString(endJobEndDate, "job_due_date_end", timezone));
			}
			if(StringUtils.isNotBlank(startJobStartDate)) {
				jobCriteria.setStartDateFrom(JobUtils.getDateFromString(startJobStartDate, "job_start_date_start", timezone));
			}
			if(StringUtils.isNotBlank(endJobStartDate)) {
				jobCriteria.setStartDateTo(JobUtils.getDateFromString(endJobStartDate, "job_start_date_end", timezone));
			}
		} catch (BaseTeamsException be) {
			throw new OTMMRestException(be);
		}
		
		// A comma-separated list selects several job types.
		if(StringUtils.isNotBlank(jobType)) {
			jobCriteria.setJobTypes(ParamValidationUtils.splitCommaSeperatedParameter(jobType));
		}
		
		// A non-null job class takes precedence and clears any job types set just above.
		if(jobClass != null) {
			jobCriteria.setJobClass(jobClass);
			// Overriding Job Types as both can't be applied
			jobCriteria.setJobTypes(null);
		}
		
		// A limit of 0 asks only for counts, so no page, page size or sort order is set.
		if (pageRequest.getLimit() == 0) {
			log.debug("Assuming the request is made only for summary as the limit is sent as 0");
			jobCriteria.setLoadCountsOnly(true);
		} else {
			// The returned array holds the page number at index 0 and the page size at index 1.
			Integer[] paginationParams = PaginationUtils
					.covertIndexBasedRequestToPageRequests(pageRequest);
			int countPerPage = paginationParams[1];// Page Size
			int pageNumber = paginationParams[0];// Page number
			log.debug("Retrieving jobs for page number:" + pageNumber + " with a page size of " + countPerPage);
			List<String> sortByFields = ParamValidationUtils
					.splitCommaSeperatedParameter(sortBy);
			// Sort fields are resolved from the comma-separated sortby values; a null sortBy is
			// handed to the split helper as it is.
			Map<SortField, SortOrder> sortFields = JobsUtil
					.getSortFields(sortByFields);
			
			
			jobCriteria.setPageNumber(pageNumber);
			jobCriteria.setPageSize(countPerPage);
			jobCriteria.setSortCriteria(sortFields);
		}
		
		try {
			JobCollection jobCollection = JobServices.getInstance()
					.retrieveJobs(jobCriteria, securitySession);

			
			
			// The summary is rebuilt against the original index-based page request so the client
			// gets indexes back rather than page numbers.
			jobsCollectionRepresentation
					.setCollectionSummary(PaginationUtils
							.getRestApiCollectionSummary(pageRequest,
									jobCollection.getCollectionSummary()));
			jobsCollectionRepresentation.setJobs(jobCollection.getJobs());
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}

		log.trace("<<getJobs()");
		return jobsCollectionRepresentation;
	}
	

	/**
	 * Updates the IS_DOWNLOADED flag to whether download was successful.
	 * 
	 * @param jobId
	 * @param jobDataParam
	 * @param otmmSession
	 */
	public void updateJobData(String jobId, JobDataParam jobDataParam,
			SecuritySession otmmSession) {
		try {
			// The directory is looked up by job id and its downloaded flag is set to the value
			// from the request body, then saved.
			ManagedDirectory managedDirectory = ManagedDirectoryServices
					.getInstance().retrieveManagedDirectoryByJobId(
							Long.parseLong(jobId), otmmSession);
			if (jobDataParam.getJob().getJobDetails().isDownloaded()) {
				managedDirectory.setDownloaded(true);
			} else {
				managedDirectory.setDownloaded(false);
			}
			ManagedDirectoryServices.getInstance().updateManagedDirectory(
					managedDirectory, otmmSession);
		} catch (NumberFormatException e) {
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
					"Improper job id passed to update is downloaded flag : "
							+ jobId, e.getMessage());
		}
		catch (BaseTeamsException e) {
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
					"Unable to update IS_DOWNLOADED flag for job : " + jobId,
					e.getMessage());
		} catch (Exception e) {
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
					"Unable to update IS_DOWNLOADED flag for job : " + jobId,
					e.getMessage());
		}
	}

	/**
	 * Retrieves Form details for the specified activity, using the activity name.
	 * 
	 * @param activityName
	 * @param securitySession
	 * @return
	 */
	public ActivityForm retrieveActivityFormByActivityName(String activityName, SecuritySession securitySession){
		log.trace(">>retrieveActivityFormByActivityName()");
		ActivityForm taskForm = null;
		try {
			// The activity name is passed through unchanged; service failures use the default
			// status mapping.
			taskForm = JobServices.getInstance().retrieveActivityFormByActivityName(activityName, securitySession);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		log.trace("<<retrieveActivityFormByActivityName()");
		return taskForm;
	}

	/**
	 * Adds the assets to the specified jobs.
	 * 
	 * @param jobIds
	 * @param selectionContext
	 * @param securitySession
	 */
	public void addAssetsToJobs(List<Long> jobIds, SelectionContext selectionContext, SecuritySession securitySession){
		log.trace(">>addAssetsToJobs()");
		try {
			// The same selection of assets is added to every listed job in one service call.
			JobServices.getInstance().addAssetsToJobs(jobIds, selectionContext, securitySession);
		}catch(BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		log.trace("<<addAssetsToJobs()");
	}

	/**
	 * Retrieves the tasks of the specified job.
	 * 
	 * @param jobID
	 * @param securitySession
	 * @return
	 */
	public TasksCollectionRepresentation retrieveTasksByJobID(Long jobID, SecuritySession securitySession){
		log.trace(">>retrieveTasksByJobID()");
		TasksCollectionRepresentation tasksrepresentation = new TasksCollectionRepresentation();
		TaskCollection taskCollection = null;
		try {
			// Tasks are copied into the representation as the service returns them, with no
			// paging.
			taskCollection = JobServices.getInstance().retrieveTasksByJobID(jobID, securitySession);
		} catch(BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		tasksrepresentation.setTasks(taskCollection.getTasks());
		log.trace("<<retrieveTasksByJobID()");
		return tasksrepresentation;
	}

	/**
	 * Generate Deepzoom file.
	 * 
	 * @param selectionContextParam
	 * @param securitySession
	 * @return
	 */
	public  DeepZoomOperationResultRepresentation generateDeepZoomFiles(SelectionContextParam selectionContextParam, SecuritySession securitySession) throws OTMMRestException {
		log.trace(">>generateDeepZoomFiles()");
		DeepZoomOperationResultRepresentation deepZoomOperationResultRepresentation = null;
		try {
			// Deep zoom files are generated for whatever the selection context holds, and the
			// service's result is wrapped for the response.
			DeepZoomOperationResult deepZoomOperationResult = JobServices.getInstance().generateDeepZoomFiles(selectionContextParam.getSelectionContext(), securitySession);
			deepZoomOperationResultRepresentation = new DeepZoomOperationResultRepresentation(deepZoomOperationResult);
			log.debug("Generating deep zoom files");
		} catch(InvalidSecuritySessionException se){
			// An invalid session is answered with 401; other failures keep the default status
			// mapping.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		}catch(BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		log.trace("<<generateDeepZoomFiles()");
		return deepZoomOperationResultRepresentation;
	}

	/**
	 * Validates the specified folder structure(s) against the container type restrictions for the asset creation. 
	 * Returns the validation errors for disallowed child container types and for assets placed under container types that do not allow assets.
	 * 
	 * @param parentFolderId
	 * @param assetPathList
	 * @param folderRepresentation
	 * @param mergeHierarchies
	 * @param session
	 * @return
	 */
	public ImportValidationsRepresentation getAssetCreationValiationErrors(
			String parentFolderId, List<String> assetPathList,
			FolderRepresentation folderRepresentation,
			boolean mergeHierarchies, SecuritySession session) {
		// Checks planned folder paths for an asset creation against container type rules without
		// creating anything. Problems with the parent or the folder data are thrown as errors;
		// rule breaks are collected and returned as validations. With mergeHierarchies, path
		// segments are matched to existing folders and each is checked against its real parent;
		// without it, only the parent and the template type are compared.
		ImportValidationsRepresentation representation = new ImportValidationsRepresentation();
		// Messages are grouped in sets by error key, so the same message produced by several paths
		// is reported once.
		Map<String, Set<String>> validationErrors = new HashMap<String, Set<String>>();

		// A blank parent id falls back to a fixed root identifier, which is then used as the
		// parent for folder lookups.
		TeamsIdentifier parentFolderIdentifier = StringUtils
				.isNotBlank(parentFolderId) ? new TeamsIdentifier(parentFolderId)
				: new RootIdentifier(new AssetIdentifier(
						"ELDANEX.PUBLIC.TREEN"));
		// The parent type id stays null when no parent id is given, which turns off every parent
		// type check below, including those made in validateContainerHierarchy.
		TeamsIdentifier pFolderTypeId = null;
		Container parentContainer = null;
		ContainerType parentContainerType = null;
		
		Map<TeamsIdentifier, ContainerType> idToContainerType = null;
		try {
			// All container types are loaded once into a map by id so that every later check,
			// including the recursive ones, is a map lookup.
			List<ContainerType> allContainerTypes = ContainerTypeAdminServices
					.getInstance().getAllContainerTypes(session);
			idToContainerType = new HashedMap<TeamsIdentifier, ContainerType>();
			for (ContainerType type : allContainerTypes) {
				idToContainerType.put(type.getId(), type);
			}
			if (StringUtils.isNotBlank(parentFolderId)) {
				AssetDataLoadRequest adlRequest = new AssetDataLoadRequest();
				parentContainer = ContainerServices.getInstance()
						.getContainer(new AssetIdentifier(parentFolderId),
								adlRequest, session);

				// A parent id that resolves to no container fails as an invalid parameter.
				ParamValidationUtils.assertParameter("parent_folder_id",
						parentContainer != null,
						"Invalid parent folder specified");
				pFolderTypeId = parentContainer.getContainerTypeId();
				parentContainerType = idToContainerType.get(pFolderTypeId);

				// A parent type that does not allow assets is a hard error answered with 400 and
				// is not collected as a validation.
				if (!parentContainerType.isAssets()) {
					throw new OTMMRestException(
							Response.Status.BAD_REQUEST,
							"The parent container of the Container Type["
									+ parentContainer.getContainerTypeName()
									+ "] is not allowed to have assets",
							"message.error.container.not-allow-to-assign-content");
				}

			}

		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		// Without folder data or without any paths there is nothing to check, and the
		// representation goes back with no validations set.
		if (folderRepresentation != null && assetPathList != null
				&& !assetPathList.isEmpty()) {

			Container templateFolder = folderRepresentation.getFolder();
			ParamValidationUtils.assertParameter("folder_representation",
					templateFolder != null, "Folder data should be specified.");

			// The folder data must carry at least one security policy, or the request fails as a
			// bad parameter.
			SecurityPolicy[] securityPolicies = folderRepresentation.getFolder()
					.getSecurityPolicies();
			ParamValidationUtils
					.assertParameter("folder_representation",
							securityPolicies != null
									&& securityPolicies.length > 0,
							"Atleast one security policy should be specified.");

			try {

				// The template's type decides the type of every folder that would be created, so
				// it must be a known container type.
				ContainerType destContainerType = idToContainerType
						.get(templateFolder.getContainerTypeId());
				ParamValidationUtils.assertParameter("folder_representation",
						destContainerType != null,
						"Folder type specified in the folder data should be valid.");
				boolean assetPresentUnderParent = false;
				// The template type itself must allow assets, because new folders of that type
				// will hold the assets; this is checked once, whatever the paths are.
				if (!destContainerType.isAssets()) {
					Set<String> errors = validationErrors
							.get(ASSETS_NOT_ALLOWED_CHILD_TYPE);
					if (errors == null) {
						errors = new HashSet<String>();
						validationErrors.put(ASSETS_NOT_ALLOWED_CHILD_TYPE,
								errors);
					}
					errors.add(String.format(
							ASSETS_NOT_ALLOWED_CHILD_TYPE_MSG_NO_MERGE,
							destContainerType.getId().asString()));
				}

				// Merge Hierarchy condition

				if (mergeHierarchies) {
					// Maps each distinct first path segment to whether it already exists under the
					// parent, starting at false. Example: "a/b/c", "a/d", "x" and "/" give keys a
					// and x, while "/" has no relative path and marks assets directly under the
					// parent.
					Map<String, Boolean> firstLevelExistence = new HashedMap<String, Boolean>();
					for (String assetPath : assetPathList) {
						String path = getFolderRelativePath(assetPath);
						if (StringUtils.isBlank(path)) {
							// Add in assets
							assetPresentUnderParent = true;
							continue;
						}
						int index = path.indexOf('/');
						if (index != -1) {
							firstLevelExistence.put(path.substring(0, index),
									false);
						} else {
							firstLevelExistence.put(path, false);
						}
					}
					Map<String, TeamsIdentifier> firstLevelIds = new HashedMap<String, TeamsIdentifier>();
					Map<String, TeamsIdentifier> firstLevelTypeIds = new HashedMap<String, TeamsIdentifier>();

					// One lookup finds which of those first-level names already exist as folders
					// under the parent.
					List<Asset> firstLevel = getExistingFoldersWithGivenNames(
							firstLevelExistence.keySet().stream()
									.collect(Collectors.toList()),
							parentFolderIdentifier, session);
					if (firstLevel != null && (!firstLevel.isEmpty())) {
						for (Asset firstLevelFolder : firstLevel) {

							// The type id is taken only from Container results; any other asset
							// gets a null type id.
							TeamsIdentifier folderTypeId = firstLevelFolder instanceof Container ? ((Container) firstLevelFolder)
									.getContainerTypeId() : null;
							if (!firstLevelExistence.get(firstLevelFolder
									.getName())) {
								// Ignore if duplicate is being sent
								firstLevelExistence.put(
										firstLevelFolder.getName(), true);
								// Existing first-level folders seed the shared maps under their
								// names, so the recursion finds them already resolved.
								firstLevelTypeIds.put(firstLevelFolder.getName(), folderTypeId);
								firstLevelIds.put(firstLevelFolder.getName(),
										firstLevelFolder.getAssetId());
							}
						}
					}

					// Each path is walked from its first segment; the maps fill up across paths,
					// so a folder resolved or planned for one path is reused by later paths that
					// share its prefix.
					for (String assetPath : assetPathList) {
						String path = getFolderRelativePath(assetPath);
						if (StringUtils.isBlank(path)) {
							continue;
						}
						log.debug("Validating path:" + path);
						validateContainerHierarchy(path, null, templateFolder,
								pFolderTypeId, parentFolderIdentifier,
								firstLevelTypeIds, firstLevelIds,
								firstLevelExistence, idToContainerType,
								assetPathList, validationErrors, session);

					}
				} else {
					// Without merging, only the template type is checked against the parent, and
					// only when a parent was given and its type restricts children.
					if (parentContainerType!=null && parentContainerType.isContainerChildrenRestricted()
							&& !parentContainerType.getChildTypes().contains(
									destContainerType.getId())) {
						Set<String> errors = validationErrors
								.get(CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT);
						if (errors == null) {
							errors = new HashSet<String>();
							validationErrors.put(
									CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT,
									errors);
						}
						errors.add(String
								.format(CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT_MSG_NO_MERGE,
										parentContainer != null ? parentContainer.getContainerTypeName() : "",
										destContainerType.getId().asString()));
					}
					
					// The check below strips one leading and one trailing slash first. "a/b" and
					// "/a/b/" count as nested. "/a" and "a/" do not count as nested.
					boolean nestedFolders = false;
					// Uses the relative path, so a single leading or trailing slash does not count
					// as nesting.
					for (String path : assetPathList) {
						String relativePath = getFolderRelativePath(path);
						if (relativePath != null && relativePath.indexOf('/') != -1) {
							// The path has a separator other than a leading or
							// trailing one, so it contains nested folders
							nestedFolders = true;
						}
						// Assets go directly under the parent only when the raw path is blank.
						if(StringUtils.isBlank(path)){
							assetPresentUnderParent = true;
						}
					}
					
					// Nested folders would all be created with the template type, so that type
					// must allow itself as a child. Example: "a/b" with a template type T that
					// restricts children to a set without T adds an error naming T as both parent
					// and child.
					if (nestedFolders
							&& destContainerType.isContainerChildrenRestricted()
							&& !destContainerType.getChildTypes().contains(
									destContainerType.getId())) {
						Set<String> errors = validationErrors
								.get(CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT);
						if (errors == null) {
							errors = new HashSet<String>();
							validationErrors.put(
									CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT,
									errors);
						}
						errors.add(String
								.format(CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT_MSG_NO_MERGE,
										destContainerType.getId().asString(),
										destContainerType.getId().asString()));
					}
				}

				// Assets placed directly under a given parent need a parent type that allows
				// assets.
				if (assetPresentUnderParent && pFolderTypeId != null
						&& !idToContainerType.get(pFolderTypeId).isAssets()) {
					Set<String> errors = validationErrors
							.get(ASSETS_NOT_ALLOWED_CHILD_TYPE);
					if (errors == null) {
						errors = new HashSet<String>();
						validationErrors.put(ASSETS_NOT_ALLOWED_CHILD_TYPE,
								errors);
					}					
					errors.add(String.format(
							ASSETS_NOT_ALLOWED_CHILD_TYPE_MSG_NO_MERGE,
							pFolderTypeId));
					
				}

				// Every message becomes one Validation whose code is its group key; the order
				// follows hash map and hash set iteration and is not fixed.
				List<Validation> validations = new ArrayList<Validation>();
				for (String error : validationErrors.keySet()) {

					Set<String> errors = validationErrors.get(error);
					if (errors != null && !errors.isEmpty()) {
						for (String errorMessage : errors) {
							validations.add(new Validation(error,
									errorMessage));
						}
					}
				}
				representation.setValidations(validations);
			} catch (BaseTeamsException bte) {
				throw new OTMMRestException(bte);
			}
		}
		return representation;
	}

	/**
	 * Strips one leading and one trailing slash; null, blank and "/" give null. Examples: "/a/b/"
	 * gives "a/b", "a" gives "a", "/" gives null.
	 */
	private String getFolderRelativePath(String pathSpecified) {

		String sanitizedPath = null;
		if (StringUtils.isNotBlank(pathSpecified) && !pathSpecified.equals("/")) {
			// Sanitize path by removing leading/trailing slashes

			if (pathSpecified.charAt(0) == '/') {
				pathSpecified = pathSpecified.substring(1);
			}

			if (pathSpecified.charAt(pathSpecified.length() - 1) == '/') {
				pathSpecified = pathSpecified.substring(0,
						pathSpecified.length() - 1);
			}
			sanitizedPath = pathSpecified;
		}
		return sanitizedPath;
	}

	private List<Asset> getExistingFoldersWithGivenNames(List<String> names,
			TeamsIdentifier parentFolderId, SecuritySession session)
			throws BaseTeamsException {

		// Looks up, in one query, the existing child folders of the given
		// parent that carry any of the given names

		DuplicateCheckRequestCriteria criteria = new DuplicateCheckRequestCriteria();
		// The lookup matches names only among containers directly inside the given folder.
		criteria.setAssetNameList(names);
		criteria.setBoundary(DuplicateCheckRequestCriteria.BOUNDARY.FOLDER);
		criteria.setFolderId(parentFolderId);
		criteria.setUoiType(UOIType.CONTAINER);

		List<Asset> existingAssetsImmediate = AssetServices.getInstance()
				.checkDuplicateAssets(criteria, session);
		return existingAssetsImmediate;
	}

	/**
	 * Handles the first segment of a path, then calls itself on the rest with that segment as the
	 * new parent. For each segment it finds whether the folder exists (from the shared maps, the
	 * first-level existence map or a lookup under its resolved parent) and otherwise treats it as
	 * new with the template type. It checks that the parent type allows this type and that an
	 * existing folder receiving assets allows them, then records the result under its hierarchy
	 * key. Example: "a/b" where a exists with type P and b does not: a is taken from the maps, P
	 * is checked against the parent, then b is looked up under a's id, is not found, and the
	 * template type is checked against P.
	 */
	private void validateContainerHierarchy(String folderPathToImportTo,
			String parentFolderName, Container templateContainer,
			TeamsIdentifier parentContainerTypeId,
			TeamsIdentifier parentContainerId,
			Map<String, TeamsIdentifier> relativePathToFolderTypeIdMap,
			Map<String, TeamsIdentifier> relativePathToFolderIdMap,
			Map<String, Boolean> existingFirstLevelFolders,
			Map<TeamsIdentifier, ContainerType> idToContainerType,
			List<String> assetsPathList,
			Map<String, Set<String>> validationErrors, SecuritySession session)
			throws BaseTeamsException {

		// The template's type goes through the type map; its presence there was asserted before
		// this method is called.
		TeamsIdentifier newContainerTypeId = idToContainerType.get(
				templateContainer.getContainerTypeId()).getId();

		// the container type identifier of the currently validated
		// folder, if already existing
		TeamsIdentifier containerTypeId = null;
		// the container identifier of the currently validated
		// folder, if already existing
		TeamsIdentifier containerId = null;

		// The segment before the first slash is this level's folder name; with no slash the whole
		// remainder is the last folder.
		int indexOfPathSeparator = folderPathToImportTo.indexOf('/');
		String folderName = null;
		if (indexOfPathSeparator != -1) {
			folderName = folderPathToImportTo.substring(0, indexOfPathSeparator);
		} else {
			folderName = folderPathToImportTo;
		}

		// The key is the slash-joined path from the first level, such as "a/b" for folder b under
		// a, so equal names under different parents stay apart.
		String folderHierarchyToValidate = StringUtils
				.isBlank(parentFolderName) ? folderName : parentFolderName
				+ "/" + folderName;
		log.debug("Folder hierarchy being validated:"
				+ folderHierarchyToValidate);
		// Do validations
		boolean newFolder = false;
		// containsKey is used instead of get because new folders are stored with a null id; a key
		// seen before, new or existing, is reused without another lookup.
		if (!relativePathToFolderIdMap.containsKey(folderHierarchyToValidate)) {
			// Was not already processed

			// Check if it is a new folder or to be created under an already
			// folder not already processed, therefore first check in
			// existingFolders map to check their existence.
			if (StringUtils.isBlank(parentFolderName)) {

				// Find out if the currently validated container exists in case
				// there is no ancestor being processed
				if (existingFirstLevelFolders.get(folderName)) {
					containerTypeId = relativePathToFolderTypeIdMap
							.get(folderName);
					containerId = relativePathToFolderIdMap.get(folderName);
				} else {
					newFolder = true;
				}
			} else {
				// Find out if the currently validated container exists in the
				// path under one of the processed ancestor, return existing
				// container from DB
				// if present under one of the processed folder.

				int index = parentFolderName.indexOf('/');
				// Only the first segment of the parent path is checked: under a first-level folder
				// that will be new, every deeper folder is new too and no lookup is made.
				String firstLevelFolderName = index != -1 ? parentFolderName
						.substring(0, index) : parentFolderName;

				if (!existingFirstLevelFolders.get(firstLevelFolderName)) {
					// New folder to be created
					newFolder = true;
				} else {
					// Check in DB
					log.debug("Checking if folder with name:" + folderName
							+ " exists under path:" + parentFolderName);
					// A parent with no id is itself new, so its children cannot exist yet.
					if (parentContainerId == null) {
						newFolder = true;
					} else {
						List<Asset> existingFolders = getExistingFoldersWithGivenNames(
								new ArrayList<String>(Arrays
										.asList(new String[] { folderName })),
								parentContainerId, session);

						if (existingFolders == null || existingFolders.isEmpty()) {
							newFolder = true;
						} else {
							// When several folders share the name, the first one returned is used.
							containerId = existingFolders.get(0).getAssetId();
							containerTypeId = (existingFolders.get(0) instanceof Container ? ((Container) existingFolders
									.get(0)).getContainerTypeId() : null);
							log.debug("Folder already exists with id:"
									+ containerTypeId + " in the required path");
						}

					}
				}
			}

			// A new folder has no id and takes the template's type, the type it would be created
			// with.
			if (newFolder) {
				log.debug("Checking container with name:" + folderName
						+ "can exist under the container:" + parentContainerId);

				containerId = null;
				containerTypeId = newContainerTypeId;
			}
		} else {
			containerId = relativePathToFolderIdMap.get(folderHierarchyToValidate);
			containerTypeId = relativePathToFolderTypeIdMap.get(folderHierarchyToValidate);
		}
		// If the parent container type does not allow this container type as
		// child, add this error
		ContainerType parentContainerType = idToContainerType
				.get(parentContainerTypeId);
		ContainerType destContainerType = idToContainerType.get(containerTypeId);
		if (parentContainerType != null && parentContainerType.isContainerChildrenRestricted()
				&& !parentContainerType.getChildTypes().contains(
						destContainerType.getId())) {
			Set<String> errors = validationErrors
					.get(CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT);
			if (errors == null) {
				errors = new HashSet<String>();
				validationErrors.put(CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT,
						errors);
			}
			errors.add(String.format(
					CHILD_CONTAINER_TYPE_NOT_VALID_FOR_PARENT_MSG, parentContainerType.getId()
							.asString(), destContainerType.getId()
							.asString(), folderHierarchyToValidate));
		}

		// Container type is already present
		// Check if assets present as content exists, if true then the container
		// type should allow assets to be existing under it
		if (!newFolder && assetsPathList.stream().anyMatch(
				p -> folderHierarchyToValidate.equals(getFolderRelativePath(p)))
				&& !destContainerType.isAssets()) {
			Set<String> errors = validationErrors
					.get(ASSETS_NOT_ALLOWED_CHILD_TYPE);
			if (errors == null) {
				errors = new HashSet<String>();
				validationErrors.put(ASSETS_NOT_ALLOWED_CHILD_TYPE, errors);
			}
			errors.add(String.format(ASSETS_NOT_ALLOWED_CHILD_TYPE_MSG,
					destContainerType.getId().asString(),
					folderHierarchyToValidate));
		}

		// The result is recorded even for new folders, with a null id, so later paths through the
		// same hierarchy take the cached branch.
		relativePathToFolderIdMap.put(folderHierarchyToValidate,
				containerId);
		relativePathToFolderTypeIdMap.put(folderHierarchyToValidate,
				containerTypeId);
		

		// Recursion stops at the last segment; the resolved id and type become the parent for the
		// rest of the path.
		if (indexOfPathSeparator != -1) {

			validateContainerHierarchy(
					folderPathToImportTo.substring(indexOfPathSeparator + 1),
					folderHierarchyToValidate, templateContainer,
					containerTypeId, containerId, relativePathToFolderTypeIdMap,
					relativePathToFolderIdMap, existingFirstLevelFolders,
					idToContainerType,  assetsPathList,
					validationErrors, session);
		}
	}

}
