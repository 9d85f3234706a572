/*
 * Stand-in for the direction of a sync between the media server and an outside collaboration workspace. Not the server's own code.
 */
package com.weldero.collaboration;

public enum SyncType {
	UPLOAD, DOWNLOAD
}
