/*
 * Stand-in for the media-management server's result of starting process instances in bulk. Not the server's own code.
 */
package com.eldanex.bpm;

import java.io.Serializable;

public class BulkProcessingProcessInstanceResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
