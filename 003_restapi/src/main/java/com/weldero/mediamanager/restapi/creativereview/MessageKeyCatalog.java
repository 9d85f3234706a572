package com.weldero.mediamanager.restapi.creativereview;

/**
 * Represents a catalog of OTMM RestAPI message keys for the creative review package.
 */
public class MessageKeyCatalog {
    
    /**
     * The resource id might be incorrect, rendered the review inaccessible.
     */
    public static final String MESSAGE_ERROR_REVIEW_ID_NOT_FOUND = "restapi.error.review.id-not-found";
    /**
     * User might not be a participant in the review or does not have permission for the current action.
     */
    public static final String MESSAGE_ERROR_NOT_A_PARTICIPANT_IN_REVIEW = "restapi.error.review.not-a-reviewer";
}
