/*
 * Stand-in for the media-management server's request of a publish job. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class PublishJobRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
