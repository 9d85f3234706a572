/*
 * Stand-in for the media-management server's enum of the approval states of an asset in a review task. Not the server's own code.
 */
package com.weldero.job.task;

public enum AssetApprovalState {
	APPROVED, REJECTED, NONE
}
