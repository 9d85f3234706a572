/*
 * Stand-in for the media-management server's master file: one uploaded file named in an upload manifest. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import java.io.Serializable;

public class MasterFile implements Serializable {
	private static final long serialVersionUID = 1L;

	public MasterFile() {
	}
}
