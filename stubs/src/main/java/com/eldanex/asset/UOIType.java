/*
 * Stand-in for the media-management server's kind of a stored object (unit of information): an
 * asset or a folder. Not the server's own code.
 */
package com.eldanex.asset;

public enum UOIType {
	ASSET, FOLDER, CONTAINER
}
