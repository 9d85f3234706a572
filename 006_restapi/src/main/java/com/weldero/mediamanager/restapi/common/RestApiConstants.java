/*
 * Shared constants for the REST layer: header, parameter and element names, the accepted values
 * for retrieval, folder operation and position types, authentication key names, resource bundle
 * locations and the page-limit preference. Each VALID_ array gathers the single values declared
 * just above it, and RESOURCE_BUNDLE_DIR is computed once when the class is first loaded.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.SystemProperty;

import java.io.File;

public class RestApiConstants {

	// OTMM
	public static final String OTMM_lOCALE_HEADER = "X-OTMM-Locale";

	// various URLs
	public static final String MORE_INFO_URL = "http://api-docs.example/otmmapi/errors/";

	// preference key and default value for the maximum page limit
	public static final String MAX_LIMIT_ENTRY = "MAX_LIMIT";
	/**
	 * PageRequest passes this together with MAX_LIMIT_ENTRY when it reads the maximum page size
	 * from the RESTAPI CONFIG preferences. That maximum is the upper bound for the limit parameter
	 * and is also the limit used when none is given.
	 */
	public static final int DEFAULT_MAX_LIMIT = 5000;

	// the error code for cases when there is no known root cause
	public static final String ERR_UNKNOWN_ERROR = "restapi.error.unknown.error";


	// resource bundle class and location
	public static final String DEFAULT_RESOURCE_BUNDLE_CLASS = "com.weldero.mediamanager.restapi.common.resources.MessageResources";
	public static final String DEFAULT_RESOURCE_BUNDLE_FILE = "MessageResources";
	/**
	 * Built once, at class loading, from the teams home path followed by data, i18n and restapi,
	 * so a later change to that property does not move this directory.
	 */
	public static final File RESOURCE_BUNDLE_DIR = new File(SystemProperty.getTeamsHome() + File.separator +
			"data" + File.separator + "i18n" + File.separator + "restapi" + File.separator
			);

	// valid get content retrieval types
	public static final String RETRIEVAL_TYPE_PARTIAL = "partial";
	public static final String RETRIEVAL_TYPE_SORT_CONDITIONS = "sort_conditions";
	public static final String RETRIEVAL_TYPE_FULL = "full";
	/**
	 * Only partial and full are listed here; sort_conditions appears only in
	 * VALID_SAVE_SEARCHES_RETRIEVAL_TYPES below.
	 */
	public static final String[] VALID_RETRIEVAL_TYPES = { RETRIEVAL_TYPE_PARTIAL, RETRIEVAL_TYPE_FULL };
	public static final String[] VALID_SAVE_SEARCHES_RETRIEVAL_TYPES =  new String[] { RETRIEVAL_TYPE_PARTIAL, RETRIEVAL_TYPE_SORT_CONDITIONS, RETRIEVAL_TYPE_FULL };
	// sort types
	public static final String ASCENDING_SORT_PREFIX = "asc_";
	public static final String DESCENDING_SORT_PREFIX = "desc_";

	// valid folder semantic operation types
	public static final String ADD_OPERATION_TYPE = "add";
	public static final String MOVE_OPERATION_TYPE = "move";
	public static final String REMOVE_OPERATION_TYPE = "remove";
	public static final String[] VALID_FOLDER_OPERATION_TYPES = { ADD_OPERATION_TYPE, MOVE_OPERATION_TYPE, REMOVE_OPERATION_TYPE };

	// authentication related
	public static final String OTAG_TOKEN = "otagtoken";
	public static final String OTDS_TICKET = "otdsticket";
	public static final String OTDS_WEB_LOGIN_OTDS_TICKET = "OTDSTicket";
	public static final String DUP_OTDS_WEB_LOGIN_OTDS_TICKET = "DupOTDSTicket";
	public static final String OTMM_SESSION  = "otmmsession"; // auth with the API-assigned session

	// folder position usage
	public static final String ABSOLUTE_POSITION_TYPE = "absolute";
	public static final String RELATIVE_POSITION_TYPE = "relative";
	public static final String[] VALID_FOLDER_POSITION_TYPES = { ABSOLUTE_POSITION_TYPE, RELATIVE_POSITION_TYPE };
	public static final String[] VALID_RELATIVE_POSITIONS = { "before", "after" };
	
	// Constants
	//-----------------------------

	public static String RESTAPI_CONTEXT_NAME = "otmmapi";

	//query param names
	public static final String QUERY_PARAM_NAME_SORT = "sort";

	// various parameter names

	public static final String PARAM_CATEGORY_DATALOAD_REQUEST = "category_data_load_request";
	public static final String PARAM_IMPORT_TEMPLATES_DATALOAD_REQUEST = "data_load_request";
	public static final String PARAM_SELECTION_CONTEXT = "selection_context";
	
	/**
	 * These field names use the same snake_case form as the XML element names elsewhere, such as
	 * process_name in JobRequest.
	 */
	public static final String NAME = "name";
	public static final String START_DATE_TIME = "start_date_time";
	public static final String END_DATE_TIME = "end_date_time";
	public static final String STATUS = "status";
	public static final String DUE_DATE = "due_date";
	public static final String END_DATE = "end_date";
	public static final String PRIORITY = "priority";
	public static final String START_DATE = "start_date";
	public static final String STEP_NAME = "current_step_name";
	public static final String PROCESS_NAME = "process_name";

}
