/*
 * Stand-in for the media-management server's criteria for listing review job tasks. Not the server's own code.
 */
package com.eldanex.reviewjob;

import com.eldanex.common.ServerConfigurationConstants.DueDateRange;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.List;

public class ReviewJobTaskRequestCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier reviewJobId;
	private UserIdentifier participantUserId;
	private boolean populateParticipantMember;
	private String keyword;
	private List<ReviewJobPriority> priorityList;
	private List<ReviewJobTaskStatus> statusList;
	private List<ReviewJobTaskUserStatus> taskUserStatusList;
	private List<ReviewJobTaskType> typeList;
	private List<DueDateRange> reviewTaskDueDates;
	private ReviewJobTaskSortCriteria reviewJobTaskSortCriteria;
	private int startIndex;
	private int count;

	public ReviewJobTaskRequestCriteria() {
	}

	public TeamsIdentifier getReviewJobId() {
		return reviewJobId;
	}

	public void setReviewJobId(TeamsIdentifier reviewJobId) {
		this.reviewJobId = reviewJobId;
	}

	public UserIdentifier getParticipantUserId() {
		return participantUserId;
	}

	public void setParticipantUserId(UserIdentifier participantUserId) {
		this.participantUserId = participantUserId;
	}

	public boolean isPopulateParticipantMember() {
		return populateParticipantMember;
	}

	public void setPopulateParticipantMember(boolean populateParticipantMember) {
		this.populateParticipantMember = populateParticipantMember;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<ReviewJobPriority> getPriorityList() {
		return priorityList;
	}

	public void setPriorityList(List<ReviewJobPriority> priorityList) {
		this.priorityList = priorityList;
	}

	public List<ReviewJobTaskStatus> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<ReviewJobTaskStatus> statusList) {
		this.statusList = statusList;
	}

	public List<ReviewJobTaskUserStatus> getTaskUserStatusList() {
		return taskUserStatusList;
	}

	public void setTaskUserStatusList(List<ReviewJobTaskUserStatus> taskUserStatusList) {
		this.taskUserStatusList = taskUserStatusList;
	}

	public List<ReviewJobTaskType> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<ReviewJobTaskType> typeList) {
		this.typeList = typeList;
	}

	public List<DueDateRange> getReviewTaskDueDates() {
		return reviewTaskDueDates;
	}

	public void setReviewTaskDueDates(List<DueDateRange> reviewTaskDueDates) {
		this.reviewTaskDueDates = reviewTaskDueDates;
	}

	public ReviewJobTaskSortCriteria getReviewJobTaskSortCriteria() {
		return reviewJobTaskSortCriteria;
	}

	public void setReviewJobTaskSortCriteria(ReviewJobTaskSortCriteria reviewJobTaskSortCriteria) {
		this.reviewJobTaskSortCriteria = reviewJobTaskSortCriteria;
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
