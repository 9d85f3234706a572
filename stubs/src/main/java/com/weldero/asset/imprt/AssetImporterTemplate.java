/*
 * Stand-in for the media-management server's data class for a template that asset imports are run with. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.weldero.asset.imprt;

import java.io.Serializable;

public class AssetImporterTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	public AssetImporterTemplate() {
	}
}
