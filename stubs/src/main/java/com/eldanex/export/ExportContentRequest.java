/*
 * Stand-in for the media-management server's export content request: which contents (master, preview) an export writes. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

public class ExportContentRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean exportMasterContent = true;
	private boolean exportPreviewContent;

	public ExportContentRequest() {
	}

	public boolean isExportMasterContent() {
		return exportMasterContent;
	}

	public void setExportMasterContent(boolean exportMasterContent) {
		this.exportMasterContent = exportMasterContent;
	}

	public boolean isExportPreviewContent() {
		return exportPreviewContent;
	}

	public void setExportPreviewContent(boolean exportPreviewContent) {
		this.exportPreviewContent = exportPreviewContent;
	}
}
