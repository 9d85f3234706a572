/*
 * Stand-in for the media-management server's review job services: review jobs (table
 * "reviewjobs"), their tasks ("reviewjobtasks") and the review comments and approvals on their
 * assets ("reviewjobcomments"), kept in the one in-memory store; the assets are those of the store's
 * table "assets". The job types, priorities and participant roles an administrator sets up come from
 * the seed files reviewjobtypes.json, reviewjobpriorities.json and reviewjobroles.json; the statuses
 * are the server's fixed ones. The user who creates a job becomes its Job Manager (role 1); only a
 * Job Manager changes a job, its participants, assets and tasks; only participants (and system
 * administrators) see a job. Review sessions of the outside review viewer are not rebuilt: a launch
 * object with a session id and URL is handed back. Not the server's own code.
 */
package com.eldanex.reviewjob.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.ReviewJobSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.reviewjob.BulkAssetAssignmentResult;
import com.eldanex.reviewjob.BulkReviewJobTaskStatusChangeResult;
import com.eldanex.reviewjob.ReviewJob;
import com.eldanex.reviewjob.ReviewJobAssetApprovalState;
import com.eldanex.reviewjob.ReviewJobAssetReviewComment;
import com.eldanex.reviewjob.ReviewJobConstants;
import com.eldanex.reviewjob.ReviewJobConstants.MANAGER_FILTER;
import com.eldanex.reviewjob.ReviewJobConstants.PARTICIPANT_RETRIEVAL;
import com.eldanex.reviewjob.ReviewJobConstants.PARTICIPANT_SORT_FIELD;
import com.eldanex.reviewjob.ReviewJobCopyData;
import com.eldanex.reviewjob.ReviewJobEditData;
import com.eldanex.reviewjob.ReviewJobList;
import com.eldanex.reviewjob.ReviewJobParticipant;
import com.eldanex.reviewjob.ReviewJobParticipantData;
import com.eldanex.reviewjob.ReviewJobPriority;
import com.eldanex.reviewjob.ReviewJobRequestCriteria;
import com.eldanex.reviewjob.ReviewJobResult;
import com.eldanex.reviewjob.ReviewJobRole;
import com.eldanex.reviewjob.ReviewJobSortCriteria;
import com.eldanex.reviewjob.ReviewJobStateChangeResult;
import com.eldanex.reviewjob.ReviewJobStatus;
import com.eldanex.reviewjob.ReviewJobTask;
import com.eldanex.reviewjob.ReviewJobTaskAssigneeData;
import com.eldanex.reviewjob.ReviewJobTaskEditData;
import com.eldanex.reviewjob.ReviewJobTaskList;
import com.eldanex.reviewjob.ReviewJobTaskRequestCriteria;
import com.eldanex.reviewjob.ReviewJobTaskStatus;
import com.eldanex.reviewjob.ReviewJobTaskType;
import com.eldanex.reviewjob.ReviewJobTaskUserStatus;
import com.eldanex.reviewjob.ReviewJobType;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.quicklist.UserQuickListUser;
import com.eldanex.user.quicklist.services.UserQuickListsServices;
import com.eldanex.user.services.UserServices;
import com.weldero.job.services.JobServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.Selections;
import standin.Store;

public class ReviewJobServices {
	private static final ReviewJobServices INSTANCE = new ReviewJobServices();

	public static final int ROLE_JOB_MANAGER = 1;

	public static final int STATUS_NOT_STARTED = 1;
	public static final int STATUS_IN_PROGRESS = 2;
	public static final int STATUS_COMPLETED = 3;

	public static final int TASK_INACTIVE = 1001;
	public static final int TASK_ACTIVE = 1002;
	public static final int TASK_COMPLETED = 1003;

	public static final int ASSIGNEE_NOT_STARTED = 1001;
	public static final int ASSIGNEE_IN_PROGRESS = 1002;
	public static final int ASSIGNEE_COMPLETED = 1003;
	public static final int ASSIGNEE_DECLINED = 1004;

	private static final List<ReviewJobStatus> STATUSES = Arrays.asList(new ReviewJobStatus(STATUS_NOT_STARTED, "Not started"),
			new ReviewJobStatus(STATUS_IN_PROGRESS, "In progress"), new ReviewJobStatus(STATUS_COMPLETED, "Completed"),
			new ReviewJobStatus(ReviewJobConstants.STATUS_DELETED, "Deleted"));
	private static final List<ReviewJobTaskStatus> TASK_STATUSES = Arrays.asList(new ReviewJobTaskStatus(TASK_INACTIVE, "Inactive"),
			new ReviewJobTaskStatus(TASK_ACTIVE, "Active"), new ReviewJobTaskStatus(TASK_COMPLETED, "Completed"),
			new ReviewJobTaskStatus(ReviewJobConstants.STATUS_DELETED, "Deleted"));
	private static final List<ReviewJobTaskUserStatus> ASSIGNEE_STATUSES = Arrays.asList(
			new ReviewJobTaskUserStatus(ASSIGNEE_NOT_STARTED, "Not started"), new ReviewJobTaskUserStatus(ASSIGNEE_IN_PROGRESS, "In progress"),
			new ReviewJobTaskUserStatus(ASSIGNEE_COMPLETED, "Completed"), new ReviewJobTaskUserStatus(ASSIGNEE_DECLINED, "Declined"),
			new ReviewJobTaskUserStatus(ReviewJobConstants.STATUS_DELETED, "Deleted"));
	private static final List<ReviewJobTaskType> TASK_TYPES = Arrays.asList(new ReviewJobTaskType(1, "Create"),
			new ReviewJobTaskType(2, "Revise"), new ReviewJobTaskType(3, "Review"), new ReviewJobTaskType(4, "Approve"));
	private static final List<ReviewJobAssetApprovalState> APPROVAL_STATES = Arrays.asList(
			new ReviewJobAssetApprovalState(1, "Approved"), new ReviewJobAssetApprovalState(2, "Rejected"),
			new ReviewJobAssetApprovalState(3, "Approved with changes"));

	public static ReviewJobServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, ReviewJob> jobs() {
		return Store.get().table("reviewjobs", ReviewJob.class, j -> j.getId().asString());
	}

	private static Map<String, ReviewJobTask> tasks() {
		return Store.get().table("reviewjobtasks", ReviewJobTask.class, t -> t.getTaskId().asString());
	}

	private static Map<String, ReviewJobAssetReviewComment> comments() {
		return Store.get().table("reviewjobcomments", ReviewJobAssetReviewComment.class, c -> c.getCommentId().asString());
	}

	private static Map<String, Asset> assets() {
		return AssetServices.assets();
	}

	private static Map<String, ReviewJobType> types() {
		return Store.get().table("reviewjobtypes", ReviewJobType.class, t -> String.valueOf(t.getId()));
	}

	private static Map<String, ReviewJobPriority> priorities() {
		return Store.get().table("reviewjobpriorities", ReviewJobPriority.class, p -> String.valueOf(p.getId()));
	}

	private static Map<String, ReviewJobRole> roles() {
		return Store.get().table("reviewjobroles", ReviewJobRole.class, r -> String.valueOf(r.getId()));
	}

	// ---- rules shared by the calls

	private static BaseTeamsException failure(ErrorCode code, String messageId, String message) {
		BaseTeamsException e = new BaseTeamsException(messageId, message);
		e.setErrorCode(code);
		return e;
	}

	private static boolean same(TeamsIdentifier a, TeamsIdentifier b) {
		return a != null && b != null && a.asString() != null && a.asString().equals(b.asString());
	}

	private static ReviewJobParticipant participant(ReviewJob job, TeamsIdentifier userId) {
		if (job.getParticipantList() != null) {
			for (ReviewJobParticipant p : job.getParticipantList()) {
				if (same(p.getUserId(), userId)) {
					return p;
				}
			}
		}
		return null;
	}

	private static boolean isManager(ReviewJobParticipant p) {
		return p != null && p.getRoleList() != null
				&& p.getRoleList().stream().anyMatch(r -> r != null && r.getId() == ROLE_JOB_MANAGER);
	}

	/** The job if the session's user may see it (a participant or a system administrator), else null. */
	private static ReviewJob visibleJob(TeamsIdentifier jobId, SecuritySession session) {
		ReviewJob job = jobId == null ? null : jobs().get(jobId.asString());
		if (job == null || job.getStatus() != null && job.getStatus().getId() == ReviewJobConstants.STATUS_DELETED) {
			return null;
		}
		if (session.isSystemAdministrator() || participant(job, session.getUserId()) != null) {
			return job;
		}
		return null;
	}

	private static ReviewJob existingJob(TeamsIdentifier jobId, SecuritySession session) throws BaseTeamsException {
		ReviewJob job = visibleJob(jobId, session);
		if (job == null) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.reviewjob.id-not-found",
					"Review Job not found with the id " + jobId);
		}
		return job;
	}

	/** The job, which the session's user must manage. */
	private static ReviewJob managedJob(TeamsIdentifier jobId, SecuritySession session) throws BaseTeamsException {
		ReviewJob job = existingJob(jobId, session);
		if (!isManager(participant(job, session.getUserId()))) {
			throw failure(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY, "restapi.error.reviewjob.not-a-manager",
					"Only a Job Manager of review job " + jobId + " can perform this action");
		}
		return job;
	}

	private static ReviewJobTask existingTask(TeamsIdentifier taskId, SecuritySession session) throws BaseTeamsException {
		ReviewJobTask task = taskId == null ? null : tasks().get(taskId.asString());
		if (task == null || visibleJob(task.getReviewJobId(), session) == null) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.reviewjob.task.id-not-found",
					"Review Job Task not found with the id " + taskId);
		}
		return task;
	}

	private static ReviewJobTask managedTask(TeamsIdentifier taskId, SecuritySession session) throws BaseTeamsException {
		ReviewJobTask task = existingTask(taskId, session);
		managedJob(task.getReviewJobId(), session);
		return task;
	}

	/** The user's name from the store's table "users", or null for an unknown user. */
	private static String userName(TeamsIdentifier userId) {
		TeamsUser user = userId == null ? null : UserServices.users().get(userId.asString());
		return user == null ? null : user.getName();
	}

	private static <T> List<T> page(List<T> all, int start, int count, CollectionSummary summary) {
		int from = Math.max(0, Math.min(start, all.size()));
		int to = count < 0 ? all.size() : (int) Math.min(all.size(), (long) from + count);
		List<T> page = new ArrayList<T>(all.subList(from, Math.max(from, to)));
		summary.setTotalNumberOfItems(all.size());
		summary.setActualCountOfItems(page.size());
		return page;
	}

	/** The ids of the assets that a selection context picks: those of a review job or task, else those the store resolves. */
	private static List<AssetIdentifier> selectedAssets(SelectionContext selection) throws BaseTeamsException {
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		if (selection instanceof ReviewJobSelectionContext) {
			ReviewJobSelectionContext rj = (ReviewJobSelectionContext) selection;
			if (rj.getTaskId() != null) {
				ReviewJobTask task = tasks().get(rj.getTaskId().asString());
				if (task != null && task.getAssetIds() != null) {
					ids.addAll(task.getAssetIds());
				}
			} else if (rj.getReviewJobId() != null) {
				ReviewJob job = jobs().get(rj.getReviewJobId().asString());
				if (job != null && job.getAssetIds() != null) {
					ids.addAll(job.getAssetIds());
				}
			}
		} else if (selection instanceof AssetIdsSelectionContext) {
			// every named id, so that unknown ones are reported as failed
			ids.addAll(AssetServices.resolveAssetIds(selection));
		} else if (selection != null) {
			ids.addAll(Selections.assetIds(selection));
		}
		return ids;
	}

	private static ReviewJobResult addAssets(List<AssetIdentifier> target, TeamsIdentifier jobId, List<AssetIdentifier> ids) {
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(jobId);
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (AssetIdentifier assetId : ids) {
			Asset asset = assets().get(assetId.asString());
			if (asset == null || asset.isDeleted()) {
				result.getFailedIds().add(assetId);
			} else {
				if (!target.contains(assetId)) {
					target.add(assetId);
				}
				result.getSuccessfulIds().add(assetId);
			}
		}
		return result;
	}

	private static ReviewJobResult removeAssets(List<AssetIdentifier> target, TeamsIdentifier jobId, Collection<AssetIdentifier> ids) {
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(jobId);
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (AssetIdentifier assetId : ids) {
			if (target != null && target.remove(assetId)) {
				result.getSuccessfulIds().add(assetId);
			} else {
				result.getFailedIds().add(assetId);
			}
		}
		return result;
	}

	private static ReviewJobStateChangeResult stateResult(TeamsIdentifier id, boolean successful, String status, String message) {
		ReviewJobStateChangeResult result = new ReviewJobStateChangeResult();
		result.setId(id);
		result.setSuccessful(successful);
		result.setStatus(status);
		result.setMessage(message);
		return result;
	}

	private static ReviewJobStatus status(int id) {
		for (ReviewJobStatus s : STATUSES) {
			if (s.getId() == id) {
				return new ReviewJobStatus(s.getId(), s.getName());
			}
		}
		return null;
	}

	private static ReviewJobPriority priority(ReviewJobPriority p) throws BaseTeamsException {
		ReviewJobPriority known = p == null ? null : priorities().get(String.valueOf(p.getId()));
		if (known == null) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Unknown review job priority");
		}
		return known;
	}

	private static ReviewJobType type(ReviewJobType t) throws BaseTeamsException {
		ReviewJobType known = t == null ? null : types().get(String.valueOf(t.getId()));
		if (known == null) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Unknown review job type");
		}
		return known;
	}

	private static List<ReviewJobRole> roles(List<ReviewJobRole> given) throws BaseTeamsException {
		List<ReviewJobRole> known = new ArrayList<ReviewJobRole>();
		if (given != null) {
			for (ReviewJobRole r : given) {
				ReviewJobRole role = r == null ? null : roles().get(String.valueOf(r.getId()));
				if (role == null) {
					throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Unknown review job participant role");
				}
				known.add(role);
			}
		}
		return known;
	}

	/** A copy of the job as the caller asked for it: participants all, only the caller, or none. */
	private static ReviewJob view(ReviewJob job, PARTICIPANT_RETRIEVAL participants, UserIdentifier caller, boolean taskSummary) {
		ReviewJob copy = new ReviewJob();
		copy.setId(job.getId());
		copy.setName(job.getName());
		copy.setDescription(job.getDescription());
		copy.setCreateDate(job.getCreateDate());
		copy.setDueDate(job.getDueDate());
		copy.setCompletedDate(job.getCompletedDate());
		copy.setClosingComments(job.getClosingComments());
		copy.setFolderId(job.getFolderId());
		copy.setInitiatorUserId(job.getInitiatorUserId());
		copy.setInitiatorUserName(job.getInitiatorUserName());
		copy.setPriority(job.getPriority());
		copy.setStatus(job.getStatus());
		copy.setType(job.getType());
		copy.setThumbnailOriginalId(job.getThumbnailOriginalId());
		copy.setAssetIds(job.getAssetIds() == null ? null : new ArrayList<AssetIdentifier>(job.getAssetIds()));
		if (participants == PARTICIPANT_RETRIEVAL.ALL) {
			copy.setParticipantList(new ArrayList<ReviewJobParticipant>(job.getParticipantList()));
		} else if (participants == PARTICIPANT_RETRIEVAL.CURRENT) {
			ReviewJobParticipant p = participant(job, caller);
			copy.setParticipantList(p == null ? new ArrayList<ReviewJobParticipant>() : new ArrayList<ReviewJobParticipant>(Arrays.asList(p)));
		}
		if (taskSummary) {
			copy.setTaskCount((int) tasks().values().stream().filter(t -> same(t.getReviewJobId(), job.getId())).count());
		}
		return copy;
	}

	// ---- review jobs

	public TeamsIdentifier createReviewJob(ReviewJob reviewJob, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (reviewJob.getName() == null || reviewJob.getName().trim().isEmpty() || reviewJob.getDueDate() == null) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A review job needs a name and a due date");
		}
		ReviewJob job = new ReviewJob();
		job.setId(new TeamsIdentifier(Store.get().newId()));
		job.setName(reviewJob.getName());
		job.setDescription(reviewJob.getDescription());
		job.setDueDate(reviewJob.getDueDate());
		job.setCreateDate(new Date());
		job.setFolderId(reviewJob.getFolderId());
		job.setPriority(priority(reviewJob.getPriority()));
		job.setType(type(reviewJob.getType()));
		job.setStatus(status(reviewJob.getStatus() != null && reviewJob.getStatus().getId() == STATUS_IN_PROGRESS ? STATUS_IN_PROGRESS
				: STATUS_NOT_STARTED));
		job.setInitiatorUserId(session.getUserId());
		job.setInitiatorUserName(session.getLoginName());
		job.setThumbnailOriginalId(reviewJob.getThumbnailOriginalId());
		job.setAssetIds(new ArrayList<AssetIdentifier>());
		List<ReviewJobParticipant> participants = new ArrayList<ReviewJobParticipant>();
		ReviewJobParticipant initiator = new ReviewJobParticipant();
		initiator.setUserId(session.getUserId());
		initiator.setUserName(session.getLoginName());
		initiator.setRoleList(new ArrayList<ReviewJobRole>(Arrays.asList(roles().get(String.valueOf(ROLE_JOB_MANAGER)))));
		participants.add(initiator);
		job.setParticipantList(participants);
		if (reviewJob.getParticipantList() != null) {
			for (ReviewJobParticipant p : reviewJob.getParticipantList()) {
				addParticipant(job, p);
			}
		}
		jobs().put(job.getId().asString(), job);
		return job.getId();
	}

	private static boolean addParticipant(ReviewJob job, ReviewJobParticipant given) throws BaseTeamsException {
		if (given == null || given.getUserId() == null || given.getUserId().isEmpty()) {
			return false;
		}
		List<ReviewJobRole> roles = roles(given.getRoleList());
		ReviewJobParticipant existing = participant(job, given.getUserId());
		if (existing != null) {
			for (ReviewJobRole r : roles) {
				if (existing.getRoleList().stream().noneMatch(x -> x.getId() == r.getId())) {
					existing.getRoleList().add(r);
				}
			}
			return true;
		}
		ReviewJobParticipant p = new ReviewJobParticipant();
		p.setUserId(new UserIdentifier(given.getUserId().asString()));
		p.setUserSourceId(given.getUserSourceId());
		p.setUserName(given.getUserName() != null ? given.getUserName() : userName(given.getUserId()));
		p.setRoleList(roles);
		job.getParticipantList().add(p);
		return true;
	}

	public ReviewJob retrieveReviewJobById(TeamsIdentifier reviewJobId, PARTICIPANT_RETRIEVAL participantRetrieval,
			boolean showTaskSummary, boolean showParticipantTaskSummaries, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = visibleJob(reviewJobId, session);
		return job == null ? null : view(job, participantRetrieval, session.getUserId(), showTaskSummary);
	}

	public ReviewJob duplicateReviewJob(TeamsIdentifier reviewJobId, ReviewJobCopyData copyData, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob source = existingJob(reviewJobId, session);
		ReviewJob template = view(source, copyData.isCopyParticipants() ? PARTICIPANT_RETRIEVAL.ALL : PARTICIPANT_RETRIEVAL.NONE,
				session.getUserId(), false);
		template.setName(copyData.getName() != null ? copyData.getName() : source.getName());
		template.setStatus(null);
		TeamsIdentifier id = createReviewJob(template, session);
		ReviewJob copy = jobs().get(id.asString());
		if (copyData.isCopyAssets() && source.getAssetIds() != null) {
			copy.getAssetIds().addAll(source.getAssetIds());
		}
		return view(copy, PARTICIPANT_RETRIEVAL.ALL, session.getUserId(), false);
	}

	public void updateReviewJob(TeamsIdentifier reviewJobId, ReviewJobEditData editData, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (visibleJob(reviewJobId, session) == null) {
			// nothing to update: the caller reads the job back and reports it as not found
			return;
		}
		ReviewJob job = managedJob(reviewJobId, session);
		if (editData.getName() == null || editData.getName().trim().isEmpty()) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A review job needs a name");
		}
		ReviewJobPriority priority = editData.getPriority() == null ? job.getPriority() : priority(editData.getPriority());
		ReviewJobType type = editData.getType() == null ? job.getType() : type(editData.getType());
		job.setName(editData.getName());
		job.setDescription(editData.getDescription());
		if (editData.getDueDate() != null) {
			job.setDueDate(editData.getDueDate());
		}
		if (editData.getFolderId() != null) {
			job.setFolderId(editData.getFolderId());
		}
		job.setPriority(priority);
		job.setType(type);
	}

	public ReviewJobList retrieveReviewJobsByCriteria(ReviewJobRequestCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return list(j -> true, criteria, session);
	}

	public ReviewJobList getAssetReviewJobHistory(AssetIdentifier assetId, ReviewJobSortCriteria sortCriteria, int startIndex,
			int count, PARTICIPANT_RETRIEVAL participantFilter, boolean retrieveTaskSummaries,
			boolean retrieveParticipantTaskSummaries, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobRequestCriteria criteria = new ReviewJobRequestCriteria();
		criteria.setReviewJobSortCriteria(sortCriteria);
		criteria.setStartIndex(startIndex);
		criteria.setCount(count);
		criteria.setParticipantFilter(participantFilter);
		criteria.setRetrieveTaskSummaries(retrieveTaskSummaries);
		criteria.setRetrieveCompletedReviewJobs(true);
		return list(j -> j.getAssetIds() != null && j.getAssetIds().contains(assetId), criteria, session);
	}

	private ReviewJobList list(Predicate<ReviewJob> filter, ReviewJobRequestCriteria c, SecuritySession session) {
		UserIdentifier caller = session.getUserId();
		List<ReviewJob> matching = new ArrayList<ReviewJob>();
		for (ReviewJob job : jobs().values()) {
			if (visibleJob(job.getId(), session) == null || !filter.test(job)) {
				continue;
			}
			ReviewJobParticipant me = participant(job, caller);
			MANAGER_FILTER mf = c.getManagerFilter();
			if (mf == MANAGER_FILTER.MANAGER_ONLY || mf == MANAGER_FILTER.MANAGER_AND_TEMP_MANAGER) {
				if (!isManager(me)) {
					continue;
				}
			} else if (mf == MANAGER_FILTER.NON_MANAGER_ONLY) {
				if (isManager(me)) {
					continue;
				}
			} else if (mf == MANAGER_FILTER.TEMP_MANAGER_ONLY) {
				continue;
			}
			int status = job.getStatus() == null ? 0 : job.getStatus().getId();
			if (!c.isRetrieveCompletedReviewJobs() && status == STATUS_COMPLETED) {
				continue;
			}
			if (c.getStatusList() != null && c.getStatusList().stream().noneMatch(s -> s.getId() == status)) {
				continue;
			}
			if (c.getPriorityList() != null
					&& c.getPriorityList().stream().noneMatch(p -> job.getPriority() != null && p.getId() == job.getPriority().getId())) {
				continue;
			}
			if (c.getTypeList() != null && c.getTypeList().stream().noneMatch(t -> job.getType() != null && t.getId() == job.getType().getId())) {
				continue;
			}
			if (c.getInitiatorUserId() != null && !same(c.getInitiatorUserId(), job.getInitiatorUserId())) {
				continue;
			}
			if (!JobServices.dueWithin(job.getDueDate(), c.getReviewJobDueDates())) {
				continue;
			}
			if (c.getKeyword() != null && !contains(c.getKeyword(), job.getName(), job.getDescription())) {
				continue;
			}
			matching.add(job);
		}
		ReviewJobSortCriteria sort = c.getReviewJobSortCriteria();
		Comparator<ReviewJob> order = Comparator.comparing(j -> j.getName() == null ? "" : j.getName().toLowerCase());
		if (sort != null && sort.getSortField() != null) {
			switch (sort.getSortField()) {
			case CREATE_DATE:
				order = Comparator.comparing(ReviewJob::getCreateDate, Comparator.nullsFirst(Comparator.naturalOrder()));
				break;
			case DUE_DATE:
				order = Comparator.comparing(ReviewJob::getDueDate, Comparator.nullsFirst(Comparator.naturalOrder()));
				break;
			case PRIORITY:
				order = Comparator.comparingInt(j -> j.getPriority() == null ? 0 : j.getPriority().getId());
				break;
			case STATUS:
				order = Comparator.comparingInt(j -> j.getStatus() == null ? 0 : j.getStatus().getId());
				break;
			case TYPE:
				order = Comparator.comparingInt(j -> j.getType() == null ? 0 : j.getType().getId());
				break;
			case DESCRIPTION:
				order = Comparator.comparing(j -> j.getDescription() == null ? "" : j.getDescription().toLowerCase());
				break;
			case INITIATOR_USER_NAME:
				order = Comparator.comparing(j -> j.getInitiatorUserName() == null ? "" : j.getInitiatorUserName());
				break;
			default:
				break;
			}
			if (!sort.getSortOrder()) {
				order = order.reversed();
			}
		}
		matching.sort(order);
		CollectionSummary summary = new CollectionSummary();
		List<ReviewJob> page = page(matching, c.getStartIndex(), c.getCount(), summary);
		PARTICIPANT_RETRIEVAL participants = c.getParticipantFilter() == null ? PARTICIPANT_RETRIEVAL.NONE : c.getParticipantFilter();
		ReviewJobList list = new ReviewJobList();
		list.setReviewJobList(page.stream().map(j -> view(j, participants, caller, c.isRetrieveTaskSummaries())).collect(Collectors.toList()));
		list.setCollectionSummary(summary);
		return list;
	}

	private static boolean contains(String keyword, String... texts) {
		String k = keyword.toLowerCase();
		for (String t : texts) {
			if (t != null && t.toLowerCase().contains(k)) {
				return true;
			}
		}
		return false;
	}

	public void setReviewJobThumbnail(TeamsIdentifier reviewJobId, AssetIdentifier assetId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = managedJob(reviewJobId, session);
		if (job.getAssetIds() == null || !job.getAssetIds().contains(assetId)) {
			throw failure(ErrorCode.ASSET.RETRIEVAL_FAILED, "restapi.error.invalid-param-value",
					"Asset " + assetId + " is not in review job " + reviewJobId);
		}
		job.setThumbnailOriginalId(assetId);
	}

	// ---- states of review jobs

	public ReviewJobStateChangeResult startReviewJob(TeamsIdentifier reviewJobId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeState(reviewJobId, "start", null, session);
	}

	public ReviewJobStateChangeResult completeReviewJob(TeamsIdentifier reviewJobId, String closingComments, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeState(reviewJobId, "close", closingComments, session);
	}

	public ReviewJobStateChangeResult reopenReviewJob(TeamsIdentifier reviewJobId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeState(reviewJobId, "reopen", null, session);
	}

	public ReviewJobStateChangeResult deleteReviewJob(TeamsIdentifier reviewJobId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeState(reviewJobId, "delete", null, session);
	}

	public List<ReviewJobStateChangeResult> startReviewJobList(List<TeamsIdentifier> ids, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeStates(ids, "start", null, session);
	}

	public List<ReviewJobStateChangeResult> completeReviewJobList(List<TeamsIdentifier> ids, String closingComments,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeStates(ids, "close", closingComments, session);
	}

	public List<ReviewJobStateChangeResult> reopenReviewJobList(List<TeamsIdentifier> ids, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeStates(ids, "reopen", null, session);
	}

	public List<ReviewJobStateChangeResult> deleteReviewJobList(List<TeamsIdentifier> ids, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return changeStates(ids, "delete", null, session);
	}

	/** The state change of each job, in the order given. */
	private List<ReviewJobStateChangeResult> changeStates(List<TeamsIdentifier> ids, String action, String comments,
			SecuritySession session) {
		List<ReviewJobStateChangeResult> results = new ArrayList<ReviewJobStateChangeResult>();
		for (TeamsIdentifier id : ids) {
			results.add(changeState(id, action, comments, session));
		}
		return results;
	}

	/** One state change of one job; a job that is missing, not managed or in the wrong state fails without an exception. */
	private ReviewJobStateChangeResult changeState(TeamsIdentifier id, String action, String comments, SecuritySession session) {
		ReviewJob job = visibleJob(id, session);
		if (job == null) {
			return stateResult(id, false, null, "Review Job not found with the id " + id);
		}
		String current = job.getStatus() == null ? null : job.getStatus().getName();
		if (!isManager(participant(job, session.getUserId()))) {
			return stateResult(id, false, current, "Only a Job Manager can change the state of the review job");
		}
		int status = job.getStatus() == null ? STATUS_NOT_STARTED : job.getStatus().getId();
		int next;
		if ("start".equals(action)) {
			if (status != STATUS_NOT_STARTED) {
				return stateResult(id, false, current, "Only a review job that has not started can be started");
			}
			next = STATUS_IN_PROGRESS;
		} else if ("close".equals(action)) {
			if (status == STATUS_COMPLETED) {
				return stateResult(id, false, current, "The review job is already completed");
			}
			next = STATUS_COMPLETED;
			job.setClosingComments(comments);
			job.setCompletedDate(new Date());
		} else if ("reopen".equals(action)) {
			if (status != STATUS_COMPLETED) {
				return stateResult(id, false, current, "Only a completed review job can be reopened");
			}
			next = STATUS_IN_PROGRESS;
			job.setCompletedDate(null);
		} else {
			next = ReviewJobConstants.STATUS_DELETED;
			tasks().values().removeIf(t -> same(t.getReviewJobId(), id));
			comments().values().removeIf(c -> same(c.getReviewJobId(), id));
			jobs().remove(id.asString());
		}
		job.setStatus(status(next));
		return stateResult(id, true, job.getStatus().getName(), null);
	}

	// ---- participants

	public ReviewJobResult addParticipantsToReviewJob(TeamsIdentifier reviewJobId, List<ReviewJobParticipant> participantList,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = managedJob(reviewJobId, session);
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(reviewJobId);
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (ReviewJobParticipant p : participantList) {
			if (addParticipant(job, p)) {
				result.getSuccessfulIds().add(p.getUserId());
			} else if (p != null && p.getUserId() != null) {
				result.getFailedIds().add(p.getUserId());
			}
		}
		return result;
	}

	public ReviewJobResult addQuickListUsersToReviewJob(TeamsIdentifier reviewJobId, TeamsIdentifier quickListId,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		managedJob(reviewJobId, session);
		List<ReviewJobParticipant> participants = new ArrayList<ReviewJobParticipant>();
		for (UserQuickListUser member : UserQuickListsServices.getInstance().getQuickListUsers(quickListId, session)) {
			// the member's data names its roles, by id or name, comma-separated
			List<String> named = member.getData1() == null ? new ArrayList<String>()
					: Arrays.stream(member.getData1().split(",")).map(String::trim).collect(Collectors.toList());
			ReviewJobParticipant p = new ReviewJobParticipant();
			p.setUserId(member.getUserId());
			p.setRoleList(roles().values().stream().filter(r -> named.contains(String.valueOf(r.getId())) || named.contains(r.getName()))
					.collect(Collectors.toList()));
			participants.add(p);
		}
		return addParticipantsToReviewJob(reviewJobId, participants, session);
	}

	public void removeParticipant(TeamsIdentifier reviewJobId, ReviewJobParticipantData participantData, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobResult result = removeParticipantList(reviewJobId, Arrays.asList(participantData), session);
		if (!result.getFailedIds().isEmpty()) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.reviewjob.participant.id-not-found",
					"Review Job Participant not found with the id " + participantData.getUserId());
		}
	}

	public ReviewJobResult removeParticipantList(TeamsIdentifier reviewJobId, List<ReviewJobParticipantData> participantDataList,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = managedJob(reviewJobId, session);
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(reviewJobId);
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (ReviewJobParticipantData data : participantDataList) {
			ReviewJobParticipant p = data == null ? null : participant(job, data.getUserId());
			if (p == null || same(p.getUserId(), job.getInitiatorUserId())) {
				// the initiator stays a participant of its job
				if (data != null && data.getUserId() != null) {
					result.getFailedIds().add(data.getUserId());
				}
				continue;
			}
			job.getParticipantList().remove(p);
			for (ReviewJobTask task : tasks().values()) {
				if (same(task.getReviewJobId(), reviewJobId) && task.getAssigneeList() != null) {
					task.getAssigneeList().removeIf(a -> same(a.getUserId(), p.getUserId()));
				}
			}
			result.getSuccessfulIds().add(p.getUserId());
		}
		return result;
	}

	public void updateParticipant(TeamsIdentifier reviewJobId, ReviewJobParticipant participant, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = managedJob(reviewJobId, session);
		ReviewJobParticipant p = participant(job, participant.getUserId());
		if (p == null) {
			return;
		}
		List<ReviewJobRole> roles = roles(participant.getRoleList());
		if (same(p.getUserId(), job.getInitiatorUserId()) && roles.stream().noneMatch(r -> r.getId() == ROLE_JOB_MANAGER)) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value",
					"The initiator of a review job keeps the Job Manager role");
		}
		p.setRoleList(roles);
	}

	public ReviewJobParticipant retrieveParticipantById(TeamsIdentifier reviewJobId, UserIdentifier participantId,
			TeamsIdentifier participantSourceId, boolean retrieveTaskSummary, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = existingJob(reviewJobId, session);
		ReviewJobParticipant p = participant(job, participantId);
		return p == null ? null : withTaskSummary(p, reviewJobId, retrieveTaskSummary);
	}

	private static ReviewJobParticipant withTaskSummary(ReviewJobParticipant p, TeamsIdentifier reviewJobId, boolean summary) {
		ReviewJobParticipant copy = new ReviewJobParticipant();
		copy.setUserId(p.getUserId());
		copy.setUserSourceId(p.getUserSourceId());
		copy.setUserName(p.getUserName());
		copy.setRoleList(p.getRoleList());
		if (summary) {
			copy.setTaskCount((int) tasks().values().stream().filter(t -> same(t.getReviewJobId(), reviewJobId)
					&& t.getAssigneeList() != null && t.getAssigneeList().stream().anyMatch(a -> same(a.getUserId(), p.getUserId())))
					.count());
		}
		return copy;
	}

	public List<ReviewJobParticipant> retrieveParticipantList(TeamsIdentifier reviewJobId, Integer taskId,
			PARTICIPANT_SORT_FIELD sortField, boolean sortAscending, boolean retrieveTaskSummaries, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = existingJob(reviewJobId, session);
		List<ReviewJobParticipant> list = new ArrayList<ReviewJobParticipant>();
		for (ReviewJobParticipant p : job.getParticipantList()) {
			list.add(withTaskSummary(p, reviewJobId, retrieveTaskSummaries));
		}
		if (sortField != null) {
			Comparator<ReviewJobParticipant> order = Comparator.comparing(p -> p.getUserName() == null ? "" : p.getUserName().toLowerCase());
			list.sort(sortAscending ? order : order.reversed());
		}
		return list;
	}

	// ---- assets of review jobs

	public ReviewJobResult addAssetsToReviewJob(TeamsIdentifier reviewJobId, SelectionContext selection, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = managedJob(reviewJobId, session);
		return addAssets(job.getAssetIds(), reviewJobId, selectedAssets(selection));
	}

	public ReviewJobResult removeAssetsFromReviewJob(TeamsIdentifier reviewJobId, List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = managedJob(reviewJobId, session);
		ReviewJobResult result = removeAssets(job.getAssetIds(), reviewJobId, assetIds);
		for (ReviewJobTask task : tasks().values()) {
			if (same(task.getReviewJobId(), reviewJobId) && task.getAssetIds() != null) {
				task.getAssetIds().removeAll(assetIds);
			}
		}
		return result;
	}

	public ReviewJobResult removeAssetsFromReviewJob(TeamsIdentifier reviewJobId, SelectionContext selection, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return removeAssetsFromReviewJob(reviewJobId, selectedAssets(selection), session);
	}

	public AssetList retrieveReviewJobAssetList(TeamsIdentifier reviewJobId, ReviewJobSelectionContext selection,
			AssetDataLoadRequest dataLoadRequest, Long startIndex, Long count, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = existingJob(reviewJobId, session);
		return assetList(job.getAssetIds(), selection, startIndex, count);
	}

	public AssetList retrieveTaskAssetList(TeamsIdentifier taskId, ReviewJobSelectionContext selection,
			AssetDataLoadRequest dataLoadRequest, Long startIndex, Long count, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = existingTask(taskId, session);
		return assetList(task.getAssetIds(), selection, startIndex, count);
	}

	private static AssetList assetList(List<AssetIdentifier> ids, ReviewJobSelectionContext selection, Long startIndex, Long count) {
		List<Asset> found = new ArrayList<Asset>();
		if (ids != null) {
			for (AssetIdentifier id : ids) {
				Asset asset = assets().get(id.asString());
				if (asset == null || asset.isDeleted()) {
					continue;
				}
				String filter = selection == null ? null : selection.getContentFilter();
				boolean noContent = asset.getContentType() == null || "NONE".equals(asset.getContentType());
				if ("no_content".equals(filter) && !noContent || "content_only".equals(filter) && noContent) {
					continue;
				}
				found.add(asset);
			}
		}
		if (selection != null && "NAME".equals(selection.getSortField())) {
			Comparator<Asset> order = Comparator.comparing(a -> a.getName() == null ? "" : a.getName().toLowerCase());
			found.sort(selection.isSortAscending() ? order : order.reversed());
		}
		CollectionSummary summary = new CollectionSummary();
		AssetList list = new AssetList();
		list.setAssets(page(found, startIndex == null ? 0 : startIndex.intValue(), count == null ? -1 : count.intValue(), summary));
		list.setAssetCollectionSummary(summary);
		return list;
	}

	// ---- tasks

	public ReviewJobResult createReviewJobTask(ReviewJobTask task, SelectionContext assets, boolean isDuplicate, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return createTasks(task, null, assets, session);
	}

	public ReviewJobResult createReviewJobTasksForUserList(ReviewJobTask task, List<UserIdentifier> userIds, SelectionContext assets,
			boolean isDuplicate, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return createTasks(task, userIds, assets, session);
	}

	/** One task, or one per user when users are given, each with the selected assets of the job. */
	private ReviewJobResult createTasks(ReviewJobTask template, List<UserIdentifier> userIds, SelectionContext assets,
			SecuritySession session) throws BaseTeamsException {
		ReviewJob job = managedJob(template.getReviewJobId(), session);
		ReviewJobTaskType type = template.getType() == null ? null
				: TASK_TYPES.stream().filter(t -> t.getId() == template.getType().getId()).findFirst().orElse(null);
		if (type == null) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A review job task needs a known task type");
		}
		List<AssetIdentifier> assetIds = selectedAssets(assets);
		List<AssetIdentifier> notInJob = assetIds.stream().filter(a -> !job.getAssetIds().contains(a)).collect(Collectors.toList());
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(job.getId());
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>(notInJob));
		assetIds.removeAll(notInJob);
		List<List<UserIdentifier>> assignees = new ArrayList<List<UserIdentifier>>();
		if (userIds != null && !userIds.isEmpty()) {
			for (UserIdentifier u : userIds) {
				assignees.add(Arrays.asList(u));
			}
		} else {
			List<UserIdentifier> given = new ArrayList<UserIdentifier>();
			if (template.getAssigneeList() != null) {
				for (ReviewJobTaskAssigneeData a : template.getAssigneeList()) {
					given.add(a.getUserId());
				}
			}
			assignees.add(given);
		}
		for (List<UserIdentifier> users : assignees) {
			for (UserIdentifier u : users) {
				if (participant(job, u) == null) {
					throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value",
							"User " + u + " is not a participant of review job " + job.getId());
				}
			}
			ReviewJobTask task = new ReviewJobTask();
			task.setTaskId(new TeamsIdentifier(Store.get().newId()));
			task.setReviewJobId(job.getId());
			task.setName(template.getName());
			task.setDescription(template.getDescription());
			task.setDueDate(template.getDueDate());
			task.setPriority(template.getPriority() == null ? null : priority(template.getPriority()));
			task.setType(type);
			task.setStatus(taskStatus(TASK_INACTIVE));
			task.setAssetIds(new ArrayList<AssetIdentifier>(assetIds));
			task.setAssigneeList(new ArrayList<ReviewJobTaskAssigneeData>());
			for (UserIdentifier u : users) {
				task.getAssigneeList().add(assignee(task.getTaskId(), u));
			}
			tasks().put(task.getTaskId().asString(), task);
			result.getSuccessfulIds().add(task.getTaskId());
		}
		return result;
	}

	private static ReviewJobTaskAssigneeData assignee(TeamsIdentifier taskId, UserIdentifier userId) {
		ReviewJobTaskAssigneeData a = new ReviewJobTaskAssigneeData();
		a.setTaskId(taskId);
		a.setUserId(new UserIdentifier(userId.asString()));
		a.setStatus(assigneeStatus(ASSIGNEE_NOT_STARTED));
		return a;
	}

	private static ReviewJobTaskStatus taskStatus(int id) {
		for (ReviewJobTaskStatus s : TASK_STATUSES) {
			if (s.getId() == id) {
				return new ReviewJobTaskStatus(s.getId(), s.getName());
			}
		}
		return null;
	}

	private static ReviewJobTaskUserStatus assigneeStatus(int id) {
		for (ReviewJobTaskUserStatus s : ASSIGNEE_STATUSES) {
			if (s.getId() == id) {
				return new ReviewJobTaskUserStatus(s.getId(), s.getName());
			}
		}
		return null;
	}

	public ReviewJobTask retrieveTaskByTaskId(TeamsIdentifier taskId, boolean autoStart, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = existingTask(taskId, session);
		if (autoStart && task.getAssigneeList() != null) {
			for (ReviewJobTaskAssigneeData a : task.getAssigneeList()) {
				if (same(a.getUserId(), session.getUserId()) && a.getStatus().getId() == ASSIGNEE_NOT_STARTED) {
					a.setStatus(assigneeStatus(ASSIGNEE_IN_PROGRESS));
				}
			}
		}
		return task;
	}

	public void updateReviewJobTask(TeamsIdentifier taskId, ReviewJobTaskEditData edit, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		if (edit.getName() != null) {
			task.setName(edit.getName());
		}
		task.setDescription(edit.getDescription());
		if (edit.getDueDate() != null) {
			task.setDueDate(edit.getDueDate());
		}
	}

	public ReviewJobResult deleteReviewJobTasks(TeamsIdentifier reviewJobId, List<TeamsIdentifier> taskIds, boolean inclusive,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		managedJob(reviewJobId, session);
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(reviewJobId);
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (ReviewJobTask task : new ArrayList<ReviewJobTask>(tasks().values())) {
			boolean listed = taskIds != null && taskIds.stream().anyMatch(t -> same(t, task.getTaskId()));
			if (same(task.getReviewJobId(), reviewJobId) && listed == inclusive) {
				tasks().remove(task.getTaskId().asString());
				result.getSuccessfulIds().add(task.getTaskId());
			}
		}
		if (inclusive && taskIds != null) {
			for (TeamsIdentifier t : taskIds) {
				if (result.getSuccessfulIds().stream().noneMatch(s -> same(s, t))) {
					result.getFailedIds().add(t);
				}
			}
		}
		return result;
	}

	public ReviewJobTaskList retrieveTaskListByCriteria(ReviewJobTaskRequestCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (criteria.getReviewJobId() != null) {
			existingJob(criteria.getReviewJobId(), session);
		}
		List<ReviewJobTask> matching = new ArrayList<ReviewJobTask>();
		for (ReviewJobTask task : tasks().values()) {
			if (visibleJob(task.getReviewJobId(), session) == null) {
				continue;
			}
			if (criteria.getReviewJobId() != null && !same(criteria.getReviewJobId(), task.getReviewJobId())) {
				continue;
			}
			if (criteria.getParticipantUserId() != null && (task.getAssigneeList() == null
					|| task.getAssigneeList().stream().noneMatch(a -> same(a.getUserId(), criteria.getParticipantUserId())))) {
				continue;
			}
			if (criteria.getStatusList() != null
					&& criteria.getStatusList().stream().noneMatch(s -> s.getId() == task.getStatus().getId())) {
				continue;
			}
			if (criteria.getTypeList() != null && criteria.getTypeList().stream().noneMatch(t -> t.getId() == task.getType().getId())) {
				continue;
			}
			if (criteria.getPriorityList() != null
					&& criteria.getPriorityList().stream().noneMatch(p -> task.getPriority() != null && p.getId() == task.getPriority().getId())) {
				continue;
			}
			if (!JobServices.dueWithin(task.getDueDate(), criteria.getReviewTaskDueDates())) {
				continue;
			}
			if (criteria.getTaskUserStatusList() != null && criteria.getParticipantUserId() != null
					&& task.getAssigneeList().stream().noneMatch(a -> same(a.getUserId(), criteria.getParticipantUserId())
							&& criteria.getTaskUserStatusList().stream().anyMatch(s -> s.getId() == a.getStatus().getId()))) {
				continue;
			}
			if (criteria.getKeyword() != null && !contains(criteria.getKeyword(), task.getName(), task.getDescription())) {
				continue;
			}
			matching.add(task);
		}
		Comparator<ReviewJobTask> order = Comparator.comparing(t -> t.getName() == null ? "" : t.getName().toLowerCase());
		if (criteria.getReviewJobTaskSortCriteria() != null && criteria.getReviewJobTaskSortCriteria().getSortField() != null) {
			switch (criteria.getReviewJobTaskSortCriteria().getSortField()) {
			case DUE_DATE:
				order = Comparator.comparing(ReviewJobTask::getDueDate, Comparator.nullsFirst(Comparator.naturalOrder()));
				break;
			case STATUS:
				order = Comparator.comparingInt(t -> t.getStatus().getId());
				break;
			case TYPE:
				order = Comparator.comparingInt(t -> t.getType().getId());
				break;
			default:
				break;
			}
			if (!criteria.getReviewJobTaskSortCriteria().getSortOrder()) {
				order = order.reversed();
			}
		}
		matching.sort(order);
		CollectionSummary summary = new CollectionSummary();
		ReviewJobTaskList list = new ReviewJobTaskList();
		list.setReviewTaskList(page(matching, criteria.getStartIndex(), criteria.getCount() == 0 && criteria.getStartIndex() == 0
				? -1 : criteria.getCount(), summary));
		list.setCollectionSummary(summary);
		return list;
	}

	public ReviewJobTaskList retrieveFacetFilteredTaskList(ReviewJobTaskRequestCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return retrieveTaskListByCriteria(criteria, session);
	}

	public void sendTaskNotification(TeamsIdentifier taskId, List<TeamsIdentifier> userIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		// mail is not sent by the stand-in; the task must exist and be managed by the caller
		managedTask(taskId, session);
	}

	public void setReviewTaskThumbnail(TeamsIdentifier taskId, AssetIdentifier assetId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		if (task.getAssetIds() == null || !task.getAssetIds().contains(assetId)) {
			throw failure(ErrorCode.ASSET.RETRIEVAL_FAILED, "restapi.error.invalid-param-value",
					"Asset " + assetId + " is not in review job task " + taskId);
		}
		task.setThumbnailOriginalId(assetId);
	}

	public ReviewJobResult addAssetsToTask(TeamsIdentifier taskId, SelectionContext selection, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		ReviewJob job = jobs().get(task.getReviewJobId().asString());
		List<AssetIdentifier> ids = selectedAssets(selection);
		ReviewJobResult result = addAssets(task.getAssetIds(), job.getId(), ids.stream().filter(job.getAssetIds()::contains)
				.collect(Collectors.toList()));
		ids.stream().filter(a -> !job.getAssetIds().contains(a)).forEach(result.getFailedIds()::add);
		return result;
	}

	public BulkAssetAssignmentResult addAssetsToTasks(TeamsIdentifier reviewJobId, List<TeamsIdentifier> taskIds, boolean inclusive,
			SelectionContext selection, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		managedJob(reviewJobId, session);
		BulkAssetAssignmentResult result = new BulkAssetAssignmentResult();
		result.setReviewJobId(reviewJobId);
		result.setTaskResults(new ArrayList<ReviewJobResult>());
		for (ReviewJobTask task : new ArrayList<ReviewJobTask>(tasks().values())) {
			boolean listed = taskIds != null && taskIds.stream().anyMatch(t -> same(t, task.getTaskId()));
			if (same(task.getReviewJobId(), reviewJobId) && listed == inclusive) {
				result.getTaskResults().add(addAssetsToTask(task.getTaskId(), selection, session));
			}
		}
		return result;
	}

	public ReviewJobResult removeAssetsFromTask(TeamsIdentifier taskId, List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		return removeAssets(task.getAssetIds(), task.getReviewJobId(), assetIds);
	}

	public ReviewJobResult removeAssetsFromTask(TeamsIdentifier taskId, SelectionContext selection, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return removeAssetsFromTask(taskId, selectedAssets(selection), session);
	}

	public ReviewJobResult addTaskAssignees(TeamsIdentifier taskId, List<ReviewJobParticipant> participants, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		ReviewJob job = jobs().get(task.getReviewJobId().asString());
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(job.getId());
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (ReviewJobParticipant p : participants) {
			if (p == null || p.getUserId() == null) {
				continue;
			}
			if (participant(job, p.getUserId()) == null) {
				result.getFailedIds().add(p.getUserId());
			} else {
				if (task.getAssigneeList().stream().noneMatch(a -> same(a.getUserId(), p.getUserId()))) {
					task.getAssigneeList().add(assignee(taskId, p.getUserId()));
				}
				result.getSuccessfulIds().add(p.getUserId());
			}
		}
		return result;
	}

	public ReviewJobResult removeTaskAssignees(TeamsIdentifier taskId, List<UserIdentifier> userIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		ReviewJobResult result = new ReviewJobResult();
		result.setReviewJobId(task.getReviewJobId());
		result.setSuccessfulIds(new ArrayList<TeamsIdentifier>());
		result.setFailedIds(new ArrayList<TeamsIdentifier>());
		for (UserIdentifier u : userIds) {
			if (task.getAssigneeList().removeIf(a -> same(a.getUserId(), u))) {
				result.getSuccessfulIds().add(u);
			} else {
				result.getFailedIds().add(u);
			}
		}
		return result;
	}

	public List<ReviewJobResult> removeTasksAssignees(List<ReviewJobTaskAssigneeData> taskAssignees, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<ReviewJobResult> results = new ArrayList<ReviewJobResult>();
		for (ReviewJobTaskAssigneeData a : taskAssignees) {
			results.add(removeTaskAssignees(a.getTaskId(), Arrays.asList(a.getUserId()), session));
		}
		return results;
	}

	// ---- states of tasks and assignees

	public ReviewJobStateChangeResult setReviewJobTaskStatus(TeamsIdentifier taskId, ReviewJobTaskStatus status, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = managedTask(taskId, session);
		ReviewJobTaskStatus next = taskStatus(status.getId());
		if (next == null || next.getId() == ReviewJobConstants.STATUS_DELETED) {
			return stateResult(taskId, false, task.getStatus().getName(), "Unknown task status " + status.getId());
		}
		task.setStatus(next);
		return stateResult(taskId, true, next.getName(), null);
	}

	public BulkReviewJobTaskStatusChangeResult bulkSetReviewJobTaskStatus(TeamsIdentifier reviewJobId, ReviewJobTaskStatus status,
			List<TeamsIdentifier> taskIds, boolean inclusive, boolean promotionOnly, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		managedJob(reviewJobId, session);
		BulkReviewJobTaskStatusChangeResult result = new BulkReviewJobTaskStatusChangeResult();
		result.setResults(new ArrayList<ReviewJobStateChangeResult>());
		for (ReviewJobTask task : new ArrayList<ReviewJobTask>(tasks().values())) {
			boolean listed = taskIds != null && taskIds.stream().anyMatch(t -> same(t, task.getTaskId()));
			if (!same(task.getReviewJobId(), reviewJobId) || listed != inclusive) {
				continue;
			}
			if (promotionOnly && task.getStatus().getId() >= status.getId()) {
				result.getResults().add(stateResult(task.getTaskId(), false, task.getStatus().getName(), "Not a promotion"));
			} else {
				result.getResults().add(setReviewJobTaskStatus(task.getTaskId(), status, session));
			}
		}
		return result;
	}

	public ReviewJobStateChangeResult setReviewJobAssignedTaskStatus(TeamsIdentifier taskId, ReviewJobTaskUserStatus status,
			TeamsIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = existingTask(taskId, session);
		ReviewJobTaskAssigneeData a = task.getAssigneeList().stream().filter(x -> same(x.getUserId(), userId)).findFirst().orElse(null);
		if (a == null) {
			return stateResult(taskId, false, null, "User " + userId + " is not assigned to task " + taskId);
		}
		if (!same(userId, session.getUserId())) {
			managedTask(taskId, session);
		}
		ReviewJobTaskUserStatus next = assigneeStatus(status.getId());
		if (next == null || next.getId() == ReviewJobConstants.STATUS_DELETED) {
			return stateResult(taskId, false, a.getStatus().getName(), "Unknown assignee status " + status.getId());
		}
		a.setStatus(next);
		if (task.getAssigneeList().stream().allMatch(x -> x.getStatus().getId() == ASSIGNEE_COMPLETED || x.getStatus().getId() == ASSIGNEE_DECLINED)) {
			task.setStatus(taskStatus(TASK_COMPLETED));
		} else if (task.getStatus().getId() == TASK_COMPLETED) {
			task.setStatus(taskStatus(TASK_ACTIVE));
		}
		return stateResult(taskId, true, next.getName(), null);
	}

	public BulkReviewJobTaskStatusChangeResult bulkSetReviewJobAssignedTaskStatus(TeamsIdentifier taskId, ReviewJobTaskUserStatus status,
			List<UserIdentifier> userIds, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		BulkReviewJobTaskStatusChangeResult result = new BulkReviewJobTaskStatusChangeResult();
		result.setResults(new ArrayList<ReviewJobStateChangeResult>());
		for (UserIdentifier u : userIds) {
			result.getResults().add(setReviewJobAssignedTaskStatus(taskId, status, u, session));
		}
		return result;
	}

	// ---- comments and approvals

	public ReviewJobStateChangeResult addAssetApprovalStatus(TeamsIdentifier taskId, AssetIdentifier assetId, UserIdentifier userId,
			ReviewJobAssetApprovalState approvalState, String comments, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = existingTask(taskId, session);
		if (task.getAssigneeList().stream().noneMatch(a -> same(a.getUserId(), userId))) {
			return stateResult(taskId, false, null, "User " + userId + " is not assigned to task " + taskId);
		}
		if (task.getAssetIds() == null || !task.getAssetIds().contains(assetId)) {
			return stateResult(assetId, false, null, "Asset " + assetId + " is not in task " + taskId);
		}
		ReviewJobAssetApprovalState state = approvalState == null ? null
				: APPROVAL_STATES.stream().filter(s -> s.getId() == approvalState.getId()).findFirst().orElse(null);
		if (state == null) {
			return stateResult(assetId, false, null, "Unknown approval state");
		}
		comments().values().removeIf(c -> same(c.getTaskId(), taskId) && same(c.getAssetId(), assetId)
				&& same(c.getUserId(), userId) && c.getApprovalState() != null);
		addComment(task.getReviewJobId(), taskId, assetId, comments, state, session);
		return stateResult(assetId, true, state.getName(), null);
	}

	public ReviewJobStateChangeResult addAssetReviewComment(TeamsIdentifier reviewJobId, AssetIdentifier assetId, String comments,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJob job = existingJob(reviewJobId, session);
		if (job.getAssetIds() == null || !job.getAssetIds().contains(assetId)) {
			return stateResult(assetId, false, null, "Asset " + assetId + " is not in review job " + reviewJobId);
		}
		addComment(reviewJobId, null, assetId, comments, null, session);
		return stateResult(assetId, true, null, null);
	}

	public ReviewJobStateChangeResult addAssetReviewTaskComment(TeamsIdentifier taskId, AssetIdentifier assetId, String comments,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = existingTask(taskId, session);
		if (task.getAssetIds() == null || !task.getAssetIds().contains(assetId)) {
			return stateResult(assetId, false, null, "Asset " + assetId + " is not in task " + taskId);
		}
		addComment(task.getReviewJobId(), taskId, assetId, comments, null, session);
		return stateResult(assetId, true, null, null);
	}

	private static void addComment(TeamsIdentifier jobId, TeamsIdentifier taskId, AssetIdentifier assetId, String text,
			ReviewJobAssetApprovalState state, SecuritySession session) {
		ReviewJobAssetReviewComment c = new ReviewJobAssetReviewComment();
		c.setCommentId(new TeamsIdentifier(Store.get().newId()));
		c.setReviewJobId(jobId);
		c.setTaskId(taskId);
		c.setAssetId(assetId);
		c.setUserId(session.getUserId());
		c.setUserName(session.getLoginName());
		c.setComment(text);
		c.setCreateDate(new Date());
		c.setApprovalState(state);
		comments().put(c.getCommentId().asString(), c);
	}

	public List<ReviewJobAssetReviewComment> retrieveAssetReviewCommentList(TeamsIdentifier reviewJobId, AssetIdentifier assetId,
			UserIdentifier userIdFilter, TeamsIdentifier taskIdFilter, Object sortField, Object sortOrder, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		existingJob(reviewJobId, session);
		return comments().values().stream()
				.filter(c -> same(c.getReviewJobId(), reviewJobId) && same(c.getAssetId(), assetId)
						&& (userIdFilter == null || same(c.getUserId(), userIdFilter))
						&& (taskIdFilter == null || same(c.getTaskId(), taskIdFilter)))
				.sorted(Comparator.comparing(ReviewJobAssetReviewComment::getCreateDate)
						.thenComparing(c -> Long.parseLong(c.getCommentId().asString())))
				.collect(Collectors.toList());
	}

	// ---- review sessions of the outside viewer

	public CreativeReviewLaunchObject launchAssetReviewSession(TeamsIdentifier taskId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewJobTask task = existingTask(taskId, session);
		return launch(task.getAssetIds());
	}

	public CreativeReviewLaunchObject launchQuickReviewSession(List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return launch(assetIds);
	}

	public CreativeReviewLaunchObject launchVersionComparisonSession(List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (assetIds == null || assetIds.size() < 2) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A version comparison needs two assets");
		}
		return launch(assetIds);
	}

	private static CreativeReviewLaunchObject launch(List<AssetIdentifier> assetIds) throws BaseTeamsException {
		for (AssetIdentifier id : assetIds) {
			if (assets().get(id.asString()) == null) {
				throw failure(ErrorCode.ASSET.RETRIEVAL_FAILED, "restapi.error.invalid-param-value", "Asset not found with the id " + id);
			}
		}
		return CreativeReviewLaunchObject.newSession(assetIds.stream().map(AssetIdentifier::asString).collect(Collectors.toList()));
	}

	// ---- option lists

	public List<ReviewJobType> getAllReviewJobTypes(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return sortedById(types().values(), ReviewJobType::getId);
	}

	public List<ReviewJobPriority> getAllReviewJobPriorities(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return sortedById(priorities().values(), ReviewJobPriority::getId);
	}

	public List<ReviewJobRole> getAllUserRoles(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return sortedById(roles().values(), ReviewJobRole::getId);
	}

	public List<ReviewJobTaskType> getAllTaskTypes(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<ReviewJobTaskType>(TASK_TYPES);
	}

	public List<ReviewJobStatus> getAllReviewJobStatuses(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<ReviewJobStatus>(STATUSES);
	}

	public List<ReviewJobTaskStatus> getAllTaskStatuses(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<ReviewJobTaskStatus>(TASK_STATUSES);
	}

	public List<ReviewJobTaskUserStatus> getAllAssignTaskStatuses(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<ReviewJobTaskUserStatus>(ASSIGNEE_STATUSES);
	}

	public List<ReviewJobAssetApprovalState> getAllAssetApprovalStates(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<ReviewJobAssetApprovalState>(APPROVAL_STATES);
	}

	private static <T> List<T> sortedById(Collection<T> values, java.util.function.ToIntFunction<T> id) {
		List<T> list = new ArrayList<T>(values);
		list.sort(Comparator.comparingInt(id));
		return list;
	}
}
