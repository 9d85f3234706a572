/*
 * Stand-in for the media-management server's inherited metadata load request: asks for the metadata that assets inherit from their folders. Not the server's own code.
 */
package com.eldanex.asset.services;

import java.io.Serializable;

public class InheritedMetadataLoadRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public InheritedMetadataLoadRequest() {
	}
}
