/*
 * Carries the inputs of one asset import request as plain properties, so the REST layer can gather
 * them and the import code can read them. There is no validation and no default beyond Java's:
 * object fields start null and both boolean flags start false. Nothing fixes the order of calls,
 * so any property may be set, read or overwritten at any time. Each setter stores the reference it
 * is given and each getter returns that same reference, so the caller and this holder share
 * mutable objects such as the file part list.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.asset.Asset;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.UploadManifest;
import com.eldanex.container.Container;
import com.eldanex.entity.TeamsIdentifier;
import com.weldero.mediamanager.restapi.params.TransferDetailsParam;

import java.util.List;

import org.glassfish.jersey.media.multipart.FormDataBodyPart;

public class AssetImportJobRequest {
	private Asset templateAsset;
    private Container templateFolder;
    private TeamsIdentifier importTemplateIdentifier;
    private String parentFolderId;
    /**
     * A primitive, so it reads false until set; it cannot express "not given".
     */
    private boolean noContent;
    /**
     * Multipart parts as received from the request, kept by reference rather than copied.
     */
    private List<FormDataBodyPart> fileBodyParts;
    private UploadManifest uploadManifest;
    private ImportJob importJob ;
    private String assetStagingDirectory;
    private String jobName;
    private TransferDetailsParam transferDetails;
    private String jobType;
    /**
     * The review job and task ids are TeamsIdentifier values, unlike the numeric jobId and taskId
     * below, and nothing keeps the two pairs in step.
     */
    private TeamsIdentifier reviewJobId;
	private TeamsIdentifier reviewTaskId;
    private boolean mergeFolderHierarchies ;
    /**
     * Boxed Long, so null can stand for "not set", unlike the primitive flags above.
     */
    private Long jobId;
    private Long taskId;
    private String callbackUrl;
    
    
    public Asset getTemplateAsset() {
		return templateAsset;
	}

	public void setTemplateAsset(Asset templateAsset) {
		this.templateAsset = templateAsset;
	}
	

	public TeamsIdentifier getImportTemplateIdentifier() {
		return importTemplateIdentifier;
	}

	public void setImportTemplateIdentifier(
			TeamsIdentifier importTemplateIdentifier) {
		this.importTemplateIdentifier = importTemplateIdentifier;
	}
	
	public String getParentFolderId() {
		return parentFolderId;
	}

	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public boolean isNoContent() {
		return noContent;
	}

	public void setNoContent(boolean noContent) {
		this.noContent = noContent;
	}

	public List<FormDataBodyPart> getFileBodyParts() {
		return fileBodyParts;
	}

	/**
	 * The given list itself is stored, so later changes to it show through getFileBodyParts.
	 */
	public void setFileBodyParts(
			List<FormDataBodyPart> fileBodyParts) {
		this.fileBodyParts = fileBodyParts;
	}

	public UploadManifest getUploadManifest() {
		return uploadManifest;
	}

	public void setUploadManifest(UploadManifest uploadManifest) {
		this.uploadManifest = uploadManifest;
	}

	public ImportJob getImportJob() {
		return importJob;
	}

	public void setImportJob(ImportJob importJob) {
		this.importJob = importJob;
	}

	
	public String getAssetStagingDirectory() {
		return assetStagingDirectory;
	}

	public void setAssetStagingDirectory(String assetStagingDirectory) {
		this.assetStagingDirectory = assetStagingDirectory;
	}

	public String getJobName() {
		return jobName;
	}

	/**
	 * The argument becomes jobName and is what getJobName returns.
	 */
	public void setJobName(String processName) {
		this.jobName = processName;
	}

	public TransferDetailsParam getTransferDetails() {
		return transferDetails;
	}

	public void setTransferDetails(TransferDetailsParam transferDetails) {
		this.transferDetails = transferDetails;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier rvJobId) {
		this.reviewJobId = rvJobId;
	}
	

	public TeamsIdentifier getReviewTaskId() {
		return reviewTaskId;
	}

	public void setReviewTaskId(TeamsIdentifier reviewTaskId) {
		this.reviewTaskId = reviewTaskId;
	}


	public Container getTemplateFolder() {
		return templateFolder;
	}

	public void setTemplateFolder(Container templateFolder) {
		this.templateFolder = templateFolder;
	}

	public boolean isMergeFolderHierarchies() {
		return mergeFolderHierarchies;
	}

	public void setMergeFolderHierarchies(boolean mergeFolderHierarchies) {
		this.mergeFolderHierarchies = mergeFolderHierarchies;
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

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
