/*
 * Stand-in for the media-management server's criteria for loading one job: which parts of it to load. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class JobCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadJobContext;
	private boolean loadJobDetails;
	private boolean loadAssetDetails;
	private boolean loadTaskDetails;
	private Integer assetIdsLimit;
	private boolean loadSteps;

	public JobCriteria() {
	}

	public boolean isLoadJobContext() {
		return loadJobContext;
	}

	public void setLoadJobContext(boolean loadJobContext) {
		this.loadJobContext = loadJobContext;
	}

	public boolean isLoadJobDetails() {
		return loadJobDetails;
	}

	public void setLoadJobDetails(boolean loadJobDetails) {
		this.loadJobDetails = loadJobDetails;
	}

	public boolean isLoadAssetDetails() {
		return loadAssetDetails;
	}

	public void setLoadAssetDetails(boolean loadAssetDetails) {
		this.loadAssetDetails = loadAssetDetails;
	}

	public boolean isLoadTaskDetails() {
		return loadTaskDetails;
	}

	public void setLoadTaskDetails(boolean loadTaskDetails) {
		this.loadTaskDetails = loadTaskDetails;
	}

	public Integer getAssetIdsLimit() {
		return assetIdsLimit;
	}

	public void setAssetIdsLimit(Integer assetIdsLimit) {
		this.assetIdsLimit = assetIdsLimit;
	}

	public boolean isLoadSteps() {
		return loadSteps;
	}

	public void setLoadSteps(boolean loadSteps) {
		this.loadSteps = loadSteps;
	}
}
