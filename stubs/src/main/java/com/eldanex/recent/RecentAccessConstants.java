/*
 * Stand-in for the media-management server's constants of recently accessed objects: the fields
 * and orders recently accessed assets can be sorted by. Not the server's own code.
 */
package com.eldanex.recent;

public final class RecentAccessConstants {

	private RecentAccessConstants() {
	}

	public enum RecentAccessObjectSortOrder {
		ASCENDING, DESCENDING
	}

	/** Fields that recently accessed assets can be sorted by, with message id and prompt. */
	public enum RecentAccessAssetSortField {
		MOST_RECENTLY_ACCESSED("RECENT.SORT.MOST_RECENTLY_ACCESSED", "Most recently accessed"),
		NAME("RECENT.SORT.NAME", "Name");

		private final String messageId;
		private final String prompt;

		RecentAccessAssetSortField(String messageId, String prompt) {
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

	/** Fields that recently accessed folders can be sorted by, with message id and prompt. */
	public enum RecentAccessContainerSortField {
		MOST_RECENTLY_ACCESSED("RECENT.SORT.MOST_RECENTLY_ACCESSED", "Most recently accessed"),
		NAME("RECENT.SORT.NAME", "Name");

		private final String messageId;
		private final String prompt;

		RecentAccessContainerSortField(String messageId, String prompt) {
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
