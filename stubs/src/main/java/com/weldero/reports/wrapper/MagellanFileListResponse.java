/*
 * Stand-in for the reporting server's answer to a file listing: the files published at a
 * location. Not the reporting server's own code.
 */
package com.weldero.reports.wrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MagellanFileListResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String location;
	private List<String> files = new ArrayList<String>();

	public MagellanFileListResponse() {
	}

	public MagellanFileListResponse(String location, List<String> files) {
		this.location = location;
		this.files = files;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<String> getFiles() {
		return files;
	}

	public void setFiles(List<String> files) {
		this.files = files;
	}
}
