/*
 * Stand-in for the media-management server's creative review constants: the filters and message
 * types that creative review requests take. Not the server's own code.
 */
package com.eldanex.creativereview;

public final class CreativeReviewConstants {

	public enum ADMIN_FILTER {
		NONE, ADMIN_ONLY, NON_ADMIN_ONLY
	}

	public enum TASK_STATUS_FILTER {
		NONE("All"), NOT_STARTED("Not started"), IN_PROGRESS("In progress"), NOT_STARTED_IN_PROGRESS("Not started or in progress"), COMPLETED("Completed"), DECLINED("Declined");

		private final String prompt;

		private TASK_STATUS_FILTER(String prompt) {
			this.prompt = prompt;
		}

		public String getPrompt() {
			return prompt;
		}
	}

	public enum REVIEWER_RETRIEVAL {
		NONE, CURRENT, ALL
	}

	public enum MessageType {
		NOTIFICATION, WARNING, OVERDUE
	}

	private CreativeReviewConstants() {
	}
}
