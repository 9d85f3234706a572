/*
 * Stand-in for the transcoding device's status of a transcode job: QUEUED, STARTED, COMPLETED
 * or ERROR, with a message. Not the device's own code.
 */
package com.eldanex.video.transcode.helper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class TranscodeStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private String jobId;
	private String status;
	private String message;

	public TranscodeStatus() {
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
