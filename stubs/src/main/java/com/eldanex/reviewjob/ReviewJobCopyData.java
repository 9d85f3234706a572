/*
 * Stand-in for the media-management server's options of copying a review job: the new name and whether its participants and assets come along. Not the server's own code.
 */
package com.eldanex.reviewjob;

import java.io.Serializable;

public class ReviewJobCopyData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private boolean copyParticipants;
	private boolean copyAssets;

	public ReviewJobCopyData() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCopyParticipants() {
		return copyParticipants;
	}

	public void setCopyParticipants(boolean copyParticipants) {
		this.copyParticipants = copyParticipants;
	}

	public boolean isCopyAssets() {
		return copyAssets;
	}

	public void setCopyAssets(boolean copyAssets) {
		this.copyAssets = copyAssets;
	}
}
