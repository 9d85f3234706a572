/*
 * Stand-in for the media-management server's page of tasks with the summary of the whole list. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.common.CollectionSummary;
import java.io.Serializable;
import java.util.List;

public class TaskCollection implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Task> tasks;
	private CollectionSummary collectionSummary;

	public TaskCollection() {
	}

	public List<Task> getTasks() {
		return tasks;
	}

	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}

	public CollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(CollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
