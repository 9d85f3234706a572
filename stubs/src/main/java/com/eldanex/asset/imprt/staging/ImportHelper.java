/*
 * Stand-in for the media-management server's import helper: it creates import jobs (table
 * "importjobs" of the stand-in store), gives each a staging directory under the system's temporary
 * directory, stages uploaded files there, writes and checks the upload manifest, and runs the
 * import, which turns each master file of the manifest into an asset (or a new version of one) in
 * the store's table "assets", its file kept as the asset's master content, and records the import
 * as a completed job of the job engine (JobServices) under the import job's id. No media is
 * rendered here: renditions come only from what clients upload. Not the server's own code.
 */
package com.eldanex.asset.imprt.staging;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.imprt.AssetTemplate;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.imprt.MasterFile;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.asset.imprt.services.AssetImportServices;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import standin.Store;

public final class ImportHelper {
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/** Root of the import jobs' working directories. */
	private static final File IMPORT_ROOT = new File(System.getProperty("java.io.tmpdir"), "standin-import");

	/** Root of the stored content files, one directory per asset. */
	public static final File CONTENT_ROOT = new File(System.getProperty("java.io.tmpdir"), "standin-content");

	/** Metadata field whose value names an asset that has no content. */
	public static final String NAME_FIELD_ID = "ELDANEX.FIELD.ASSET NAME";

	private ImportHelper() {
	}

	private static Map<String, ImportJob> importJobs() {
		return Store.get().table("importjobs", ImportJob.class, j -> j.getImportJobId().asString());
	}

	/** A new import job with a new id, kept in the store. */
	public static ImportJob createImportJob(SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		ImportJob job = new ImportJob();
		job.setImportJobId(new TeamsNumberIdentifier(Store.get().newId()));
		importJobs().put(job.getImportJobId().asString(), job);
		return job;
	}

	/** The stored import job; an unknown id is refused. */
	public static ImportJob retrieveImportJob(String importJobId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		ImportJob job = importJobId == null ? null : importJobs().get(importJobId.trim());
		if (job == null) {
			BaseTeamsException e = new BaseTeamsException("message.error.import.non-existent-import-job",
					"No import job with id " + importJobId);
			e.setErrorCode(ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB);
			throw e;
		}
		return job;
	}

	/**
	 * A manifest is valid when it names at least one master file and its files either all create
	 * new assets or all update existing ones (give an asset id).
	 */
	public static boolean isValidManifest(UploadManifest manifest) {
		if (manifest == null || manifest.getMasterFiles() == null || manifest.getMasterFiles().length == 0) {
			return false;
		}
		int updates = 0;
		for (MasterFile file : manifest.getMasterFiles()) {
			if (file == null) {
				return false;
			}
			if (file.getAssetId() != null && !file.getAssetId().isEmpty()) {
				updates++;
			}
		}
		return updates == 0 || updates == manifest.getMasterFiles().length;
	}

	private static File jobDirectory(ImportJob job) {
		return new File(IMPORT_ROOT, job.getImportJobId().asString());
	}

	/** The job's staging directory (the given subdirectory of its working directory, "content" by default), created. */
	public static File setupAssetContentStagingDirectory(ImportJob job, String stagingDirectory, String transferScheme)
			throws BaseTeamsException {
		File dir = new File(jobDirectory(job), stagingDirectory == null || stagingDirectory.trim().isEmpty() ? "content"
				: stagingDirectory);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new BaseTeamsException("permission-denied", "Unable to create directory " + dir);
		}
		return dir;
	}

	public static File setupAssetContentStagingDirectory(ImportJob job, String stagingDirectory)
			throws BaseTeamsException {
		return setupAssetContentStagingDirectory(job, stagingDirectory, null);
	}

	/** Writes the file to the directory under the given name. */
	public static void stageFile(InputStream in, File directory, String fileName) throws BaseTeamsException {
		try {
			File target = new File(directory, fileName);
			Files.createDirectories(target.getParentFile().toPath());
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new BaseTeamsException("message.error.import.stage-failed", "Unable to stage file " + fileName, e);
		}
	}

	/** Writes the job's manifest into its working directory and returns that file. */
	public static File generateManifestFile(ImportJob job, UploadManifest manifest, String transferScheme)
			throws BaseTeamsException {
		File file = new File(jobDirectory(job), "manifest.json");
		try {
			Files.createDirectories(file.getParentFile().toPath());
			MAPPER.writeValue(file, manifest == null ? new UploadManifest() : manifest);
		} catch (IOException e) {
			throw new BaseTeamsException("message.error.import.manifest-failed", "Unable to write the manifest", e);
		}
		return file;
	}

	private static UploadManifest readManifest(File manifestFile) throws BaseTeamsException {
		try {
			return MAPPER.readValue(manifestFile, UploadManifest.class);
		} catch (IOException e) {
			throw new BaseTeamsException("message.error.import.manifest-failed", "Unable to read the manifest", e);
		}
	}

	/**
	 * Checks the manifest's files against the staged files: the names of master files whose file
	 * was not staged are returned (none when all are there).
	 */
	public static List<String> generateContentInfo(ImportJob job, File manifestFile, File stagingDirectory,
			SecuritySession session) throws BaseTeamsException {
		List<String> bad = new ArrayList<String>();
		UploadManifest manifest = readManifest(manifestFile);
		if (manifest.getMasterFiles() != null) {
			for (MasterFile file : manifest.getMasterFiles()) {
				if (file != null && file.getFileName() != null && !new File(stagingDirectory, file.getFileName()).isFile()) {
					bad.add(file.getFileName());
				}
			}
		}
		return bad;
	}

	/**
	 * Runs the import: each master file of the job's manifest becomes a new asset, or a new version
	 * of the asset it names, with the job's asset template (metadata, security policies, model), the
	 * model and policies of its import template that the asset template does not give, and in the
	 * job's folders. A master file without a file name gives an asset without content.
	 */
	public static void startAssetProcess(ImportJob job, String jobName, String jobType, String transferScheme,
			String callbackUrl, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		UploadManifest manifest = readManifest(new File(jobDirectory(job), "manifest.json"));
		File staging = setupAssetContentStagingDirectory(job, "content");
		List<AssetIdentifier> imported = new ArrayList<AssetIdentifier>();
		if (manifest.getMasterFiles() != null) {
			for (MasterFile file : manifest.getMasterFiles()) {
				if (file != null) {
					imported.add(importFile(job, file, staging, session));
				}
			}
		}
		// the job engine records the import as a job under the import job's id, with its assets
		com.weldero.job.JobRequest request = new com.weldero.job.JobRequest();
		request.setJobId(job.getImportJobId().asLong());
		request.setJobName(jobName);
		request.setJobType(jobType);
		request.setJobClass(com.weldero.job.JobClass.IMPORT);
		request.setInitiatorLoginId(session.getLoginName());
		request.setCallbackUrl(callbackUrl);
		java.util.Map<String, Object> data = new java.util.HashMap<String, Object>();
		data.put("assetIds", new com.weldero.job.context.ListContextWrapper<AssetIdentifier>(imported));
		com.weldero.job.JobContext context = new com.weldero.job.JobContext();
		context.setData(data);
		request.setJobContext(context);
		com.weldero.job.services.JobServices.getInstance().createAndInitiateJob(request, session);
	}

	private static AssetIdentifier importFile(ImportJob job, MasterFile file, File staging, SecuritySession session)
			throws BaseTeamsException {
		Asset asset = new Asset();
		String id = Store.get().newId();
		asset.setAssetId(new AssetIdentifier(id));
		asset.setImportJobId(job.getImportJobId().asString());
		asset.setCreatedBy(session.getLoginName());
		asset.setImportDate(System.currentTimeMillis());
		asset.setParentFolderIds(job.getContainerIds() == null ? new ArrayList<AssetIdentifier>()
				: new ArrayList<AssetIdentifier>(job.getContainerIds()));
		AssetTemplate template = job.getDefaultAssetTemplate();
		if (template != null) {
			asset.setMetadata(template.getMetadataCollection());
			asset.setSecurityPolicies(template.getSecurityPolicies());
			asset.setMetadataModelId(template.getMetadataModelId());
		}
		if (file.getAssetId() != null && !file.getAssetId().isEmpty()) {
			Asset previous = AssetServices.requireAsset(file.getAssetId());
			AssetServices.requireLockedBy(previous, session);
			asset.setOriginalAssetId(previous.getOriginalAssetId() != null ? previous.getOriginalAssetId()
					: previous.getAssetId());
			asset.setVersionNumber(previous.getVersionNumber() + 1);
			asset.setParentFolderIds(previous.getParentFolderIds());
			if (template == null || template.getMetadataCollection() == null) {
				asset.setMetadata(previous.getMetadata());
			}
			if (template == null || template.getSecurityPolicies() == null) {
				asset.setSecurityPolicies(previous.getSecurityPolicies());
			}
			if (asset.getMetadataModelId() == null) {
				asset.setMetadataModelId(previous.getMetadataModelId());
			}
			previous.setLatestVersion(false);
			previous.setLockedBy(null);
		}
		ImportTemplate importTemplate = file.getPropertyTemplateId() == null ? null
				: AssetImportServices.importTemplates().get(file.getPropertyTemplateId());
		if (importTemplate != null) {
			if ((template == null || template.getMetadataModelId() == null) && importTemplate.getMetadataModelId() != null) {
				asset.setMetadataModelId(importTemplate.getMetadataModelId().asString());
			}
			if ((template == null || template.getSecurityPolicies() == null) && importTemplate.getSecurityPolicyIds() != null) {
				List<SecurityPolicy> policies = new ArrayList<SecurityPolicy>();
				for (TeamsIdentifier policyId : importTemplate.getSecurityPolicyIds()) {
					SecurityPolicy policy = new SecurityPolicy();
					policy.setId(new TeamsNumberIdentifier(policyId.asString()));
					policies.add(policy);
				}
				asset.setSecurityPolicies(policies.toArray(new SecurityPolicy[0]));
			}
		}
		if (file.getFileName() == null) {
			asset.setName(nameFromMetadata(asset.getMetadata()));
			asset.setContentType("NONE");
		} else {
			String name = new File(file.getFileName()).getName();
			asset.setName(name);
			asset.setContentType(contentTypeOf(name));
			ContentInfo master = storeContent(asset.getAssetId(), "MASTER", new File(staging, file.getFileName()), name,
					file.getFileType());
			AssetContentInfo content = new AssetContentInfo();
			content.setMasterContent(master);
			asset.setAssetContentInfo(content);
		}
		AssetServices.store(asset);
		return asset.getAssetId();
	}

	private static String nameFromMetadata(MetadataCollection metadata) {
		if (metadata != null) {
			for (MetadataField field : metadata.getAllMetadataFields()) {
				if (field.getId() != null && NAME_FIELD_ID.equals(field.getId().asString()) && field.getValue() != null
						&& field.getValue().getValue() != null) {
					return field.getValue().getValue();
				}
			}
		}
		return "Untitled";
	}

	/**
	 * Copies the file into the content store as content of the given kind (MASTER, THUMBNAIL,
	 * PREVIEW, PDF_PREVIEW ...) of the asset and describes it.
	 */
	public static ContentInfo storeContent(AssetIdentifier assetId, String kind, File source, String name, String mimeType)
			throws BaseTeamsException {
		File target = new File(new File(new File(CONTENT_ROOT, assetId.asString()), kind.toLowerCase(Locale.ROOT)), name);
		try {
			Files.createDirectories(target.getParentFile().toPath());
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new BaseTeamsException("message.error.content.store-failed", "Unable to store content " + name, e);
		}
		ContentInfo info = new ContentInfo();
		info.setId(Store.get().newId());
		info.setName(name);
		info.setMimeType(mimeType != null ? mimeType : mimeTypeOf(name));
		info.setContentKind(kind);
		info.setContentPath(target.getAbsolutePath());
		info.setContentSize(target.length());
		info.setFile(target);
		return info;
	}

	/** The mime type of a file name by its extension; application/octet-stream when unknown. */
	public static String mimeTypeOf(String name) {
		String type = URLConnection.guessContentTypeFromName(name);
		if (type == null) {
			String ext = extension(name);
			type = ext.equals("pdf") ? "application/pdf" : ext.equals("mp4") ? "video/mp4"
					: ext.equals("mov") ? "video/quicktime" : ext.equals("txt") ? "text/plain" : "application/octet-stream";
		}
		return type;
	}

	/** The kind of content a file name holds by its extension. */
	public static String contentTypeOf(String name) {
		String ext = extension(name);
		for (String[] kind : CONTENT_TYPES) {
			for (int i = 1; i < kind.length; i++) {
				if (kind[i].equals(ext)) {
					return kind[0];
				}
			}
		}
		return "OTHER";
	}

	private static final List<String[]> CONTENT_TYPES = Collections.unmodifiableList(java.util.Arrays.asList(
			new String[] { "BITMAP", "jpg", "jpeg", "png", "gif", "tif", "tiff", "bmp", "webp" },
			new String[] { "VIDEO", "mp4", "mov", "avi", "mpg", "mpeg", "wmv", "mkv" },
			new String[] { "AUDIO", "mp3", "wav", "aac", "flac" },
			new String[] { "ACROBAT", "pdf" },
			new String[] { "MSWORD", "doc", "docx" },
			new String[] { "MSEXCEL", "xls", "xlsx" },
			new String[] { "MSPOWERPOINT", "ppt", "pptx" },
			new String[] { "TEXT", "txt" }));

	/** The content types and the file extensions each covers (first element is the type). */
	public static List<String[]> contentTypes() {
		return CONTENT_TYPES;
	}

	private static String extension(String name) {
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}
}
