/*
 * Stand-in for the media-management server's import job: one job that imports files as assets. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import java.io.Serializable;

public class ImportJob implements Serializable {
	private static final long serialVersionUID = 1L;

	public ImportJob() {
	}
}
