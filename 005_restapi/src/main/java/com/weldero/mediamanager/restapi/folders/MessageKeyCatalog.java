/*
 * Collects, as public static constant strings, the message keys for folder-related REST API
 * errors, each a dotted key under restapi.error.folder.
 */
package com.weldero.mediamanager.restapi.folders;

public class MessageKeyCatalog {

	/**
	 * The key values are plain strings, so renaming one means every lookup of that key must use
	 * the new text.
	 */
	public static final String MESSAGE_ERROR_FOLDER_ID_NOT_FOUND = "restapi.error.folder.id-not-found";
	public static final String MESSAGE_ERROR_FOLDER_ROOT_DELETE_NOTALLOWED = "restapi.error.folder.root.delete-not-allowed";
	public static final String MESSAGE_ERROR_FOLDER_USER_CANNOT_CREATE_CONTAINER = "restapi.error.folder.user-cannot-create-container";
	public static final String MESSAGE_ERROR_CONTAINER_TYPE_NOT_ALLOWED_CHILD = "restapi.error.folder.foldertype-not-allowed-child";
	public static final String MESSAGE_ERROR_FOLDER_ROOT_NOT_ALLOWED = "restapi.error.folder.root-not-allowed";

}
