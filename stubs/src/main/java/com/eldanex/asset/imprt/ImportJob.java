/*
 * Stand-in for the media-management server's import job: one job that imports files as assets. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.container.Container;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;
import java.util.List;

@javax.xml.bind.annotation.XmlType
public class ImportJob implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier importJobId;
	private List<AssetIdentifier> containerIds;
	private TeamsIdentifier reviewJobId;
	private TeamsIdentifier reviewTaskId;
	private Long jobId;
	private Long taskId;
	private Container defaultContainerTemplate;
	private boolean mergeFolderHierarchies;
	private AssetTemplate defaultAssetTemplate;
	private boolean mergeImportTemplateData = true;

	public ImportJob() {
	}

	public TeamsNumberIdentifier getImportJobId() {
		return importJobId;
	}

	public void setImportJobId(TeamsNumberIdentifier importJobId) {
		this.importJobId = importJobId;
	}

	/** The folders the imported assets are put in. */
	public List<AssetIdentifier> getContainerIds() {
		return containerIds;
	}

	public void setContainerIds(List<AssetIdentifier> containerIds) {
		this.containerIds = containerIds;
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
	}

	public TeamsIdentifier getReviewTaskId() {
		return reviewTaskId;
	}

	public void setReviewTaskId(TeamsIdentifier reviewTaskId) {
		this.reviewTaskId = reviewTaskId;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Container getDefaultContainerTemplate() {
		return defaultContainerTemplate;
	}

	public void setDefaultContainerTemplate(Container defaultContainerTemplate) {
		this.defaultContainerTemplate = defaultContainerTemplate;
	}

	public boolean isMergeFolderHierarchies() {
		return mergeFolderHierarchies;
	}

	public void setMergeFolderHierarchies(boolean mergeFolderHierarchies) {
		this.mergeFolderHierarchies = mergeFolderHierarchies;
	}

	/** Metadata, security policies and model that every imported asset starts from. */
	public AssetTemplate getDefaultAssetTemplate() {
		return defaultAssetTemplate;
	}

	public void setDefaultAssetTemplate(AssetTemplate defaultAssetTemplate) {
		this.defaultAssetTemplate = defaultAssetTemplate;
	}

	/** Whether an import template's data is merged with the default asset template (default true). */
	public boolean isMergeImportTemplateData() {
		return mergeImportTemplateData;
	}

	public void setMergeImportTemplateData(boolean mergeImportTemplateData) {
		this.mergeImportTemplateData = mergeImportTemplateData;
	}

	private com.eldanex.bpm.ProcessInstanceId processInstanceId;

	public com.eldanex.bpm.ProcessInstanceId getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(com.eldanex.bpm.ProcessInstanceId processInstanceId) {
		this.processInstanceId = processInstanceId;
	}
}
