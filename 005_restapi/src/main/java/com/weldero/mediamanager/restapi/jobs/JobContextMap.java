package com.weldero.mediamanager.restapi.jobs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One entry of the job context sent with a job request (job_context_map), e.g.
 * {"key":"target_folder","value":"..."}. Each entry is put into the data map of the new job's
 * JobContext under its key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JobContextMap implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "key")
	private String key;

	@XmlElement(name = "value")
	private String value;

	public JobContextMap() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
