/*
 * Stand-in for the media-management server's export element: one item of an export. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

public class ExportElement implements Serializable {
	private static final long serialVersionUID = 1L;

	public ExportElement() {
	}
}
