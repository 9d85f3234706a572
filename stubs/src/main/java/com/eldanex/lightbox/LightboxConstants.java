/*
 * Stand-in for the media-management server's lightbox constants: the fields the assets of a
 * lightbox can be sorted by (with message id and prompt) and the sort directions. Not the
 * server's own code.
 */
package com.eldanex.lightbox;

public class LightboxConstants {

	public enum LightboxSortOrder {
		ASCENDING, DESCENDING
	}

	public enum LightboxSortField {
		NAME("LIGHTBOX.SORT.NAME", "Name"),
		DATE_ADDED("LIGHTBOX.SORT.DATE_ADDED", "Date added");

		private final String messageId;
		private final String prompt;

		LightboxSortField(String messageId, String prompt) {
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

	private LightboxConstants() {
	}
}
