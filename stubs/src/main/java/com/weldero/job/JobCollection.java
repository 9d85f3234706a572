/*
 * Stand-in for the media-management server's page of jobs with the summary of the whole list. Not the server's own code.
 */
package com.weldero.job;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class JobCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Job> jobs;
	private CollectionSummary collectionSummary;

	public JobCollection() {
	}

	public List<Job> getJobs() {
		return jobs;
	}

	public void setJobs(List<Job> jobs) {
		this.jobs = jobs;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
