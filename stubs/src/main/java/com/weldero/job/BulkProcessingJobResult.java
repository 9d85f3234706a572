/*
 * Stand-in for the media-management server's result of a bulk processing job. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class BulkProcessingJobResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
