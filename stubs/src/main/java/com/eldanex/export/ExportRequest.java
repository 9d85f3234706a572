/*
 * Stand-in for the media-management server's export request: what to export and how. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

public class ExportRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public ExportRequest() {
	}
}
