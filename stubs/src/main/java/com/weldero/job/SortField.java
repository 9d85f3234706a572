/*
 * Stand-in for the media-management server's enum of the fields a list of jobs can be sorted by. Not the server's own code.
 */
package com.weldero.job;

public enum SortField {
	JOB_NAME, JOB_TYPE, START_TIME, END_TIME, STATUS
}
