/*
 * Holds the message keys passed along with REST error statuses. JobsUtil, for example, sends
 * MESSAGE_ERROR_INVALID_SDK_PARAM with a 400 when paging values are invalid.
 */
package com.weldero.mediamanager.restapi.common;

public class MessageKeyCatalog {

	public static final String MESSAGE_ERROR_CONFLICTING_PARAMS = "restapi.error.conflicting-params";
	public static final String MESSAGE_ERROR_INVALID_PARAM_VALUE = "restapi.error.invalid-param-value";
	/**
	 * The key used by JobsUtil when page_number or count_per_page is zero or negative.
	 */
	public static final String MESSAGE_ERROR_INVALID_SDK_PARAM = "restapi.error.invalid-sdk-param-value";
	public static final String MESSAGE_ERROR_JAXB_CONFIG_FAILURE = "restapi.error.jaxb-config-failure";
	public static final String MESSAGE_ERROR_JAXB_UNMARSHALLING_ERROR = "restapi.error.jaxb-unmarshalling-error";
    public static final String MESSAGE_ERROR_INVALID_SELECTION_CONTEXT = "restapi.error.invalid-selection-context";
    /**
     * The value mixes hyphens with an underscore, so any code matching on it must use it exactly
     * as written.
     */
    public static final String MESSAGE_ERROR_ALREADY_EXISTED_SCHEDULER_NAME = "restapi.error.already-existed-scheduler_name";
    public static final String MESSAGE_ERROR_INVALID_EXPORT_SCHEDULER_COMBINATION = "restapi.error.invalid-export-schedule-combination";
    public static final String MESSAGE_ERROR_INVALID_FOLDER_ID = "restapi.error.invalid-folder-id";
    public static final String MESSAGE_ERROR_INVALID_SEARCH_ID = "restapi.error.invalid-search-id";
    public static final String MESSAGE_ERROR_INVALID_EXPORT_REQUEST = "restapi.error.invalid-export-request";
    public static final String MESSAGE_ERROR_INVALID_SCHEDULE_REQUEST = "restapi.error.invalid-schedule-request";
}
