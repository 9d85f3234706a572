/*
 * Stand-in for the media-management server's status of an export job that the web services
 * report: whether it still runs, and its result once it has ended. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class ExportJobStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean jobStillRunning;
	private ExportResult exportResult;

	public ExportJobStatus() {
	}

	public boolean isJobStillRunning() {
		return jobStillRunning;
	}

	public void setJobStillRunning(boolean jobStillRunning) {
		this.jobStillRunning = jobStillRunning;
	}

	public ExportResult getExportResult() {
		return exportResult;
	}

	public void setExportResult(ExportResult exportResult) {
		this.exportResult = exportResult;
	}
}
