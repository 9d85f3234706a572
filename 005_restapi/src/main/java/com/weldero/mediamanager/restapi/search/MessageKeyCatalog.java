/*
 * Holds the message-key strings for search errors, each under restapi.error.search: unknown
 * search-config, facet-config and saved-search ids, an empty search config, and clashing
 * restrictions on one field.
 */
package com.weldero.mediamanager.restapi.search;

public class MessageKeyCatalog {
	public static final String MESSAGE_ERROR_SEARCH_CONFIG_ID_NOT_FOUND 			= "restapi.error.search.search-config-id-not-found";
	public static final String MESSAGE_ERROR_EMPTY_SEARCH_CONFIG 					= "restapi.error.search.search-config-empty";
	public static final String MESSAGE_ERROR_FACET_CONFIG_ID_NOT_FOUND 				= "restapi.error.search.facet-config-id-not-found";
	public static final String MESSAGE_ERROR_SAVED_SEARCH_ID_NOT_FOUND 				= "restapi.error.search.saved-search-id-not-found";
	/**
	 * These two keys cover a field given several cascading restrictions, or restriction types that
	 * conflict.
	 */
	public static final String MESSAGE_ERROR_MULTIPLE_CASCADING_RESTRICTIONS_FOR_FIELD = "restapi.error.search.multiple-cascading-restrictions-for-field";
	public static final String MESSAGE_ERROR_CONFLICTING_RESTRICTION_TYPES_FOR_FIELD   = "restapi.error.search.conflicting-restriction-types-for-field";
}
