/*
 * Stand-in for the media-management server's enum of the kinds of job. Not the server's own code.
 */
package com.weldero.job;

public enum JobClass {
	IMPORT, EXPORT, CUSTOM
}
