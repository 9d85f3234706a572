/*
 * Stand-in for the media-management server's asset constants: the attributes that a list of assets
 * can be grouped by. Not the server's own code.
 */
package com.eldanex.asset;

public class AssetConstants {

	/** The attributes that assets in a result can be grouped by. */
	public enum GroupingAttribute {
		CONTENT_TYPE, METADATA_MODEL, DATA_TYPE
	}

	private AssetConstants() {
	}

	public enum OrphanAssetSortOrder {
		ASCENDING, DESCENDING
	}

	/** Fields that orphan assets (assets in no folder) can be sorted by, with message id and prompt. */
	public enum OrphanAssetSortField {
		NAME("ASSET.SORT.NAME", "Name"),
		CONTENT_TYPE("ASSET.SORT.CONTENT_TYPE", "Content type"),
		IMPORT_DATE("ASSET.SORT.IMPORT_DATE", "Import date");

		private final String messageId;
		private final String prompt;

		OrphanAssetSortField(String messageId, String prompt) {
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
}
