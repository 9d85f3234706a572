package com.weldero.mediamanager.restapi.common;

/**
 * Constants holding API documentation text for operations and parameters
 * such as jobs, activities, tasks, user preferences and system settings.
 */
public class InlineDoc {

    /**
     * Every constant here is a static final String set from literals, so it is a compile-time
     * constant. It can be used as an annotation attribute, and its text is copied into each class
     * that refers to it. Those classes must be recompiled before an edited text shows up in them.
     */
    public final static String API_OPERATION_NOTES_JOBS_POST_JOBS = "Instantiates a new job and returns the job handle holding id of the new job";

    //Tag : Operations
    public final static String API_OPERATION_NOTES_JOBS_PATCH_JOBS = "Add assets to all the given jobs. The assets will be added only to the jobs which are triggered by the requested user.";

    //LogEntries
    public final static String API_OPERATION_VALUE_LOG_ENTRIES = "Writes the log entries to the logging";
    /**
     * Constants come in pairs. The VALUE text is a short one-line summary and the NOTES text is a
     * longer description of the same operation, so edit both together to keep them consistent.
     */
    public final static String API_OPERATION_NOTES_LOG_ENTRIES = "Writes the log entries passed as part of the client request to the server log.";
    public final static String API_PARAM_VALUE_LOG_ENTRY = "Log entry to be logged";
    public final static String API_PARAM_VALUE_LOG_LEVEL = "Log Level for categorizing the log entry";

    //Tag : ActivityActions

    public final static String API_OPERATION_VALUE_ACTIVITY_ACTIONS = "Retrieve activity actions";
    public final static String API_OPERATION_NOTES_ACTIVITY_ACTIONS = "Retrieves all activity actions(steps and evaluations).";

    //PrelaunchForms

    public final static String API_OPERATION_VALUE_ACTIVITY_FORMS = "Retrieve activity forms";
    public final static String API_OPERATION_NOTES_ACTIVITY_FORMS = "Retrieves all activity forms.";
    public final static String API_OPERATION_VALUE_ACTIVITY_FORM = "Retrieve activity form";
    public final static String API_OPERATION_VALUE_ACTIVITY_PRE_LAUNCH_FORM = "Retrieve pre launch form.";
    public final static String API_OPERATION_NOTES_ACTIVITY_PRE_LAUNCH_FORM = "Retrieve pre launch form associated with the given activity name";
    public final static String API_OPERATION_NOTES_ACTIVITY_FORM = "Retrieves the activity form for the given id.";
    public final static String API_OPERATION_VALUE_DELETE_ACTIVITY_FORM = "Delete activity form";
    public final static String API_OPERATION_NOTES_DELETE_ACTIVITY_FORM = "Delete the activity form for the given id.";

    //ActivityDefinitions

    public final static String API_OPERATION_VALUE_ACTIVITY_DEFINITIONS = "Retrieve activity definitions";
    public final static String API_OPERATION_NOTES_ACTIVITY_DEFINITIONS = "Retrieves all activity definitions.";
    public final static String API_OPERATION_VALUE_CREATE_ACTIVITY_DEFINITION = "Create activity definition";
    public final static String API_OPERATION_NOTES_CREATE_ACTIVITY_DEFINITION = "Create activity definition.";

    public final static String API_OPERATION_VALUE_CREATE_ACTIVITY_FORM = "Create activity form";
    public final static String API_OPERATION_NOTES_CREATE_ACTIVITY_FORM = "Create activity form.";

    public final static String API_OPERATION_VALUE_UPDATE_ACTIVITY_DEFINITION = "Update activity definition";
    public final static String API_OPERATION_NOTES_UPDATE_ACTIVITY_DEFINITION = "Update activity definition.";
    public final static String API_OPERATION_VALUE_DELETE_ACTIVITY_DEFINITION = "Delete activity definition";
    public final static String API_OPERATION_NOTES_DELETE_ACTIVITY_DEFINITION = "Delete activity definition.";

    public final static String API_OPERATION_VALUE_UPDATE_ACTIVITY_FORM = "Update activity form";
    public final static String API_OPERATION_NOTES_UPDATE_ACTIVITY_FORM = "Update activity form.";
    public final static String API_OPERATION_VALUE_VALIDATE_ACTIVITY_DEFINITION = "Validate activity definition";
    public final static String API_OPERATION_NOTES_VALIDATE_ACTIVITY_DEFINITION = "Validate activity definition.";

    public final static String API_OPERATION_VALUE_RETRIEVE_ACTIVITY_DEFINITION = "Retrieve activity definition";
    public final static String API_OPERATION_NOTES_RETRIEVE_ACTIVITY_DEFINITION = "Retrieve activity definition by id.";

    public final static String API_PARAM_VALUE_ACTIVITY_DEFINITION_ID = "Activity Definition Id";
    public final static String API_PARAM_VALUE_ACTIVITY_FORM_ID = "Activity Form Id";
    /**
     * This text ties the parameter to the pre launch form lookup, so it belongs with the
     * PRE_LAUNCH_FORM operation texts above rather than with the definition ids.
     */
    public final static String API_PARAM_VALUE_ACTIVITY_NAME = "Name of the activity to retrieve pre launch form which is configured to the activity";

    //ActivityPlacements

    public final static String API_OPERATION_VALUE_SAVE_ACTIVITY_PLACEMENT = "Save activity placement";
    public final static String API_OPERATION_NOTES_SAVE_ACTIVITY_PLACEMENT = "Save activity placement.";
    public final static String API_OPERATION_VALUE_DELETE_ACTIVITY_PLACEMENT = "Delete activity placement";
    public final static String API_OPERATION_NOTES_DELETE_ACTIVITY_PLACEMENT = "Delete activity placement.";

    public final static String API_OPERATION_VALUE_RETRIEVE_ACTIVITY_PLACEMENTS = "Retrieve activity placements";
    public final static String API_OPERATION_NOTES_RETRIEVE_ACTIVITY_PLACEMENTS = "Retrieve all the activity placements.";

    public final static String API_OPERATION_VALUE_FORMS_GET_SORT_OPTIONS = "Retrieve all activity form Sort Options";
    public final static String API_OPERATION_NOTES_FORMS_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting activity forms.";

    public final static String API_OPERATION_VALUE_ACTIVITY_DEFINITION_GET_SORT_OPTIONS = "Retrieve all activity definition Sort Options";
    public final static String API_OPERATION_NOTES_ACTIVITY_DEFINITION_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting activity definitions.";

    public final static String API_OPERATION_VALUE_ACTIVITY_FORM_GET_TYPE_OPTIONS = "Retrieve all activity form type options";
    public final static String API_OPERATION_NOTES_ACTIVITY_FORM_GET_TYPE_OPTIONS = "Retrieves all type options available for activity forms.";

    //Jobs
    public final static String API_PARAM_VALUE_JOB_STATUS = "Comma separated list of status ids. Use the '/statusoptions' resource to get the list of statuses";
    public final static String API_PARAM_VALUE_JOB_START_DATE = "Date Range for retrieveing jobs by creation date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_JOB_END_DATE = "Date Range for retrieving jobs by completion date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_JOB_LAST_UPDATED_DATE = "Date Range for retrieving jobs by last updated date. Dates ranges are calculated w.r.t server time.";
    public final static String API_PARAM_VALUE_JOB_ID = "Id of the job to be retrieved";
    public final static String API_PARAM_VALUE_LOAD_JOB_DATA = "Flag to load job data";
    public final static String API_PARAM_VALUE_LOAD_STEPS = "Flag to load steps";
    public final static String API_PARAM_VALUE_LOAD_TASK_DETAILS = "Flag to load in-progress tasks information. The return object includes user assignment details of the task";
    public final static String API_PARAM_VALUE_LOAD_ALL_VERSIONS = "Flag to load all versions of the job definitions";
    public final static String API_PARAM_VALUE_LOAD_DOWNLOADABLE_JOBS_ONLY = "Flag to load only downloadable jobs";
    public final static String API_PARAM_VALUE_LOAD_INPROGRESS_TASK_JOBS = "Flag to load the jobs those have inprogress task";
    /**
     * The text states 'end' as the only allowed state. If the accepted states change, this text
     * has to change with them.
     */
    public final static String API_PARAM_VALUE_JOB_STATE = "Job State to set. Current allowed value is 'end' only.";

    public final static String API_PARAM_VALUE_LOAD_JOB_DETAILS = "Flag to load job details. If set to true, will load job details.";
    public final static String API_PARAM_VALUE_LOAD_JOB_ASSET_DETAILS = "Flag to load asset ids and asset count are part of job. If set to true, will load asset details.";
    public final static String API_PARAM_VALUE_LOAD_TASK_ASSET_DETAILS = "Flag to load asset ids and asset count are part of tak. If set to true, will load asset details.";
    /**
     * The parameter name load_asset_details and the setting name ASSET_IDS_TO_LOAD_INTO_JOB appear
     * literally in the text, so renaming either one leaves this description out of step. The
     * trailing space is part of the constant.
     */
    public final static String API_PARAM_VALUE_JOB_ASSET_IDS_LIMIT = "Maximum number of asset ids to retrieve. This parameter is honored only when load_asset_details is set to true. If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_JOB' setting. ";
    /**
     * Same rule as the job variant above, but naming the ASSET_IDS_TO_LOAD_INTO_TASK setting.
     */
    public final static String API_PARAM_VALUE_TASK_ASSET_IDS_LIMIT = "Maximum number of asset ids to retrieve. This parameter is honored only when load_asset_details is set to true. If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_TASK' setting. ";
    public final static String API_PARAM_VALUE_JOB_CLASS = "Job class for applying filter while retrieving the jobs.";

    public final static String API_PARAM_VALUE_JOBS_DOWNLOADABLE_CONTENTS = "Get job contents";
    public final static String API_PARAM_NOTES_JOBS_DOWNLOADABLE_CONTENTS = "Get contents of a job by job id";
    /**
     * The listed sort fields and the 'asc_' and 'desc_' prefixes are only described here, not
     * enforced. Keep the list in step with the fields the job sorting accepts.
     */
    public final static String API_PARAM_VALUE_JOBS_SORT_BY = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on jobs is supported for the fields job_name, job_class, start_time, end_time, status. For sorting the results by status, the status values COMPLETED, ERROR and WARN are treated alike as all these statuses are considered as 'end' in BPM server";

    /**
     * Literals joined with + still form one constant expression, so the join happens at compile
     * time. Each fragment except the last ends with a space so the words do not run together.
     */
    public final static String API_PARAM_VALUE_JOB_REQUEST_PARAM = "Job request for triggering a new job. Api allows setting job data as part of creating a new job. " +
            "In the current release, job data value can only be a simple type and Collections are not yet supported";


    public final static String API_PARAM_VALUE_FORM_CONTENT = "Get form content";
    public final static String API_PARAM_NOTES_FORM_CONTENT = "Get content of the form by id";

    // Job Search Params

    public final static String API_PARAM_VALUE_JOB_END_DATE_START = "Retrieving jobs by end date range, starting limit. Date format: " +
            "'yyyy-MM-dd'T'HH:mm:ss'. By default dates are calculated w.r.t server time. " +
            "Server considers Dynamic date only if static date ranges are not provided";

    /**
     * The date pattern uses Java date-format syntax: the quotes around T make it a literal letter
     * between date and time, and HH is the 24-hour clock. The same pattern and the same sentence
     * about dynamic dates repeat in every date range constant below, so a change to either must be
     * made in all of them.
     */
    public final static String API_PARAM_VALUE_JOB_END_DATE_END = "Retrieving jobs by end date range,ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_JOB_START_DATE_START = "Retrieving jobs by start date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_JOB_START_DATE_END = "Retrieving jobs by start date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_TASK_END_DATE_START = "Retrieving tasks by end date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_TASK_END_DATE_END = "Retrieving tasks by end date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_TASK_START_DATE_START = "Retrieving tasks by start date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_TASK_START_DATE_END = "Retrieving tasks by start date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_TASK_DUE_DATE_START = "Retrieving tasks by due date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    public final static String API_PARAM_VALUE_TASK_DUE_DATE_END = "Retrieving tasks by due date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    //Export Jobs
    public final static String API_OPERATION_VALUE_JOBS_CREATE_EXPORT_JOB = "Create a new export job";
    /**
     * The <b> tags are markup inside the string, so this text expects a renderer that accepts
     * HTML. A plain-text consumer will show the tags as typed.
     */
    public final static String API_OPERATION_NOTES_JOBS_CREATE_EXPORT_JOB = "Create a new export job. If the <b>export_contents</b> parameter is set to <b>assets_and_assets_list</b> then " +
            "asset metadata will not be included in the export. If metadata is exported then metadata file format to export should be specified in <b>export_request</b> parameter.";

    public final static String  API_PARAM_VALUE_EXPORT_ELEMENT_LIST = "List of Elements to be exported";
    /**
     * Allowed values are held as one comma-separated string, not an array. The spaces after the
     * commas are part of the text, and any new export type has to be added to this string by hand.
     */
    public final static String API_PARAM_ALLOWED_VALUES_EXPORT_ASSET_DATA_LOAD_TYPE =  "ASSETS_AND_METADATA, ASSETS_AND_ASSETS_LIST, METADATA_ONLY";

    /**
     * The text names the load_type parameter and its metadata value. The same condition is
     * repeated in the next two constants, so a rename must reach all three.
     */
    public static final String API_PARAM_VALUE_EXPORT_METADATA_FIELDS_TO_RETRIEVE = "Comma separated list of metadata field ids. This parameter is ignored unless the " +
            "<b>load_type</b> parameter is set to <b>metadata</b>";

    public static final String API_PARAM_VALUE_EXPORT_PREFERENCE_ID = "Preference id to be honored during operation on assets and metadata during an export job. " +
            "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b>";

    public static final String API_PARAM_VALUE_EXPORT_LOAD_MULTILINGUAL_VALUES = "Load multilingual values. This parameter is honored only " +
            "when the <b>load_type</b> parameter is set to <b>metadata</b>.";

    public static final String API_PARAM_VALUE_EXPORT_REQUEST = "Request for creating the export job";

    public static final String API_PARAM_VALUE_CONTENT_TYPE_TRANS_MAP = "Content type to transformers list holding information about transformations to " +
            "be performed on each content type for contents being exported.";

    public static final String API_PARAM_VALUE_ASSET_ID_TRANS_MAP = "Asset id to transformers list holding information about transformations to be " +
            "performed on specific assets for contents being exported.";

    //Tag : Register
    public final static String API_OPERATION_VALUE_REGISTER_ASSETS_VERSION = "Create version for specified Asset(s)";
    /**
     * The text tells clients to poll the 'jobs' resource with the returned job id. The register
     * operations therefore depend on that resource name staying the same.
     */
    public final static String API_OPERATION_NOTES_REGISTER_ASSETS_VERSION = "Create Asset(s) version for the specified asset(s). This should be a multipart/form-data request. " +
            "The operation creates an checkin job and returns the job handle. Using the job id in job handle, you can query the 'jobs' resource for completion status.";

    public final static String API_OPERATION_VALUE_REGISTER_ATTACH_CONTENT = "Attach Content for specified metadata only asset(s)";
    public final static String API_OPERATION_NOTES_REGISTER_ATTACH_CONTENT = "Attach Content for specified metadata only asset(s). This should be a multipart/form-data request. " +
            "The operation creates an attachcontent job and returns the job handle. Using the job id in job handle, you can query the 'jobs' resource for completion status.";


    // Tasks
    public final static String API_OPERATION_VALUE_TASKS_GET_TASKS             = "Get Tasks information for current user";
    public final static String API_OPERATION_NOTES_TASKS_GET_TASKS             = "Get Tasks information for current user with filters.";

    public final static String API_OPERATION_VALUE_TASKS_GET_TASK              = "Retrieve a specific user task";
    public final static String API_OPERATION_NOTES_TASKS_GET_TASK_BY_ID        = "Retrieve user task by id";

    public final static String API_OPERATION_VALUE_TASKS_GET_SORT_OPTIONS      = "Retrieve all Sort Options for Tasks";
    public final static String API_OPERATION_NOTES_TASKS_GET_SORT_OPTIONS      = "Retrieves the sort options available to sort all the tasks";

    public final static String API_OPERATION_VALUE_TASKS_GET_STATUS_OPTIONS    = "Retrieve all Status Options for Tasks";
    public final static String API_OPERATION_NOTES_TASKS_GET_STATUS_OPTIONS    = "Retrieves all supported Status Options available for retrieving Tasks.";

    /**
     * Unlike its neighbours, this text names no operation or parameter. It only states where the
     * default limit comes from.
     */
    public final static String API_OPERATION_DEFAULT_TASKS_LIMIT               = "If limit is not passed, the default limit will be picked from the " +
            "'INBOX_RECORD_COUNT' setting.";

    public final static String API_PARAM_VALUE_TASK_STATUS = "Filter retrieved Jobs based on the job's status. " +
            "Parameter can be set to a comma separated list of status.";

    public final static String API_PARAM_VALUE_TASK_ID                         = "Id of the task to be retrieved";
    public final static String API_PARAM_VALUE_UPDATE_TASK_ID                  = "Id of the task to update";
    public final static String API_PARAM_VALUE_ASSIGN_TASK_ID                  = "Id of the task to be assigned";

    /**
     * The fields listed here are the task sort fields named to clients. Keep them in step with the
     * fields the task sorting accepts.
     */
    public final static String API_PARAM_VALUE_TASKS_SORT_BY                   = "Comma separated list of sort options. Sort options can optionally be prepended " +
            "with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on tasks is " +
            "supported for the fields name, current_step_name, job_name, priority, due_date, end_date, start_date, status.";

    public final static String API_PARAM_VALUE_TASKS_USER_LANG_PREF    = "Language preference of the logged in user stored in user preferences";
    public final static String API_PARAM_VALUE_TASKS_START_DATE    = "Date Range for retrieveing tasks by creation date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_TASKS_END_DATE    = "Date Range for retrieving tasks by completion date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_TASKS_DUE_DATE    = "Date Ranges for retrieving tasks by due dates. Dates ranges are calculate w.r.t server time." +
            "Parameter can be set to a comma separated list of due dates.";
    /**
     * The text points clients to the 'systemsettings/supportedpriorities' resource by path, so
     * moving that resource leaves this description out of step.
     */
    public final static String API_PARAM_VALUE_TASKS_PRIORITY = "Filter retrieved Jobs based on the job's priority. " +
            "Parameter can be set to a comma separated list of priority ids. Use the 'systemsettings/supportedpriorities' resource to get the list of priorities";


    // User Preferences
    public final static String API_OPERATION_VALUE_GET_USER_PREFERENCE = "Get user preference by preference id";
    public final static String API_OPERATION_NOTES_GET_USER_PREFERENCE = "Get the user preference by preference id for logged in user";

    public final static String API_OPERATION_VALUE_GET_USER_PREFERENCE_DATE_RANGES = "Get user preference date ranges";
    public final static String API_OPERATION_NOTES_GET_USER_PREFERENCE_DATE_RANGES = "Get the date range values configured for DATE_RANGE user preferences";

    public final static String API_OPERATION_VALUE_SET_USER_PREFERENCE = "Set user preference by preference id";
    public final static String API_OPERATION_NOTES_SET_USER_PREFERENCE = "Set the user preference by preference id to logged in user";

    public final static String API_OPERATION_VALUE_GET_USER_PREFERENCES = "Get all user preferences";
    public final static String API_OPERATION_NOTES_GET_USER_PREFERENCES = "Get all user preferences for logged in user";

    public final static String API_OPERATION_VALUE_SET_USER_PREFERENCES = "Set user preferences";
    public final static String API_OPERATION_NOTES_SET_USER_PREFERENCES = "Set user preferences to logged in user";

    // System Setting
    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SYSTEM_SETTING = "Retrieve a System Setting";
    public final static String API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SYSTEM_SETTING = "Retrieve a System Setting matching the given id.";

    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SYSTEM_SETTINGS = "Retrieve all System Settings";
    public final static String API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SYSTEM_SETTINGS = "Retrieve all System Settings";


    // Asset Contents
    public final static String API_OPERATION_VALUE_GET_CONTENT_TYPES = "Retrieve all Asset ContentTypes";
    public final static String API_OPERATION_NOTES_GET_CONTENT_TYPES = "Retrieve all Asset ContentTypes";

    // Supported Locales
    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_LOCALES = "Retrieve all Supported Locales";
    /**
     * The text ties the result to the SUPPORTED_LOCALES setting by name.
     */
    public final static String API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_LOCALES = "Retrieve all Supported Locales. " +
            "The values retrieved are derived from the SUPPORTED_LOCALES setting.";

    // Supported Date Ranges
    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_DATE_RANGES = "Retrieve all Supported Dynamic Date Ranges " +
            "for retrieving data.";

    public final static String API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_DATE_RANGES = "Retrieve all Supported Dynamic Date Ranges. The values " +
            "retrieved are used for filtering content returned by server based on date ranges";

    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_DUE_DATE_RANGES = "Retrieve all Supported Dynamic Due Date Ranges " +
            "for retrieving data.";

}
