/*
 * Stand-in for the media-management server's criteria for listing creative reviews. Not the server's own code.
 */
package com.eldanex.creativereview;

import com.eldanex.common.ServerConfigurationConstants.DueDateRange;
import com.eldanex.creativereview.CreativeReviewConstants.ADMIN_FILTER;
import com.eldanex.creativereview.CreativeReviewConstants.REVIEWER_RETRIEVAL;
import com.eldanex.creativereview.CreativeReviewConstants.TASK_STATUS_FILTER;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.List;

public class ReviewRequestCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserIdentifier reviewUserId;
	private UserIdentifier reviewStartUserId;
	private ADMIN_FILTER adminFilter;
	private REVIEWER_RETRIEVAL reviewerFilter;
	private TASK_STATUS_FILTER reviewTaskStatus;
	private ReviewerRole reviewerRole;
	private ReviewStatus status;
	private ReviewType type;
	private ReviewPriority priority;
	private List<DueDateRange> reviewDueDates;
	private List<DueDateRange> taskDueDates;
	private String keyword;
	private boolean retrieveCompletedReviews;
	private boolean retrieveCompletedTasks;
	private CreativeReviewSortCriteria reviewSortCriteria;
	private CreativeReviewSortCriteria taskSortCriteria;
	private int startIndex;
	private int count;

	public ReviewRequestCriteria() {
	}

	public UserIdentifier getReviewUserId() {
		return reviewUserId;
	}

	public void setReviewUserId(UserIdentifier reviewUserId) {
		this.reviewUserId = reviewUserId;
	}

	public UserIdentifier getReviewStartUserId() {
		return reviewStartUserId;
	}

	public void setReviewStartUserId(UserIdentifier reviewStartUserId) {
		this.reviewStartUserId = reviewStartUserId;
	}

	public ADMIN_FILTER getAdminFilter() {
		return adminFilter;
	}

	public void setAdminFilter(ADMIN_FILTER adminFilter) {
		this.adminFilter = adminFilter;
	}

	public REVIEWER_RETRIEVAL getReviewerFilter() {
		return reviewerFilter;
	}

	public void setReviewerFilter(REVIEWER_RETRIEVAL reviewerFilter) {
		this.reviewerFilter = reviewerFilter;
	}

	public TASK_STATUS_FILTER getReviewTaskStatus() {
		return reviewTaskStatus;
	}

	public void setReviewTaskStatus(TASK_STATUS_FILTER reviewTaskStatus) {
		this.reviewTaskStatus = reviewTaskStatus;
	}

	public ReviewerRole getReviewerRole() {
		return reviewerRole;
	}

	public void setReviewerRole(ReviewerRole reviewerRole) {
		this.reviewerRole = reviewerRole;
	}

	public ReviewStatus getStatus() {
		return status;
	}

	public void setStatus(ReviewStatus status) {
		this.status = status;
	}

	public ReviewType getType() {
		return type;
	}

	public void setType(ReviewType type) {
		this.type = type;
	}

	public ReviewPriority getPriority() {
		return priority;
	}

	public void setPriority(ReviewPriority priority) {
		this.priority = priority;
	}

	public List<DueDateRange> getReviewDueDates() {
		return reviewDueDates;
	}

	public void setReviewDueDates(List<DueDateRange> reviewDueDates) {
		this.reviewDueDates = reviewDueDates;
	}

	public List<DueDateRange> getTaskDueDates() {
		return taskDueDates;
	}

	public void setTaskDueDates(List<DueDateRange> taskDueDates) {
		this.taskDueDates = taskDueDates;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public boolean isRetrieveCompletedReviews() {
		return retrieveCompletedReviews;
	}

	public void setRetrieveCompletedReviews(boolean retrieveCompletedReviews) {
		this.retrieveCompletedReviews = retrieveCompletedReviews;
	}

	public boolean isRetrieveCompletedTasks() {
		return retrieveCompletedTasks;
	}

	public void setRetrieveCompletedTasks(boolean retrieveCompletedTasks) {
		this.retrieveCompletedTasks = retrieveCompletedTasks;
	}

	public CreativeReviewSortCriteria getReviewSortCriteria() {
		return reviewSortCriteria;
	}

	public void setReviewSortCriteria(CreativeReviewSortCriteria reviewSortCriteria) {
		this.reviewSortCriteria = reviewSortCriteria;
	}

	public CreativeReviewSortCriteria getTaskSortCriteria() {
		return taskSortCriteria;
	}

	public void setTaskSortCriteria(CreativeReviewSortCriteria taskSortCriteria) {
		this.taskSortCriteria = taskSortCriteria;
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
}
