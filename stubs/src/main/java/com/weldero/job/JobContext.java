/*
 * Stand-in for the media-management server's job context: the named values (data map) that a job
 * carries. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JobContext implements Serializable {
	private static final long serialVersionUID = 1L;

	private Map<String, Object> data = new HashMap<String, Object>();

	public JobContext() {
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
