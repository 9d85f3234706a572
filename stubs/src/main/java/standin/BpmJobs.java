/*
 * The media-management server stand-in's jobs and tasks that run on the BPM server: a job id that
 * is not a stored job is looked up as a process instance, a task id as a process step, through the
 * BPM plug-in that BPMServices loads for the session's user. When no plug-in is configured, the BPM
 * server does not answer or has no such instance or step, there is no such job or task (null).
 * Not the server's own code.
 */
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.BPMServicePlugin;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceContext;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessStep;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.bpm.context.AssetListProcessContext;
import com.eldanex.bpm.services.BPMServices;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.weldero.job.Job;
import com.weldero.job.JobDetails;
import com.weldero.job.Status;
import com.weldero.job.Step;
import com.weldero.job.task.Task;
import com.weldero.job.task.TaskStatus;

public final class BpmJobs {
	private static final Log LOG = LogFactory.getLog(BpmJobs.class);

	private BpmJobs() {
	}

	/** The process instance with that id as a job, or null. */
	public static Job job(Long jobId, SecuritySession session) {
		BPMServicePlugin plugin = plugin(session);
		if (plugin == null || jobId == null) {
			return null;
		}
		try {
			ProcessInstance<ProcessInstanceContext> instance = plugin.retrieveProcessInstance(new ProcessInstanceId(String
					.valueOf(jobId)));
			Job job = new Job();
			job.setJobId(jobId);
			job.setJobName(instance.getName());
			job.setJobType(instance.getProcessName());
			job.setStatus(status(instance.getStatus()));
			job.setInitiatorLoginId(instance.getInitatorId());
			job.setStartDate(date(instance.getStartDateTime()));
			job.setEndDate(date(instance.getEndDateTime()));
			job.setLastUpdatedDate(job.getEndDate() != null ? job.getEndDate() : job.getStartDate());
			List<AssetIdentifier> assetIds = new ArrayList<AssetIdentifier>();
			if (instance.getProcessInstanceContext() instanceof AssetListProcessContext
					&& ((AssetListProcessContext) instance.getProcessInstanceContext()).getAssetIds() != null) {
				assetIds.addAll(((AssetListProcessContext) instance.getProcessInstanceContext()).getAssetIds());
			}
			job.setAssetIds(assetIds);
			job.setAssetCount(assetIds.size());
			job.setSteps(new ArrayList<Step>());
			job.setJobDetails(new JobDetails());
			return job;
		} catch (Exception e) {
			LOG.debug("No BPM process instance " + jobId + ": " + e);
			return null;
		}
	}

	/** The open steps of the process instance as tasks, or null when there is no such instance. */
	public static List<Task> tasks(Long jobId, SecuritySession session) {
		Job job = job(jobId, session);
		if (job == null) {
			return null;
		}
		try {
			List<Task> tasks = new ArrayList<Task>();
			for (ProcessStep step : plugin(session).retrieveProcessSteps(new ProcessInstanceId(String.valueOf(jobId)))) {
				tasks.add(task(step, job));
			}
			return tasks;
		} catch (Exception e) {
			LOG.debug("No steps of the BPM process instance " + jobId + ": " + e);
			return null;
		}
	}

	/** The process step with that id as a task, or null. */
	public static Task task(Long taskId, SecuritySession session) {
		BPMServicePlugin plugin = plugin(session);
		if (plugin == null || taskId == null) {
			return null;
		}
		try {
			ProcessStep step = plugin.retrieveProcessStep(new ProcessStepId(String.valueOf(taskId)));
			return task(step, job(Long.valueOf(step.getProcessInstanceId().asString()), session));
		} catch (Exception e) {
			LOG.debug("No BPM process step " + taskId + ": " + e);
			return null;
		}
	}

	private static Task task(ProcessStep step, Job job) {
		Task task = new Task();
		task.setTaskId(Long.valueOf(step.getId().asString()));
		task.setTaskName(step.getName());
		task.setJobId(Long.valueOf(step.getProcessInstanceId().asString()));
		if (job != null) {
			task.setJobName(job.getJobName());
			task.setJobType(job.getJobType());
		}
		task.setStatus(step.getStatus() == ProcessStepStatus.COMPLETED ? TaskStatus.COMPLETED : TaskStatus.INPROGRESS);
		List<String> assignees = new ArrayList<String>();
		if (step.getCurrentUser() != null && step.getCurrentUser().getName() != null) {
			assignees.add(step.getCurrentUser().getName());
		}
		task.setAssignees(assignees);
		task.setStartDate(date(step.getStartDate()));
		task.setEndDate(date(step.getEndDate()));
		task.setDueDate(date(step.getDueDate()));
		return task;
	}

	private static BPMServicePlugin plugin(SecuritySession session) {
		if (session == null || Preferences.getPreference("BPM", "SERVER", "BPM_SERVICE_PLUGIN") == null) {
			return null;
		}
		try {
			return BPMServices.getBPMServicePlugin(session.getLoginName());
		} catch (Exception e) {
			LOG.debug("No BPM plug-in for " + session.getLoginName() + ": " + e);
			return null;
		}
	}

	private static Status status(ProcessInstanceStatus status) {
		if (status == ProcessInstanceStatus.COMPLETED) {
			return Status.COMPLETED;
		} else if (status == ProcessInstanceStatus.ERROR) {
			return Status.FAILED;
		} else if (status == ProcessInstanceStatus.WARN) {
			return Status.COMPLETED_WITH_ERRORS;
		}
		return Status.INPROGRESS;
	}

	private static Date date(Calendar calendar) {
		return calendar == null ? null : calendar.getTime();
	}
}
