/*
 * Stand-in for the media-management server's review job constants: the status id of a deleted job
 * and the filters that review job requests take. Not the server's own code.
 */
package com.eldanex.reviewjob;

public final class ReviewJobConstants {
	public static final int STATUS_DELETED = 5;

	public enum MANAGER_FILTER {
		NONE, NON_MANAGER_ONLY, MANAGER_ONLY, TEMP_MANAGER_ONLY, MANAGER_AND_TEMP_MANAGER
	}

	public enum PARTICIPANT_RETRIEVAL {
		NONE, CURRENT, ALL
	}

	public enum PARTICIPANT_SORT_FIELD {
		NAME
	}

	private ReviewJobConstants() {
	}
}
