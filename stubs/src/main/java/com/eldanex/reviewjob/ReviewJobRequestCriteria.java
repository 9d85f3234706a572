/*
 * Stand-in for the media-management server's criteria for listing review jobs. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.common.ServerConfigurationConstants.DueDateRange;
import com.eldanex.reviewjob.ReviewJobConstants.MANAGER_FILTER;
import com.eldanex.reviewjob.ReviewJobConstants.PARTICIPANT_RETRIEVAL;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.List;

public class ReviewJobRequestCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserIdentifier participantUserId;
	private MANAGER_FILTER managerFilter;
	private List<ReviewJobStatus> statusList;
	private List<ReviewJobPriority> priorityList;
	private List<ReviewJobType> typeList;
	private UserIdentifier initiatorUserId;
	private List<DueDateRange> reviewJobDueDates;
	private String keyword;
	private ReviewJobSortCriteria reviewJobSortCriteria;
	private boolean retrieveCompletedReviewJobs;
	private PARTICIPANT_RETRIEVAL participantFilter;
	private boolean retrieveTaskSummaries;
	private boolean retrieveParticipantTaskSummaries;
	private int startIndex;
	private int count;

	public ReviewJobRequestCriteria() {
	}

	public UserIdentifier getParticipantUserId() {
		return participantUserId;
	}

	public void setParticipantUserId(UserIdentifier participantUserId) {
		this.participantUserId = participantUserId;
	}

	public MANAGER_FILTER getManagerFilter() {
		return managerFilter;
	}

	public void setManagerFilter(MANAGER_FILTER managerFilter) {
		this.managerFilter = managerFilter;
	}

	public List<ReviewJobStatus> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<ReviewJobStatus> statusList) {
		this.statusList = statusList;
	}

	public List<ReviewJobPriority> getPriorityList() {
		return priorityList;
	}

	public void setPriorityList(List<ReviewJobPriority> priorityList) {
		this.priorityList = priorityList;
	}

	public List<ReviewJobType> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<ReviewJobType> typeList) {
		this.typeList = typeList;
	}

	public UserIdentifier getInitiatorUserId() {
		return initiatorUserId;
	}

	public void setInitiatorUserId(UserIdentifier initiatorUserId) {
		this.initiatorUserId = initiatorUserId;
	}

	public List<DueDateRange> getReviewJobDueDates() {
		return reviewJobDueDates;
	}

	public void setReviewJobDueDates(List<DueDateRange> reviewJobDueDates) {
		this.reviewJobDueDates = reviewJobDueDates;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public ReviewJobSortCriteria getReviewJobSortCriteria() {
		return reviewJobSortCriteria;
	}

	public void setReviewJobSortCriteria(ReviewJobSortCriteria reviewJobSortCriteria) {
		this.reviewJobSortCriteria = reviewJobSortCriteria;
	}

	public boolean isRetrieveCompletedReviewJobs() {
		return retrieveCompletedReviewJobs;
	}

	public void setRetrieveCompletedReviewJobs(boolean retrieveCompletedReviewJobs) {
		this.retrieveCompletedReviewJobs = retrieveCompletedReviewJobs;
	}

	public PARTICIPANT_RETRIEVAL getParticipantFilter() {
		return participantFilter;
	}

	public void setParticipantFilter(PARTICIPANT_RETRIEVAL participantFilter) {
		this.participantFilter = participantFilter;
	}

	public boolean isRetrieveTaskSummaries() {
		return retrieveTaskSummaries;
	}

	public void setRetrieveTaskSummaries(boolean retrieveTaskSummaries) {
		this.retrieveTaskSummaries = retrieveTaskSummaries;
	}

	public boolean isRetrieveParticipantTaskSummaries() {
		return retrieveParticipantTaskSummaries;
	}

	public void setRetrieveParticipantTaskSummaries(boolean retrieveParticipantTaskSummaries) {
		this.retrieveParticipantTaskSummaries = retrieveParticipantTaskSummaries;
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
