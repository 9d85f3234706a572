/*
 * Stand-in for the media-management server's result of a deep-zoom image operation. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class DZIOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
