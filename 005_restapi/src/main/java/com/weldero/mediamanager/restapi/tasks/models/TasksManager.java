package com.weldero.mediamanager.restapi.tasks.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetCollection;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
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
import com.weldero.job.task.TaskStatus;
import com.weldero.job.task.services.TaskServices;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.tasks.representations.TaskAssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskAssetReviewCommentsRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskDataRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskOperationResultRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TaskRepresentation;
import com.weldero.mediamanager.restapi.tasks.representations.TasksCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Model that provides the API for communication with back end of Tasks.
 *
 */

public class TasksManager {

    /**
     * The logger is the only field, so instances hold no per-request state and every call goes
     * through TaskServices.getInstance().
     */
    private static final Log log = LogFactory.getLog(TasksManager.class);

    public TasksManager() {
        // Default no-argument constructor
    }

    /**
     * Returns the collection of tasks that match the search criteria
     * @param taskCriteria
     *                  -- The task search criteria
     * @param pageRequest
     *                  -- The page request
     * @param securitySession
     *                  -- The security session
     * @return The collection of tasks that match the search criteria
     */
    public TasksCollectionRepresentation retrieveTasks(TaskCriteria taskCriteria, PageRequest pageRequest, SecuritySession securitySession) {

        TasksCollectionRepresentation tasksCollectionRepresentation = new TasksCollectionRepresentation();
        TaskCollection taskCollection;

        try {
            // The page request is not passed to the service here. It is only used below to turn
            // the back end summary into the REST summary.
            taskCollection = TaskServices.getInstance().retrieveTasks(taskCriteria, securitySession);
            tasksCollectionRepresentation.setCollectionSummary(PaginationUtils.getRestApiCollectionSummary(pageRequest, taskCollection.getCollectionSummary()));
            tasksCollectionRepresentation.setTasks(taskCollection.getTasks());

        } catch (BaseTeamsException e) {
            // Every BaseTeamsException from the back end is reported as 500, whatever its cause.
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
        }

        return tasksCollectionRepresentation;
    }


    /**
     * Returns the task with the specified taskId
     * @param taskId
     *            -- The task id
     * @param includeAssetIds
     *            -- should asset ids be included in the response?
     * @param jobStepLimit
     *            -- the limit on the number of steps to include
     * @param securitySession
     *            -- the security session
     * @return The task corresponding to the specified taskId
     */
    public TaskRepresentation retrieveTaskById(String taskId, boolean includeAssetIds, int jobStepLimit, SecuritySession securitySession) {

        TaskRepresentation taskRepresentation = new TaskRepresentation();
        Task task;

        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric taskId. That
            // exception is not a BaseTeamsException, so it leaves this method without being
            // wrapped in OTMMRestException.
            task = TaskServices.getInstance().retrieveTaskById(Long.valueOf(Long.parseLong(taskId)), Boolean.valueOf(includeAssetIds), Integer.valueOf(jobStepLimit), securitySession);
            taskRepresentation.setTask(task);

        } catch (BaseTeamsException e) {
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
        }

        return taskRepresentation;
    }


    /**
     * Returns the task with the specified taskId
     * @param taskId
     *            -- The task id
     * @param includeAssetIds
     *            -- should asset ids be included in the response?
     * @param jobStepLimit
     *            -- the limit on the number of steps to include
     * @param includeJobStepsInfo
     *            -- Should job steps info be included
     * @param securitySession
     *            -- the security session
     * @return The task corresponding to the specified taskId
     */
    public TaskRepresentation retrieveTaskById(String taskId, boolean includeAssetIds, int jobStepLimit, boolean includeJobStepsInfo, SecuritySession securitySession) {

        TaskRepresentation taskRepresentation = new TaskRepresentation();
        Task task;

        try {
            // Same as the shorter overload, with includeJobStepsInfo also passed through. A bad
            // taskId fails in parsing before the service is reached.
            task = TaskServices.getInstance().retrieveTaskById(Long.valueOf(Long.parseLong(taskId)), Boolean.valueOf(includeAssetIds), Integer.valueOf(jobStepLimit), Boolean.valueOf(includeJobStepsInfo), securitySession);
            taskRepresentation.setTask(task);

        } catch (BaseTeamsException e) {
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
        }

        return taskRepresentation;
    }


    /**
     * Updates a task with the given data
     * @param taskId
     *            -- The task id
     * @param taskDataRepresentation
     *            -- An object containing the data to assign to the task
     * @param securitySession
     *            -- The security session
     * @return The updated task
     */
    public TaskRepresentation updateTaskData(String taskId, TaskDataRepresentation taskDataRepresentation, SecuritySession securitySession) {

        TaskRepresentation retTaskRepresentation = new TaskRepresentation();

        try {
            // Only the task form is copied from the representation. Any other fields it carries do
            // not reach the update.
            TaskData taskData = new TaskData();
            taskData.setTaskForm(taskDataRepresentation.getTaskForm());

            // new Long(taskId) also throws NumberFormatException on a null or non-numeric id, and
            // that exception bypasses the catch below.
            Task updatedTask = TaskServices.getInstance().updateTaskData(new Long(taskId), taskData, securitySession);
            retTaskRepresentation.setTask(updatedTask);

        } catch (BaseTeamsException e) {
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
        }
        return retTaskRepresentation;
    }


    /**
     * Returns a collection of assets for the specified task in a given page
     * @param taskId
     *            -- The task id
     * @param dataRequest
     *            -- The data request
     * @param afterIndex
     *            -- Specifies the starting index after index
     * @param beforeIndex
     *            -- Specifies the index directly before the first item to return
     * @param limit
     *            -- Specifies the maximum number of items to return
     * @param otmmSession
     *            -- The security session
     * @return A collection of assets for the specified task in a given page
     */
    public AssetCollectionRepresentation getAssetsForTask(String taskId, DataRequest dataRequest, String afterIndex, String beforeIndex,
            String limit, SecuritySession otmmSession) {

        log.trace(">>getAssetForTask()");
        List<Asset> assetList = new ArrayList<Asset>();
        RestApiCollectionSummary restCollectionSummary = new RestApiCollectionSummary();
        try {
            // The null check runs before parsing, so a missing id is reported by the validator
            // rather than by Long.parseLong. A non-numeric id still surfaces as
            // NumberFormatException.
            ParamValidationUtils.assertStringParameterNotNull("Id of the task to be retrieved", taskId);
            // The after, before and limit strings are resolved into an offset and a limit. The
            // same PageRequest is then used to shape the returned summary, so both stay
            // consistent.
            PageRequest pageReq = new PageRequest(afterIndex, beforeIndex, limit);
            AssetCollection assetCollection =
                    TaskServices.getInstance().getAssets(Long.valueOf(Long.parseLong(taskId)), dataRequest.getDataLoadRequest(), Integer.valueOf(pageReq.getOffset()),
                            Integer.valueOf(pageReq.getLimit()), otmmSession);

            restCollectionSummary = PaginationUtils.getRestApiCollectionSummary(pageReq, assetCollection.getCollectionSummary());
            assetList = assetCollection.getAssets();
        } catch (BaseTeamsException e) {
            // Unlike the retrieve and update methods, no status is given here. The response status
            // is whatever OTMMRestException chooses for the wrapped exception.
            throw new OTMMRestException(e);
        }
        // The flag passed as false is the same one used by the option collections below.
        AssetCollectionRepresentation assCollRepresentation = new AssetCollectionRepresentation(assetList, false);
        assCollRepresentation.setCollectionSummary(restCollectionSummary);

        log.trace("<<getAssetForTask()");
        return assCollRepresentation;
    }


    /**
     * Returns a collection of assets for the specified task in a given page
     * @param taskId
     *            -- The task id
     * @param dataRequest
     *            -- The data request
     * @param afterIndex
     *            -- Specifies the starting index after index
     * @param beforeIndex
     *            -- Specifies the index directly preceding the first item to return
     * @param paginationLimit
     *            -- Specifies the maximum number of items to return
     * @param taskAssetSummary
     *            -- Indicate if the asset summary is requested.
     * @param otmmSession
     *            -- The security session
     * @return A collection of assets for the specified task in a given page
     */
    public TaskAssetCollectionRepresentation getAssetsForTask(String taskId, DataRequest dataRequest, String afterIndex, String beforeIndex, String paginationLimit,
            boolean taskAssetSummary, SecuritySession otmmSession) {

        log.trace(">>getAssetForTask()");
        List<Asset> assetList = new ArrayList<Asset>();
        RestApiCollectionSummary restCollectionSummary = new RestApiCollectionSummary();

        List<TaskAssetSummary> taskAssetSummaries = new ArrayList<TaskAssetSummary>();
        try {
            ParamValidationUtils.assertStringParameterNotNull("Id of the task to be retrieved", taskId);
            PageRequest pageReq = new PageRequest(afterIndex, beforeIndex, paginationLimit);
            // The back end returns assets, per-asset summaries and the collection summary
            // together. The taskAssetSummary flag is handed to the service and decides whether
            // summaries are requested.
            TaskAssetCollection taskAssetCollection = TaskServices.getInstance().getAssets(Long.valueOf(Long.parseLong(taskId)), dataRequest.getDataLoadRequest(),
                    Integer.valueOf(pageReq.getOffset()), Integer.valueOf(pageReq.getLimit()), taskAssetSummary, otmmSession);

            restCollectionSummary = PaginationUtils.getRestApiCollectionSummary(pageReq, taskAssetCollection.getCollectionSummary());
            assetList = taskAssetCollection.getAssets();
            taskAssetSummaries = taskAssetCollection.getTaskAssetSummaries();
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }

        // Summaries are taken from the service result as is. They are not built or filtered here.
        TaskAssetCollectionRepresentation taskAssetCollectionRepresentation = new TaskAssetCollectionRepresentation(assetList, taskAssetSummaries, restCollectionSummary);
        log.trace("<<getAssetForTask()");
        return taskAssetCollectionRepresentation;
    }


    /**
     * Returns the collection of supported sort options for tasks
     * @param otmmSession
     *            -- The security session
     * @return The collection of supported sort options for tasks
     */
    public ConfigurationOptionsCollectionRepresentation getSortOptions(SecuritySession otmmSession) {

        log.trace(">>getSortOptionsForTasks()");
        List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
        // Options follow the declaration order of SortTaskField. The message id, not the enum
        // name, is the option id.
        SortTaskField[] sortFields = SortTaskField.values();

        // The session parameter is not consulted, so the list is the same for every caller.
        for (SortTaskField sortField : sortFields) {
            String id = sortField.getMessageId();
            String prompt = sortField.getPrompt();
            sortOptionList.add(new ConfigOption(id, prompt));
        }

        log.trace("<<getSortOptionsForTasks()");
        return new ConfigurationOptionsCollectionRepresentation(sortOptionList, false);
    }


    /**
     * Returns the collection of supported status options for tasks
     * @param otmmSession
     *            -- The security session
     * @return The collection of supported status options for tasks
     */
    public ConfigurationOptionsCollectionRepresentation getStatusOptions(SecuritySession otmmSession) {
        log.trace(">>getStatusOptionsForTasks()");

        TaskStatus[] taskStatuses = TaskStatus.values();
        List<ConfigOption> options = new ArrayList<ConfigOption>();

        for (TaskStatus taskStatus : taskStatuses) {
            // Unlike the sort options, the status id is the enum constant name, paired with its
            // prompt.
            options.add(new ConfigOption(taskStatus.name(), taskStatus.getPrompt()));
        }

        log.trace("<<getStatusOptionsForTasks()");
        return new ConfigurationOptionsCollectionRepresentation(options, false);
    }


    /**
     * Assign a task to users and groups or remove assignees from a task.
     * @param taskAssignees
     *            -- task assignment details
     * @param otmmSession
     *            -- The security session
     */
    public void updateTaskAssignees(TaskAssignees taskAssignees, SecuritySession otmmSession) {

        log.trace(">>updateTaskAssignees()");
        try {
            // The assignees object is passed through unchanged. Both adding and removing assignees
            // are decided by its contents.
            TaskServices.getInstance().updateTaskAssignees(taskAssignees, otmmSession);
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }
        log.trace("<<updateTaskAssignees()");
    }


    /**
     * Get a task asset's review comments.
     * @param taskId
     *            -- the task id to get comments for
     * @param assetId
     *            -- the asset id to get comments for
     * @param otmmSession
     *            -- The security session
     * @return the collection of asset comments for the task and a specific assetId
     */
    public TaskAssetReviewCommentsRepresentation getTaskAssetReviewComments(String taskId, String assetId, SecuritySession otmmSession) {

        log.trace(">>getTaskAssetReviewComments()");
        TaskAssetReviewCommentsRepresentation taskAssetReviewCommentsRepresentation = null;
        try {

            List<AssetReviewComment> assetReviewComments =
                    TaskServices.getInstance().getTaskAssetReviewComments(Long.parseLong(taskId), new AssetIdentifier(assetId), otmmSession);
            // A null result from the service yields a null representation instead of an empty one.
            // An empty list still produces a representation.
            if (assetReviewComments != null) {
                taskAssetReviewCommentsRepresentation = new TaskAssetReviewCommentsRepresentation();
                taskAssetReviewCommentsRepresentation.setTaskAssetReviewComments(assetReviewComments);
            }
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }

        log.trace("<<getTaskAssetReviewComments()");
        return taskAssetReviewCommentsRepresentation;
    }


    /**
     * Add an asset review comment to a task
     * @param taskId
     *            -- the id of the task to add a comment to
     * @param assetId
     *            -- the id of the asset the comment is associated with
     * @param jobId
     *            -- the id of the job associated with the task
     * @param comment
     *            -- the comment text
     * @param annotationData
     *            -- the annotation data of the comment
     * @param securitySession
     *            -- the security session
     * @return the result of the operation
     */
    public TaskOperationResultRepresentation addTaskAssetReviewComment(String taskId, String assetId, String jobId, String comment, String annotationData,
            SecuritySession securitySession) {

        log.trace(">>addTaskAssetReviewComment()");
        TaskOperationResultRepresentation taskOperationResultRepresentation = null;

        // The comment is built, and taskId and jobId are parsed, before the try. A non-numeric id
        // therefore fails with NumberFormatException before the service is called.
        AssetReviewComment assetReviewComment = new AssetReviewComment();
        assetReviewComment.setAssetId(new AssetIdentifier(assetId));
        assetReviewComment.setComment(comment);
        assetReviewComment.setAnnotationData(annotationData);
        assetReviewComment.setTaskId(Long.parseLong(taskId));
        assetReviewComment.setJobId(Long.parseLong(jobId));

        try {
            TaskOperationResult taskOperationResult = TaskServices.getInstance().addTaskAssetReviewComment(assetReviewComment, securitySession);
            // The representation is created only after the service call returns. The null initial
            // value is never returned, because failures throw.
            taskOperationResultRepresentation = new TaskOperationResultRepresentation();
            taskOperationResultRepresentation.setTaskOperationResult(taskOperationResult);
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }

        log.trace("<<addTaskAssetReviewComment()");

        return taskOperationResultRepresentation;
    }


    /**
     * Delete an asset review comment from a task
     * @param taskId
     *            -- the id of the task that the comment will be removed from
     * @param assetId
     *            -- the id of the asset that the comment to be deleted is associated with
     * @param jobId
     *            -- the id of the job associated with the asset review comment
     * @param commentId
     *            -- the id of the comment to be deleted
     * @param securitySession
     *            -- the security session
     */
    public void deleteTaskAssetReviewComment(Long taskId, String assetId, Long jobId, Long commentId, SecuritySession securitySession) {

        log.trace(">>deleteTaskAssetReviewComment()");
        // The ids arrive already as Longs here, so no parsing happens. A null id is set on the
        // comment as is.
        AssetReviewComment assetReviewComment = new AssetReviewComment();
        assetReviewComment.setAssetId(new AssetIdentifier(assetId));
        assetReviewComment.setCommentId(commentId);
        assetReviewComment.setTaskId(taskId);
        assetReviewComment.setJobId(jobId);

        try {
            TaskServices.getInstance().deleteTaskAssetReviewComment(assetReviewComment, securitySession);
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }

        log.trace("<<deleteTaskAssetReviewComment()");
    }


    /**
     * Set approval state for asset/user in a task.
     * @param taskId
     *            -- the id of the task
     * @param assetId
     *            -- the id of the asset to be approved
     * @param jobId
     *            -- the id of the job associated with the task
     * @param approvalState
     *            -- the state of the approval
     * @param comment
     *            -- the comment for the approval
     * @param securitySession
     *            -- the security session
     * @return the result of the operation
     */
    public TaskOperationResultRepresentation setTaskAssetApproval(String taskId, String assetId, String jobId, String approvalState, String comment,
            SecuritySession securitySession) {

        log.trace(">>setTaskAssetApproval()");
        TaskOperationResultRepresentation taskOperationResultRepresentation = null;
        // Both ids are parsed before the state is checked, so a bad taskId or jobId fails first.
        AssetApproval assetApproval = new AssetApproval();
        assetApproval.setTaskId(Long.parseLong(taskId));
        assetApproval.setAssetId(new AssetIdentifier(assetId));
        assetApproval.setApprovalComment(comment);
        assetApproval.setJobId(Long.parseLong(jobId));
        // States match case-insensitively, so "approved", "Approved" and "APPROVED" are all
        // APPROVED. If approvalState matches none of the three names, or is null, no state is set
        // and the approval is still sent.
        if (AssetApprovalState.APPROVED.name().equalsIgnoreCase(approvalState)) {
            assetApproval.setAssetApprovalState(AssetApprovalState.APPROVED);
        } else if (AssetApprovalState.REJECTED.name().equalsIgnoreCase(approvalState)) {
            assetApproval.setAssetApprovalState(AssetApprovalState.REJECTED);
        } else if (AssetApprovalState.NONE.name().equalsIgnoreCase(approvalState)) {
            assetApproval.setAssetApprovalState(AssetApprovalState.NONE);
        }
        try {
            // The service receives the AssetApproval exactly as built above, including when the
            // state was left unset.
            TaskOperationResult taskOperationResult = TaskServices.getInstance().setTaskAssetApproval(assetApproval, securitySession);
            taskOperationResultRepresentation = new TaskOperationResultRepresentation();
            taskOperationResultRepresentation.setTaskOperationResult(taskOperationResult);
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }

        log.trace("<<setTaskAssetApproval()");
        return taskOperationResultRepresentation;
    }


    /**
     * Adds one or more assets to the specified task (only applicable for ad hoc tasks)
     * @param taskId
     *            -- The task id
     * @param assetIds
     *            -- The identifiers of the assets to add to the specified ad hoc task (some of which may be virtual)
     * @param securitySession
     *            -- The security session
     */
    public void addAssetsToTask(Long taskId, List<AssetIdentifier> assetIds, SecuritySession securitySession) {

        log.trace(">>addAssetsToTask()");
        try {
            // The asset list is handed over without checks for null, empty or duplicate entries.
            TaskServices.getInstance().addAssetsToTask(taskId, assetIds, securitySession);
        } catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }

        log.trace("<<addAssetsToTask()");
    }

}
