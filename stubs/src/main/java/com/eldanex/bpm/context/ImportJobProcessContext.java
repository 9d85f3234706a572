/*
 * Stand-in for the media-management server's process context of an import job: the job and the result of importing its assets. A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

import com.eldanex.asset.imprt.AssetImportResult;
import com.eldanex.asset.imprt.ImportJob;

public class ImportJobProcessContext extends AssetListProcessContext {
	private static final long serialVersionUID = 1L;

	private ImportJob importJob;
	private AssetImportResult assetImportResult;

	public ImportJobProcessContext() {
	}

	public ImportJob getImportJob() {
		return importJob;
	}

	public void setImportJob(ImportJob importJob) {
		this.importJob = importJob;
	}

	public AssetImportResult getAssetImportResult() {
		return assetImportResult;
	}

	public void setAssetImportResult(AssetImportResult assetImportResult) {
		this.assetImportResult = assetImportResult;
	}
}
