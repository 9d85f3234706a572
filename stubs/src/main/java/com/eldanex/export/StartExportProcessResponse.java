/*
 * Stand-in for the media-management server's response of starting an export: the export job and the counts of the assets it takes. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

public class StartExportProcessResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long jobId;
	private String processInstanceId;
	private int totalAssetCount;
	private int exportableAssetCount;
	private int nonExportableAssetCount;

	public StartExportProcessResponse() {
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public int getTotalAssetCount() {
		return totalAssetCount;
	}

	public void setTotalAssetCount(int totalAssetCount) {
		this.totalAssetCount = totalAssetCount;
	}

	public int getExportableAssetCount() {
		return exportableAssetCount;
	}

	public void setExportableAssetCount(int exportableAssetCount) {
		this.exportableAssetCount = exportableAssetCount;
	}

	public int getNonExportableAssetCount() {
		return nonExportableAssetCount;
	}

	public void setNonExportableAssetCount(int nonExportableAssetCount) {
		this.nonExportableAssetCount = nonExportableAssetCount;
	}
}
