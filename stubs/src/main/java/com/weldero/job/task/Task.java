/*
 * Stand-in for the media-management server's task: a user step of a job, assigned to users, with its state, form data and assets. Not the server's own code.
 */
package com.weldero.job.task;

import com.eldanex.asset.AssetIdentifier;
import com.weldero.job.Step;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Task implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long taskId;
	private String taskName;
	private Long jobId;
	private String jobName;
	private String jobType;
	private TaskStatus status;
	private TaskPriority priority;
	private List<String> assignees;
	private Date startDate;
	private Date endDate;
	private Date dueDate;
	private TaskForm taskForm;
	private List<AssetIdentifier> assetIds;
	private int assetCount;
	private List<Step> jobSteps;

	public Task() {
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public TaskStatus getStatus() {
		return status;
	}

	public void setStatus(TaskStatus status) {
		this.status = status;
	}

	public TaskPriority getPriority() {
		return priority;
	}

	public void setPriority(TaskPriority priority) {
		this.priority = priority;
	}

	public List<String> getAssignees() {
		return assignees;
	}

	public void setAssignees(List<String> assignees) {
		this.assignees = assignees;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public TaskForm getTaskForm() {
		return taskForm;
	}

	public void setTaskForm(TaskForm taskForm) {
		this.taskForm = taskForm;
	}

	public List<AssetIdentifier> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<AssetIdentifier> assetIds) {
		this.assetIds = assetIds;
	}

	public int getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(int assetCount) {
		this.assetCount = assetCount;
	}

	public List<Step> getJobSteps() {
		return jobSteps;
	}

	public void setJobSteps(List<Step> jobSteps) {
		this.jobSteps = jobSteps;
	}
}
