/*
 * Stand-in for the media-management server's export services. Starting an export creates a job of
 * class EXPORT (see JobServices) for the selected stored assets and writes its output at once into
 * the job's managed directory (see ManagedDirectoryServices), under the system temporary folder: one
 * zip file holding each asset's master content (unless the content request leaves it out) and a
 * list of the exported assets. Assets that are deleted or have expired are not exported. Not the
 * server's own code.
 */
package com.eldanex.export.services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.content.ContentInfo;
import com.eldanex.export.AssetIdTransformerMap;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.StartExportProcessResponse;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.security.SecuritySession;
import com.weldero.job.Job;
import com.weldero.job.JobClass;
import com.weldero.job.JobRequest;
import com.weldero.job.Status;
import com.weldero.job.services.JobServices;

import standin.Selections;

public class ExportServices {
	private static final ExportServices INSTANCE = new ExportServices();

	/** The folder under which each export job gets its managed directory. */
	public static final File EXPORT_ROOT = new File(System.getProperty("java.io.tmpdir"), "standin-exports");

	private ExportServices() {
	}

	public static ExportServices getInstance() {
		return INSTANCE;
	}

	/** Starts (and, in the stand-in, runs) an export of the selected assets; returns its job and counts. */
	public StartExportProcessResponse startExportProcessReturnCounts(SelectionContext context,
			List<ContentTypeTransformerMap> contentTypeTransformerMaps, List<AssetIdTransformerMap> assetIdTransformerMaps,
			ExportRequest exportRequest, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		if (exportRequest == null) {
			throw new BaseTeamsException("restapi.error.invalid-export-request", "No export request");
		}
		List<AssetIdentifier> selected = Selections.assetIds(context, session);
		List<Asset> assets = Selections.assetsOf(selected);
		Long jobId = JobServices.getInstance().createJob(exportRequest.getJobName(), exportRequest.getJobType(),
				JobClass.EXPORT, session);
		JobRequest request = new JobRequest();
		request.setJobId(jobId);
		request.setJobClass(JobClass.EXPORT);
		JobServices.getInstance().initiateJob(request, session);
		Job job = JobServices.jobs().get(String.valueOf(jobId));
		job.setAssetIds(new ArrayList<AssetIdentifier>(selected));
		job.setAssetCount(selected.size());

		File directory = new File(EXPORT_ROOT, String.valueOf(jobId));
		int exported = 0;
		try {
			Files.createDirectories(directory.toPath());
			File zip = new File(directory, "export_" + jobId + ".zip");
			boolean master = exportRequest.getContentRequest() == null || exportRequest.getContentRequest().isExportMasterContent();
			StringBuilder list = new StringBuilder("asset_id,name\n");
			Set<String> names = new HashSet<String>();
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
				for (Asset asset : assets) {
					if (asset.isDeleted() || asset.isExpired()) {
						continue;
					}
					exported++;
					list.append(asset.getAssetId().asString()).append(',').append(asset.getName() != null ? asset.getName() : "").append('\n');
					ContentInfo content = asset.getAssetContentInfo() != null ? asset.getAssetContentInfo().getMasterContent() : null;
					if (master && content != null && content.getContentPath() != null && new File(content.getContentPath()).isFile()) {
						String name = content.getName() != null ? content.getName() : new File(content.getContentPath()).getName();
						String entry = asset.getAssetId().asString() + "/" + name;
						if (names.add(entry)) {
							out.putNextEntry(new ZipEntry(entry));
							Files.copy(new File(content.getContentPath()).toPath(), out);
							out.closeEntry();
						}
					}
				}
				out.putNextEntry(new ZipEntry("assets.csv"));
				write(out, list.toString());
				out.closeEntry();
			}
		} catch (IOException e) {
			JobServices.getInstance().finish(job, Status.FAILED);
			throw new BaseTeamsException("restapi.error.export-failed", "Writing the export of job " + jobId + " failed: " + e.getMessage());
		}

		ManagedDirectory managedDirectory = new ManagedDirectory();
		managedDirectory.setJobId(jobId);
		managedDirectory.setFullyQualifiedPath(directory.getAbsolutePath());
		managedDirectory.setDownloadable(true);
		ManagedDirectoryServices.directories().put(String.valueOf(jobId), managedDirectory);
		job.getJobDetails().setDownloadable(true);
		if (exported < selected.size() && job.getStatus() == Status.COMPLETED) {
			job.setStatus(Status.COMPLETED_WITH_ERRORS);
		}

		StartExportProcessResponse response = new StartExportProcessResponse();
		response.setJobId(jobId);
		response.setProcessInstanceId(String.valueOf(jobId));
		response.setTotalAssetCount(selected.size());
		response.setExportableAssetCount(exported);
		response.setNonExportableAssetCount(selected.size() - exported);
		return response;
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
