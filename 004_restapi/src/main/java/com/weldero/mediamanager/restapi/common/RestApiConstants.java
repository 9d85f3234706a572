/*
 * Holds shared string and numeric constants for the REST API. These cover header names, retrieval,
 * profile, sort, folder operation and position keywords, token parameter names, search field names
 * and resource locations. Most are final. RESTAPI_CONTEXT_NAME can be reassigned, and UrlAdapter
 * reads it each time it builds a path.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.SystemProperty;

import java.io.File;

public class RestApiConstants {

    /**
     * Http header to send over locale information, for instance "en", "de" or "fr"
     */
    public static final String OTMM_lOCALE_HEADER = "X-OTMM-Locale";

    /**
     * Http header to send over a widget flag.
     */
    public static final String OTMM_WIDGET_HEADER = "X-OTMM-Widget";

    public static final String MORE_INFO_URL = "http://developer.weldero.com/otmmapi/errors/";
    
    /**
     * Key under which a maximum result limit is looked up. DEFAULT_MAX_LIMIT is the value used
     * when no other value is found.
     */
    public static final String MAX_LIMIT_ENTRY = "MAX_LIMIT";
    
    public static final int DEFAULT_MAX_LIMIT = 5000;
    
    public static final String ERR_UNKNOWN_ERROR = "restapi.error.unknown.error";

    public static final String DEFAULT_RESOURCE_BUNDLE_CLASS = "com.weldero.mediamanager.restapi.common.resources.MessageResources";
    
    public static final String DEFAULT_RESOURCE_BUNDLE_FILE = "MessageResources";

    /**
     * Built once, when the class is loaded, from the teams home system property. This gives the
     * directory <teams home>/data/i18n/restapi/.
     */
    public static final File RESOURCE_BUNDLE_DIR = new File(SystemProperty.getTeamsHome() + File.separator + "data" + File.separator + "i18n" +
            File.separator + "restapi" + File.separator);
    
    public static final String RETRIEVAL_TYPE_PARTIAL = "partial";
    
    public static final String RETRIEVAL_TYPE_SORT_CONDITIONS = "sort_conditions";
    
    public static final String RETRIEVAL_TYPE_FULL = "full";

    /**
     * General retrieval accepts only "partial" and "full". The saved-search list below adds
     * "sort_conditions" between them.
     */
    public static final String[] VALID_RETRIEVAL_TYPES = { RETRIEVAL_TYPE_PARTIAL, RETRIEVAL_TYPE_FULL };

    public static final String[] VALID_SAVE_SEARCHES_RETRIEVAL_TYPES = { RETRIEVAL_TYPE_PARTIAL, RETRIEVAL_TYPE_SORT_CONDITIONS, RETRIEVAL_TYPE_FULL };

    public static final String PROFILE_TYPE_ALL = "all";
    
    public static final String PROFILE_TYPE_DATE = "date";
    
    public static final String PROFILE_TYPE_NUMERIC = "numeric";

    public static final String[] VALID_PROFILE_TYPES = { PROFILE_TYPE_ALL, PROFILE_TYPE_DATE, PROFILE_TYPE_NUMERIC };

    /**
     * Prefixes placed in front of a field name to give the sort direction, for example "desc_"
     * followed by the field name for a descending sort.
     */
    public static final String ASCENDING_SORT_PREFIX = "asc_";
    
    public static final String DESCENDING_SORT_PREFIX = "desc_";
    
    public static final String ADD_OPERATION_TYPE = "add";
    
    public static final String	MOVE_OPERATION_TYPE = "move";
    
    public static final String REMOVE_OPERATION_TYPE = "remove";
    
    /**
     * The three folder operation keywords, in the order add, move, remove.
     */
    public static final String[] VALID_FOLDER_OPERATION_TYPES = {ADD_OPERATION_TYPE, MOVE_OPERATION_TYPE, REMOVE_OPERATION_TYPE};
    
    /**
     * Names of the token and ticket parameters. The two OTDS ticket spellings are kept as separate
     * constants.
     */
    public static final String OTAG_TOKEN = "otagtoken";
    public static final String OTDS_TICKET = "otdsticket";
    public static final String OTDS_WEB_LOGIN_OTDS_TICKET = "OTDSTicket";
    public static final String DUP_OTDS_WEB_LOGIN_OTDS_TICKET = "DupOTDSTicket";
    public static final String TARGET_RESOURCE = "target_resource";
    
    public static final String OTMM_SESSION = "otmmsession";
    
    public static final String ABSOLUTE_POSITION_TYPE = "absolute";
    
    public static final String RELATIVE_POSITION_TYPE = "relative";

    /**
     * "relative" positions are qualified further by one of VALID_RELATIVE_POSITIONS, "before" or
     * "after".
     */
    public static final String[] VALID_FOLDER_POSITION_TYPES = { ABSOLUTE_POSITION_TYPE, RELATIVE_POSITION_TYPE };
    
    public static final String[] VALID_RELATIVE_POSITIONS = {"before", "after"};
    
    /**
     * This field is not final, so code can change it at run time. UrlAdapter reads it on every
     * call, so a change affects every URL rewritten after it.
     */
    public static String RESTAPI_CONTEXT_NAME = "otmmapi";
    
    public static final String QUERY_PARAM_NAME_SORT = "sort";
    
    public static final String PARAM_CATEGORY_DATALOAD_REQUEST = "category_data_load_request";
    
    public static final String PARAM_IMPORT_TEMPLATES_DATALOAD_REQUEST = "data_load_request";

    public static final String PARAM_SELECTION_CONTEXT = "selection_context";

    // Parameters for Saved Search Search Fields
    public static final String NAME = "name";
    /**
     * Saved-search field names shared with NAME: a name plus a start and end date-time.
     */
    public static final String START_DATE_TIME = "start_date_time";
    public static final String END_DATE_TIME = "end_date_time";

    // Parameters for Worker Definition Search Fields
    public static final String STATUS = "status";
    /**
     * Worker definition search field names, which follow STATUS.
     */
    public static final String DUE_DATE = "due_date";
    public static final String END_DATE = "end_date";
    public static final String PRIORITY = "priority";
    public static final String START_DATE = "start_date";
    public static final String STEP_NAME = "current_step_name";
    public static final String PROCESS_NAME = "process_name";

    // Parameters for batch management search fields
    public static final String JOB_NAME = "job_name";
    /**
     * Batch job search field names, which follow JOB_NAME.
     */
    public static final String JOB_TYPE = "job_type";
    public static final String END_TIME = "end_time";
    public static final String START_TIME = "start_time";
    public static final String JOB_CLASS = "job_class";
    public static final String TASK_NAME = "task_name";

    // Birt report bundle entries
    public static final String BIRT_REPORT_DISABLED = "restapi.error.report.disabled";
    
    /**
     * Path of the XSS configuration file, given relative to the web application root.
     */
    public static final String XSS_CONFIG_FILE = "/WEB-INF/xss-config.xml";

	/** The swagger ui path. */
	public static final String SWAGGER_UI_PATH = "api-docs";

}
