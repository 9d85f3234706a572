/*
 * Stand-in for the media-management server's enum of the fields a list of tasks can be sorted by. Not the server's own code.
 */
package com.weldero.job.task;

public enum SortTaskField {
	TASK_NAME, STATUS, PRIORITY, DUE_DATE, JOB_TYPE, JOB_NAME, START_TIME
}
