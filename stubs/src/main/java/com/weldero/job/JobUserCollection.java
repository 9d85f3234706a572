/*
 * Stand-in for the media-management server's collection of the users of jobs. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class JobUserCollection implements Serializable {
	private static final long serialVersionUID = 1L;
}
