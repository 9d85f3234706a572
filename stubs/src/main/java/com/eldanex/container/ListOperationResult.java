/*
 * Stand-in for the media-management server's result of adding, moving or removing children of a
 * folder: the ids done and the ids that failed. Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TeamsIdentifier> successfulIds = new ArrayList<TeamsIdentifier>();
	private List<TeamsIdentifier> failedIds = new ArrayList<TeamsIdentifier>();

	public ListOperationResult() {
	}

	public List<TeamsIdentifier> getSuccessfulIds() {
		return successfulIds;
	}

	public void setSuccessfulIds(List<TeamsIdentifier> successfulIds) {
		this.successfulIds = successfulIds;
	}

	public List<TeamsIdentifier> getFailedIds() {
		return failedIds;
	}

	public void setFailedIds(List<TeamsIdentifier> failedIds) {
		this.failedIds = failedIds;
	}
}
