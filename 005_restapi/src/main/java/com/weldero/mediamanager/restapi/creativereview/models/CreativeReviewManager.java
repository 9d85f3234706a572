package com.weldero.mediamanager.restapi.creativereview.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.creativereview.CloseReviewResult;
import com.eldanex.creativereview.CreativeReview;
import com.eldanex.creativereview.CreativeReviewConstants;
import com.eldanex.creativereview.CreativeReviewConstants.ADMIN_FILTER;
import com.eldanex.creativereview.CreativeReviewConstants.MessageType;
import com.eldanex.creativereview.CreativeReviewConstants.TASK_STATUS_FILTER;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.creativereview.CreativeReviewSortCriteria;
import com.eldanex.creativereview.CreativeReviewSortCriteria.CreativeReviewSortField;
import com.eldanex.creativereview.ReviewList;
import com.eldanex.creativereview.ReviewPriority;
import com.eldanex.creativereview.ReviewRequestCriteria;
import com.eldanex.creativereview.ReviewStatus;
import com.eldanex.creativereview.ReviewType;
import com.eldanex.creativereview.Reviewer;
import com.eldanex.creativereview.ReviewerRole;
import com.eldanex.creativereview.services.CreativeReviewServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewAssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.CreativeReviewerRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.StateChangeResultCollectionRepresentation;
import com.weldero.mediamanager.restapi.creativereview.representations.StateChangeResultRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Services for creative review related REST APIs.
 *
 */
public class CreativeReviewManager {

	/**
	 * Throughout this class every BaseTeamsException from a service call is logged and rethrown as
	 * OTMMRestException, except in retrieveReviewerRoles.
	 */
	private static final Log log = LogFactory.getLog( CreativeReviewManager.class );

	/**
	 * Each STR_ constant is a hand-written text form of the matching array, map or enum list. When
	 * one changes, change the other with it.
	 */
	public static final String[] VALID_REVIEW_STATE_ACTIONS = { "start", "close" };

	public static final String STR_VALID_REVIEW_STATE_ACTIONS = "start, close";

	public static final String[] VALID_REVIEW_TASK_ACTIONS = { "decline", "complete", "reopen" };

	public static final String STR_VALID_REVIEW_TASK_ACTIONS = "decline, complete, reopen";

	public static final String[] REVIEW_ASSET_COLLECTION_CHANGE_MODES = { "add", "remove" };

	public static final String STR_REVIEW_ASSET_COLLECTION_CHANGE_MODES = "add, remove";

	public static final String STR_ADMIN_FILTER_VALUES = "none, non_admin_only, admin_only";

	/**
	 * Lookups in these maps are exact and case-sensitive. Only the lowercase keys listed in the
	 * static block resolve; any other string gives null.
	 */
	public static final Map<String, ADMIN_FILTER> ADMIN_FILTER_MAP = new HashMap<String, ADMIN_FILTER>();

	public static final String STR_TASK_STATUS_FILTER_VALUES = "none, not_started_in_progress, not_started, in_progress, completed, declined";

	public static final Map<String, TASK_STATUS_FILTER> TASK_STATUS_FILTER_MAP = new HashMap<String, TASK_STATUS_FILTER>();

	/**
	 * Message types and sort fields are stored as lowercase enum names. A request value matches
	 * only when it is lowercase and spelled like the enum constant.
	 */
	public static final String[] VALID_MESSAGE_TYPES = {
			MessageType.NOTIFICATION.name().toLowerCase(),
			MessageType.WARNING.name().toLowerCase(),
			MessageType.OVERDUE.name().toLowerCase()
	};

	public static final String STR_VALID_MESSAGE_TYPES = "notification, warning, overdue";

	public static final String[] REVIEW_SORT_FIELDS = {
			CreativeReviewSortField.NAME.name().toLowerCase(),
			CreativeReviewSortField.DUE_DATE.name().toLowerCase(),
			CreativeReviewSortField.PRIORITY.name().toLowerCase(),
			CreativeReviewSortField.STATUS.name().toLowerCase(),
			CreativeReviewSortField.TYPE.name().toLowerCase(),
			CreativeReviewSortField.DESCRIPTION.name().toLowerCase(),
			CreativeReviewSortField.FOLDER_NAME.name().toLowerCase(),
			CreativeReviewSortField.STARTED_USER_NAME.name().toLowerCase()
	};

	public static final String STR_REVIEW_SORT_FIELDS = "name, status, due_date, priority, type, description, folder_name, started_user_name";

	/**
	 * Task listings allow only these three sort fields, a subset of CreativeReviewSortField.
	 */
	public static final String[] TASK_SORT_FIELDS = {
			CreativeReviewSortField.DUE_DATE.name().toLowerCase(),
			CreativeReviewSortField.STATUS.name().toLowerCase(),
			CreativeReviewSortField.ROLE.name().toLowerCase()
	};

	public static final String STR_TASK_SORT_FIELDS = "status, due_date, role";
    
    /**
     * Keys are the names exposed by the REST API, and values are internal field names. A new sort
     * option needs an entry here and in the STR_ list next to the map.
     */
    public static final Map<String, String> ASSET_SORTING_FIELDS_MAP = new HashMap<String, String>();
    public static final String STR_ASSET_SORTING_FIELDS = "name, type, import_date, import_user, due_date, review_status";

	public static final Map<String, String> REVIEWER_SORTING_FIELDS_MAP = new HashMap<String, String>();
	public static final String STR_REVIEWER_SORTING_FIELDS = "full_name, due_date, status_type, role_type";
    
    static {
        //asset sorting field mappings in restapi to internal field names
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

		ADMIN_FILTER_MAP.put( "none", ADMIN_FILTER.NONE );
		ADMIN_FILTER_MAP.put( "non_admin_only", ADMIN_FILTER.NON_ADMIN_ONLY );
		ADMIN_FILTER_MAP.put( "admin_only", ADMIN_FILTER.ADMIN_ONLY );

		TASK_STATUS_FILTER_MAP.put( "none", TASK_STATUS_FILTER.NONE );
		TASK_STATUS_FILTER_MAP.put( "not_started_in_progress", TASK_STATUS_FILTER.NOT_STARTED_IN_PROGRESS );
		TASK_STATUS_FILTER_MAP.put( "not_started", TASK_STATUS_FILTER.NOT_STARTED );
		TASK_STATUS_FILTER_MAP.put( "in_progress", TASK_STATUS_FILTER.IN_PROGRESS );
		TASK_STATUS_FILTER_MAP.put( "completed", TASK_STATUS_FILTER.COMPLETED );
		TASK_STATUS_FILTER_MAP.put( "declined", TASK_STATUS_FILTER.DECLINED );
    }

	/**
	 * Creates a new Creative review.
	 *
	 * @param review the review information
	 * @throws OTMMRestException if an error occurs
	 */
	public CreativeReviewRepresentation createReview( CreativeReview review, SecuritySession otmmSession ) {

		try {
			CreativeReviewRepresentation rep;
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			TeamsIdentifier reviewIdentifier = creativeReviewServices.createReview( review, otmmSession );

			// The review is read back after creation so the response carries the stored review
			// with its current reviewers, rather than the submitted object.
			CreativeReview createdReview = creativeReviewServices.retrieveReviewById( reviewIdentifier, CreativeReviewConstants.REVIEWER_RETRIEVAL.CURRENT, otmmSession );

			rep = new CreativeReviewRepresentation();
			rep.setReview( createdReview );

			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}
    	
	/**
	 * Retrieves a creative review with the given id.
	 * 
	 * @param reviewId the review id
	 * @return the review
	 */
	public CreativeReviewRepresentation retrieveReview( TeamsIdentifier reviewId, SecuritySession otmmSession ) {

		CreativeReviewRepresentation rep = null;

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			CreativeReview review;
			review = creativeReviewServices.retrieveReviewById( reviewId,
					CreativeReviewConstants.REVIEWER_RETRIEVAL.CURRENT, otmmSession );

			Reviewer reviewer = creativeReviewServices.getReviewerForReview( reviewId, otmmSession.getUserId(), otmmSession );

			// A caller who is not a reviewer on the review gets the same 404 and message as for a
			// review that does not exist, so the client cannot tell the two cases apart. This
			// check must stay before the status check, which dereferences the review.
			if( review == null || reviewer == null ) {
				throw new OTMMRestException( Response.Status.NOT_FOUND, "Review not found with the id " + reviewId,
						"restapi.error.review.id-not-found" );
			}

			// reviews in status 4 are reported as not found
			if( review.getStatus().getId().intValue() == 4 ) {
				throw new OTMMRestException( Response.Status.NOT_FOUND, "Review not found with the id " + reviewId,
						"restapi.error.review.id-not-found" );
			}

			rep = new CreativeReviewRepresentation();
			rep.setReview( review );

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}

		return rep;
	}

	/**
	 * Updates an existing creative review instance.
	 * 
	 * @param review the review to update
	 * @return the updated review
	 * @throws OTMMRestException if an error occurs
	 */
	public CreativeReviewRepresentation updateReview( CreativeReview review, SecuritySession otmmSession ) {

		try {
			CreativeReviewRepresentation rep;
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.updateReview( review, otmmSession );

			// The review is read back by id after the update so the response shows the stored
			// values, not the request body.
			CreativeReview updatedReview = creativeReviewServices.retrieveReviewById( review.getId(), CreativeReviewConstants.REVIEWER_RETRIEVAL.CURRENT, otmmSession );

			rep = new CreativeReviewRepresentation();
			rep.setReview( updatedReview );

			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Starts the review with the given id.
	 * 
	 * @param reviewIdentifier id of the review to start
	 * @throws OTMMRestException if an error occurs
	 */
	public StateChangeResultRepresentation startReview( TeamsIdentifier reviewIdentifier, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.startReview( reviewIdentifier, otmmSession );

			// Starting a review gives no result data, so the representation stays empty; only
			// closing fills it with a close result.
			StateChangeResultRepresentation rep = new StateChangeResultRepresentation();

			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Closes the review with the given id.
	 * 
	 * @param reviewIdentifier id of the review to close
	 * @throws OTMMRestException if an error occurs
	 */
	public StateChangeResultRepresentation closeReview( TeamsIdentifier reviewIdentifier, String closingComments,
			SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			CloseReviewResult closeReviewResult = creativeReviewServices.closeReview( reviewIdentifier,
					closingComments, otmmSession );

			StateChangeResultRepresentation rep = new StateChangeResultRepresentation();
			rep.setCloseReviewResult( closeReviewResult );

			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Deletes the reviews with the given ids.
	 * 
	 * @param reviewIdentifiers list of ids of the reviews to delete
	 * @throws OTMMRestException if an error occurs
	 */
	public void deleteReviews( List<TeamsIdentifier> reviewIdentifiers, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// Deletions run one at a time and stop at the first failure. Reviews deleted before it
			// stay deleted, and later ids are not attempted.
			for( TeamsIdentifier reviewId : reviewIdentifiers ) {
				creativeReviewServices.deleteReview( reviewId, otmmSession );
			}
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Closes the reviews with the given ids.
	 * 
	 * @param reviewIdentifiers list of review ids to close
	 * @throws OTMMRestException if an error occurs
	 */
	public StateChangeResultCollectionRepresentation completeReviews( List<TeamsIdentifier> reviewIdentifiers,
			String closingComments, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			List<CloseReviewResult> closingResults = new ArrayList<CloseReviewResult>();
			// Reviews close in list order, and the results keep that order. A failure stops the
			// loop and discards the results gathered so far, though reviews already closed stay
			// closed.
			for( TeamsIdentifier reviewId : reviewIdentifiers ) {
				CloseReviewResult result = creativeReviewServices.closeReview( reviewId, closingComments,
						otmmSession );
				closingResults.add( result );
			}

			StateChangeResultCollectionRepresentation rep = new StateChangeResultCollectionRepresentation();
			rep.setCloseReviewResults( closingResults );

			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Adds the given assets to the review.
	 * 
	 * @param reviewIdentifier id of the review
	 * @param selectionContextParam request object containing information about assets to add
	 */
	public CreativeReviewAssetCollectionRepresentation addAssetsToReview( TeamsIdentifier reviewIdentifier,
			SelectionContextParam selectionContextParam, SecuritySession otmmSession ) {

		List<AssetIdentifier> addedAssetIds = null;

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			addedAssetIds = creativeReviewServices.addAssetsToReview( reviewIdentifier,
					selectionContextParam.getSelectionContext(), otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}

		CreativeReviewAssetCollectionRepresentation rep = new CreativeReviewAssetCollectionRepresentation();
		rep.setAssetIds( addedAssetIds );

		return rep;
	}

	/**
	 * Removes the specified assets from the review.
	 * 
	 * @param reviewIdentifier id of the review
	 * @param assetIdsToRemove ids of the assets to remove
	 */
	public void removeAssetsFromReview( TeamsIdentifier reviewIdentifier, AssetIdentifier[] assetIdsToRemove,
			SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// assetIdsToRemove must not be null, because Arrays.asList wraps the array directly.
			creativeReviewServices.removeAssetsFromReview( reviewIdentifier, Arrays.asList( assetIdsToRemove ),
					otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Retrieves the reviews as per the given request parameters.
	 *
	 * @param pageRequest the pagination request
	 * @param criteria the criteria by which to filter the review list
	 * @return the review list
	 */
	public CreativeReviewCollectionRepresentation getReviews( PageRequest pageRequest, ReviewRequestCriteria criteria,
			SecuritySession otmmSession ) {

		ReviewList reviewList = null;

		try {
			// These three settings overwrite whatever the caller put on the criteria object, which
			// is changed in place. Paging always comes from pageRequest, and reviewers are always
			// limited to CURRENT.
			criteria.setStartIndex( pageRequest.getOffset() );
			criteria.setCount( pageRequest.getLimit() );
			criteria.setReviewerFilter( CreativeReviewConstants.REVIEWER_RETRIEVAL.CURRENT );
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			reviewList = creativeReviewServices.retrieveReviewsByCriteria( criteria, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}

		CreativeReviewCollectionRepresentation reviewCollectionRep = new CreativeReviewCollectionRepresentation();
		reviewCollectionRep.setReviews( reviewList.getReviews() );

		RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary( pageRequest,
				reviewList.getReviewCollectionSummary() );
		reviewCollectionRep.setCollectionSummary( summary );

		return reviewCollectionRep;
	}

	/**
	 * Retrieve the assets in a review
	 * 
	 * @param reviewIdentifier review id
	 * @param sortField field to sort
	 * @param ascending sort order
	 * @param dataRequest data request specifying fields to load on asset objects
	 * @param pageRequest page request containing pagination info for the results
	 * @return list of assets in the review
	 */
	public AssetCollectionRepresentation getAssetsInReview( TeamsIdentifier reviewIdentifier,
			String sortField, boolean ascending, DataRequest dataRequest, PageRequest pageRequest,
			SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();

			//
			//get all asset ids in review in one shot
			//
			List<AssetIdentifier> assetsInReview = creativeReviewServices.getReviewAssets( reviewIdentifier,
					sortField, ascending, otmmSession );

			int totalNoOfAssetsInReview = 0;

			//builds the return representation
			AssetCollectionRepresentation representation = new AssetCollectionRepresentation();
			CollectionSummary collectionSummary = new CollectionSummary();

			//set offset and limit #s in the summary now.  the rest of the info set below
			collectionSummary.setLimit( pageRequest.getLimit() );
			collectionSummary.setOffset( pageRequest.getOffset() );

			// A null id list and an empty one are handled the same way: total zero and an empty
			// asset list.
			if( assetsInReview != null && !assetsInReview.isEmpty() ) {

				//get a sublist of the assets in the review (for pagination)
				totalNoOfAssetsInReview = assetsInReview.size();
				List<AssetIdentifier> subList = null;
				// Pages are cut from the full id list in memory. For 25 assets with offset 20 and
				// limit 10, endIndex is clamped from 30 to 25, so the page holds ids 20 to 24,
				// five items.
				int startIndex = pageRequest.getOffset();
				int count = pageRequest.getLimit();
				int endIndex = startIndex + count;
				endIndex = Math.min( endIndex, totalNoOfAssetsInReview );

				collectionSummary.setTotalNumberOfItems( totalNoOfAssetsInReview );

				// An offset at or past the end, or a limit of zero or less, gives an empty page.
				// The total still counts every asset in the review, so a client can tell an
				// overshot page from an empty review.
				if( count > 0 && startIndex < totalNoOfAssetsInReview ) {
					//
					//retrieve the list of assets in this page
					//
					subList = assetsInReview.subList( startIndex, endIndex );

					RetrieveAssetsCriteria criteria = new RetrieveAssetsCriteria(
							subList.toArray( new AssetIdentifier[ 0 ] ) );

					// These flags are set on the load request that is then passed to
					// retrieveAssets. They must come before that call for the returned assets to
					// carry review information for this review.
					dataRequest.getDataLoadRequest().setLoadCreativeReviewInfo( true );
					dataRequest.getDataLoadRequest().setCreativeReviewId( reviewIdentifier );

					//
					//retrieve assets with dataRequest info set in asset services,
					//using the review's proxy session when one is available
					//
					Asset[] retrievedAssets = null;
					// When the review supplies a proxy session, assets are loaded under it instead
					// of the caller's session. Otherwise the caller's own session is used.
					SecuritySession proxySession = creativeReviewServices.getProxySecuritySession( reviewIdentifier,
							otmmSession );
					if( proxySession != null ) {
						retrievedAssets = AssetServices.getInstance()
								.retrieveAssets( criteria, dataRequest.getDataLoadRequest(),
										proxySession );
					} else {
						retrievedAssets = AssetServices.getInstance()
								.retrieveAssets( criteria, dataRequest.getDataLoadRequest(), otmmSession );

					}

					//set into the representation
					representation.setAssetList( Arrays.asList( retrievedAssets ) );

					//figure the actualCountOfItems number
					collectionSummary.setActualCountOfItems( retrievedAssets.length );
				} else {
					//leave empty list of assets
					representation.setAssetList( new ArrayList<Asset>() );
					collectionSummary.setActualCountOfItems( 0 );
				}
			} else {
				//leave empty list of assets
				collectionSummary.setTotalNumberOfItems( 0L );
				representation.setAssetList( new ArrayList<Asset>() );
				collectionSummary.setActualCountOfItems( 0 );
			}

			RestApiCollectionSummary restApiCollectionSummary = PaginationUtils.getRestApiCollectionSummary(
					pageRequest, collectionSummary );

			representation.setCollectionSummary( restApiCollectionSummary );

			return representation;
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Retrieves the reviewers in the given review.
	 * 
	 * @param reviewIdentifier the review id
	 * @param sortField field to sort
	 * @param ascending sort order
	 * @return the reviewers
	 */
	public CreativeReviewerCollectionRepresentation getReviewersInReview( TeamsIdentifier reviewIdentifier,
			String sortField, boolean ascending, SecuritySession otmmSession ) {

		List<Reviewer> reviewers;

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			reviewers = creativeReviewServices.getReviewers( reviewIdentifier, sortField, ascending, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}

		CreativeReviewerCollectionRepresentation reviewerCollection = new CreativeReviewerCollectionRepresentation();
		// The service's list must not be null, because it is converted to an array without a
		// check.
		reviewerCollection.setReviewers( reviewers.toArray(
				new Reviewer[ 0 ] ) );

		return reviewerCollection;
	}

	/**
	 * Retrieves the reviewer with the information about the given review.
	 * 
	 * @param reviewIdentifier the review id
	 * @param reviewerIdentifier the reviewer id
	 * @return the reviewer
	 */
	public CreativeReviewerRepresentation getReviewerForReview( TeamsIdentifier reviewIdentifier,
			UserIdentifier reviewerIdentifier, SecuritySession otmmSession ) {

		CreativeReviewerRepresentation reviewerRep = null;
		CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();

		try {
			Reviewer reviewer = creativeReviewServices.getReviewerForReview( reviewIdentifier, reviewerIdentifier, otmmSession );

			if( reviewer == null ) {
				// A user with no reviewer record for the review is reported as not found, with an
				// empty message and the not-a-reviewer error key.
				throw new OTMMRestException( Response.Status.NOT_FOUND, "",
						"restapi.error.review.not-a-reviewer" );
			}

			reviewerRep = new CreativeReviewerRepresentation();
			reviewerRep.setReviewer( reviewer );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}

		return reviewerRep;
	}


	/**
	 * Adds a set of reviewers to the review.
	 * 
	 * @param reviewId of the review
	 * @param reviewers list of users to add
	 * @return list of added reviewers
	 * @throws OTMMRestException if an error occurs
	 */
	public CreativeReviewerCollectionRepresentation addUsersToReview( TeamsIdentifier reviewId,
			Reviewer[] reviewers, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.addUsersToReview( reviewId, Arrays.asList( reviewers ), otmmSession );

			List<Reviewer> createdUsers = new ArrayList<Reviewer>();
			// Each added reviewer is read back from the service so the response shows the stored
			// state. The returned array follows the order of the input.
			for( Reviewer reviewer : reviewers ) {
				Reviewer createdReviewer = creativeReviewServices.getReviewerForReview( reviewId, reviewer.getUserId(), otmmSession );
				createdUsers.add( createdReviewer );
			}
			CreativeReviewerCollectionRepresentation reviewerCollection = new CreativeReviewerCollectionRepresentation();
			reviewerCollection.setReviewers( createdUsers.toArray( new Reviewer[ 0 ] ) );

			return reviewerCollection;
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Removes a user from the review.
	 * 
	 * @param reviewId of the review
	 * @param userIdentifier user to remove
	 * @throws OTMMRestException if an error occurs
	 */
	public void removeUserFromReview( TeamsIdentifier reviewId, UserIdentifier userIdentifier, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.removeUserFromReview( reviewId, userIdentifier, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Updates an existing reviewer instance.
	 *
	 * @param reviewId of the review
	 * @param reviewer reviewer object to update
	 * @throws OTMMRestException if an error occurs
	 */
	public void updateReviewer( TeamsIdentifier reviewId, Reviewer reviewer, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The reviewer must carry a role type, since its id is read without a check.
			creativeReviewServices.updateReviewer( reviewId,
					reviewer.getUserId(), reviewer.getRoleType().getId(), reviewer.getDueDate(),
					reviewer.getIsAdministrator(),  otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Declines the review task for the current user.
	 * 
	 * @param reviewId of the review
	 * @throws OTMMRestException if an error occurs
	 */
	public void declineReviewTask( TeamsIdentifier reviewId, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.declineReviewTask( reviewId, otmmSession.getUserId(), otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Completes the review task for the current user.
	 * 
	 * @param reviewId of the review
	 * @throws OTMMRestException if an error occurs
	 */
	public void completeReviewTask( TeamsIdentifier reviewId, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.completeReviewTask( reviewId, otmmSession.getUserId(), otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Reopens the review task for the given reviewer.
	 * 
	 * @param reviewId of the review
	 * @param reviewerId the reviewer whose task has to be reopened
	 * @throws OTMMRestException if an error occurs
	 */
	public void reopenReviewTask( TeamsIdentifier reviewId, UserIdentifier reviewerId, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.reopenReviewTask( reviewId, reviewerId, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Sends a notification to the specified user for the given review.
	 * 
	 * @param reviewId of the review
	 * @param userId user to send the notification to
	 * @param messageType type of the message
	 * @param message custom text to send in the message
	 * @throws OTMMRestException if an error occurs
	 */
	public void sendNotification( TeamsIdentifier reviewId, UserIdentifier userId, MessageType messageType,
			String message, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.sendMessage( userId, reviewId, messageType, message, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Initiates the review window session and returns the review launch object
	 * 
	 * @param reviewId of the review
	 * @return the review launch object
	 * @throws OTMMRestException if an error occurs
	 */
	public CreativeReviewLaunchObject createReviewSession( TeamsIdentifier reviewId, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			return creativeReviewServices.reviewAssets( reviewId, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Initiates a version comparison session and returns the review launch object
	 * 
	 * @param assetIds ids of the assets to compare
	 * @return the review launch object
	 * @throws OTMMRestException if an error occurs
	 */
	public CreativeReviewLaunchObject createVersionCompareSession( List<AssetIdentifier> assetIds, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			return creativeReviewServices.createVersionComparison( assetIds, otmmSession );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Holds a parsed sort field and its direction. Instances come only from parseSortingInfo or
	 * from code in this package, because the constructor is package-private.
	 */
	public static class SortingInfo {
		private final String sortField;
		private final boolean ascending;

		SortingInfo( String sortField, boolean ascending ) {
			this.sortField = sortField;
			this.ascending = ascending;
		}

		/**
		 * Accepted forms and their results: "asc_name" gives name ascending, "desc_due_date" gives
		 * due_date descending, "-status" gives status descending, and a bare "name" gives name
		 * ascending. A lone "-" returns null rather than throwing. The field is not checked
		 * against any allowed list here. The expression must not be null, since isEmpty is called
		 * on it first.
		 */
		public static SortingInfo parseSortingInfo( String sortExpression ) {
			SortingInfo sortingInfo = null;
			String sortField = null;
			boolean ascending = true;

			if( sortExpression.isEmpty() ) {
				throw new OTMMRestException( Response.Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortExpression + ")", "restapi.error.invalid-param-value" );
			} else if( sortExpression.startsWith( "asc_" ) ) {
				ascending = true;
				sortField = sortExpression.substring( "asc_".length() );
			} else if( sortExpression.startsWith( "desc_" ) ) {
				ascending = false;
				sortField = sortExpression.substring( "desc_".length() );
			} else if( sortExpression.startsWith( "-" ) ) {
				if( sortExpression.length() > 1 ) {
					ascending = false;
					sortField = sortExpression.substring( 1 );
				}
			} else {
				ascending = true;
				sortField = sortExpression.substring( 0 );
			}

			if( sortField != null ) {
				sortingInfo = new SortingInfo( sortField, ascending );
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


	/**
	 * retrieves the priority options for review
	 * 
	 * @return ConfigurationOptionsCollectionRepresentation
	 * @throws OTMMRestException if an error occurs
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewPriorities( SecuritySession otmmSession ) {

		try {
			log.trace( ">>getPriorityOptionsForReviews()" );
			List<ConfigOption> options = new ArrayList<ConfigOption>();
			List<ReviewPriority> reviewPriorities = CreativeReviewServices.getInstance().getAllReviewPriorities( otmmSession );
			// A null or empty priority list yields an empty option collection rather than an
			// error.
			if( reviewPriorities != null && !reviewPriorities.isEmpty() ) {
				for( ReviewPriority priority : reviewPriorities ) {
					options.add( new ConfigOption( String.valueOf( priority.getId() ), priority.getName() ) );
				}
			}
			log.trace( ">>getPriorityOptionsForReviews()" );
			return new ConfigurationOptionsCollectionRepresentation( options, false );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * retrieves the status options for review
	 * 
	 * @return ConfigurationOptionsCollectionRepresentation
	 * @throws OTMMRestException if an error occurs
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewStatusOptions( SecuritySession otmmSession ) {

		try {
			log.trace( ">>getStatusOptionsForReviews()" );
			List<ConfigOption> options = new ArrayList<ConfigOption>();

			List<ReviewStatus> reviewStatuses = CreativeReviewServices.getInstance().getAllReviewStatuses( otmmSession );
			if( reviewStatuses != null && !reviewStatuses.isEmpty() ) {
				for( ReviewStatus status : reviewStatuses ) {
					// status 4 is not offered as an option
					if( status.getId().intValue() != 4 ) {
						// Status 4 is the same id that retrieveReview reports as not found; keep
						// the two checks in step.
						options.add( new ConfigOption( String.valueOf( status.getId() ),
								status.getName() ) );
					}
				}
			}

			log.trace( ">>getStatusOptionsForReviews()" );
			return new ConfigurationOptionsCollectionRepresentation( options, false );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * retrieves the type options for review
	 * 
	 * @return ConfigurationOptionsCollectionRepresentation
	 * @throws OTMMRestException if an error occurs
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewTypes( SecuritySession otmmSession ) {

		try {
			log.trace( ">>getTypeOptionsForReviews()" );
			List<ConfigOption> options = new ArrayList<ConfigOption>();
			List<ReviewType> types = CreativeReviewServices.getInstance().getAllReviewTypes( otmmSession );
			if( types != null && !types.isEmpty() ) {
				for( ReviewType type : types ) {
					options.add( new ConfigOption( String.valueOf( type.getId() ), type.getName() ) );
				}
			}

			log.trace( ">>getTypeOptionsForReviews()" );
			return new ConfigurationOptionsCollectionRepresentation( options, false );
		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * returns list of review sort options based on context.
	 * 
	 * @param adminFilter admin filter value
	 * @return the sort options list
	 */
	public ConfigurationOptionsCollectionRepresentation getSortOptions( ADMIN_FILTER adminFilter,
			SecuritySession otmmSession ) {

		log.trace( ">>getSortOptionsForReviews()" );

		List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
		CreativeReviewSortField[] sortFields = CreativeReviewSortField.class.getEnumConstants();

		for( CreativeReviewSortField sortField : sortFields ) {

			// Admin-only listings drop the role sort. Non-admin listings drop started user name
			// and folder name. NONE offers every field. Option ids are lowercase enum names, the
			// same form as REVIEW_SORT_FIELDS. adminFilter must not be null.
			if( ( adminFilter.equals( ADMIN_FILTER.ADMIN_ONLY ) && sortField != CreativeReviewSortField.ROLE ) ||
					( adminFilter.equals( ADMIN_FILTER.NON_ADMIN_ONLY ) && sortField != CreativeReviewSortField.STARTED_USER_NAME && sortField != CreativeReviewSortField.FOLDER_NAME ) ||
					( adminFilter.equals( ADMIN_FILTER.NONE ) ) ) {

				sortOptionList.add( new ConfigOption( sortField.name().toLowerCase(), sortField.getPrompt() ) );
			}
		}

		log.trace( "<<getSortOptionsForReviews()" );

		return new ConfigurationOptionsCollectionRepresentation( sortOptionList, false );
	}

	/**
	 * returns list of reviewer status options.
	 * 
	 * @return the options list
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewerStatusOptions( SecuritySession otmmSession ) {

		log.trace( ">>retrieveReviewerStatusOptions()" );

		List<ConfigOption> optionList = new ArrayList<ConfigOption>();
		TASK_STATUS_FILTER[] statuses = TASK_STATUS_FILTER.class.getEnumConstants();
		for( TASK_STATUS_FILTER status : statuses ) {
			// For every constant mapped in TASK_STATUS_FILTER_MAP, this option id equals its key,
			// so a value sent back by a client resolves through that map.
			optionList.add( new ConfigOption( status.name().toLowerCase(), status.getPrompt() ) );
		}

		log.trace( "<<retrieveReviewerStatusOptions()" );

		return new ConfigurationOptionsCollectionRepresentation( optionList, false );
	}

	/**
	 * returns list of reviewer roles.
	 * 
	 * @return the options list
	 */
	public ConfigurationOptionsCollectionRepresentation retrieveReviewerRoles( SecuritySession otmmSession )
			throws BaseTeamsException {

		log.trace( ">>retrieveReviewerRoles()" );

		List<ConfigOption> optionList = new ArrayList<ConfigOption>();
		// Unlike the other methods, this one lets BaseTeamsException propagate instead of wrapping
		// it. A null role list yields an empty option list.
		List<ReviewerRole> roles = CreativeReviewServices.getInstance().getAllReviewerRoles( otmmSession );
		if( roles != null ) {
			for( ReviewerRole role : roles ) {
				optionList.add( new ConfigOption( role.getId().asString(), role.getName() ) );
			}
		}

		log.trace( "<<retrieveReviewerRoles()" );

		return new ConfigurationOptionsCollectionRepresentation( optionList, false );
	}

	/**
	 * Set the thumbnail for the specified review to the asset specified by the asset ID.
	 *
	 * @param reviewIdentifier id of the review
	 * @param assetId id of the asset to use as thumbnail
	 * @return the updated review
	 */
	public CreativeReviewRepresentation setReviewThumbnail( TeamsIdentifier reviewIdentifier, TeamsIdentifier assetId,
			SecuritySession otmmSession ) {

		try {

			CreativeReviewRepresentation rep = null;
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			// The thumbnail is set first and the review is read afterward, so the returned
			// representation already shows the new thumbnail.
			creativeReviewServices.setReviewThumbnail( reviewIdentifier, assetId, otmmSession );

			//get the review now...
			CreativeReview theReview = creativeReviewServices.retrieveReviewById( reviewIdentifier,
					CreativeReviewConstants.REVIEWER_RETRIEVAL.CURRENT, otmmSession );

			rep = new CreativeReviewRepresentation();
			rep.setReview( theReview );

			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Get all reviews this given version of the asset ID ever participated in.
	 *
	 * @param assetId id of the asset
	 * @param sortCriteriaForReview sort criteria for the reviews
	 * @return CreativeReviewCollectionRepresentation
	 */
	public CreativeReviewCollectionRepresentation getAssetReviewHistory( TeamsIdentifier assetId,
			CreativeReviewSortCriteria sortCriteriaForReview, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			Map<TeamsIdentifier, String> reviewList = creativeReviewServices.getReviewHistory(
					assetId, sortCriteriaForReview, otmmSession );

			List<CreativeReview> reviews = new ArrayList<CreativeReview>();
			// Only the map's keys are used; its string values are ignored. Reviews come out in the
			// map's iteration order, so the requested sort holds only if the returned map keeps
			// that order. Reviews that retrieve as null are skipped, so the count can be smaller
			// than the map.
			for( TeamsIdentifier reviewId : reviewList.keySet() ) {
				CreativeReview theReview = creativeReviewServices.retrieveReviewById( reviewId,
						CreativeReviewConstants.REVIEWER_RETRIEVAL.CURRENT, otmmSession );
				if( theReview != null ) {
					reviews.add( theReview );
				}
			}

			//set all the attributes of the representation
			CreativeReviewCollectionRepresentation rep = new CreativeReviewCollectionRepresentation();

			CollectionSummary collectionMetadata = new CollectionSummary();

			int count = reviews.size();
			// The whole history is returned as one page. The limit is 0, and total and actual
			// count both equal the number of reviews kept. The PageRequest is built from nulls
			// because no paging applies.
			collectionMetadata.setLimit( 0 );
			collectionMetadata.setActualCountOfItems( count );
			collectionMetadata.setTotalNumberOfItems( count );

			PageRequest pageRequest = new PageRequest( null, null, null );
			RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary( pageRequest,
					collectionMetadata );

			rep.setCollectionSummary( summary );
			rep.setReviews( reviews );
			return rep;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}

	/**
	 * Adds users from QuickList to the review.
	 *
	 * @param reviewId of the review
	 * @param quicklistId id of the quick list of users to add
	 * @param dueDate due date set initially for all the added reviewers
	 * @return list of all reviewers in the review
	 * @throws OTMMRestException if an error occurs
	 */
	public CreativeReviewerCollectionRepresentation addQuickListUsersToReview( TeamsIdentifier reviewId,
			TeamsIdentifier quicklistId, Date dueDate, SecuritySession otmmSession ) {

		try {
			CreativeReviewServices creativeReviewServices = CreativeReviewServices.getInstance();
			creativeReviewServices.addQuickListUsersToReview( reviewId, quicklistId, dueDate, otmmSession );

			// This returns every reviewer now in the review, not only the quick list's users. A
			// null sort field with ascending order leaves the ordering to the service.
			List<Reviewer> reviewers = creativeReviewServices.getReviewers( reviewId, null, true, otmmSession );

			CreativeReviewerCollectionRepresentation reviewerCollection = new CreativeReviewerCollectionRepresentation();
			reviewerCollection.setReviewers( reviewers.toArray(
					new Reviewer[ 0 ] ) );

			return reviewerCollection;

		} catch( BaseTeamsException ex ) {
			log.error( ex );
			throw new OTMMRestException( ex );
		}
	}
}
