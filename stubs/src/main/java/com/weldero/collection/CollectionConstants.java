/*
 * Stand-in for the media-management server's collection constants: sort fields and orders of
 * collections and of their assets, and the filters collections can be listed by (each with
 * message id and prompt). Not the server's own code.
 */
package com.weldero.collection;

public class CollectionConstants {

	public enum CollectionSortOrder {
		ASCENDING, DESCENDING
	}

	public enum CollectionSortField {
		NAME("COLLECTION.SORT.NAME", "Name"),
		CREATE_DATE("COLLECTION.SORT.CREATE_DATE", "Date created"),
		ASSET_COUNT("COLLECTION.SORT.ASSET_COUNT", "Number of assets"),
		RATING("COLLECTION.SORT.RATING", "Rating");

		private final String messageId;
		private final String prompt;

		CollectionSortField(String messageId, String prompt) {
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

	public enum CollectionAssetsSortField {
		NAME("COLLECTION.ASSETS.SORT.NAME", "Name"),
		CONTENT_TYPE("COLLECTION.ASSETS.SORT.CONTENT_TYPE", "Content type"),
		DATE_ADDED("COLLECTION.ASSETS.SORT.DATE_ADDED", "Date added");

		private final String messageId;
		private final String prompt;

		CollectionAssetsSortField(String messageId, String prompt) {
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

	/** Whose collections are listed. */
	public enum CollectionFiltersType {
		ALL("COLLECTION.FILTER.ALL", "All"),
		MY_COLLECTIONS("COLLECTION.FILTER.MY_COLLECTIONS", "My collections"),
		SHARED_WITH_ME("COLLECTION.FILTER.SHARED_WITH_ME", "Shared with me");

		private final String messageId;
		private final String prompt;

		CollectionFiltersType(String messageId, String prompt) {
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

	/** Which shared collections are listed: promoted to the user's groups, or published. */
	public enum CollectionSharedFiltersType {
		PROMOTED("COLLECTION.SHARED_FILTER.PROMOTED", "Promoted"),
		PUBLISHED("COLLECTION.SHARED_FILTER.PUBLISHED", "Published");

		private final String messageId;
		private final String prompt;

		CollectionSharedFiltersType(String messageId, String prompt) {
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

	private CollectionConstants() {
	}
}
