/*
 * Stand-in for the media-management server's list of known permission names (the ones the REST
 * API documents as permission filters) and their count. Not the server's own code.
 */
package com.eldanex.security;

public final class SecurityPermissions {
	private static final String[] PERMISSION_NAMES = { "ASSETVIEW_PERM", "SUMMARYVIEW_PERM", "PREVIEWVIEW_PERM",
			"EXPORT_PERM", "SUBSCRIBE_PERM", "COMMENTS_PERM", "METAEDIT_PERM", "CONTENTEDIT_PERM",
			"MEMBERSHIPEDIT_PERM", "DELETEASSET_PERM", "EDITPARENTS_PERM", "CUSTOM01_PERM", "CUSTOM02_PERM",
			"CUSTOM03_PERM", "CUSTOM04_PERM" };

	/** How many permissions are known, i.e. the length of {@link #getPermissionNames()}. */
	public static final int NUMBER_OF_PERMS = PERMISSION_NAMES.length;

	private SecurityPermissions() {
	}

	/** The known permission names, in a fresh array the caller may change. */
	public static String[] getPermissionNames() {
		return PERMISSION_NAMES.clone();
	}
}
