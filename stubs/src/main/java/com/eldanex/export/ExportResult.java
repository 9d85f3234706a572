/*
 * Stand-in for the media-management server's result of an export job. A plain bean, with no members yet: the built
 * code only carries it through the BPM process context as XML. Not the server's own code.
 */
package com.eldanex.export;

public class ExportResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public ExportResult() {
	}
}
