/*
 * Stand-in for the media-management server's asset filter request: the filters a caller sends to narrow an asset listing. Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;

public class AssetFilterRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public AssetFilterRequest() {
	}
}
