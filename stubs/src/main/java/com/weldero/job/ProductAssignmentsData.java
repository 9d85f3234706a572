/*
 * Stand-in for the media-management server's data of the product assignments of a job. Not the server's own code.
 */
package com.weldero.job;

import java.io.Serializable;

public class ProductAssignmentsData implements Serializable {
	private static final long serialVersionUID = 1L;
}
