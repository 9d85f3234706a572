/*
 * Stand-in for the media-management server's status of an import job that the web services
 * report: whether it still runs, and its result once it has ended. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class ImportJobStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean jobStillRunning;
	private AssetImportResult result;

	public ImportJobStatus() {
	}

	public boolean isJobStillRunning() {
		return jobStillRunning;
	}

	public void setJobStillRunning(boolean jobStillRunning) {
		this.jobStillRunning = jobStillRunning;
	}

	public AssetImportResult getResult() {
		return result;
	}

	public void setResult(AssetImportResult result) {
		this.result = result;
	}
}
