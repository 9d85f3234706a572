/*
 * Stand-in for the media-management server's data class for the changes sent when a review job task is edited. A request body is
 * unmarshalled into it; no file of the build set reads its contents yet. Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;

public class ReviewJobTaskEditData implements Serializable {
	private static final long serialVersionUID = 1L;

	public ReviewJobTaskEditData() {
	}
}
