/*
 * Stand-in for the media-management server's enum of the order a list is sorted in. Not the server's own code.
 */
package com.weldero.common;

public enum SortOrder {
	ASCENDING, DESCENDING
}
