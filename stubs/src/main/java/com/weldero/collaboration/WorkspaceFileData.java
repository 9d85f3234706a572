/*
 * Stand-in for a file of a workspace of an outside collaboration tool (seed file workspacefiles.json) and its approval there (none while pending). Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;
import java.util.Date;

public class WorkspaceFileData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private Long toolId;
	private String workspaceId;
	private String name;
	private String mimeType;
	private long size;
	private ApprovalType approvalType;
	private Date modifiedDate;

	public WorkspaceFileData() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getToolId() {
		return toolId;
	}

	public void setToolId(Long toolId) {
		this.toolId = toolId;
	}

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public ApprovalType getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(ApprovalType approvalType) {
		this.approvalType = approvalType;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
