/*
 * Stand-in for the media-management server's task services. Tasks are the user steps of jobs,
 * kept in the store's table "tasks"; the review comments on their assets in the table
 * "assetreviewcomments" and the approval decisions in the table "assetapprovals". A task is
 * completed when each of its assets has been approved or rejected; a job whose tasks are all
 * completed is completed too. Not the server's own code.
 */
package com.weldero.job.task.services;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.eldanex.asset.AssetCollection;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.services.UserGroupServices;
import com.weldero.common.SortOrder;
import com.weldero.job.Job;
import com.weldero.job.Status;
import com.weldero.job.Step;
import com.weldero.job.services.JobServices;
import com.weldero.job.task.AssetApproval;
import com.weldero.job.task.AssetApprovalState;
import com.weldero.job.task.AssetReviewComment;
import com.weldero.job.task.SortTaskField;
import com.weldero.job.task.Task;
import com.weldero.job.task.TaskAssetCollection;
import com.weldero.job.task.TaskAssetSummary;
import com.weldero.job.task.TaskAssignees;
import com.weldero.job.task.TaskCollection;
import com.weldero.job.task.TaskCriteria;
import com.weldero.job.task.TaskData;
import com.weldero.job.task.TaskOperationResult;
import com.weldero.job.task.TaskPriority;
import com.weldero.job.task.TaskStatus;
import com.weldero.job.task.UserAssignedTasks;
import com.weldero.job.task.UserGroupAssignedTasks;

import standin.Selections;
import standin.Store;

public class TaskServices {
	private static final TaskServices INSTANCE = new TaskServices();

	private TaskServices() {
	}

	public static TaskServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, Task> tasks() {
		return Store.get().table("tasks", Task.class, t -> String.valueOf(t.getTaskId()));
	}

	public static Map<String, AssetReviewComment> comments() {
		return Store.get().table("assetreviewcomments", AssetReviewComment.class, c -> String.valueOf(c.getCommentId()));
	}

	public static Map<String, AssetApproval> approvals() {
		return Store.get().table("assetapprovals", AssetApproval.class, a -> a.getTaskId() + ":" + a.getAssetId().asString());
	}

	/** Creates an open task of the job, for its initiator, on the job's assets. */
	public Task createTask(Job job, String taskName, TaskPriority priority, SecuritySession session) {
		Task task = new Task();
		task.setTaskId(Long.valueOf(Store.get().newId()));
		task.setTaskName(taskName);
		task.setJobId(job.getJobId());
		task.setJobName(job.getJobName());
		task.setJobType(job.getJobType());
		task.setStatus(TaskStatus.INPROGRESS);
		task.setPriority(priority);
		List<String> assignees = new ArrayList<String>();
		assignees.add(job.getInitiatorLoginId());
		task.setAssignees(assignees);
		task.setStartDate(new Date());
		task.setAssetIds(new ArrayList<AssetIdentifier>(job.getAssetIds() != null ? job.getAssetIds() : new ArrayList<AssetIdentifier>()));
		task.setAssetCount(task.getAssetIds().size());
		tasks().put(String.valueOf(task.getTaskId()), task);
		return task;
	}

	/** The tasks assigned to the session's user that pass the criteria's filters, sorted and paged. */
	public TaskCollection retrieveTasks(TaskCriteria criteria, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		List<Task> matching = new ArrayList<Task>();
		for (Task task : tasks().values()) {
			if (task.getAssignees() != null && task.getAssignees().contains(session.getLoginName()) && matches(task, criteria)) {
				matching.add(task);
			}
		}
		matching.sort(comparator(criteria.getSortCriteria()));
		TaskCollection collection = new TaskCollection();
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(matching.size());
		List<Task> page = new ArrayList<Task>();
		if (!criteria.isLoadCountsOnly()) {
			int size = criteria.getPageSize() > 0 ? criteria.getPageSize() : matching.size();
			int from = Math.max(0, (Math.max(1, criteria.getPageNumber()) - 1) * size);
			for (int i = from; i < matching.size() && i < from + size; i++) {
				page.add(view(matching.get(i), criteria.isLoadAssetDetails(), criteria.getAssetIdsLimit(), criteria.isLoadTaskData(), false));
			}
			collection.setTasks(page);
		}
		summary.setActualCountOfItems(page.size());
		collection.setCollectionSummary(summary);
		return collection;
	}

	public Task retrieveTaskById(Long taskId, Boolean includeAssetIds, Integer assetIdsLimit, SecuritySession session)
			throws BaseTeamsException {
		return retrieveTaskById(taskId, includeAssetIds, assetIdsLimit, Boolean.FALSE, session);
	}

	/**
	 * The task, with its asset ids and its job's steps when asked for (a task not stored here may be
	 * a step of the BPM server); NOT_ACCESSIBLE when there is none.
	 */
	public Task retrieveTaskById(Long taskId, Boolean includeAssetIds, Integer assetIdsLimit, Boolean includeJobStepsInfo,
			SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		Task task = taskId == null || tasks().containsKey(String.valueOf(taskId)) ? null : standin.BpmJobs.task(taskId, session);
		if (task == null) {
			task = existing(taskId);
		}
		return view(task, Boolean.TRUE.equals(includeAssetIds), assetIdsLimit, true, Boolean.TRUE.equals(includeJobStepsInfo));
	}

	/** Saves the form data of an open task. */
	public Task updateTaskData(Long taskId, TaskData taskData, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		Task task = existing(taskId);
		if (task.getStatus() != TaskStatus.INPROGRESS) {
			throw new BaseTeamsException("restapi.error.task-not-in-progress", "Task " + taskId + " is not in progress");
		}
		task.setTaskForm(taskData.getTaskForm());
		return view(task, false, null, true, false);
	}

	public AssetCollection getAssets(Long taskId, AssetDataLoadRequest dataLoadRequest, Integer offset, Integer limit,
			SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		return JobServices.page(Selections.assetsOf(existing(taskId).getAssetIds()), offset, limit);
	}

	/** The task's assets, with each one's review summary (approval state and comment count) when asked for. */
	public TaskAssetCollection getAssets(Long taskId, AssetDataLoadRequest dataLoadRequest, Integer offset, Integer limit,
			boolean taskAssetSummary, SecuritySession session) throws BaseTeamsException {
		AssetCollection assets = getAssets(taskId, dataLoadRequest, offset, limit, session);
		TaskAssetCollection collection = new TaskAssetCollection();
		collection.setAssets(assets.getAssets());
		collection.setCollectionSummary(assets.getCollectionSummary());
		if (taskAssetSummary) {
			List<TaskAssetSummary> summaries = new ArrayList<TaskAssetSummary>();
			for (com.eldanex.asset.Asset asset : assets.getAssets()) {
				TaskAssetSummary summary = new TaskAssetSummary();
				summary.setAssetId(asset.getAssetId());
				AssetApproval approval = approvals().get(taskId + ":" + asset.getAssetId().asString());
				summary.setApprovalState(approval != null ? approval.getAssetApprovalState() : AssetApprovalState.NONE);
				summary.setApprovalComment(approval != null ? approval.getApprovalComment() : null);
				summary.setCommentCount(commentsOf(taskId, asset.getAssetId()).size());
				summaries.add(summary);
			}
			collection.setTaskAssetSummaries(summaries);
		}
		return collection;
	}

	/** Replaces the users the task is assigned to. */
	public void updateTaskAssignees(TaskAssignees taskAssignees, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		Task task = existing(taskAssignees.getId());
		if (taskAssignees.getUsers() == null || taskAssignees.getUsers().isEmpty()) {
			throw new BaseTeamsException("restapi.error.invalid-param-value", "A task needs at least one assignee");
		}
		task.setAssignees(new ArrayList<String>(taskAssignees.getUsers()));
	}

	/** The review comments on an asset of the task, oldest first. */
	public List<AssetReviewComment> getTaskAssetReviewComments(long taskId, AssetIdentifier assetId, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		assetOf(existing(taskId), assetId);
		return commentsOf(taskId, assetId);
	}

	public TaskOperationResult addTaskAssetReviewComment(AssetReviewComment comment, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		Task task = existing(comment.getTaskId());
		assetOf(task, comment.getAssetId());
		if (!task.getJobId().equals(comment.getJobId())) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		AssetReviewComment stored = keepComment(comment, false, session);
		TaskOperationResult result = new TaskOperationResult();
		result.setTaskId(task.getTaskId());
		result.setAssetId(comment.getAssetId());
		result.setCommentId(stored.getCommentId());
		return result;
	}

	/** Deletes a review comment; an approval's comment cannot be deleted. */
	public void deleteTaskAssetReviewComment(AssetReviewComment comment, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		AssetReviewComment stored = comment.getCommentId() != null ? comments().get(String.valueOf(comment.getCommentId())) : null;
		if (stored == null || !stored.getTaskId().equals(comment.getTaskId())
				|| !stored.getAssetId().asString().equals(comment.getAssetId().asString())
				|| !stored.getJobId().equals(comment.getJobId())) {
			BaseTeamsException e = new BaseTeamsException("restapi.error.comment-not-found", "No such comment: " + comment.getCommentId());
			e.setErrorCode(ErrorCode.JOBS.ERROR_NON_EXISTENT_COMMENT);
			throw e;
		}
		if (stored.isApprovalComment()) {
			BaseTeamsException e = new BaseTeamsException("restapi.error.comment-not-deletable", "An approval comment cannot be deleted");
			e.setErrorCode(ErrorCode.JOBS.APPROVAL_COMMENT_NOT_DELETABLE);
			throw e;
		}
		comments().remove(String.valueOf(stored.getCommentId()));
	}

	/**
	 * Records the approval state of an asset of an open task (with its comment, if any). When each
	 * asset of the task is approved or rejected, the task is completed, and with its last open task
	 * the job.
	 */
	public TaskOperationResult setTaskAssetApproval(AssetApproval approval, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		Task task = existing(approval.getTaskId());
		assetOf(task, approval.getAssetId());
		if (!task.getJobId().equals(approval.getJobId())) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		if (approval.getAssetApprovalState() == null) {
			throw new BaseTeamsException("restapi.error.invalid-param-value", "The approval state is not valid");
		}
		if (task.getStatus() != TaskStatus.INPROGRESS) {
			throw new BaseTeamsException("restapi.error.task-not-in-progress", "Task " + task.getTaskId() + " is not in progress");
		}
		approvals().put(task.getTaskId() + ":" + approval.getAssetId().asString(), approval);
		TaskOperationResult result = new TaskOperationResult();
		if (approval.getApprovalComment() != null && !approval.getApprovalComment().isEmpty()) {
			AssetReviewComment comment = new AssetReviewComment();
			comment.setTaskId(task.getTaskId());
			comment.setJobId(task.getJobId());
			comment.setAssetId(approval.getAssetId());
			comment.setComment(approval.getApprovalComment());
			result.setCommentId(keepComment(comment, true, session).getCommentId());
		}
		result.setTaskId(task.getTaskId());
		result.setAssetId(approval.getAssetId());
		result.setApprovalState(approval.getAssetApprovalState());
		completeIfDecided(task);
		return result;
	}

	/** Adds assets (those that exist) to an open task. */
	public void addAssetsToTask(Long taskId, List<AssetIdentifier> assetIds, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		Task task = existing(taskId);
		if (task.getStatus() != TaskStatus.INPROGRESS) {
			throw new BaseTeamsException("restapi.error.task-not-in-progress", "Task " + taskId + " is not in progress");
		}
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>(task.getAssetIds() != null ? task.getAssetIds() : new ArrayList<AssetIdentifier>());
		for (com.eldanex.asset.Asset asset : Selections.assetsOf(assetIds)) {
			if (ids.stream().noneMatch(id -> id.asString().equals(asset.getAssetId().asString()))) {
				ids.add(asset.getAssetId());
			}
		}
		task.setAssetIds(ids);
		task.setAssetCount(ids.size());
	}

	private void completeIfDecided(Task task) {
		if (task.getAssetIds() == null || task.getAssetIds().isEmpty()) {
			return;
		}
		for (AssetIdentifier assetId : task.getAssetIds()) {
			AssetApproval approval = approvals().get(task.getTaskId() + ":" + assetId.asString());
			if (approval == null || approval.getAssetApprovalState() == AssetApprovalState.NONE) {
				return;
			}
		}
		task.setStatus(TaskStatus.COMPLETED);
		task.setEndDate(new Date());
		Job job = JobServices.jobs().get(String.valueOf(task.getJobId()));
		if (job == null || job.getStatus() != Status.INPROGRESS) {
			return;
		}
		if (job.getSteps() != null) {
			for (Step step : job.getSteps()) {
				if (step.getStepName() != null && step.getStepName().equals(task.getTaskName()) && step.getEndDate() == null) {
					step.setStatus(Status.COMPLETED.name());
					step.setEndDate(new Date());
				}
			}
		}
		boolean open = tasks().values().stream()
				.anyMatch(t -> job.getJobId().equals(t.getJobId()) && t.getStatus() == TaskStatus.INPROGRESS);
		if (!open) {
			JobServices.getInstance().finish(job, Status.COMPLETED);
		}
	}

	private AssetReviewComment keepComment(AssetReviewComment comment, boolean approvalComment, SecuritySession session) {
		AssetReviewComment stored = new AssetReviewComment();
		stored.setCommentId(Long.valueOf(Store.get().newId()));
		stored.setTaskId(comment.getTaskId());
		stored.setJobId(comment.getJobId());
		stored.setAssetId(comment.getAssetId());
		stored.setComment(comment.getComment());
		stored.setAnnotationData(comment.getAnnotationData());
		stored.setUserLoginName(session.getLoginName());
		stored.setCreateDate(new Date());
		stored.setApprovalComment(approvalComment);
		comments().put(String.valueOf(stored.getCommentId()), stored);
		return stored;
	}

	private static List<AssetReviewComment> commentsOf(long taskId, AssetIdentifier assetId) {
		return comments().values().stream()
				.filter(c -> c.getTaskId() == taskId && c.getAssetId().asString().equals(assetId.asString()))
				.sorted(Comparator.comparing(AssetReviewComment::getCommentId)).collect(Collectors.toList());
	}

	private static void assetOf(Task task, AssetIdentifier assetId) throws BaseTeamsException {
		if (assetId == null || task.getAssetIds() == null
				|| task.getAssetIds().stream().noneMatch(id -> id.asString().equals(assetId.asString()))) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
	}

	/** For each user id, in the order given, the ids of the tasks in that state assigned to it. */
	public List<UserAssignedTasks> retrieveUserListAssignedTasksByStatus(List<String> userIds, TaskStatus status,
			SecuritySession session) throws BaseTeamsException {
		List<UserAssignedTasks> result = new ArrayList<UserAssignedTasks>();
		for (String userId : userIds) {
			result.add(new UserAssignedTasks(userId, assignedTaskIds(userId, status)));
		}
		return result;
	}

	/**
	 * For each group id, in the order given, its first members (at most limit of them) with the ids
	 * of the tasks in that state assigned to each. An unknown group is an error.
	 */
	public List<UserGroupAssignedTasks> retrieveUserGroupListAssignedTasksByStatus(List<String> userGroupIds,
			TaskStatus status, int limit, SecuritySession session) throws BaseTeamsException {
		List<UserGroupAssignedTasks> result = new ArrayList<UserGroupAssignedTasks>();
		for (String groupId : userGroupIds) {
			List<String> members = UserGroupServices.getInstance()
					.required(new TeamsNumberIdentifier(Long.parseLong(groupId.trim()))).getUserIds();
			List<UserAssignedTasks> users = new ArrayList<UserAssignedTasks>();
			for (String userId : new ArrayList<String>(members)) {
				if (users.size() >= limit) {
					break;
				}
				users.add(new UserAssignedTasks(userId, assignedTaskIds(userId, status)));
			}
			result.add(new UserGroupAssignedTasks(groupId, users));
		}
		return result;
	}

	private static List<Long> assignedTaskIds(String userId, TaskStatus status) {
		return tasks().values().stream()
				.filter(t -> t.getStatus() == status && t.getAssignees() != null && t.getAssignees().contains(userId))
				.map(Task::getTaskId).sorted().collect(Collectors.toList());
	}

	/** The stored task; NOT_ACCESSIBLE when there is none. */
	public static Task existing(Long taskId) throws BaseTeamsException {
		Task task = taskId != null ? tasks().get(String.valueOf(taskId)) : null;
		if (task == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		return task;
	}

	private static Task view(Task task, boolean assets, Integer assetIdsLimit, boolean data, boolean jobSteps) {
		Task copy = new Task();
		copy.setTaskId(task.getTaskId());
		copy.setTaskName(task.getTaskName());
		copy.setJobId(task.getJobId());
		copy.setJobName(task.getJobName());
		copy.setJobType(task.getJobType());
		copy.setStatus(task.getStatus());
		copy.setPriority(task.getPriority());
		copy.setAssignees(task.getAssignees());
		copy.setStartDate(task.getStartDate());
		copy.setEndDate(task.getEndDate());
		copy.setDueDate(task.getDueDate());
		copy.setAssetCount(task.getAssetCount());
		copy.setTaskForm(data ? task.getTaskForm() : null);
		if (assets && task.getAssetIds() != null) {
			List<AssetIdentifier> ids = task.getAssetIds();
			if (assetIdsLimit != null && assetIdsLimit > 0 && ids.size() > assetIdsLimit) {
				ids = new ArrayList<AssetIdentifier>(ids.subList(0, assetIdsLimit));
			}
			copy.setAssetIds(ids);
		}
		if (jobSteps) {
			Job job = JobServices.jobs().get(String.valueOf(task.getJobId()));
			copy.setJobSteps(job != null ? job.getSteps() : null);
		}
		return copy;
	}

	private static boolean matches(Task task, TaskCriteria criteria) {
		if (criteria.getStatusList() != null && !criteria.getStatusList().isEmpty() && !criteria.getStatusList().contains(task.getStatus())) {
			return false;
		}
		if (criteria.getPriorityList() != null && !criteria.getPriorityList().contains(task.getPriority())) {
			return false;
		}
		if (criteria.getJobNamesList() != null && !criteria.getJobNamesList().contains(task.getJobName())) {
			return false;
		}
		return JobServices.within(task.getStartDate(), criteria.getStartDate())
				&& JobServices.within(task.getEndDate(), criteria.getEndDate())
				&& JobServices.between(task.getStartDate(), criteria.getStartDateFrom(), criteria.getStartDateTo())
				&& JobServices.between(task.getEndDate(), criteria.getEndDateFrom(), criteria.getEndDateTo())
				&& JobServices.between(task.getDueDate(), criteria.getDueDateFrom(), criteria.getDueDateTo())
				// the named due date ranges count only when no due date bounds are given
				&& (criteria.getDueDateFrom() != null || criteria.getDueDateTo() != null
						|| JobServices.dueWithin(task.getDueDate(), criteria.getDueDates()));
	}

	private static Comparator<Task> comparator(Map<SortTaskField, SortOrder> sort) {
		Comparator<Task> result = null;
		if (sort != null) {
			for (Map.Entry<SortTaskField, SortOrder> entry : sort.entrySet()) {
				Comparator<Task> one = fieldComparator(entry.getKey());
				if (entry.getValue() == SortOrder.DESCENDING) {
					one = one.reversed();
				}
				result = result == null ? one : result.thenComparing(one);
			}
		}
		Comparator<Task> byId = Comparator.comparing(Task::getTaskId);
		return result == null ? byId : result.thenComparing(byId);
	}

	private static Comparator<Task> fieldComparator(SortTaskField field) {
		switch (field) {
		case TASK_NAME:
			return Comparator.comparing(Task::getTaskName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
		case JOB_NAME:
			return Comparator.comparing(Task::getJobName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
		case JOB_TYPE:
			return Comparator.comparing(Task::getJobType, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
		case STATUS:
			return Comparator.comparing((Task t) -> t.getStatus() != null ? t.getStatus().name() : null,
					Comparator.nullsLast(Comparator.naturalOrder()));
		case PRIORITY:
			return Comparator.comparing(Task::getPriority, Comparator.nullsLast(Comparator.naturalOrder()));
		case START_TIME:
			return Comparator.comparing(Task::getStartDate, Comparator.nullsLast(Comparator.naturalOrder()));
		default:
			return Comparator.comparing(Task::getDueDate, Comparator.nullsLast(Comparator.naturalOrder()));
		}
	}
}
