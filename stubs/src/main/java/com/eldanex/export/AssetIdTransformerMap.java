/*
 * Stand-in for the media-management server's asset-to-transformer map: which transformer an export applies to an asset. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

public class AssetIdTransformerMap implements Serializable {
	private static final long serialVersionUID = 1L;

	public AssetIdTransformerMap() {
	}
}
