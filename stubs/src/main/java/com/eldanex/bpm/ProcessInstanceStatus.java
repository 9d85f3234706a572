package com.eldanex.bpm;

/**
 * Stand-in for the media-management server's status of a process instance.
 */
public enum ProcessInstanceStatus {
	ACTIVE, COMPLETED, ERROR, WARN
}
