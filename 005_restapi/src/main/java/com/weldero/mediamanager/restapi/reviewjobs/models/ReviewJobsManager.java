package com.weldero.mediamanager.restapi.reviewjobs.models;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.selection.ReviewJobSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.reviewjob.BulkAssetAssignmentResult;
import com.eldanex.reviewjob.BulkReviewJobTaskStatusChangeResult;
import com.eldanex.reviewjob.ReviewJob;
import com.eldanex.reviewjob.ReviewJobAssetApprovalState;
import com.eldanex.reviewjob.ReviewJobAssetReviewComment;
import com.eldanex.reviewjob.ReviewJobAssetSortCriteria;
import com.eldanex.reviewjob.ReviewJobAssetSortCriteria.ReviewJobAssetSortField;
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
import com.eldanex.reviewjob.ReviewJobSortCriteria.ReviewJobSortField;
import com.eldanex.reviewjob.ReviewJobStateChangeResult;
import com.eldanex.reviewjob.ReviewJobStatus;
import com.eldanex.reviewjob.ReviewJobTask;
import com.eldanex.reviewjob.ReviewJobTaskEditData;
import com.eldanex.reviewjob.ReviewJobTaskList;
import com.eldanex.reviewjob.ReviewJobTaskRequestCriteria;
import com.eldanex.reviewjob.ReviewJobTaskSortCriteria;
import com.eldanex.reviewjob.ReviewJobTaskSortCriteria.ReviewJobTaskSortField;
import com.eldanex.reviewjob.ReviewJobTaskStatus;
import com.eldanex.reviewjob.ReviewJobTaskType;
import com.eldanex.reviewjob.ReviewJobTaskUserStatus;
import com.eldanex.reviewjob.ReviewJobType;
import com.eldanex.reviewjob.services.ReviewJobServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.ReviewJobParticipantParam;
import com.weldero.mediamanager.restapi.params.ReviewJobTasksAssigneesParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.reviewjobs.representations.BulkAssetAssignmentResultRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.BulkReviewJobTaskStatusChangeResultRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.CreativeReviewSessionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobAssetCommentCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobParticipantCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobParticipantRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobResultCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobResultRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobTaskCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.ReviewJobTaskRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.StateChangeResultCollectionRepresentation;
import com.weldero.mediamanager.restapi.reviewjobs.representations.StateChangeResultRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sits between the REST layer and ReviewJobServices. Each method makes one or two service calls,
 * wraps the outcome in a representation, and turns service exceptions into OTMMRestException. The
 * public constants define the request values that are accepted and the option lists that are
 * offered.
 */
public class ReviewJobsManager {
	private static final Log log = LogFactory.getLog(ReviewJobsManager.class);
	/**
	 * Comma-separated form of the keys in MANAGER_FILTER_MAP. Keep both in step when a filter is
	 * added or renamed.
	 */
	public static final String STR_MANAGER_FILTER_VALUES = "none,non_manager_only,manager_only,temp_manager,manager_and_temp_manager";
	public static final Map<String, MANAGER_FILTER> MANAGER_FILTER_MAP = new HashMap<String, MANAGER_FILTER>();
	
	/**
	 * Comma-separated form of the keys in PARTICIPANT_RETRIEVAL_MAP. Keep both in step when a
	 * value is added or renamed.
	 */
	public static final String STR_PARTICIPANT_RETRIEVAL_VALUES = "none,current,all";
	public static final Map<String, PARTICIPANT_RETRIEVAL> PARTICIPANT_RETRIEVAL_MAP = new HashMap<String, PARTICIPANT_RETRIEVAL>();
	
	/**
	 * Lower-case spellings of the SORT_FIELDS entries, in the same order. DEFAULT_SORT_FIELD must
	 * be one of them.
	 */
	public static final String STR_SORT_FIELDS = "name,create_date,due_date,priority,status,type,description,folder_name,initiator_user_name";
	public static final String DEFAULT_SORT_FIELD = "name";
	
	/**
	 * The array and the string below list the same modes in the same order. Change both together.
	 */
	public static final String[] REVIEW_ASSET_COLLECTION_CHANGE_MODES = {"add","remove"};
	public static final String STR_REVIEW_ASSET_COLLECTION_CHANGE_MODES = "add,remove";
	
	
	/**
	 * The array and the string list the same actions. "close" is served by closeReviewJob, which
	 * calls the service's complete operation.
	 */
	public static final String STR_STATE_ACTION_VALUES = "start,close,reopen,delete";
	public static final String[] STATE_ACTION_VALUES = {"start","close","reopen","delete"};
	
	/**
	 * The array and the string list the same task actions. Change both together.
	 */
	public static final String STR_STATE_TASK_VALUES = "activate,complete,reopen";
	public static final String[] STATE_TASK_VALUES = {"activate","complete","reopen"};
	
	/**
	 * The array and the string list the same assignee actions. Change both together.
	 */
	public static final String STR_STATE_TASK_ASSIGNEE_VALUES = "start,complete,decline,reopen";
	public static final String[] STATE_TASK_ASSIGNEE_VALUES = {"start","complete","decline","reopen"};
	
	/**
	 * The array and the string list the same task types. Change both together.
	 */
	public static final String STR_TASK_TYPE_VALUES = "create,revise,review,approve";
	public static final String[] TASK_TYPE_VALUES = {"create","revise","review","approve"};
	
	static {
		// Java runs static initializers in textual order, so this block must stay below the
		// declarations of the maps it fills. The keys are the request spellings, not the enum
		// names: "temp_manager" maps to TEMP_MANAGER_ONLY. Lookups must therefore go through
		// MANAGER_FILTER_MAP rather than MANAGER_FILTER.valueOf.
		MANAGER_FILTER_MAP.put("none", MANAGER_FILTER.NONE);
		MANAGER_FILTER_MAP.put("non_manager_only", MANAGER_FILTER.NON_MANAGER_ONLY);
		MANAGER_FILTER_MAP.put("manager_only", MANAGER_FILTER.MANAGER_ONLY);
		MANAGER_FILTER_MAP.put("temp_manager", MANAGER_FILTER.TEMP_MANAGER_ONLY);
		MANAGER_FILTER_MAP.put("manager_and_temp_manager", MANAGER_FILTER.MANAGER_AND_TEMP_MANAGER);
		
		PARTICIPANT_RETRIEVAL_MAP.put("none", PARTICIPANT_RETRIEVAL.NONE);
		PARTICIPANT_RETRIEVAL_MAP.put("current", PARTICIPANT_RETRIEVAL.CURRENT);
		PARTICIPANT_RETRIEVAL_MAP.put("all", PARTICIPANT_RETRIEVAL.ALL);
	}
	
	/**
	 * Holds the enum constant names, for example CREATE_DATE. parseSortParam checks the request
	 * value against this array case-insensitively and then calls ReviewJobSortField.valueOf. That
	 * call matches only the exact constant spelling and throws IllegalArgumentException otherwise.
	 * Entries added here must therefore be real constant names.
	 */
	public static final String[] SORT_FIELDS = {ReviewJobSortField.NAME.name(),
												ReviewJobSortField.CREATE_DATE
												.name(),
												ReviewJobSortField.DUE_DATE
												.name(),
												ReviewJobSortField.PRIORITY
												.name(),
												ReviewJobSortField.STATUS
												.name(),
												ReviewJobSortField.TYPE.name(),
												ReviewJobSortField.DESCRIPTION
												.name(),
												ReviewJobSortField.FOLDER_NAME
												.name(),
												ReviewJobSortField.INITIATOR_USER_NAME
												.name() };

	public static final Map<String, PARTICIPANT_SORT_FIELD> PARTICIPANT_SORT_FIELDS_MAP = new HashMap<String,PARTICIPANT_SORT_FIELD>();
	public static final String STR_PARTICIPANT_SORT_FIELDS = "name";
	/**
	 * Lower-case, unlike the enum-name arrays. parseSortParam checks participant sort fields
	 * against this array, so its entries must match the keys of PARTICIPANT_SORT_FIELDS_MAP.
	 */
	public static final String[] PARTICIPANT_SORT_FIELDS = {"name"};
	static {
		// Must follow the declaration of PARTICIPANT_SORT_FIELDS_MAP, because static initializers
		// run in textual order. The key "name" must stay identical to the entry in
		// PARTICIPANT_SORT_FIELDS.
		PARTICIPANT_SORT_FIELDS_MAP.put("name",PARTICIPANT_SORT_FIELD.NAME);
		
	}
	
	/** Asset Sorting parameters. */
	public static final String[] ASSET_SORT_FIELDS = {
			ReviewJobAssetSortField.NAME.name(),
			ReviewJobAssetSortField.TYPE.name(),
			ReviewJobAssetSortField.IMPORT_DT.name(),
			ReviewJobAssetSortField.IMPORT_USER.name(),
			ReviewJobAssetSortField.STATUS.name() };
	public static final String STR_ASSET_SORTING_FIELDS = "name,type,import_date,import_user,review_status";
	public static final String STR_ASSET_CONTENT_FILTERS = "no_content,content_only,all";

	/** TASK Sorting parameters. */
	public static final String[] TASK_SORT_FIELDS = {
			ReviewJobTaskSortField.NAME.name(),
			ReviewJobTaskSortField.DUE_DATE.name(),
			ReviewJobTaskSortField.PRIORITY.name(),
			ReviewJobTaskSortField.STATUS.name(),
			ReviewJobTaskSortField.TYPE.name(),
			ReviewJobTaskSortField.DESCRIPTION.name(),
			ReviewJobTaskSortField.REVIEW.name() };
	public static final String STR_TASK_SORTING_FIELDS = "name,due_date,priority,task_status,task_type,description,review";

	/** COMMENT Sorting parameters. */
	public static final String[] COMMENT_SORT_FIELDS = { "name", "date", "user",
			"task" };
	public static final String STR_COMMENT_SORT_FIELDS = "name, date, user, task";

	/**
	 * Response wrapper for retrieving and processing review job sorting
	 * parameters.
	 * 
	 */
	
	public static class SortingInfo {
		/**
		 * Immutable once built.
		 */
		private final String sortField;
		private final boolean ascending;
		
		/**
		 * Package-private, so instances come only from parseSortParam(String, ReviewJobsSortType).
		 */
		SortingInfo(String sortField, boolean ascending){
			this.sortField = sortField;
			this.ascending = ascending;
		}

		/**
		 * @return the sortField
		 */
		public String getSortField() {
			return sortField;
		}

		/**
		 * @return the ascending
		 */
		public boolean isAscending() {
			return ascending;
		}
	}

	/** List of sort types. */
	public static enum ReviewJobsSortType {
		/**
		 * Only PARTICIPANT changes behaviour in parseSortParam(String, ReviewJobsSortType). The
		 * other values pass through without validation.
		 */
		REVIEWJOB, PARTICIPANT, ASSET, TASK, COMMENT
	};

	/**
	 * Create a new Review Job on the Media Master Server.
	 * 
	 * @param reviewJob
	 *            the object containing information needed to create the new
	 *            Review Job
	 * @return a representation of the Review Job returned by the server
	 */
	public ReviewJobRepresentation createReviewJob(ReviewJob reviewJob,
			SecuritySession otmmSession) {
		ReviewJobRepresentation rep = null;
		try {
			// The service hands back only the new id. The job is read back so the response carries
			// the stored state rather than the request object.
			TeamsIdentifier reviewJobId = ReviewJobServices.getInstance()
					.createReviewJob(reviewJob, otmmSession);
			// Always retrieve all participants
			ReviewJob createdReviewJob = ReviewJobServices.getInstance()
					.retrieveReviewJobById(reviewJobId, PARTICIPANT_RETRIEVAL.ALL, false, false,
							otmmSession);
			rep = new ReviewJobRepresentation();
			rep.setReviewJob(createdReviewJob);

			return rep;
		} catch (InvalidSecuritySessionException se) {
			// Session failures are caught ahead of the general handler so they map to 401
			// Unauthorized. Any other BaseTeamsException is wrapped without an explicit status.
			// Most methods in this class follow the same pattern.
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Duplicate a specified Review Job on the Media Master Server.
	 * 
	 * @param reviewJobId
	 * @param copyData
	 *            the object containing information needed to duplicate the
	 *            Review Job
	 * @return a representation of the Review Job returned by the server
	 */
	public ReviewJobRepresentation duplicateReviewJob(
			TeamsIdentifier reviewJobId, ReviewJobCopyData copyData,
			SecuritySession otmmSession) {
		ReviewJobRepresentation rep = null;
		try {
			// Unlike create and update, the duplicate is returned as the service gives it, with no
			// read-back.
			ReviewJob newReviewJob = ReviewJobServices.getInstance()
					.duplicateReviewJob(reviewJobId, copyData, otmmSession);
			rep = new ReviewJobRepresentation();
			rep.setReviewJob(newReviewJob);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Update an existing Review Job on the Media Master Server.
	 * 
	 * @param reviewJobId
	 *            id of the Review Job to be updated
	 * @param editData
	 *            the object containing information to be updated
	 * @return a representation of the Review Job returned by the server
	 */
	public ReviewJobRepresentation updateReviewJob(TeamsIdentifier reviewJobId,
			ReviewJobEditData editData, SecuritySession otmmSession) {
		ReviewJobRepresentation rep = null;
		try {
			// Update, then re-read, so the response shows what was stored rather than editData.
			ReviewJobServices.getInstance().updateReviewJob(reviewJobId,
					editData, otmmSession);
			ReviewJob reviewJob = ReviewJobServices
					.getInstance()
					.retrieveReviewJobById(reviewJobId, PARTICIPANT_RETRIEVAL.ALL, false, false,
							otmmSession); // Always retrieve all participants
			// A job that cannot be read back after the update is reported as 404. The message key
			// is the same one retrieveReviewJob uses.
			if (reviewJob == null)
				throw new OTMMRestException(Status.NOT_FOUND,
						"Review Job not found after update with the id "
								+ reviewJobId,
						"restapi.error.reviewjob.id-not-found");
			rep = new ReviewJobRepresentation();
			rep.setReviewJob(reviewJob);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Add a list of Participants (reviewers) to an existing Review Job on the
	 * Media Master Server.
	 * 
	 * @param reviewJobId
	 *            id of the Review Job to be updated
	 * @param participantList
	 *            the list of ReviewJobParticipant objects to be added to the
	 *            review job
	 * @return a representation of the ReviewJobResult returned by the server
	 */
	public ReviewJobResultRepresentation addParticipants(
			TeamsIdentifier reviewJobId,
			List<ReviewJobParticipant> participantList,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = null;
		try {
			ReviewJobResult result = ReviewJobServices.getInstance()
					.addParticipantsToReviewJob(reviewJobId, participantList,
							otmmSession);
			rep = new ReviewJobResultRepresentation(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Add the users belonging to the given QuickList to a Review Job.
	 * 
	 * @param reviewJobId
	 *            id of the Review Job
	 * @param quickListId
	 *            the QuickList of the users to add to the review job
	 * @return a representation of the ReviewJobResult returned by the server
	 */
	public ReviewJobResultRepresentation addQuickListUsersToReviewJob(
			TeamsIdentifier reviewJobId, TeamsIdentifier quickListId,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = null;
		try {
			ReviewJobResult result = ReviewJobServices.getInstance()
					.addQuickListUsersToReviewJob(reviewJobId, quickListId,
							otmmSession);
			rep = new ReviewJobResultRepresentation(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Delete the specified participant from an existing Review Job on the Media
	 * Master Server.
	 * 
	 * @param reviewJobId
	 *            the id of the review job
	 * @param participantData
	 *            information about the participant being removed and their
	 *            assigned tasks
	 */
	public void removeParticipant(TeamsIdentifier reviewJobId,
			ReviewJobParticipantData participantData,
			SecuritySession otmmSession) {
		try {
			ReviewJobServices.getInstance().removeParticipant(reviewJobId,
					participantData, otmmSession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Delete the specified list of participants from an existing Review Job on
	 * the Media Master Server.
	 * 
	 * @param reviewJobId
	 *            the id of the review job
	 * @param param
	 *            information about the participants being removed and their
	 *            assigned tasks
	 */
	public ReviewJobResultRepresentation removeParticipantList(
			TeamsIdentifier reviewJobId, ReviewJobParticipantParam param,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		try {
			// param is dereferenced before the service call and must be non-null.
			ReviewJobResult result = ReviewJobServices.getInstance()
					.removeParticipantList(reviewJobId,
							param.getParticipantDataList(), otmmSession);
			rep.setReviewJobResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Update the role and/or manager status of a Review Job Participant on the
	 * Media Master Server.
	 * 
	 * @param reviewJobId
	 *            id of the review job containing the participant being updated
	 * @param participant
	 *            the object containing information to be updated for the
	 *            participant. The participant user/user source id are used to
	 *            find the correct participant
	 * @return a representation of the ReviewJobParticipant returned by the
	 *         server
	 */
	public ReviewJobParticipantRepresentation updateParticipant(
			TeamsIdentifier reviewJobId, ReviewJobParticipant participant,
			SecuritySession otmmSession) {
		ReviewJobParticipantRepresentation rep = null;
		try {
			// The participant is found again by user id and user source id, the same pair that
			// identifies it for the update. Task summaries are not requested.
			ReviewJobServices.getInstance().updateParticipant(reviewJobId,
					participant, otmmSession);
			ReviewJobParticipant updateParticipant = ReviewJobServices
					.getInstance().retrieveParticipantById(reviewJobId,
							participant.getUserId(),
							participant.getUserSourceId(), false, otmmSession);
			// If the read-back finds nothing, the method returns null instead of raising 404,
			// unlike retrieveParticipant.
			if (updateParticipant != null) {
				rep = new ReviewJobParticipantRepresentation();
				rep.setParticipant(updateParticipant);
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieve a single participant for a review job.
	 * 
	 * @param reviewJobId
	 *            the idendifier of a the review job
	 * @param participantId
	 *            the user identifier of the participant
	 * @param participantSourceId
	 *            the user source id of the participant
	 * @param retrieveTaskSummary
	 *            whether to retrieve task summary info
	 * @return the retrieved participant
	 */
	public ReviewJobParticipantRepresentation retrieveParticipant(
			TeamsIdentifier reviewJobId, UserIdentifier participantId,
			TeamsIdentifier participantSourceId, boolean retrieveTaskSummary,
			SecuritySession otmmSession) {
		ReviewJobParticipantRepresentation rep = null;
		try {
			ReviewJobParticipant participant = ReviewJobServices.getInstance()
					.retrieveParticipantById(reviewJobId, participantId,
							participantSourceId, retrieveTaskSummary,
							otmmSession);
			// A missing participant becomes 404. The message includes only the user id, not the
			// source id.
			if (participant == null)
				throw new OTMMRestException(Status.NOT_FOUND,
						"Review Job Participant not found with the id "
								+ participantId,
						"restapi.error.reviewjob.participant.id-not-found");
			rep = new ReviewJobParticipantRepresentation();
			rep.setParticipant(participant);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieve information about participants for a review job.
	 * 
	 * @param reviewJobId
	 *            the idendifier of a the review job
	 * @param taskId
	 *            the task to restrict the result to
	 * @param sortField
	 *            the field to sort result on
	 * @param sortAscending
	 *            whether to sort ascending or descending
	 * @param retrieveTaskSummaries
	 *            whether to retrieve participant task summaries
	 * @return the participants of the review job
	 */
	public ReviewJobParticipantCollectionRepresentation retrieveParticipantList(
			TeamsIdentifier reviewJobId, Integer taskId,
			PARTICIPANT_SORT_FIELD sortField, boolean sortAscending,
			boolean retrieveTaskSummaries, SecuritySession otmmSession) {
		ReviewJobParticipantCollectionRepresentation rep = null;
		try {

			List<ReviewJobParticipant> participantList = ReviewJobServices
					.getInstance().retrieveParticipantList(reviewJobId, taskId,
							sortField, sortAscending, retrieveTaskSummaries,
							otmmSession);
			rep = new ReviewJobParticipantCollectionRepresentation();
			rep.setParticipants(participantList);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieve all details about a single Review Job from the Media Master
	 * Server. Information on Review Job Participants attached to the job can be
	 * retrieved using the input parm partcipantRetrieval. A separate call can
	 * also be made to the collection end point functions which retrieve the
	 * Participants for a job.
	 * 
	 * @param reviewJobId
	 *            the identifier of the review to retrieve.
	 * @param participantRetrieval
	 *            how much Review Job Participant information should be
	 *            retrieved.
	 * @param showTaskSummary
	 *            if true then task summary information will be retrieved for
	 *            the review job.
	 * @param showParticipantTaskSummaries
	 *            if true then task summary informatin will be retrieved for all
	 *            participants of the job.
	 * @return the retrieved review job along with the participants
	 */
	public ReviewJobRepresentation retrieveReviewJob(
			TeamsIdentifier reviewJobId,
			PARTICIPANT_RETRIEVAL participantRetrieval,
			boolean showTaskSummary, boolean showParticipantTaskSummaries,
			SecuritySession otmmSession) {
		ReviewJobRepresentation rep = null;
		try {
			ReviewJob reviewJob = ReviewJobServices.getInstance()
					.retrieveReviewJobById(reviewJobId, participantRetrieval,
							showTaskSummary, showParticipantTaskSummaries,
							otmmSession);
			// A missing job becomes 404 with the id-not-found message key.
			if (reviewJob == null)
				throw new OTMMRestException(Status.NOT_FOUND,
						"Review Job not found with the id " + reviewJobId,
						"restapi.error.reviewjob.id-not-found");
			rep = new ReviewJobRepresentation();
			rep.setReviewJob(reviewJob);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieve a list of review jobs using the given paging information and
	 * search criteria.
	 * 
	 * @param pageRequest
	 *            pagination information
	 * @param criteria
	 *            criteria to narrow down the results
	 * @return a collection of review jobs within the specified offset and limit
	 */
	public ReviewJobCollectionRepresentation retrieveReviewJobs(
			PageRequest pageRequest, ReviewJobRequestCriteria criteria,
			SecuritySession otmmSession) {
		ReviewJobList reviewJobList = null;
		try {
			// The page offset and limit are written into the caller's criteria object, overwriting
			// any start index or count already set there. pageRequest must be non-null.
			criteria.setStartIndex(pageRequest.getOffset());
			criteria.setCount(pageRequest.getLimit());
			reviewJobList = ReviewJobServices.getInstance()
					.retrieveReviewJobsByCriteria(criteria, otmmSession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		// Reached only when the service call returned without an exception. The summary combines
		// the request's paging with the server's totals.
		ReviewJobCollectionRepresentation collectionRep = new ReviewJobCollectionRepresentation();
		collectionRep.setReviewJobs(reviewJobList.getReviewJobList());
		RestApiCollectionSummary summary = PaginationUtils
				.getRestApiCollectionSummary(pageRequest,
						reviewJobList.getCollectionSummary());
		collectionRep.setCollectionSummary(summary);
		return collectionRep;
	}

	/**
	 * Get a list of review job types from teams and convert to the required
	 * representation for the REST API
	 * 
	 * @return an OTMM REST API representation of a list of review job types
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewJobTypeOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobType> typeList = ReviewJobServices.getInstance()
					.getAllReviewJobTypes(otmmSession);
			// A null or empty list yields an empty option collection, not an error. Numeric ids
			// become strings, so id 3 is offered as "3".
			if (typeList != null && !typeList.isEmpty()) {
				for (ReviewJobType type : typeList) {
					optionList.add(new ConfigOption(String.valueOf(type
							.getId()), type.getName()));
				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get a list of task types from teams and convert to the required
	 * representation for the REST API
	 * 
	 * @return an OTMM REST API representation of a list of task types
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveTaskTypeOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobTaskType> taskTypeList = ReviewJobServices
					.getInstance().getAllTaskTypes(otmmSession);
			// A null or empty list yields an empty option collection.
			if (taskTypeList != null && !taskTypeList.isEmpty()) {
				for (ReviewJobTaskType type : taskTypeList) {
					optionList.add(new ConfigOption(String.valueOf(type
							.getId()), type.getName()));
				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get a list of review job participant user roles from teams and convert to
	 * the required representation for the REST API
	 * 
	 * @return an OTMM REST API representation of a list of user roles
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveUserRoleOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobRole> roleList = ReviewJobServices.getInstance()
					.getAllUserRoles(otmmSession);
			// Only null is guarded. An empty list simply adds no options.
			if (roleList != null) {
				for (ReviewJobRole role : roleList) {
					optionList.add(new ConfigOption(
							String.valueOf(role.getId()), role.getName()));
				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get a list of all possible review job statuses from teams and convert to
	 * the required representation for the REST API. This list excludes deleted.
	 * 
	 * @return an OTMM REST API representation of a list of all possible review
	 *         job statuses
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewJobStatusOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobStatus> statusList = ReviewJobServices.getInstance()
					.getAllReviewJobStatuses(otmmSession);
			if (statusList != null && !statusList.isEmpty()) {
				for (ReviewJobStatus status : statusList) {
					// Entries whose id equals ReviewJobConstants.STATUS_DELETED are left out, so
					// deleted is never offered as a choice.
					if (status.getId() != ReviewJobConstants.STATUS_DELETED)
						optionList.add(new ConfigOption(String.valueOf(status
								.getId()), status.getName()));

				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get a list of all possible task statuses from teams and convert to the
	 * required representation for the REST API. This list excludes deleted.
	 * 
	 * @return an OTMM REST API representation of a list of all possible task
	 *         statuses
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveTaskStatusOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobTaskStatus> statusList = ReviewJobServices
					.getInstance().getAllTaskStatuses(otmmSession);
			if (statusList != null && !statusList.isEmpty()) {
				for (ReviewJobTaskStatus status : statusList) {
					// Task statuses are filtered with the same ReviewJobConstants.STATUS_DELETED
					// id used for job statuses.
					if (status.getId() != ReviewJobConstants.STATUS_DELETED)
						optionList.add(new ConfigOption(String.valueOf(status
								.getId()), status.getName()));

				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get a list of all possible assigned statuses from teams and convert to
	 * the required representation for the REST API. This list excludes deleted.
	 * 
	 * @return an OTMM REST API representation of a list of all possible assign
	 *         task statuses
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewJobAssignTaskStatusOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobTaskUserStatus> statusList = ReviewJobServices
					.getInstance().getAllAssignTaskStatuses(otmmSession);
			if (statusList != null && !statusList.isEmpty()) {
				for (ReviewJobTaskUserStatus status : statusList) {
					// Assignee statuses are filtered with the same
					// ReviewJobConstants.STATUS_DELETED id used for job statuses.
					if (status.getId() != ReviewJobConstants.STATUS_DELETED)
						optionList.add(new ConfigOption(String.valueOf(status
								.getId()), status.getName()));

				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get review job priority list from teams and convert to the required
	 * representation for the REST API.
	 * 
	 * @return an OTMM REST API representation of a list of review job proprities
	 *         supported by the MM Server
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewJobPriorityOptions(
			SecuritySession otmmSession) {
		try {
			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobPriority> priorityList = ReviewJobServices
					.getInstance().getAllReviewJobPriorities(otmmSession);
			// A null or empty list yields an empty option collection.
			if (priorityList != null && !priorityList.isEmpty()) {
				for (ReviewJobPriority priority : priorityList) {
					optionList.add(new ConfigOption(String.valueOf(priority
							.getId()), priority.getName()));
				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Get asset approval state list from teams and convert to the required
	 * representation for the REST API.
	 * 
	 * @return an OTMM REST API representation of asset approval states
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveAssetApprovalStateOptions(
			SecuritySession otmmSession) {
		try {

			List<ConfigOption> optionList = new ArrayList<ConfigOption>();
			List<ReviewJobAssetApprovalState> approvalStateList = ReviewJobServices
					.getInstance().getAllAssetApprovalStates(otmmSession);
			// A null or empty list yields an empty option collection.
			if (approvalStateList != null && !approvalStateList.isEmpty()) {
				for (ReviewJobAssetApprovalState approvalState : approvalStateList) {
					optionList
							.add(new ConfigOption(String.valueOf(approvalState
									.getId()), approvalState.getName()));
				}
			}
			return new ConfigurationOptionsCollectionRepresentation(optionList,
					false);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Parse a string in the form "asc_&lt;fieldName&gt;" or
	 * "desc_&lt;fieldName&gt;" into a sort criteria object.
	 * 
	 * @param sortParam
	 *            String in the form 'asc_&lt;fieldName&gt;' or
	 *            'desc_&lt;fieldName&gt;'
	 */
	public static ReviewJobTaskSortCriteria parseTaskSortParam(String sortParam) {
		ReviewJobTaskSortCriteria sortCriteria = new ReviewJobTaskSortCriteria();
		// Null or blank input returns criteria with neither sort setter called. The caller then
		// gets whatever ordering the criteria object defaults to.
		if (sortParam != null && !sortParam.trim().isEmpty()) {
			String sortField = null;
			boolean ascending = true;
			sortParam = sortParam.trim();
			// The prefixes are case-sensitive. "ASC_name" has no recognised prefix, so the whole
			// string is checked as a field name and matches none. A value without a prefix sorts
			// ascending. Example: "desc_due_date" gives ascending = false and field "due_date".
			if (sortParam.startsWith("asc_"))
				sortField = sortParam.substring("asc_".length());
			else if (sortParam.startsWith("desc_")) {
				ascending = false;
				sortField = sortParam.substring("desc_".length());
			} else {
				sortField = sortParam;
			}
			// This check is case-insensitive, so "due_date" passes for DUE_DATE. valueOf below is
			// exact-case and throws IllegalArgumentException on a mismatch. The value it receives
			// must therefore carry the enum spelling held in TASK_SORT_FIELDS.
			sortField = ParamValidationUtils
					.validatedCaseInsensitiveStringParameter("sort", sortField,
							TASK_SORT_FIELDS);
			sortCriteria.setSortField(ReviewJobTaskSortCriteria.ReviewJobTaskSortField
					.valueOf(sortField));
			sortCriteria.setSortOrder(ascending);
		}
		return sortCriteria;
	}

	/**
	 * Parse a string in the form "asc_&lt;fieldName&gt;" or
	 * "desc_&lt;fieldName&gt;" into a sort criteria object.
	 * 
	 * @param sortParam
	 *            String in the form 'asc_&lt;fieldName&gt;' or
	 *            'desc_&lt;fieldName&gt;'
	 */
	public static ReviewJobSortCriteria parseSortParam(String sortParam) {
		ReviewJobSortCriteria sortCriteria = new ReviewJobSortCriteria();
		if (sortParam != null && !sortParam.trim().isEmpty()) {
			String sortField = null;
			boolean ascending = true;
			sortParam = sortParam.trim();
			if (sortParam.startsWith("asc_"))
				sortField = sortParam.substring("asc_".length());
			else if (sortParam.startsWith("desc_")) {
				ascending = false;
				sortField = sortParam.substring("desc_".length());
			} else {
				sortField = sortParam;
			}
			// Checked against SORT_FIELDS, which hold enum names. Example: "asc_folder_name"
			// yields FOLDER_NAME, ascending.
			sortField = ParamValidationUtils
					.validatedCaseInsensitiveStringParameter("sort", sortField,
							SORT_FIELDS);
			sortCriteria.setSortField(ReviewJobSortCriteria.ReviewJobSortField
					.valueOf(sortField));
			sortCriteria.setSortOrder(ascending);
		}
		return sortCriteria;
	}

	/**
	 * Parse a string in the form "asc_&lt;fieldName&gt;" or
	 * "desc_&lt;fieldName&gt;" into a sort criteria object.
	 * 
	 * @param sortParam
	 *            String in the form 'asc_&lt;fieldName&gt;' or
	 *            'desc_&lt;fieldName&gt;'
	 */
	public static ReviewJobAssetSortCriteria parseAssetSortParam(String sortParam) {
		ReviewJobAssetSortCriteria sortCriteria = new ReviewJobAssetSortCriteria();
		if (sortParam != null && !sortParam.trim().isEmpty()) {
			String sortField = null;
			boolean ascending = true;
			sortParam = sortParam.trim();
			if (sortParam.startsWith("asc_"))
				sortField = sortParam.substring("asc_".length());
			else if (sortParam.startsWith("desc_")) {
				ascending = false;
				sortField = sortParam.substring("desc_".length());
			} else {
				sortField = sortParam;
			}
			// Checked against ASSET_SORT_FIELDS, which hold enum names such as IMPORT_DT.
			sortField = ParamValidationUtils
					.validatedCaseInsensitiveStringParameter("sort", sortField,
							ASSET_SORT_FIELDS);
			sortCriteria.setSortField(ReviewJobAssetSortCriteria.ReviewJobAssetSortField
					.valueOf(sortField));
			sortCriteria.setSortOrder(ascending);
		}
		return sortCriteria;
	}

	/**
	 * Parse a string in the form "asc_&lt;fieldName&gt;" or
	 * "desc_&lt;fieldName&gt;" into a sort criteria object.
	 * 
	 * @param sortParam
	 *            String in the form 'asc_&lt;fieldName&gt;' or
	 *            'desc_&lt;fieldName&gt;'
	 */
	public static SortingInfo parseSortParam(String sortParam,
			ReviewJobsSortType sortType) {
		String sortField = null;
		boolean ascending = true;
		SortingInfo sortCriteria = null;
		if (sortParam != null && !sortParam.trim().isEmpty()) {
			sortParam = sortParam.trim();
			if (sortParam.startsWith("asc_"))
				sortField = sortParam.substring("asc_".length());
			else if (sortParam.startsWith("desc_")) {
				ascending = false;
				sortField = sortParam.substring("desc_".length());
			} else {
				sortField = sortParam;
			}

			// Only participant sort fields are validated here
			if (sortType == ReviewJobsSortType.PARTICIPANT) {
				sortField = ParamValidationUtils
						.validatedCaseInsensitiveStringParameter("sort",
								sortField, PARTICIPANT_SORT_FIELDS);
			}
		}
		// A SortingInfo is returned even for null or blank input, with a null field and ascending
		// true. Callers must check getSortField() before using it. For every type except
		// PARTICIPANT, the field is the raw text after the prefix, unchecked and in the caller's
		// case.
		sortCriteria = new SortingInfo(sortField, ascending);
		return sortCriteria;
	}

	/**
	 * Add assets to the review job
	 * 
	 * @param reviewIdentifier the id of the review job
	 * @param selectionContextParam selection of the assets to add to the review
	 * @return a representation of the ReviewJobResult returned by the server
	 */
	public ReviewJobResultRepresentation addAssetsToReviewJob(
			TeamsIdentifier reviewIdentifier,
			SelectionContextParam selectionContextParam, SecuritySession otmmSession) {

		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		try {
			ReviewJobServices reviewJobServices = ReviewJobServices.getInstance();
			// selectionContextParam is dereferenced and must be non-null.
			ReviewJobResult result = reviewJobServices.addAssetsToReviewJob(
					reviewIdentifier, selectionContextParam.getSelectionContext(), 
					otmmSession);

			rep.setReviewJobResult(result);
		} catch (BaseTeamsException ex) {
			// Every BaseTeamsException, session failures included, is logged and wrapped without
			// an explicit status. Unlike most methods here, these asset methods do not split out
			// InvalidSecuritySessionException as 401.
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		return rep;
	}

	/**
	 * Remove assets from the review job
	 * 
	 * @param reviewIdentifier the id of the review job
	 * @param assetIdsToRemove assets to be removed from the review job
	 * @param selectionContextParam an existing selection id of assets from a search to be removed from the review job
	 */
	public ReviewJobResultRepresentation removeAssetsFromReviewJob(
			TeamsIdentifier reviewIdentifier,
			List<AssetIdentifier> assetIdsToRemove,
			SelectionContextParam selectionContextParam,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		ReviewJobResult result = null;
		try {
			ReviewJobServices reviewJobServices = ReviewJobServices.getInstance();
			// An explicit id list takes precedence. The selection context is used only when the
			// list is null or empty, and in that case selectionContextParam must be non-null.
			if(assetIdsToRemove != null && !assetIdsToRemove.isEmpty())
				result = reviewJobServices.removeAssetsFromReviewJob(reviewIdentifier,assetIdsToRemove, otmmSession);
			else
				result = reviewJobServices.removeAssetsFromReviewJob(reviewIdentifier,selectionContextParam.getSelectionContext(), otmmSession);
			rep.setReviewJobResult(result);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		return rep;
	}

	/**
	 * Retrieve the assets of a review job, optionally paged and sorted.
	 */
	public AssetCollectionRepresentation getAssetsInReview(
			TeamsIdentifier reviewIdentifier,
			ReviewJobAssetSortCriteria sortCriteria,
			boolean includeAllVersions, String contentSelection,
			DataRequest dataRequest, PageRequest pageRequest,
			SecuritySession otmmSession) {
		try {
			AssetCollectionRepresentation representation = new AssetCollectionRepresentation();

			// Both values stay null when pageRequest is null, and they are passed to the service
			// as null.
			Long startIndex = null;
			Long count = null;
			// Sorting, version and content filtering travel inside the selection context, not as
			// separate arguments. Without sortCriteria, the sort settings on the selection are
			// left unset.
			ReviewJobSelectionContext selection = new ReviewJobSelectionContext();
			selection.setReviewJobId(reviewIdentifier);
			selection.setIncludeAllVersions(includeAllVersions);
			// contentSelection is passed through here without a check.
			selection.setContentFilter(contentSelection);
			if (sortCriteria != null) {
				selection.setSortField(sortCriteria.getSortFieldName());
				selection.setSortAscending(sortCriteria.getSortOrder());
			}

			if (pageRequest != null) {
				startIndex = Long.valueOf(pageRequest.getOffset());
				count = Long.valueOf(pageRequest.getLimit());
			}

			// dataRequest is dereferenced and must be non-null. The job id is set on the selection
			// and also passed as the first argument.
			AssetList rvAssetList = ReviewJobServices.getInstance().retrieveReviewJobAssetList(
					reviewIdentifier, selection, dataRequest.getDataLoadRequest(),
					startIndex, count, otmmSession);
			RestApiCollectionSummary restApiCollectionSummary = PaginationUtils
					.getRestApiCollectionSummary(pageRequest,
							rvAssetList.getAssetCollectionSummary());
			representation.setCollectionSummary(restApiCollectionSummary);
			representation.setAssetList(rvAssetList.getAssets());
			return representation;

		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * @description this service gets review job sort options
	 */
	public ConfigurationOptionsCollectionRepresentation getSortOptions(
			SecuritySession otmmSession) {
		log.trace(">>getSortOptions()");
		List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
		ReviewJobSortField[] sortFields = ReviewJobSortField.class
				.getEnumConstants();
		for (ReviewJobSortField sortField : sortFields) {
			// The option id is the lower-cased constant name, so CREATE_DATE is offered as
			// "create_date". The case-insensitive check in parseSortParam accepts that spelling
			// back. The list comes from the enum itself, so a new ReviewJobSortField shows up here
			// at once. parseSortParam accepts it only after it is also added to SORT_FIELDS.
			sortOptionList.add(new ConfigOption(sortField.name().toLowerCase(),
					sortField.getPrompt()));
		}
		log.trace("<<getSortOptions()");
		return new ConfigurationOptionsCollectionRepresentation(sortOptionList,
				false);
	}

	/**
	 * @description this service gets review job task sort options
	 */
	public ConfigurationOptionsCollectionRepresentation getTaskSortOptions(
			SecuritySession otmmSession) {
		log.trace(">>getTaskSortOptions()");
		List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
		ReviewJobTaskSortField[] sortFields = ReviewJobTaskSortField.class
				.getEnumConstants();
		for (ReviewJobTaskSortField sortField : sortFields) {
			// Built from ReviewJobTaskSortField directly, so DUE_DATE is offered as "due_date".
			// parseTaskSortParam accepts a new constant only once TASK_SORT_FIELDS lists it as
			// well.
			sortOptionList.add(new ConfigOption(sortField.name().toLowerCase(),
					sortField.getPrompt()));
		}
		log.trace("<<getTaskSortOptions()");
		return new ConfigurationOptionsCollectionRepresentation(sortOptionList,
				false);
	}

	/**
	 * @description this service gets review job asset sort options
	 */
	public ConfigurationOptionsCollectionRepresentation getAssetSortOptions(
			SecuritySession otmmSession) {
		log.trace(">>getAssetSortOptions()");
		List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
		ReviewJobAssetSortField[] sortFields = ReviewJobAssetSortField.class
				.getEnumConstants();
		for (ReviewJobAssetSortField sortField : sortFields) {
			// Built from ReviewJobAssetSortField directly, so IMPORT_DT is offered as "import_dt".
			// parseAssetSortParam accepts a new constant only once ASSET_SORT_FIELDS lists it as
			// well.
			sortOptionList.add(new ConfigOption(sortField.name().toLowerCase(),
					sortField.getPrompt()));
		}
		log.trace("<<getAssetSortOptions()");
		return new ConfigurationOptionsCollectionRepresentation(sortOptionList,
				false);
	}

	/**
	 * Get the review job history for a given asset.
	 * 
	 * @param assetId
	 *            the identifier of the asset
	 * @param sortCriteria
	 *            criteria for sorting the result
	 * @param pageRequest
	 *            information about the current page
	 * @param participantFilter
	 *            filter by the participants of the jobs
	 * @param retrieveTaskSummaries
	 *            indicates whether the task summary information for the asset of
	 *            every job is retrieved
	 * @param retrieveParticipantTaskSummaries
	 *            indicates whether the summary information for the participants
	 *            of each job is retrieved
	 * @return the review job history for a given asset
	 */
	public ReviewJobCollectionRepresentation getAssetReviewJobHistory(
			AssetIdentifier assetId, ReviewJobSortCriteria sortCriteria,
			PageRequest pageRequest, PARTICIPANT_RETRIEVAL participantFilter,
			boolean retrieveTaskSummaries,
			boolean retrieveParticipantTaskSummaries, SecuritySession otmmSession) {
		ReviewJobList reviewJobList = null;
		try {
			// pageRequest is dereferenced here and must be non-null. retrieveTaskList, by
			// contrast, accepts null.
			int startIndex = pageRequest.getOffset();
			int count = pageRequest.getLimit();
			reviewJobList = ReviewJobServices.getInstance()
					.getAssetReviewJobHistory(assetId, sortCriteria,
							startIndex, count, participantFilter,
							retrieveTaskSummaries,
							retrieveParticipantTaskSummaries, otmmSession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		ReviewJobCollectionRepresentation collectionRep = new ReviewJobCollectionRepresentation();
		collectionRep.setReviewJobs(reviewJobList.getReviewJobList());
		RestApiCollectionSummary summary = PaginationUtils
				.getRestApiCollectionSummary(pageRequest,
						reviewJobList.getCollectionSummary());
		collectionRep.setCollectionSummary(summary);
		return collectionRep;
	}

	/**
	 * Set the thumbnail of the given review job to the given asset
	 * 
	 * @param reviewJobId
	 *            the review job identifier
	 * @param assetId
	 *            the asset identifier
	 * @return representation of the review job
	 */
	public ReviewJobRepresentation setReviewJobThumbnail(
			TeamsIdentifier reviewJobId, AssetIdentifier assetId,
			SecuritySession otmmSession) {
		try {
			// After the thumbnail change, the job is re-read without participants or task
			// summaries. If it can no longer be found, retrieveReviewJob raises its 404.
			ReviewJobServices.getInstance().setReviewJobThumbnail(reviewJobId,
					assetId, otmmSession);
			return retrieveReviewJob(reviewJobId, PARTICIPANT_RETRIEVAL.NONE,
					false, false, otmmSession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * Add a Review Job Task to the specified review job. The task can be
	 * duplicated to a list of users as well
	 * 
	 * @param reviewJobId
	 *            The id of the review job
	 * @param task
	 *            the task to add
	 * @param userIdList
	 *            the list of user identifiers
	 * @param isDuplicate
	 *            whether to create a task for each user
	 * @param assetSelectionParam
	 *            information about the assets, if specified they are
	 *            represented as a Selection Context.
	 * @param otmmSession
	 *            the user session
	 * @return the result of the add task operation
	 */

	public ReviewJobResultRepresentation createReviewJobTask(String reviewJobId,
			ReviewJobTask task, List<UserIdentifier> userIdList,
			boolean isDuplicate,
			SelectionContextParam assetSelectionParam,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = null;
		ReviewJobResult taskResult = null;
		SelectionContext assetSelectionContext = null;
		// The asset selection is optional. Without it, a null context goes to the service.
		if(assetSelectionParam != null){
			assetSelectionContext = assetSelectionParam.getSelectionContext();
		}
		// The job id from the path is written onto the caller's task and replaces any id it
		// carried. The identifier is built outside the try, so anything its constructor throws
		// escapes without being wrapped in OTMMRestException.
		task.setReviewJobId(new TeamsIdentifier(reviewJobId));
		// Only a null name gets the placeholder "NOT SPECIFIED". An empty string is kept as given.
		if(task.getName() == null) 
			task.setName("NOT SPECIFIED");
		try {
			rep = new ReviewJobResultRepresentation();
			// A non-empty user list goes through the per-user call. A null or empty list falls
			// back to the single-task call. isDuplicate is passed unchanged to both.
			if (userIdList != null && !userIdList.isEmpty()) {
				taskResult = ReviewJobServices.getInstance()
						.createReviewJobTasksForUserList(task, userIdList,assetSelectionContext, isDuplicate,
								otmmSession);
			} else {
				taskResult = ReviewJobServices.getInstance()
						.createReviewJobTask(task, assetSelectionContext, isDuplicate,
								otmmSession);
			}

			rep.setReviewJobResult(taskResult);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieve a list of review tasks using the given paging information and
	 * search criteria.
	 * 
	 * @param pageRequest
	 *            pagination information
	 * @param criteria
	 *            criteria to narrow down the results
	 * @return a collection of review tasks within the specified offset and limit
	 */
	public ReviewJobTaskCollectionRepresentation retrieveTaskList(
			PageRequest pageRequest, ReviewJobTaskRequestCriteria criteria,
			SecuritySession otmmSession) {

		ReviewJobTaskCollectionRepresentation rep = new ReviewJobTaskCollectionRepresentation();
		@SuppressWarnings("unused")
		UserIdentifier userId = null;
		RestApiCollectionSummary summary = null;
		try {

			// With no pageRequest, the criteria keep whatever count and start index they already
			// hold.
			if (pageRequest != null) {
				criteria.setCount(pageRequest.getLimit());
				criteria.setStartIndex(pageRequest.getOffset());
			}

			ReviewJobTaskList taskList = ReviewJobServices.getInstance()
					.retrieveTaskListByCriteria(criteria, otmmSession);
			rep.setReviewJobTasks(taskList.getReviewTaskList());

			if (pageRequest != null) {
				summary = PaginationUtils.getRestApiCollectionSummary(
						pageRequest, taskList.getCollectionSummary());
			} else {
				// Without paging, the summary is copied field by field from the server's summary.
				// Its limit is set to the number of items returned: 37 tasks returned gives limit
				// 37. If the server summary is null, an empty summary is still attached.
				CollectionSummary taskSummary = taskList
						.getCollectionSummary();
				summary = new RestApiCollectionSummary();
				if (taskSummary != null) {
					summary.setActualCountOfItems(taskSummary
							.getActualCountOfItems());
					summary.setTotalNumberOfItems(taskSummary
							.getTotalNumberOfItems());
					summary.setGroupToCountMap(taskSummary.getGroupToCountMap());
					summary.setLimit(taskSummary.getActualCountOfItems());

				}
			}
			rep.setCollectionSummary(summary);

		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public ReviewJobTaskRepresentation updateReviewJobTask(
			TeamsIdentifier taskId, ReviewJobTaskEditData taskUpdates,
			SecuritySession otmmSession) {
		ReviewJobTaskRepresentation rep = new ReviewJobTaskRepresentation();
		try {
			// Update, then re-read. The read passes false for the flag retrieveReviewJobTask
			// exposes as autoStart, so the response reflects the stored task.
			ReviewJobServices.getInstance().updateReviewJobTask(taskId,
					taskUpdates, otmmSession);
			ReviewJobTask reviewTask = ReviewJobServices.getInstance()
					.retrieveTaskByTaskId(taskId, false, otmmSession);
			rep.setReviewJobTask(reviewTask);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public ReviewJobResultRepresentation deleteReviewJobTaskList(
			TeamsIdentifier reviewJobId, List<TeamsIdentifier> taskIdList,
			boolean taskIdsInclusiveFlag, SecuritySession otmmSession) {

		ReviewJobResultRepresentation rep = null;
		try {
			rep = new ReviewJobResultRepresentation();
			ReviewJobResult deleteResult = ReviewJobServices.getInstance()
					.deleteReviewJobTasks(reviewJobId, taskIdList,taskIdsInclusiveFlag,  otmmSession);
			rep.setReviewJobResult(deleteResult);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return rep;
	}

	/**
	 * Sends a taskchange notification to the assigned users
	 * 
	 * @param taskId
	 * @param userId
	 * @param otmmSession
	 */
	public void sendTaskNotification(String taskId, String userId,
			SecuritySession otmmSession) {
		try {
			List<TeamsIdentifier> userIdList = new ArrayList<TeamsIdentifier>();
			// A null or empty userId sends an empty recipient list rather than a list holding an
			// empty id.
			if (userId != null && userId.length() > 0)
				userIdList.add(new TeamsIdentifier(userId));
			ReviewJobServices.getInstance().sendTaskNotification(
					new TeamsIdentifier(taskId), userIdList, otmmSession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

	}

	/**
	 * Add assets to the review task
	 * 
	 * @param taskIdentifier
	 *            the id of the review task
	 * @param selectionContextParam
	 *            selection of the assets to add to the task
	 * @return a representation of the ReviewJobResult returned by the server
	 */
	public ReviewJobResultRepresentation addAssetsToReviewTask(
			TeamsIdentifier taskIdentifier,
			SelectionContextParam selectionContextParam,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		try {
			ReviewJobServices reviewJobServices = ReviewJobServices.getInstance();
			// selectionContextParam is dereferenced and must be non-null.
			ReviewJobResult result = reviewJobServices.addAssetsToTask(
					taskIdentifier, selectionContextParam.getSelectionContext(),
					otmmSession);

			rep.setReviewJobResult(result);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Adds the assets to multiple review tasks.
	 * 
	 * @param reviewJobIdentifier
	 * @param taskIdentifierList
	 * @param taskIdsInclusiveFlag
	 * @param selectionContextParam
	 * @param otmmSession
	 */
	public BulkAssetAssignmentResultRepresentation addAssetsToReviewTasks(
			TeamsIdentifier reviewJobIdentifier, List<TeamsIdentifier> taskIdentifierList,
			boolean taskIdsInclusiveFlag,
			SelectionContextParam selectionContextParam,
			SecuritySession otmmSession) {
		BulkAssetAssignmentResultRepresentation rep = new BulkAssetAssignmentResultRepresentation();
		try {
			ReviewJobServices reviewJobServices = ReviewJobServices.getInstance();
			// selectionContextParam must be non-null. The task id list and taskIdsInclusiveFlag
			// pass through unchanged.
			BulkAssetAssignmentResult result = reviewJobServices.addAssetsToTasks(
					reviewJobIdentifier, taskIdentifierList, taskIdsInclusiveFlag,selectionContextParam.getSelectionContext(),
					otmmSession);

			rep.setBulkAssignmentResult(result);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Remove assets from the review task
	 * 
	 * @param taskIdentifier
	 *            the id of the review task
	 * @param assetIdsToRemove
	 *            assets to be removed from the review task
	 * @param selectionContextParam
	 *            an existing selection id of assets from a search to be removed
	 *            from the review task
	 */
	public ReviewJobResultRepresentation removeAssetsFromReviewTask(
			TeamsIdentifier taskIdentifier,
			List<AssetIdentifier> assetIdsToRemove,
			SelectionContextParam selectionContextParam,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		ReviewJobResult result = null;
		try {
			ReviewJobServices reviewJobServices = ReviewJobServices.getInstance();
			// An explicit id list takes precedence. The selection context is used only when the
			// list is null or empty, and in that case selectionContextParam must be non-null.
			if (assetIdsToRemove != null && !assetIdsToRemove.isEmpty())
				result = reviewJobServices.removeAssetsFromTask(taskIdentifier,
						assetIdsToRemove, otmmSession);
			else
				result = reviewJobServices
						.removeAssetsFromTask(taskIdentifier,
								selectionContextParam.getSelectionContext(),
								otmmSession);
			rep.setReviewJobResult(result);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		return rep;
	}

	/**
	 * Retrieve the assets of a review task, optionally paged and sorted.
	 */
	public AssetCollectionRepresentation getAssetsInReviewTask(
			TeamsIdentifier taskIdentifier,
			ReviewJobAssetSortCriteria sortCriteria, boolean includeAllVersions,
			DataRequest dataRequest, PageRequest pageRequest, SecuritySession otmmSession) {
		try {
			AssetCollectionRepresentation representation = new AssetCollectionRepresentation();

			Long startIndex = null;
			Long count = null;
			ReviewJobSelectionContext selection = new ReviewJobSelectionContext();
			// Scoped by task id. Unlike getAssetsInReview, no content filter is set on the
			// selection.
			selection.setTaskId(taskIdentifier);
			selection.setIncludeAllVersions(includeAllVersions);
			if (sortCriteria != null) {
				selection.setSortField(sortCriteria.getSortFieldName());
				selection.setSortAscending(sortCriteria.getSortOrder());
			}

			if (pageRequest != null) {
				startIndex = Long.valueOf(pageRequest.getOffset());
				count = Long.valueOf(pageRequest.getLimit());
			}

			// dataRequest is dereferenced and must be non-null.
			AssetList rvAssetList = ReviewJobServices.getInstance().retrieveTaskAssetList(
					taskIdentifier, selection, dataRequest.getDataLoadRequest(),
					startIndex, count, otmmSession);
			RestApiCollectionSummary restApiCollectionSummary = PaginationUtils
					.getRestApiCollectionSummary(pageRequest,
							rvAssetList.getAssetCollectionSummary());
			representation.setCollectionSummary(restApiCollectionSummary);
			representation.setAssetList(rvAssetList.getAssets());
			return representation;

		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Gets a review job task
	 * 
	 * @param taskId
	 * @param autoStart
	 * @param otmmSession
	 */
	public ReviewJobTaskRepresentation retrieveReviewJobTask(
			TeamsIdentifier taskId, boolean autoStart, SecuritySession otmmSession) {
		try {
			ReviewJobTaskRepresentation taskRep = new ReviewJobTaskRepresentation();
			// The task is stored as returned, so a null from the service is not turned into 404
			// here.
			ReviewJobTask task = ReviewJobServices.getInstance().retrieveTaskByTaskId(
					taskId, autoStart, otmmSession);

			taskRep.setReviewJobTask(task);
			return taskRep;
		} catch (BaseTeamsException bte) {
			log.error(bte);
			throw new OTMMRestException(bte);
		}
	}

	public StateChangeResultRepresentation startReviewJob(
			TeamsIdentifier reviewJobId, SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobStateChangeResult result = ReviewJobServices.getInstance()
					.startReviewJob(reviewJobId, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public StateChangeResultCollectionRepresentation startReviewJobList(
			List<TeamsIdentifier> reviewJobIdList, SecuritySession otmmSession) {
		StateChangeResultCollectionRepresentation rep = new StateChangeResultCollectionRepresentation();
		try {
			List<ReviewJobStateChangeResult> resultList = ReviewJobServices
					.getInstance().startReviewJobList(reviewJobIdList,
							otmmSession);
			rep.setStateChangeResults(resultList);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * The "close" action maps to the service's completeReviewJob. closingComments are passed
	 * through unchanged, null included.
	 */
	public StateChangeResultRepresentation closeReviewJob(
			TeamsIdentifier reviewJobId, String closingComments,
			SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobStateChangeResult result = ReviewJobServices.getInstance()
					.completeReviewJob(reviewJobId, closingComments, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * The same closingComments are applied to every job in the list.
	 */
	public StateChangeResultCollectionRepresentation closeReviewJobList(
			List<TeamsIdentifier> reviewJobIdList, String closingComments,
			SecuritySession otmmSession) {
		StateChangeResultCollectionRepresentation rep = new StateChangeResultCollectionRepresentation();
		try {
			List<ReviewJobStateChangeResult> resultList = ReviewJobServices
					.getInstance().completeReviewJobList(reviewJobIdList,
							closingComments, otmmSession);
			rep.setStateChangeResults(resultList);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public StateChangeResultRepresentation reopenReviewJob(
			TeamsIdentifier reviewJobId, SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobStateChangeResult result = ReviewJobServices.getInstance()
					.reopenReviewJob(reviewJobId, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public StateChangeResultCollectionRepresentation reopenReviewJobList(
			List<TeamsIdentifier> reviewJobIdList, SecuritySession otmmSession) {
		StateChangeResultCollectionRepresentation rep = new StateChangeResultCollectionRepresentation();
		try {
			List<ReviewJobStateChangeResult> resultList = ReviewJobServices
					.getInstance().reopenReviewJobList(reviewJobIdList,
							otmmSession);
			rep.setStateChangeResults(resultList);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public StateChangeResultRepresentation deleteReviewJob(
			TeamsIdentifier reviewJobId, SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobStateChangeResult result = ReviewJobServices.getInstance()
					.deleteReviewJob(reviewJobId, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public StateChangeResultCollectionRepresentation deleteReviewJobList(
			List<TeamsIdentifier> reviewJobIdList, SecuritySession otmmSession) {
		StateChangeResultCollectionRepresentation rep = new StateChangeResultCollectionRepresentation();
		try {
			List<ReviewJobStateChangeResult> resultList = ReviewJobServices
					.getInstance().deleteReviewJobList(reviewJobIdList,
							otmmSession);
			rep.setStateChangeResults(resultList);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Only the id is set on the status object sent to the service.
	 */
	public StateChangeResultRepresentation setReviewJobTaskStatus(
			TeamsIdentifier taskId, Integer taskStatusId,
			SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobTaskStatus taskStatus = new ReviewJobTaskStatus();
			taskStatus.setId(taskStatusId);

			ReviewJobStateChangeResult result = ReviewJobServices.getInstance()
					.setReviewJobTaskStatus(taskId, taskStatus, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public StateChangeResultRepresentation setReviewJobAssignedTaskStatus(
			TeamsIdentifier taskId, Integer taskStatusId, TeamsIdentifier userId,
			SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			// Only the id is set on the status object. userId selects whose assignment on the task
			// changes.
			ReviewJobTaskUserStatus taskUserStatus = new ReviewJobTaskUserStatus();
			taskUserStatus.setId(taskStatusId);

			ReviewJobStateChangeResult result = ReviewJobServices.getInstance()
					.setReviewJobAssignedTaskStatus(taskId, taskUserStatus,
							userId, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public BulkReviewJobTaskStatusChangeResultRepresentation bulkSetReviewJobAssignedTaskStatus(
			TeamsIdentifier reviewJobTaskId, Integer taskUserStatusId,
			List<UserIdentifier> userIdList,
			SecuritySession otmmSession) {
		BulkReviewJobTaskStatusChangeResultRepresentation rep = new BulkReviewJobTaskStatusChangeResultRepresentation();
		try {
			// One status id is applied to every user in userIdList for the same task.
			ReviewJobTaskUserStatus taskUserStatus = new ReviewJobTaskUserStatus();
			taskUserStatus.setId(taskUserStatusId);
			BulkReviewJobTaskStatusChangeResult result = ReviewJobServices
					.getInstance()
					.bulkSetReviewJobAssignedTaskStatus(reviewJobTaskId,
							taskUserStatus, userIdList, otmmSession);
			rep.setBulkStatusChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	public BulkReviewJobTaskStatusChangeResultRepresentation bulkSetReviewJobTaskStatus(
			TeamsIdentifier reviewJobId, Integer taskStatusId,
			List<TeamsIdentifier> taskIdList, boolean idListInclusive, boolean promotionOnly,
			SecuritySession otmmSession) {
		BulkReviewJobTaskStatusChangeResultRepresentation rep = new BulkReviewJobTaskStatusChangeResultRepresentation();
		try {
			// Only the id is set on the status object. The id list, idListInclusive and
			// promotionOnly pass through unchanged.
			ReviewJobTaskStatus taskStatus = new ReviewJobTaskStatus();
			taskStatus.setId(taskStatusId);

			BulkReviewJobTaskStatusChangeResult result = ReviewJobServices
					.getInstance().bulkSetReviewJobTaskStatus(reviewJobId,
							taskStatus, taskIdList, idListInclusive, promotionOnly, otmmSession);
			rep.setBulkStatusChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Creates a version compare session and returns its launch information
	 * 
	 * @param assetIds
	 * @param otmmSession
	 */
	public CreativeReviewSessionRepresentation createVersionCompareSession(
			List<AssetIdentifier> assetIds, SecuritySession otmmSession) {
		CreativeReviewSessionRepresentation rep = new CreativeReviewSessionRepresentation();
		try {
			CreativeReviewLaunchObject launchObject = ReviewJobServices
					.getInstance().launchVersionComparisonSession(assetIds,
							otmmSession);
			rep.setReviewSession(launchObject);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Creates a quick review session and returns its launch information
	 * 
	 * @param assetIds
	 * @param otmmSession
	 */
	public CreativeReviewSessionRepresentation createQuickReviewSession(
			List<AssetIdentifier> assetIds, SecuritySession otmmSession) {
		CreativeReviewSessionRepresentation rep = new CreativeReviewSessionRepresentation();
		try {
			CreativeReviewLaunchObject launchObject = ReviewJobServices
					.getInstance().launchQuickReviewSession(assetIds,
							otmmSession);
			rep.setReviewSession(launchObject);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Adds an approval status of the current user to the given asset on the
	 * given task
	 * 
	 * @param taskId
	 *            identifier of the task
	 * @param assetId
	 *            identifier of the asset
	 * @param approvalState
	 *            the status of the approval process
	 * @param approvalComments
	 *            the comments of the approval status
	 * @param otmmSession
	 */
	public StateChangeResultRepresentation addAssetReviewApproval(
			TeamsIdentifier taskId, AssetIdentifier assetId,
			ReviewJobAssetApprovalState approvalState, String approvalComments,
			SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			// The approval is always recorded for the user of the given session. No parameter lets
			// a caller approve on behalf of another user.
			ReviewJobStateChangeResult result = ReviewJobServices
					.getInstance().addAssetApprovalStatus(taskId, assetId,
							otmmSession.getUserId(), approvalState,
							approvalComments, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Adds a review comment to the given asset in the given review job
	 * 
	 * @param reviewJobId
	 *            identifier of the review job
	 * @param assetId
	 *            identifier of the asset
	 * @param reviewComments
	 *            the comments to add
	 * @param otmmSession
	 */
	public StateChangeResultRepresentation addAssetReviewComment(
			TeamsIdentifier reviewJobId, AssetIdentifier assetId,
			String reviewComments, SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobStateChangeResult result = ReviewJobServices
					.getInstance().addAssetReviewComment(reviewJobId, assetId,
							reviewComments, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Adds a review comment to the given asset on the given task
	 * 
	 * @param taskId
	 * @param assetId
	 * @param reviewComments
	 * @param otmmSession
	 */
	public StateChangeResultRepresentation addAssetReviewTaskComment(
			TeamsIdentifier taskId, AssetIdentifier assetId,
			String reviewComments, SecuritySession otmmSession) {
		StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
		try {
			ReviewJobStateChangeResult result = ReviewJobServices
					.getInstance().addAssetReviewTaskComment(taskId, assetId,
							reviewComments, otmmSession);
			rep.setStateChangeResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieves the review comments of the given asset in the given review
	 * job, optionally filtered by user and task
	 * 
	 * @param reviewJobId
	 * @param assetId
	 * @param userIdFilter
	 * @param taskIdFilter
	 * @param otmmSession
	 */
	public ReviewJobAssetCommentCollectionRepresentation retrieveAssetReviewCommentList(
			TeamsIdentifier reviewJobId, AssetIdentifier assetId,
			UserIdentifier userIdFilter, TeamsIdentifier taskIdFilter,
			SecuritySession otmmSession) {
		ReviewJobAssetCommentCollectionRepresentation rep = new ReviewJobAssetCommentCollectionRepresentation();
		try {
			// The two null arguments leave the service's further parameters unset on every call.
			List<ReviewJobAssetReviewComment> result = ReviewJobServices
					.getInstance().retrieveAssetReviewCommentList(reviewJobId,
							assetId, userIdFilter, taskIdFilter, null, null,
							otmmSession);
			rep.setAssetReviewComments(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Creates a Creative review session for the review task
	 * 
	 * @param taskId
	 * @param otmmSession
	 */
	public CreativeReviewSessionRepresentation createVikiReviewSession(
			TeamsIdentifier taskId, SecuritySession otmmSession) {
		CreativeReviewSessionRepresentation rep = new CreativeReviewSessionRepresentation();
		try {
			CreativeReviewLaunchObject launchObject = ReviewJobServices
					.getInstance().launchAssetReviewSession(taskId, otmmSession);
			rep.setReviewSession(launchObject);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Set the thumbnail of the given review task to the given asset
	 * 
	 * @param reviewTaskId
	 *            the review task identifier
	 * @param assetId
	 *            the asset identifier
	 * @return representation of the review task
	 */
	public ReviewJobTaskRepresentation setReviewTaskThumbnail(
			TeamsIdentifier reviewTaskId, AssetIdentifier assetId,
			SecuritySession otmmSession) {
		try {
			// After the thumbnail change, the task is re-read with false for the flag
			// retrieveReviewJobTask exposes as autoStart.
			ReviewJobServices.getInstance().setReviewTaskThumbnail(
					reviewTaskId, assetId, otmmSession);
			return retrieveReviewJobTask(reviewTaskId, false, otmmSession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	public ReviewJobResultCollectionRepresentation removeTasksAssignees(
			ReviewJobTasksAssigneesParam tasksAssigneesParam,
			SecuritySession otmmSession) {
		ReviewJobResultCollectionRepresentation rep = new ReviewJobResultCollectionRepresentation();
		try {
			// tasksAssigneesParam must be non-null. The service returns one result list for all
			// the task and assignee pairs.
			List<ReviewJobResult> result = ReviewJobServices.getInstance()
					.removeTasksAssignees(
							tasksAssigneesParam.getTaskAssigneeDataList(),
							otmmSession);
			rep.setReviewJobResults(result);

		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Delete the specified list of assignees from an existing Task on the Media
	 * Master Server.
	 * 
	 * @param taskId
	 *            identifier for the task
	 * @param assigneeIdStrList
	 *            list of user identifiers for the assignees
	 * @param otmmSession
	 *            the user session
	 * @return the result of the remove assignee operation
	 */
	public ReviewJobResultRepresentation removeTaskAssignees(
			String taskId, List<String> assigneeIdStrList,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		List<UserIdentifier> assigneeIdList = new ArrayList<UserIdentifier>();

		// assigneeIdStrList must be non-null. The conversion runs before the try, so a failure
		// building an identifier escapes unwrapped. An empty list sends an empty id list to the
		// service.
		for (String idString : assigneeIdStrList) {
			assigneeIdList.add(new UserIdentifier(idString));
		}

		try {
			ReviewJobResult result = ReviewJobServices.getInstance()
					.removeTaskAssignees(new TeamsIdentifier(taskId),
							assigneeIdList,
							otmmSession);
			rep.setReviewJobResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Add the specified participants to an existing task on the Media Master
	 * Server.
	 * 
	 * @param taskId
	 *            identifier for the task
	 * @param participantList
	 *            list of participants to assign to the task
	 * @param otmmSession
	 *            the user session
	 * @return the result of the add assignee operation
	 */

	public ReviewJobResultRepresentation addTaskAssignees(
			String taskId,
			List<ReviewJobParticipant> participantList,
			SecuritySession otmmSession) {
		ReviewJobResultRepresentation rep = new ReviewJobResultRepresentation();
		try {
			// The task id string is converted inside the try, so conversion failures reaching
			// BaseTeamsException are mapped like service errors.
			ReviewJobResult result = ReviewJobServices.getInstance()
					.addTaskAssignees(new TeamsIdentifier(taskId),
							participantList, otmmSession);
			rep.setReviewJobResult(result);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}

	/**
	 * Retrieve a facet filtered list of review tasks using the given paging
	 * information and search criteria.
	 * 
	 * @param pageRequest
	 *            pagination information
	 * @param criteria
	 *            criteria to narrow down the results
	 * @return a collection of review tasks within the specified offset and limit
	 */
	public ReviewJobTaskCollectionRepresentation retrieveFacetFilteredTaskList(
			PageRequest pageRequest, ReviewJobTaskRequestCriteria criteria,
			SecuritySession otmmSession) {

		ReviewJobTaskCollectionRepresentation rep = new ReviewJobTaskCollectionRepresentation();
		RestApiCollectionSummary summary = null;
		try {
			// With no pageRequest, the criteria keep whatever count and start index they already
			// hold.
			if (pageRequest != null) {
				criteria.setCount(pageRequest.getLimit());
				criteria.setStartIndex(pageRequest.getOffset());
			}
			ReviewJobTaskList taskList = ReviewJobServices.getInstance()
					.retrieveFacetFilteredTaskList(criteria, otmmSession);
			rep.setReviewJobTasks(taskList.getReviewTaskList());

			if (pageRequest != null) {
				summary = PaginationUtils.getRestApiCollectionSummary(
						pageRequest, taskList.getCollectionSummary());
			} else {
				// Without paging, the limit equals the number of items returned, for example 12
				// tasks returned gives limit 12. A null server summary still leaves an empty
				// summary on the response.
				CollectionSummary taskSummary = taskList
						.getCollectionSummary();
				summary = new RestApiCollectionSummary();
				if (taskSummary != null) {
					summary.setActualCountOfItems(taskSummary
							.getActualCountOfItems());
					summary.setTotalNumberOfItems(taskSummary
							.getTotalNumberOfItems());
					summary.setGroupToCountMap(taskSummary.getGroupToCountMap());
					summary.setLimit(taskSummary.getActualCountOfItems());
				}
			}
			rep.setCollectionSummary(summary);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return rep;
	}
}
