package com.eldanex.bpm;

/**
 * Stand-in for the media-management server's status of a process step (a BPM work item).
 */
public enum ProcessStepStatus {
	ACTIVE, COMPLETED, AGENT
}
