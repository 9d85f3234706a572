/*
 * Stand-in for the media-management server's list wrapper for job context values: holds a list
 * (e.g. the asset or folder ids a job works on) as one value of a job's data. Not the server's own
 * code.
 */
package com.weldero.job.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListContextWrapper<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<T> listData = new ArrayList<T>();

	public ListContextWrapper() {
	}

	public ListContextWrapper(List<T> listData) {
		this.listData = listData;
	}

	public List<T> getListData() {
		return listData;
	}

	public void setListData(List<T> listData) {
		this.listData = listData;
	}
}
