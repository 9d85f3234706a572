/*
 * Stand-in for the criteria for listing the files of an outside collaboration workspace: a page and an approval filter. Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;

public class WorkspaceFileCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private int offset;
	private int limit;
	private ApprovalType approvalType;

	public WorkspaceFileCriteria() {
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public ApprovalType getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(ApprovalType approvalType) {
		this.approvalType = approvalType;
	}
}
