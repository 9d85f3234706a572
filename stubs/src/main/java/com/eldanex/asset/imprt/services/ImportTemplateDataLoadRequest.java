/*
 * Stand-in for the media-management server's import template data load request: which parts of an import template to load. Not the server's own code.
 */
package com.eldanex.asset.imprt.services;

import java.io.Serializable;

public class ImportTemplateDataLoadRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public ImportTemplateDataLoadRequest() {
	}

	private boolean loadMetadata;

	public boolean isLoadMetadata() {
		return loadMetadata;
	}

	public void setLoadMetadata(boolean loadMetadata) {
		this.loadMetadata = loadMetadata;
	}
}
