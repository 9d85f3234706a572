package com.weldero.mediamanager.restapi.creativereview.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.creativereview.CreativeReview;
import com.eldanex.creativereview.CreativeReviewConstants;
import com.eldanex.creativereview.CreativeReviewConstants.ADMIN_FILTER;
import com.eldanex.creativereview.CreativeReviewConstants.MessageType;
import com.eldanex.creativereview.CreativeReviewConstants.REVIEWER_RETRIEVAL;
import com.eldanex.creativereview.CreativeReviewConstants.TASK_STATUS_FILTER;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.creativereview.CreativeReviewSortCriteria;
import com.eldanex.creativereview.CreativeReviewSortCriteria.CreativeReviewSortField;
import com.eldanex.creativereview.ReviewList;
import com.eldanex.creativereview.Reviewer;
import com.eldanex.creativereview.services.CreativeReviewServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Thin layer over CreativeReviewServices. Every method catches BaseTeamsException, logs it and
 * rethrows it as OTMMRestException. Methods that change a review read it back, so the response
 * shows the stored state.
 */
public class CreativeReviewManager {
	
	private static final Log log = LogFactory.getLog(CreativeReviewManager.class);
	
	/**
	 * Each STR_ constant next to an array or map lists the same values as text; change both
	 * together.
	 */
	public static final String[] VALID_REVIEW_STATE_ACTIONS = {"start","close"};
	public static final String STR_VALID_REVIEW_STATE_ACTIONS = "start, close";
	public static final String[] VALID_REVIEW_TASK_ACTIONS = {"decline","complete","reopen"};
	public static final String STR_VALID_REVIEW_TASK_ACTIONS = "decline, complete, reopen";
	public static final String[] REVIEW_ASSET_COLLECTION_CHANGE_MODES = {"add","remove"};
	public static final String STR_REVIEW_ASSET_COLLECTION_CHANGE_MODES = "add, remove";
	
	public static final String STR_ADMIN_FILTER_VALUES = "none, non_admin_only, admin_only";
	public static final Map<String, ADMIN_FILTER> ADMIN_FILTER_MAP = new HashMap<String, ADMIN_FILTER>();
	public static final String STR_TASK_STATUS_FILTER_VALUES = "none, not_started_in_progress, not_started, in_progress, completed, declined";
	public static final Map<String, TASK_STATUS_FILTER> TASK_STATUS_FILTER_MAP = new HashMap<String, CreativeReviewConstants.TASK_STATUS_FILTER>();
	/**
	 * Built from the MessageType names in lower case; for example, OVERDUE becomes "overdue".
	 */
	public static final String[] VALID_MESSAGE_TYPES = new String[] {
		MessageType.NOTIFICATION.name().toLowerCase(),
		MessageType.WARNING.name().toLowerCase(),
		MessageType.OVERDUE.name().toLowerCase()
	};
	public static final String STR_VALID_MESSAGE_TYPES = "notification, warning, overdue";
	/**
	 * These are lower-cased enum names; for example, DUE_DATE becomes "due_date".
	 * STR_REVIEW_SORT_FIELDS lists the same set in a different order.
	 */
	public static final String[] REVIEW_SORT_FIELDS = {CreativeReviewSortField.NAME.name().toLowerCase(),
													   CreativeReviewSortField.DUE_DATE.name().toLowerCase(),
													   CreativeReviewSortField.PRIORITY.name().toLowerCase(),
													   CreativeReviewSortField.STATUS.name().toLowerCase(),
													   CreativeReviewSortField.TYPE.name().toLowerCase(),
													   CreativeReviewSortField.DESCRIPTION.name().toLowerCase(),
													   CreativeReviewSortField.FOLDER_NAME.name().toLowerCase(),
													   CreativeReviewSortField.STARTED_USER_NAME.name().toLowerCase()};
	public static final String STR_REVIEW_SORT_FIELDS = "name, status, due_date, priority, type, description, folder_name, started_user_name";
	/**
	 * Tasks take only due_date, status and role, and role is not among the review sort fields.
	 */
	public static final String[] TASK_SORT_FIELDS = {CreativeReviewSortField.DUE_DATE.name().toLowerCase(),
													 CreativeReviewSortField.STATUS.name().toLowerCase(),
													 CreativeReviewSortField.ROLE.name().toLowerCase()};
	public static final String STR_TASK_SORT_FIELDS = "status, due_date, role";
	/**
	 * Filled in the static block below. The keys match STR_ASSET_SORTING_FIELDS and map to
	 * differently spelled names, such as import_date to dateImported.
	 */
	public static final Map<String, String> ASSET_SORTING_FIELDS_MAP = new HashMap<String, String>();
	public static final String STR_ASSET_SORTING_FIELDS = "name, type, import_date, import_user, due_date, review_status";
	/**
	 * Filled in the static block below. The keys match STR_REVIEWER_SORTING_FIELDS, such as
	 * full_name to fullName.
	 */
	public static final Map<String, String> REVIEWER_SORTING_FIELDS_MAP = new HashMap<String, String>();
	public static final String STR_REVIEWER_SORTING_FIELDS = "full_name, due_date, status_type, role_type";
	
	static {
		ASSET_SORTING_FIELDS_MAP.put("name", "name");
		ASSET_SORTING_FIELDS_MAP.put("type", "mimeType");
		ASSET_SORTING_FIELDS_MAP.put("import_date", "dateImported");
		ASSET_SORTING_FIELDS_MAP.put("import_user", "creatorId");
		ASSET_SORTING_FIELDS_MAP.put("due_date", "dueDate");
		ASSET_SORTING_FIELDS_MAP.put("review_status", "statusId");
		
		REVIEWER_SORTING_FIELDS_MAP.put("full_name", "fullName");
		REVIEWER_SORTING_FIELDS_MAP.put("due_date", "dueDate");
		REVIEWER_SORTING_FIELDS_MAP.put("status_type", "statusId");
		REVIEWER_SORTING_FIELDS_MAP.put("role_type", "roleName");
	}
	
	static {
		// The keys are the lower-case names listed in STR_ADMIN_FILTER_VALUES.
		ADMIN_FILTER_MAP.put("none", ADMIN_FILTER.NONE);
		ADMIN_FILTER_MAP.put("non_admin_only", ADMIN_FILTER.NON_ADMIN_ONLY);
		ADMIN_FILTER_MAP.put("admin_only", ADMIN_FILTER.ADMIN_ONLY);
		
		// The keys are the lower-case names listed in STR_TASK_STATUS_FILTER_VALUES; "none" maps
		// to NONE.
		TASK_STATUS_FILTER_MAP.put("none", TASK_STATUS_FILTER.NONE);
		TASK_STATUS_FILTER_MAP.put("not_started_in_progress", TASK_STATUS_FILTER.NOT_STARTED_IN_PROGRESS);
		TASK_STATUS_FILTER_MAP.put("not_started", TASK_STATUS_FILTER.NOT_STARTED);
		TASK_STATUS_FILTER_MAP.put("in_progress", TASK_STATUS_FILTER.IN_PROGRESS);
		TASK_STATUS_FILTER_MAP.put("completed", TASK_STATUS_FILTER.COMPLETED);
		TASK_STATUS_FILTER_MAP.put("declined", TASK_STATUS_FILTER.DECLINED);		
	}
	
	/**
	 * Creates a review.
	 * 
	 * @param review The review to create.
	 * @param otmmSession The OTMM security session.
	 * @return A representation object that contains the created review.
	 */
	public CreativeReviewRepresentation createReview(CreativeReview review, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			TeamsIdentifier reviewIdentifier = creativeReviewServices.createReview(review, otmmSession);
	
			// Reads the review back by the new identifier, so the response shows the stored review
			// rather than the input object.
			CreativeReview createdReview = creativeReviewServices.retrieveReviewById(reviewIdentifier, REVIEWER_RETRIEVAL.CURRENT, otmmSession);
	
			CreativeReviewRepresentation rep = new CreativeReviewRepresentation();
			rep.setReview(createdReview);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Retrieves a review.
	 * 
	 * @param reviewId The ID of the review.
	 * @param otmmSession The OTMM security session.
	 * @return A representation object that contains the retrieved review.
	 */
	public CreativeReviewRepresentation retrieveReview(TeamsIdentifier reviewId, SecuritySession otmmSession) {
		CreativeReviewRepresentation rep = null;
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			CreativeReview review = creativeReviewServices.retrieveReviewById(reviewId, REVIEWER_RETRIEVAL.CURRENT, otmmSession);
			// The reviewer is looked up for the session's own user, so the result depends on who
			// calls and not only on the review id.
			Reviewer reviewer = creativeReviewServices.getReviewerForReview(reviewId, otmmSession.getUserId(), otmmSession);

			// A caller who is not a reviewer on the review gets the same 404 as for a review that
			// does not exist, so the response does not tell the two cases apart.
			if (review == null || reviewer == null ) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Review not found with the id " + reviewId, "restapi.error.review.id-not-found");
			}
			
			// Review status 4 and reviewer status 1004 are treated as not found
			if	((reviewer.getIsAdministrator()	 && review.getStatus().getId().intValue() != 4L && reviewer.getStatusType().getId().intValue() != 1004L) ||
				(review.getStatus().getId().intValue() != 4L && reviewer.getStatusType().getId().intValue() != 1004L)) {
				rep = new CreativeReviewRepresentation();
				rep.setReview(review);
			} else {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Review not found with the id " + reviewId, "restapi.error.review.id-not-found");
			}
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		
		return rep;
	}

	/**
	 * Updates a review.
	 * 
	 * @param review The review to update.
	 * @param otmmSession The OTMM security session.
	 * @return A representation object that contains the updated review.
	 */
	public CreativeReviewRepresentation updateReview(CreativeReview review, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.updateReview(review, otmmSession);
	
			// Reads the review back after the update, so the response shows the stored state.
			CreativeReview updatedReview = creativeReviewServices.retrieveReviewById(review.getId(), REVIEWER_RETRIEVAL.CURRENT, otmmSession);
			CreativeReviewRepresentation rep = new CreativeReviewRepresentation();
			rep.setReview(updatedReview);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Starts a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param otmmSession The OTMM security session.
	 * @return A representation object that contains the started review.
	 */
	public CreativeReviewRepresentation startReview(TeamsIdentifier reviewIdentifier, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.startReview(reviewIdentifier, otmmSession);
			
			// Reads the review back, so the response shows the review as it is after starting.
			CreativeReview startedReview = creativeReviewServices.retrieveReviewById(reviewIdentifier, REVIEWER_RETRIEVAL.CURRENT, otmmSession);
			CreativeReviewRepresentation rep = new CreativeReviewRepresentation();
			rep.setReview(startedReview);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Closes a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param closingComments The comment for closing the review.
	 * @param otmmSession The OTMM security session.
	 * @return A representation object that contains the closed review.
	 */
	public CreativeReviewRepresentation closeReview(TeamsIdentifier reviewIdentifier, String closingComments, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.closeReview(reviewIdentifier, closingComments, otmmSession);
			
			// Reads the review back, so the response shows the review as it is after closing.
			CreativeReview completedReview = creativeReviewServices.retrieveReviewById(reviewIdentifier, REVIEWER_RETRIEVAL.CURRENT, otmmSession);
			CreativeReviewRepresentation rep = new CreativeReviewRepresentation();
			rep.setReview(completedReview);
			return rep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Deletes a review.
	 * 
	 * @param reviewIdentifier The ID of the review to delete.
	 * @param otmmSession The OTMM security session.
	 */
	public void deleteReview(TeamsIdentifier reviewIdentifier, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.deleteReview(reviewIdentifier, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Adds particular assets to a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param assetsIdsToadd The IDs of the assets.
	 * @param otmmSession The OTMM security session.
	 */
	public void addAssetsToReview(TeamsIdentifier reviewIdentifier, AssetIdentifier[] assetsIdsToadd, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// Arrays.asList wraps the array without copying it; a null array throws
			// NullPointerException before the service is called.
			creativeReviewServices.addAssetsToReview(reviewIdentifier, Arrays.asList(assetsIdsToadd), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Removes particular assets from a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param assetIdsToRemove The IDs of the assets.
	 * @param otmmSession The OTMM security session.
	 */
	public void removeAssetsFromReview(TeamsIdentifier reviewIdentifier, AssetIdentifier[] assetIdsToRemove, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// Arrays.asList wraps the array without copying it; a null array throws
			// NullPointerException before the service is called.
			creativeReviewServices.removeAssetsFromReview(reviewIdentifier, Arrays.asList(assetIdsToRemove), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Retrieves reviews based on the input conditions.
	 * 
	 * @param userId The user ID.
	 * @param adminFilter The administrator filter.
	 * @param roleId The ID of the role to which the user is assigned.
	 * @param status The status to which the user is assigned.
	 * @param userStatusFilter The review filter type used when querying.
	 * @param sortCriteriaForReview To sort criteria for the retrieved reviews.
	 * @param sortCriteriaForTask The sort criteria to use when binding to tasks.
	 * @param showCompletedReviews Specifies whether to show the completed reviews.
	 * @param showCompletedTasks Specifies whether to show tasks with a status of completed.
	 * @param pageRequest The current page request.
	 * @param otmmSession The OTMM session.
	 * @return The review collection representation.
	 */
	public CreativeReviewCollectionRepresentation getReviews(
			UserIdentifier userId, 
			ADMIN_FILTER adminFilter, 
			TeamsNumberIdentifier roleId, 
			TeamsNumberIdentifier status, 
			TASK_STATUS_FILTER userStatusFilter, 
			CreativeReviewSortCriteria sortCriteriaForReview, 
			CreativeReviewSortCriteria sortCriteriaForTask, 
			boolean showCompletedReviews, 
			boolean showCompletedTasks, 
			PageRequest pageRequest, 
			SecuritySession otmmSession) {
		
		ReviewList reviewList = null;
		
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
	
			// Unlike the asset listing, paging is done by the service here, through the offset and
			// limit it receives.
			reviewList = creativeReviewServices.getReviews(userId, REVIEWER_RETRIEVAL.CURRENT, adminFilter, roleId, status, userStatusFilter, 
					sortCriteriaForReview, sortCriteriaForTask, showCompletedReviews, showCompletedTasks, 
					pageRequest.getOffset(), pageRequest.getLimit(), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		
		CreativeReviewCollectionRepresentation reviewCollectionRep = new CreativeReviewCollectionRepresentation();
		reviewCollectionRep.setReviews(reviewList.getReviews());
		
		RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, reviewList.getReviewCollectionSummary());
		reviewCollectionRep.setCollectionSummary(summary);
		return reviewCollectionRep;
	}
	
	/**
	 * Retrieves array of assets belonging to a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param sortField The field that the assets are sorted by.
	 * @param ascending A flag specifying whether the assets are sorted in ascending order.
	 * @param dataRequest The data load request for the assets.
	 * @param pageRequest The current page request.
	 * @param otmmSession The OTMM security session.
	 * @return The representation that contains the asset collection.
	 */
	public AssetCollectionRepresentation getAssetsInReview(TeamsIdentifier reviewIdentifier, String sortField, boolean ascending, DataRequest dataRequest, PageRequest pageRequest, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The service sorts the whole review; paging is applied here afterwards, so each page
			// is a slice of that sorted list.
			List<AssetIdentifier> assetsInReview = creativeReviewServices.getReviewAssets(reviewIdentifier, sortField, ascending, otmmSession);

			int totalNoOfAssetsInReview = 0;
			AssetCollectionRepresentation representation = new AssetCollectionRepresentation();
			CollectionSummary collectionSummary = new CollectionSummary();
			// Limit and offset are copied from the request on every path, including the empty
			// ones, so the summary always echoes the requested window.
			collectionSummary.setLimit(pageRequest.getLimit());
			collectionSummary.setOffset(pageRequest.getOffset());
			
			if (assetsInReview != null && !assetsInReview.isEmpty()) {
				totalNoOfAssetsInReview = assetsInReview.size();
				List<AssetIdentifier> subList = null;
				int startIndex = pageRequest.getOffset();
				int count = pageRequest.getLimit();
				// Worked example: 10 assets, offset 8 and limit 5 give an endIndex of 13, clamped
				// to 10, so items 8 and 9 are returned and the total stays 10.
				int endIndex = startIndex + count;
				endIndex = (endIndex > totalNoOfAssetsInReview)? totalNoOfAssetsInReview : endIndex;
				collectionSummary.setTotalNumberOfItems(totalNoOfAssetsInReview);
				
				// A zero limit or an offset at or past the end gives an empty page, but the total
				// still counts every asset in the review.
				if (count > 0 && startIndex < totalNoOfAssetsInReview) {
					subList = assetsInReview.subList(startIndex, endIndex);
					RetrieveAssetsCriteria criteria = new RetrieveAssetsCriteria(subList.toArray(new AssetIdentifier[0]));
					// These two calls change the caller's DataRequest object itself, so it still
					// carries the review id after this method returns.
					dataRequest.getDataLoadRequest().setLoadCreativeReviewInfo(true);
					dataRequest.getDataLoadRequest().setCreativeReviewId(reviewIdentifier);
					
					// If the service gives a proxy session for the review, the assets are loaded
					// under it; otherwise the caller's own session is used.
					SecuritySession proxySession = creativeReviewServices.getProxySecuritySession(reviewIdentifier, otmmSession);
					Asset[] retrievedAssets = null;
					if(proxySession != null) {						
						retrievedAssets = AssetServices.getInstance().retrieveAssets(criteria, dataRequest.getDataLoadRequest(), proxySession);						
					} else {
						retrievedAssets = AssetServices.getInstance().retrieveAssets(criteria, dataRequest.getDataLoadRequest(), otmmSession);						
					}
						
					representation.setAssetList(Arrays.asList(retrievedAssets));
					// The actual count is taken from the array that retrieveAssets returns, not
					// from the size of the sublist.
					collectionSummary.setActualCountOfItems(retrievedAssets.length);
				} else {
					representation.setAssetList(new ArrayList<Asset>());
					collectionSummary.setActualCountOfItems(0);
				}
			
			} else {
				// A null or empty asset list from the service is reported as zero items, not as an
				// error.
				collectionSummary.setTotalNumberOfItems(0);
				representation.setAssetList(new ArrayList<Asset>());
				collectionSummary.setActualCountOfItems(0);
			}
			
			RestApiCollectionSummary restApiCollectionSummary = PaginationUtils.getRestApiCollectionSummary(pageRequest, collectionSummary);
			representation.setCollectionSummary(restApiCollectionSummary);
			return representation;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}

	/**
	 * Retrieves reviewers belonging to a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param sortField The field that the reviewers are sorted by.
	 * @param ascending A flag specifying whether the sort order is ascending.
	 * @param otmmSession The OTMM security session.
	 * @return The collection of reviewers.
	 */
	public CreativeReviewerCollectionRepresentation getReviewersInReview(TeamsIdentifier reviewIdentifier, String sortField, boolean ascending, SecuritySession otmmSession) {
		List<Reviewer> reviewers;
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			reviewers = creativeReviewServices.getReviewers(reviewIdentifier, sortField, ascending, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		CreativeReviewerCollectionRepresentation reviewerCollection = new CreativeReviewerCollectionRepresentation();
		reviewerCollection.setReviewers(reviewers.toArray(new Reviewer[]{}));
		return reviewerCollection;
	}
	
	/**
	 * Retrieves a reviewer belonging to a review.
	 * 
	 * @param reviewIdentifier The ID of the review.
	 * @param reviewerIdentifier The ID of the reviewer.
	 * @param otmmSession The OTMM security session.
	 * @return The representation that contains the reviewer.
	 */
	public CreativeReviewerRepresentation getReviewerForReview(TeamsIdentifier reviewIdentifier, UserIdentifier reviewerIdentifier, SecuritySession otmmSession) {
		CreativeReviewerRepresentation reviewerRep = null;
		CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
		try {
			Reviewer reviewer = creativeReviewServices.getReviewerForReview(reviewIdentifier, reviewerIdentifier, otmmSession);
			if (reviewer == null) {
				// The message text is empty, so only the error key identifies this case.
				throw new OTMMRestException(Response.Status.NOT_FOUND, "", "restapi.error.review.not-a-reviewer");
			}
			
			reviewerRep = new CreativeReviewerRepresentation();
			reviewerRep.setReviewer(reviewer);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
		return reviewerRep;
	}
	
	/**
	 * Adds a user to review.
	 * 
	 * @param reviewId The ID of the review.
	 * @param reviewer The reviewer to add to the review.
	 * @param otmmSession The OTMM security session.
	 * @return A representation object that contains the reviewer.
	 */
	public CreativeReviewerRepresentation addUserToReview(TeamsIdentifier reviewId, Reviewer reviewer, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The argument order here is due date, then role id; updateReviewer passes role id,
			// then due date.
			creativeReviewServices.addUserToReview(reviewId, reviewer.getUserId(), reviewer.getDueDate(), reviewer.getRoleType().getId(), reviewer.getIsAdministrator(), otmmSession);
			// Reads the reviewer back by user id, so the response shows what the service stored
			// rather than the object sent in.
			Reviewer createdReviewer = creativeReviewServices.getReviewerForReview(reviewId, reviewer.getUserId(), otmmSession);
			CreativeReviewerRepresentation reviewerRep = new CreativeReviewerRepresentation();
			reviewerRep.setReviewer(createdReviewer);
			return reviewerRep;
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Removes a user from a review.
	 * 
	 * @param reviewId The ID of the review.
	 * @param userIdentifier The ID of the user.
	 * @param otmmSession The OTMM security session.
	 */
	public void removeUserFromReview(TeamsIdentifier reviewId, UserIdentifier userIdentifier, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.removeUserFromReview(reviewId, userIdentifier, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Updates a reviewer for a review.
	 *
	 * @param reviewId The ID of the review.
	 * @param reviewer The reviewer to update.
	 * @param otmmSession The OTMM security session.
	 */
	public void updateReviewer(TeamsIdentifier reviewId, Reviewer reviewer, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The argument order here is role id, then due date, the reverse of addUserToReview.
			creativeReviewServices.updateReviewer(reviewId, reviewer.getUserId(), reviewer.getRoleType().getId(), reviewer.getDueDate(), reviewer.getIsAdministrator(), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Declines a review request or task.
	 * 
	 * @param reviewId The ID of the review.
	 * @param otmmSession The OTMM security session.
	 */
	public void declineReviewTask(TeamsIdentifier reviewId, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// Declines only for the session's own user; this method takes no reviewer id.
			creativeReviewServices.declineReviewTask(reviewId, otmmSession.getUserId(), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Completes a review request or task.
	 * 
	 * @param reviewId The ID of the review.
	 * @param otmmSession The OTMM security session.
	 */
	public void completeReviewTask(TeamsIdentifier reviewId, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// Completes only for the session's own user; this method takes no reviewer id.
			creativeReviewServices.completeReviewTask(reviewId, otmmSession.getUserId(), otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Reopens a review task.
	 * 
	 * @param reviewId The ID of the review.
	 * @param reviewerId The ID of the reviewer.
	 * @param otmmSession The OTMM security session.
	 */
	public void reopenReviewTask(TeamsIdentifier reviewId, UserIdentifier reviewerId, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// Unlike decline and complete, reopen acts on an explicit reviewer id, which need not
			// be the caller.
			creativeReviewServices.reopenReviewTask(reviewId, reviewerId, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Sends a notification message.
	 * 
	 * @param reviewId The ID of the review.
	 * @param userId The ID of the user.
	 * @param messageType The type of the message.
	 * @param message The message to send.
	 * @param otmmSession The OTMM session.
	 */
	public void sendNotification(TeamsIdentifier reviewId, UserIdentifier userId, MessageType messageType, String message, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The service takes the user id before the review id, the reverse of this method's
			// parameters.
			creativeReviewServices.sendMessage(userId, reviewId, messageType, message, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Creates a review session for reviewing assets.
	 * 
	 * @param reviewId The ID of the review.
	 * @param otmmSession The OTMM security session.
	 * @return The review launch object.
	 */
	public CreativeReviewLaunchObject createReviewSession(TeamsIdentifier reviewId, SecuritySession otmmSession) {
		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The launch object is returned as it is, with no representation wrapper.
			return creativeReviewServices.reviewAssets(reviewId, otmmSession);
		} catch (BaseTeamsException ex) {
			log.error(ex);
			throw new OTMMRestException(ex);
		}
	}
	
	/**
	 * Holds a sort field and its direction, both fixed at construction. The constructor is
	 * package-private, so callers outside this package get instances through parseSortingInfo.
	 */
	public static class SortingInfo {
		private final String sortField;
		private final boolean ascending;
		
		SortingInfo(String sortField, boolean ascending) {
			this.sortField = sortField;
			this.ascending = ascending;
		}
		
		/**
		 * Parses the sort expression. 
		 * 
		 * @param sortExpression The expression specified in the request parameter, which will be parsed.
		 * @return The sort field and direction, or null if the expression contains no sort field.
		 */
		public static SortingInfo parseSortingInfo(String sortExpression) {
			// Examples: "asc_name" gives name ascending, "desc_due_date" gives due_date
			// descending, "-status" gives status descending, and "priority" gives priority
			// ascending. Prefixes are case-sensitive, so "ASC_name" is taken whole as an ascending
			// field name.
			SortingInfo sortingInfo = null;
			String sortField = null;
			boolean ascending = true;
	
			// An empty expression is rejected with 400. A null expression is not checked and
			// throws NullPointerException at isEmpty.
			if (sortExpression.isEmpty()) {
				throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortExpression + ")", "restapi.error.invalid-param-value");
			}
	
			// asc_ and desc_ are checked before "-", and an expression with none of these prefixes
			// falls through to ascending.
			if (sortExpression.startsWith("asc_")) {
				ascending = true;
				sortField = sortExpression.substring("asc_".length());
			} else if (sortExpression.startsWith("desc_")) {
				ascending = false;
				sortField = sortExpression.substring("desc_".length());
			} else if (sortExpression.startsWith("-")) {
				// A lone "-" leaves sortField null, so the method returns null instead of
				// throwing.
				if (sortExpression.length() > 1) {
					ascending = false;
					sortField = sortExpression.substring(1);
				}
			} else {
				ascending = true;
				// substring(0) returns the whole expression unchanged.
				sortField = sortExpression.substring(0);
			}
			
			if (sortField != null) {
				sortingInfo = new SortingInfo(sortField, ascending);
			}
			
			return sortingInfo;
		}
	
		public String getSortField() {
			return sortField;
		}
	
		public boolean isAscending() {
			return ascending;
		}
	}
}
