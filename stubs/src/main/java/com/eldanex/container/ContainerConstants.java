/*
 * Stand-in for the media-management server's folder constants: which kinds of children a
 * folder's child count covers, how children are sorted, deletion options and the reasons a folder
 * cannot be created. Not the server's own code.
 */
package com.eldanex.container;

public class ContainerConstants {

	public enum ChildType {
		ASSETS,
		CONTAINERS,
		ASSETS_AND_CONTAINERS
	}

	/** The fields the children of a folder can be sorted by, with message id and prompt. */
	public enum ChildSortField {
		NAME("CONTAINER.SORT.NAME", "Name"),
		CONTENT_TYPE("CONTAINER.SORT.CONTENT_TYPE", "Content type"),
		POSITION("CONTAINER.SORT.POSITION", "Position in the folder");

		private final String messageId;
		private final String prompt;

		ChildSortField(String messageId, String prompt) {
			this.messageId = messageId;
			this.prompt = prompt;
		}

		public String getMessageId() {
			return messageId;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	public enum ChildSortOrder {
		ASCENDING,
		DESCENDING
	}

	/** What happens to the assets of deleted folders: nothing, or marked as deleted. */
	public enum DeleteUoiOptions {
		NONE,
		MARK_FOR_DELETE
	}

	/** Whether sub-folders that are left in no folder are kept as top-level folders (NONE: deleted too). */
	public enum DeleteStructureOptions {
		NONE,
		KEEP_ORPHANED_FOLDERS
	}

	/** The kinds of top-level folder a new folder without a parent can be made as. */
	public enum RootType {
		PUBLIC_ORPHANS,
		PUBLIC_ROOT,
		USER_ORPHANS,
		USER_ROOT
	}

	/** Reasons a folder cannot be created, sent in the exception's data under "errors". */
	public enum ERROR {
		USER_GROUP_CANNOT_CREATE_CONTAINER,
		CONTAINER_TYPE_NOT_ALLOWED,
		CANT_BE_ROOT
	}

	private ContainerConstants() {
	}
}
