/*
 * Holds constant message keys for the errors raised when a review job or a review job participant
 * id is not found.
 */
package com.weldero.mediamanager.restapi.reviewjobs;

public class MessageKeyCatalog {
// Review job participant
    public static final String MESSAGE_ERROR_REVIEW_JOB_PARTICIPANT_ID_NOT_FOUND = "restapi.error.reviewjob.participant.id-not-found";
// Review job    
    public static final String MESSAGE_ERROR_REVIEW_JOB_ID_NOT_FOUND = "restapi.error.reviewjob.id-not-found";
}
