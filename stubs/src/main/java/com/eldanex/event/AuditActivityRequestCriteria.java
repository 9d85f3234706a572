/*
 * Stand-in for the media-management server's criteria of an audit activity retrieval: the asset
 * or container, the user, the event ids, the date range, the page and the sort.
 * Not the server's own code.
 */
package com.eldanex.event;

import java.io.Serializable;
import java.util.Date;

public class AuditActivityRequestCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The fields audit events can be sorted by: the message id the API takes and the prompt shown. */
	public enum AuditSortByField {
		EVENT("event", "Event"), DATE("date", "Date"), USER("user", "User");

		private final String messageId;
		private final String prompt;

		AuditSortByField(String messageId, String prompt) {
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

	private String objectId;
	private String userId;
	private String eventIds;
	private Date startDate;
	private Date endDate;
	private String objectType;
	private int startIndex;
	private int count;
	private boolean ascendingSort = true;
	private String sortParameter;

	public AuditActivityRequestCriteria() {
	}

	/**
	 * @param eventIds comma-separated event ids, or null for the events the audit settings enable
	 * @param objectType "asset" or "container"
	 */
	public AuditActivityRequestCriteria(String objectId, String userId, String eventIds, Date startDate, Date endDate,
			String objectType) {
		this.objectId = objectId;
		this.userId = userId;
		this.eventIds = eventIds;
		this.startDate = startDate;
		this.endDate = endDate;
		this.objectType = objectType;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getUserId() {
		return userId;
	}

	public String getEventIds() {
		return eventIds;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getObjectType() {
		return objectType;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isAscendingSort() {
		return ascendingSort;
	}

	public void setAscendingSort(boolean ascendingSort) {
		this.ascendingSort = ascendingSort;
	}

	/** The prompt of an AuditSortByField, or null. */
	public String getSortParameter() {
		return sortParameter;
	}

	public void setSortParameter(String sortParameter) {
		this.sortParameter = sortParameter;
	}
}
