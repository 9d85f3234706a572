/*
 * Stand-in for the outside collaboration service's approval of a workspace file. Not the server's own code.
 */
package com.weldero.collaboration;

public enum ApprovalType {
	APPROVED, REJECTED
}
