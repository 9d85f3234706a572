/*
 * Stand-in for the media-management server's job services. Jobs are kept in the store's table
 * "jobs" and the job definitions (the job types an administrator set up, with their steps) in the
 * table "jobdefinitions", seeded from standin/seed/jobdefinitions.json. Starting a job runs its
 * definition's steps: a step of type TASK becomes a task (table "tasks") for the initiator and the
 * job waits until the task is completed; the other steps complete at once. Not the server's own
 * code.
 */
package com.weldero.job.services;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetCollection;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.ServerConfigurationConstants.DueDateRange;
import com.eldanex.common.ServerConfigurationConstants.DynamicDateRange;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.activity.ActivityDefinition;
import com.weldero.activity.ActivityForm;
import com.weldero.activity.services.ActivityServices;
import com.weldero.common.SortOrder;
import com.weldero.job.DeepZoomOperationResult;
import com.weldero.job.Job;
import com.weldero.job.JobClass;
import com.weldero.job.JobCollection;
import com.weldero.job.JobCriteria;
import com.weldero.job.JobDefinition;
import com.weldero.job.JobDefinitionCriteria;
import com.weldero.job.JobDetails;
import com.weldero.job.JobListCriteria;
import com.weldero.job.JobRequest;
import com.weldero.job.SortField;
import com.weldero.job.Status;
import com.weldero.job.Step;
import com.weldero.job.task.Task;
import com.weldero.job.task.TaskCollection;
import com.weldero.job.task.TaskPriority;
import com.weldero.job.task.TaskStatus;
import com.weldero.job.task.services.TaskServices;

import standin.Selections;
import standin.Store;

public class JobServices {
	private static final JobServices INSTANCE = new JobServices();

	/** The type of step that waits for a user: it becomes a task. */
	public static final String TASK_STEP = "TASK";

	private JobServices() {
	}

	public static JobServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, Job> jobs() {
		return Store.get().table("jobs", Job.class, j -> String.valueOf(j.getJobId()));
	}

	public static Map<String, JobDefinition> definitions() {
		return Store.get().table("jobdefinitions", JobDefinition.class, JobDefinition::getJobType);
	}

	/** Creates a job of a defined type, in progress, for the session's user; returns its id. */
	public Long createJob(String jobName, String jobType, JobClass jobClass, SecuritySession session)
			throws BaseTeamsException {
		assertSession(session);
		if (jobType == null || !definitions().containsKey(jobType)) {
			throw new BaseTeamsException("restapi.error.invalid-job-type", "No job definition for job type " + jobType);
		}
		Job job = new Job();
		job.setJobId(Long.valueOf(Store.get().newId()));
		job.setJobName(jobName != null ? jobName : jobType);
		job.setJobType(jobType);
		job.setJobClass(jobClass != null ? jobClass : definitions().get(jobType).getJobClass());
		job.setStatus(Status.INPROGRESS);
		job.setInitiatorLoginId(session.getLoginName());
		Date now = new Date();
		job.setStartDate(now);
		job.setLastUpdatedDate(now);
		job.setAssetIds(new ArrayList<AssetIdentifier>());
		job.setSteps(new ArrayList<Step>());
		JobDetails details = new JobDetails();
		job.setJobDetails(details);
		jobs().put(String.valueOf(job.getJobId()), job);
		return job.getJobId();
	}

	/**
	 * Creates a job from the request (under the request's job id when it has one; its type needs no
	 * definition) and runs it at once: an ATTACH_PREVIEW job makes the staged file of its context
	 * ("stagingDirectory", "fileName") the rendition ("rendition") of its assets ("assetIds");
	 * other kinds of job have no work of their own here. The job ends COMPLETED, or FAILED when its
	 * work failed. Returns the job's id.
	 */
	public Long createAndInitiateJob(JobRequest request, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		Job job = new Job();
		job.setJobId(request.getJobId() != null ? request.getJobId() : Long.valueOf(Store.get().newId()));
		job.setJobName(request.getJobName() != null ? request.getJobName() : request.getJobType());
		job.setJobType(request.getJobType());
		job.setJobClass(request.getJobClass());
		job.setStatus(Status.INPROGRESS);
		job.setInitiatorLoginId(request.getInitiatorLoginId() != null ? request.getInitiatorLoginId() : session.getLoginName());
		Date now = new Date();
		job.setStartDate(now);
		job.setLastUpdatedDate(now);
		job.setJobContext(request.getJobContext());
		job.setCallbackUrl(request.getCallbackUrl());
		Map<String, Object> data = request.getJobContext() != null ? request.getJobContext().getData() : null;
		List<AssetIdentifier> assetIds = new ArrayList<AssetIdentifier>();
		Object listed = data != null ? data.get("assetIds") : null;
		if (listed instanceof com.weldero.job.context.ListContextWrapper) {
			for (Object id : ((com.weldero.job.context.ListContextWrapper<?>) listed).getListData()) {
				if (id instanceof com.eldanex.entity.TeamsIdentifier) {
					assetIds.add(new AssetIdentifier(((com.eldanex.entity.TeamsIdentifier) id).asString()));
				}
			}
		}
		if (request.getSelectionContext() != null) {
			addNew(assetIds, Selections.assetIds(request.getSelectionContext()));
		}
		job.setAssetIds(assetIds);
		job.setAssetCount(assetIds.size());
		job.setSteps(new ArrayList<Step>());
		job.setJobDetails(new JobDetails());
		jobs().put(String.valueOf(job.getJobId()), job);
		Status status = Status.COMPLETED;
		if (request.getJobClass() == JobClass.ATTACH_PREVIEW && data != null) {
			try {
				java.io.File file = new java.io.File((java.io.File) data.get("stagingDirectory"), (String) data.get("fileName"));
				for (AssetIdentifier id : assetIds) {
					Asset asset = com.eldanex.asset.services.AssetServices.requireAsset(id);
					synchronized (asset) {
						com.eldanex.asset.content.services.AssetContentServices.replaceRendition(asset,
								(String) data.get("rendition"), file, file.getName(), null);
					}
				}
			} catch (BaseTeamsException | RuntimeException e) {
				status = Status.FAILED;
			}
		}
		finish(job, status);
		return job.getJobId();
	}

	/** Starts a created job: takes the request's data and assets and runs the steps of its type. */
	public void initiateJob(JobRequest request, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		Job job = existing(request.getJobId());
		if (request.getJobName() != null) {
			job.setJobName(request.getJobName());
		}
		job.setJobContext(request.getJobContext());
		job.setCallbackUrl(request.getCallbackUrl());
		if (request.getJobClass() != null) {
			job.setJobClass(request.getJobClass());
		}
		List<AssetIdentifier> assetIds = new ArrayList<AssetIdentifier>(job.getAssetIds());
		if (request.getSelectionContext() != null) {
			addNew(assetIds, Selections.assetIds(request.getSelectionContext()));
		}
		Object listed = request.getJobContext() != null ? request.getJobContext().getData().get("assetIds") : null;
		if (listed instanceof com.weldero.job.context.ListContextWrapper) {
			List<AssetIdentifier> known = new ArrayList<AssetIdentifier>();
			for (Object id : ((com.weldero.job.context.ListContextWrapper<?>) listed).getListData()) {
				if (id instanceof AssetIdentifier && Selections.assets().containsKey(((AssetIdentifier) id).asString())) {
					known.add((AssetIdentifier) id);
				}
			}
			addNew(assetIds, known);
		}
		job.setAssetIds(assetIds);
		job.setAssetCount(assetIds.size());
		runSteps(job, session);
	}

	/** Runs the steps of the job's definition; a job with no task step ends completed at once. */
	public void runSteps(Job job, SecuritySession session) {
		JobDefinition definition = definitions().get(job.getJobType());
		List<Step> steps = new ArrayList<Step>();
		boolean waiting = false;
		Date now = new Date();
		if (definition != null && definition.getSteps() != null) {
			for (Step defined : definition.getSteps()) {
				Step step = new Step();
				step.setStepName(defined.getStepName());
				step.setStepType(defined.getStepType());
				step.setStartDate(now);
				if (TASK_STEP.equals(defined.getStepType())) {
					Task task = TaskServices.getInstance().createTask(job, defined.getStepName(), TaskPriority.MEDIUM, session);
					if (defined.getDueDays() != null) {
						task.setDueDate(new Date(task.getStartDate().getTime() + TimeUnit.DAYS.toMillis(defined.getDueDays())));
					}
					step.setStatus(TaskStatus.INPROGRESS.name());
					waiting = true;
				} else {
					step.setStatus(Status.COMPLETED.name());
					step.setEndDate(now);
				}
				steps.add(step);
			}
		}
		job.setSteps(steps);
		job.setLastUpdatedDate(now);
		if (!waiting) {
			finish(job, Status.COMPLETED);
		}
	}

	/** Ends the job with that state, its open steps and tasks with it. */
	public void finish(Job job, Status status) {
		Date now = new Date();
		job.setStatus(status);
		job.setEndDate(now);
		job.setLastUpdatedDate(now);
		if (job.getSteps() != null) {
			for (Step step : job.getSteps()) {
				if (step.getEndDate() == null) {
					step.setStatus(status == Status.COMPLETED ? Status.COMPLETED.name() : "NOT_EXECUTED");
					step.setEndDate(now);
				}
			}
		}
	}

	/**
	 * The job with the parts the criteria ask for (a job not stored here may be a process instance
	 * of the BPM server); NOT_ACCESSIBLE when there is none.
	 */
	public Job retrieveJob(long jobId, JobCriteria criteria, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		Job job = jobs().containsKey(String.valueOf(jobId)) ? null : standin.BpmJobs.job(jobId, session);
		if (job == null) {
			job = existing(jobId);
		}
		return view(job, criteria.isLoadJobContext(), criteria.isLoadJobDetails(), criteria.isLoadAssetDetails(),
				criteria.getAssetIdsLimit(), criteria.isLoadSteps());
	}

	public AssetCollection getAssets(Long jobId, AssetDataLoadRequest dataLoadRequest, Integer offset, Integer limit,
			SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		return page(Selections.assetsOf(existing(jobId).getAssetIds()), offset, limit);
	}

	public AssetCollection getAssets(Long jobId, Long taskId, AssetDataLoadRequest dataLoadRequest, Integer offset,
			Integer limit, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		existing(jobId);
		Task task = TaskServices.tasks().get(String.valueOf(taskId));
		if (task == null || !jobId.equals(task.getJobId())) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		return page(Selections.assetsOf(task.getAssetIds()), offset, limit);
	}

	/** Ends a job that is in progress: it and its open tasks are abandoned. */
	public void endJob(long jobId, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		Job job = existing(jobId);
		if (job.getStatus() == Status.INPROGRESS) {
			for (Task task : TaskServices.tasks().values()) {
				if (Long.valueOf(jobId).equals(task.getJobId()) && task.getStatus() == TaskStatus.INPROGRESS) {
					task.setStatus(TaskStatus.ABANDONED);
					task.setEndDate(new Date());
				}
			}
			finish(job, Status.ABANDONED);
		}
	}

	/** The steps of each job type, by job type. */
	public Map<String, List<Step>> retrieveAllJobSteps(SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		Map<String, List<Step>> steps = new LinkedHashMap<String, List<Step>>();
		for (JobDefinition definition : sortedDefinitions()) {
			steps.put(definition.getJobType(), definition.getSteps() != null ? definition.getSteps() : new ArrayList<Step>());
		}
		return steps;
	}

	/** The job definitions, of one job type when the criteria name one; steps only when asked for. */
	public List<JobDefinition> retrieveJobDefinitions(JobDefinitionCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		assertSession(session);
		List<JobDefinition> found = new ArrayList<JobDefinition>();
		for (JobDefinition definition : sortedDefinitions()) {
			if (criteria != null && criteria.getJobType() != null && !criteria.getJobType().equals(definition.getJobType())) {
				continue;
			}
			JobDefinition copy = new JobDefinition();
			copy.setJobType(definition.getJobType());
			copy.setName(definition.getName());
			copy.setDescription(definition.getDescription());
			copy.setJobClass(definition.getJobClass());
			copy.setVersion(definition.getVersion());
			copy.setSteps(criteria != null && criteria.isLoadSteps() ? definition.getSteps() : null);
			found.add(copy);
		}
		return found;
	}

	/** The session user's jobs that pass the criteria's filters, sorted and paged. */
	public JobCollection retrieveJobs(JobListCriteria criteria, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		List<Job> matching = new ArrayList<Job>();
		for (Job job : jobs().values()) {
			if (session.getLoginName() != null && session.getLoginName().equals(job.getInitiatorLoginId())
					&& matches(job, criteria)) {
				matching.add(job);
			}
		}
		matching.sort(comparator(criteria.getSortCriteria()));
		JobCollection collection = new JobCollection();
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(matching.size());
		List<Job> page = new ArrayList<Job>();
		if (!criteria.isLoadCountsOnly()) {
			int size = criteria.getPageSize() > 0 ? criteria.getPageSize() : matching.size();
			int from = Math.max(0, (Math.max(1, criteria.getPageNumber()) - 1) * size);
			for (int i = from; i < matching.size() && i < from + size; i++) {
				Job job = matching.get(i);
				page.add(view(job, criteria.isLoadJobContext(), criteria.isLoadJobDetails(), criteria.isLoadAssetDetails(),
						criteria.getAssetIdsLimit(), criteria.isLoadSteps()));
			}
			collection.setJobs(page);
		}
		summary.setActualCountOfItems(page.size());
		collection.setCollectionSummary(summary);
		return collection;
	}

	/** The form of the newest version of the activity of that name; null when it has none. */
	public ActivityForm retrieveActivityFormByActivityName(String activityName, SecuritySession session)
			throws BaseTeamsException {
		assertSession(session);
		ActivityDefinition definition = ActivityServices.getInstance().retrieveActivityDefinitionByName(activityName, null, session);
		if (definition == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		if (definition.getFormId() == null) {
			return null;
		}
		return ActivityServices.getInstance().retrieveActivityForm(definition.getFormId(), session);
	}

	/** Adds the selected assets to each of the jobs. */
	public void addAssetsToJobs(List<Long> jobIds, SelectionContext selectionContext, SecuritySession session)
			throws BaseTeamsException {
		assertSession(session);
		List<Job> targets = new ArrayList<Job>();
		for (Long jobId : jobIds) {
			targets.add(existing(jobId));
		}
		List<AssetIdentifier> added = Selections.assetIds(selectionContext);
		for (Job job : targets) {
			List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>(job.getAssetIds() != null ? job.getAssetIds() : new ArrayList<AssetIdentifier>());
			addNew(ids, added);
			job.setAssetIds(ids);
			job.setAssetCount(ids.size());
			job.setLastUpdatedDate(new Date());
		}
	}

	/** The tasks of the job (the open steps of a BPM process instance that is not a stored job). */
	public TaskCollection retrieveTasksByJobID(Long jobId, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		List<Task> tasks = jobId == null || jobs().containsKey(String.valueOf(jobId)) ? null : standin.BpmJobs.tasks(jobId, session);
		if (tasks == null) {
			existing(jobId);
			tasks = TaskServices.tasks().values().stream().filter(t -> jobId.equals(t.getJobId()))
					.sorted(Comparator.comparing(Task::getTaskId)).collect(Collectors.toList());
		}
		TaskCollection collection = new TaskCollection();
		collection.setTasks(tasks);
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(tasks.size());
		summary.setActualCountOfItems(tasks.size());
		collection.setCollectionSummary(summary);
		return collection;
	}

	/**
	 * Deep-zoom tiles are made by the server's renderer, which the stand-in does not have: the
	 * stored assets of the selection are reported as done, the others as failed.
	 */
	public DeepZoomOperationResult generateDeepZoomFiles(SelectionContext selectionContext, SecuritySession session)
			throws BaseTeamsException {
		assertSession(session);
		DeepZoomOperationResult result = new DeepZoomOperationResult();
		result.setSuccessfulAssetIds(Selections.assetIds(selectionContext));
		result.setFailedAssetIds(new ArrayList<AssetIdentifier>());
		return result;
	}

	/** The stored job; NOT_ACCESSIBLE when there is none. */
	public static Job existing(Long jobId) throws BaseTeamsException {
		Job job = jobId != null ? jobs().get(String.valueOf(jobId)) : null;
		if (job == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		return job;
	}

	private static List<JobDefinition> sortedDefinitions() {
		List<JobDefinition> list = new ArrayList<JobDefinition>(definitions().values());
		list.sort(Comparator.comparing(JobDefinition::getJobType));
		return list;
	}

	private static Job view(Job job, boolean context, boolean details, boolean assets, Integer assetIdsLimit, boolean steps) {
		Job copy = new Job();
		copy.setJobId(job.getJobId());
		copy.setJobName(job.getJobName());
		copy.setJobType(job.getJobType());
		copy.setJobClass(job.getJobClass());
		copy.setStatus(job.getStatus());
		copy.setInitiatorLoginId(job.getInitiatorLoginId());
		copy.setStartDate(job.getStartDate());
		copy.setEndDate(job.getEndDate());
		copy.setLastUpdatedDate(job.getLastUpdatedDate());
		copy.setCallbackUrl(job.getCallbackUrl());
		copy.setJobContext(context ? job.getJobContext() : null);
		copy.setJobDetails(details ? job.getJobDetails() : null);
		if (assets && job.getAssetIds() != null) {
			List<AssetIdentifier> ids = job.getAssetIds();
			if (assetIdsLimit != null && assetIdsLimit > 0 && ids.size() > assetIdsLimit) {
				ids = new ArrayList<AssetIdentifier>(ids.subList(0, assetIdsLimit));
			}
			copy.setAssetIds(ids);
			copy.setAssetCount(job.getAssetIds().size());
		}
		copy.setSteps(steps ? job.getSteps() : null);
		return copy;
	}

	private static boolean matches(Job job, JobListCriteria criteria) {
		if (criteria.getStatus() != null && !criteria.getStatus().isEmpty() && !criteria.getStatus().contains(job.getStatus())) {
			return false;
		}
		if (criteria.getJobClass() != null) {
			if (job.getJobClass() == null || !job.getJobClass().name().equalsIgnoreCase(criteria.getJobClass())) {
				return false;
			}
		} else if (criteria.getJobTypes() != null && !criteria.getJobTypes().contains(job.getJobType())) {
			return false;
		}
		if (criteria.isLoadDownloadableJobsOnly() && (job.getJobDetails() == null || !job.getJobDetails().isDownloadable())) {
			return false;
		}
		if (criteria.isLoadInprogressTaskJobs() && TaskServices.tasks().values().stream()
				.noneMatch(t -> job.getJobId().equals(t.getJobId()) && t.getStatus() == TaskStatus.INPROGRESS)) {
			return false;
		}
		return within(job.getStartDate(), criteria.getStartDate()) && within(job.getEndDate(), criteria.getEndDate())
				&& within(job.getLastUpdatedDate(), criteria.getLastUpdatedDate())
				&& between(job.getStartDate(), criteria.getStartDateFrom(), criteria.getStartDateTo())
				&& between(job.getEndDate(), criteria.getEndDateFrom(), criteria.getEndDateTo());
	}

	/** Whether the date lies in the range counted back from now; ALL and no range take any date. */
	public static boolean within(Date date, DynamicDateRange range) {
		if (range == null || range == DynamicDateRange.ALL) {
			return true;
		}
		if (date == null) {
			return false;
		}
		Calendar from = Calendar.getInstance();
		switch (range) {
		case TODAY:
			from.set(Calendar.HOUR_OF_DAY, 0);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);
			from.set(Calendar.MILLISECOND, 0);
			break;
		case PAST_DAY:
		case PAST_DAYS:
			from.add(Calendar.DAY_OF_MONTH, -1);
			break;
		case PAST_WEEK:
			from.add(Calendar.WEEK_OF_YEAR, -1);
			break;
		case PAST_MONTH:
			from.add(Calendar.MONTH, -1);
			break;
		case PAST_YEAR:
			from.add(Calendar.YEAR, -1);
			break;
		case BEFORE_PAST_DAYS:
			from.add(Calendar.DAY_OF_MONTH, -1);
			return date.before(from.getTime());
		default:
			return true;
		}
		return !date.before(from.getTime());
	}

	/**
	 * Whether the due date lies in one of the ranges: TODAY the calendar day, the others counted back
	 * from now up to now; no range or ALL takes any date.
	 */
	public static boolean dueWithin(Date date, List<DueDateRange> ranges) {
		if (ranges == null || ranges.isEmpty() || ranges.contains(DueDateRange.ALL)) {
			return true;
		}
		for (DueDateRange range : ranges) {
			Calendar to = Calendar.getInstance();
			if (range == DueDateRange.TODAY) {
				to.set(Calendar.HOUR_OF_DAY, 24);
				to.set(Calendar.MINUTE, 0);
				to.set(Calendar.SECOND, 0);
				to.set(Calendar.MILLISECOND, 0);
			}
			if (within(date, DynamicDateRange.valueOf(range.name())) && !date.after(to.getTime())) {
				return true;
			}
		}
		return false;
	}

	public static boolean between(Date date, Date from, Date to) {
		if (from == null && to == null) {
			return true;
		}
		return date != null && (from == null || !date.before(from)) && (to == null || !date.after(to));
	}

	private static Comparator<Job> comparator(Map<SortField, SortOrder> sort) {
		Comparator<Job> result = null;
		if (sort != null) {
			for (Map.Entry<SortField, SortOrder> entry : sort.entrySet()) {
				Comparator<Job> one = fieldComparator(entry.getKey());
				if (entry.getValue() == SortOrder.DESCENDING) {
					one = one.reversed();
				}
				result = result == null ? one : result.thenComparing(one);
			}
		}
		Comparator<Job> byId = Comparator.comparing(Job::getJobId);
		return result == null ? fieldComparator(SortField.START_TIME).thenComparing(byId) : result.thenComparing(byId);
	}

	private static Comparator<Job> fieldComparator(SortField field) {
		switch (field) {
		case JOB_NAME:
			return Comparator.comparing(Job::getJobName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
		case JOB_TYPE:
			return Comparator.comparing(Job::getJobType, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
		case END_TIME:
			return Comparator.comparing(Job::getEndDate, Comparator.nullsLast(Comparator.naturalOrder()));
		case STATUS:
			return Comparator.comparing((Job j) -> j.getStatus() != null ? j.getStatus().name() : null,
					Comparator.nullsLast(Comparator.naturalOrder()));
		default:
			return Comparator.comparing(Job::getStartDate, Comparator.nullsLast(Comparator.naturalOrder()));
		}
	}

	public static AssetCollection page(List<Asset> all, Integer offset, Integer limit) {
		int from = offset != null ? Math.max(0, offset) : 0;
		int to = limit != null && limit > 0 ? Math.min(all.size(), from + limit) : all.size();
		AssetCollection collection = new AssetCollection();
		collection.setAssets(from < to ? new ArrayList<Asset>(all.subList(from, to)) : new ArrayList<Asset>());
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(all.size());
		summary.setActualCountOfItems(collection.getAssets().size());
		collection.setCollectionSummary(summary);
		return collection;
	}

	private static void addNew(List<AssetIdentifier> ids, List<AssetIdentifier> added) {
		for (AssetIdentifier id : added) {
			if (ids.stream().noneMatch(known -> known.asString().equals(id.asString()))) {
				ids.add(id);
			}
		}
	}

	public static void assertSession(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
	}
}
