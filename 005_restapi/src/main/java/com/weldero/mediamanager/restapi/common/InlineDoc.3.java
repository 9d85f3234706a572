package com.weldero.mediamanager.restapi.common;

/**
 * API documentation string constants for the REST operations and parameters, covering lookup
 * domains, metadata, renditions, saved searches, search, security, sessions, users, branding,
 * announcements, feature permissions and jobs.
 */
public class InlineDoc {

    //Operation description for LookupDomainRESTService APIs
    public static final String API_OPERATION_VALUE_LOOKUPDOMAINS_GET_ALL_LOOKUP_DOMAINS = "Retrieve all Lookup Domains";
    /**
     * Every field in this class is a compile-time constant, so its text is copied into each class
     * that reads it. After changing a value, recompile those classes as well, or they keep showing
     * the old wording. Each VALUE constant holds the one-line summary and its NOTES partner holds
     * the longer description.
     */
    public static final String API_OPERATION_NOTES_LOOKUPDOMAINS_GET_ALL_LOOKUP_DOMAINS = "Retrieve all Lookup Domains. In each of the retrieved Lookup Domains, only the valid domain values are populated. Expired values are excluded.";

    //Operation description for MetadataFieldRESTService APIs
    public static final String API_OPERATION_VALUE_METADATAFIELDS_GET_METADATA_FIELD = "Retrieve a Metadata Field";
    public static final String API_OPERATION_NOTES_METADATAFIELDS_GET_METADATA_FIELD = "Retrieve a Metadata Field by metadata field id.";
    public static final String API_OPERATION_VALUE_METADATAFIELDS_GET_METADATA_FIELDS = "Retrieve all Metadata Fields";
    /**
     * The id parameter optionally limits the fields returned; without it every field is returned.
     */
    public static final String API_OPERATION_NOTES_METADATAFIELDS_GET_METADATA_FIELDS = "Retrieve all Metadata Fields. Optionally the Metadata Fields returned can be limited using the <b>id</b> parameter.";

    //Operation description for MetadataFieldGroupRESTService APIs
    public static final String API_OPERATION_VALUE_METADATAFIELDGROUPS_GET_METADATA_FIELD_GROUP = "Retrieve a Metadata Field Group";
    public static final String API_OPERATION_NOTES_METADATAFIELDGROUPS_GET_METADATA_FIELD_GROUP = "Retrieve a Metadata Field Group by metadata field group id.";
    public static final String API_OPERATION_VALUE_METADATAFIELDGROUPS_GET_METADATA_FIELD_GROUPS = "Retrieve all Metadata Field Groups";
    public static final String API_OPERATION_NOTES_METADATAFIELDGROUPS_GET_METADATA_FIELD_GROUPS = "Retrieve all Metadata Field Groups.";

    //Operation description for MetadataLocaleRESTService APIs
    public static final String API_OPERATION_VALUE_METADATALOCALES_GET_METADATA_LOCALES = "Retrieve all Metadata Locales";
    public static final String API_OPERATION_NOTES_METADATALOCALES_GET_METADATA_LOCALES = "Retrieve all Metadata Locales.";

    //Operation description for MetadataModelRESTService APIs
    public static final String API_OPERATION_VALUE_METADATAMODELS_GET_METADATA_MODEL = "Retrieve a Metadata Model";
    public static final String API_OPERATION_NOTES_METADATAMODELS_GET_METADATA_MODEL = "Retrieve a Metadata Model by metadata model id.";
    /**
     * The summary and the notes begin with the same sentence, so reword both together.
     */
    public static final String API_OPERATION_VALUE_METADATAMODELS_GET_METADATA_MODELS = "Retrieve Metadata Models for specified object type.";
    /**
     * A null object type returns every model. A model with no type set is returned for any
     * requested type.
     */
    public static final String API_OPERATION_NOTES_METADATAMODELS_GET_METADATA_MODELS = "Retrieve Metadata Models for specified object type. If object type provided is null, it retrieves all models in the system. If model doesn't have type been set, then it considered for all.";

    //Operation description for RenditionRESTService APIs
    public static final String API_OPERATION_VALUE_RENDITIONS_GET_RENDITION = "Retrieve a Rendition";
    public static final String API_OPERATION_NOTES_RENDITIONS_GET_RENDITION = "Retrieve a Rendition associated with an Asset or Folder by rendition id.";

    //Operation description for SavedSearchRESTService APIs
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_GET_SAVED_SEARCHES = "Retrieve all Saved Searches";
    /**
     * Selecting by id takes two parameters together: save_type must be selected, and search_ids
     * carries a comma-separated list of ids. A partial result leaves out criteria and sort
     * conditions; the third mode adds sort conditions back.
     */
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_GET_SAVED_SEARCHES = "Retrieves all Saved Searches. Optionally just Saved Searches of a specific type (public, restricted or private) can be retrieved, or Saved Searches can be retrieved by id by specifying <b>selected</b> as the <b>save_type</b> and populating a comma separated list of Saved Search ids in the <b>search_ids</b> parameter. <p>Either the full Saved Search representation can be retrieved, just a partial representation, or a partial representation with the sort conditions added. A partial representation does not include the search criteria or sort conditions, and is intended for use in generating a list of available Saved Searches.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_GET_SAVED_SEARCH = "Retrieve a Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_GET_SAVED_SEARCH = "Retrieve a Saved Search by saved search id.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_DELETE_SAVED_SEARCH = "Delete a Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_DELETE_SAVED_SEARCH = "Delete a Saved Search by saved search id.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_UPDATE_SAVED_SEARCH_PROPERTIES = "Update properties of a Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_UPDATE_SAVED_SEARCH_PROPERTIES = "Update properties of a Saved Search by saved search id.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_UPDATE_SAVED_SEARCH = "Update a Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_UPDATE_SAVED_SEARCH = "Update a Saved Search by saved search id.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_CREATE_SAVED_SEARCH_DATABASE = "Create a database Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_CREATE_SAVED_SEARCH_DATABASE = "Create a database based Saved Search.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_CREATE_SAVED_SEARCH_TEXT = "Create a text Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_CREATE_SAVED_SEARCH_TEXT = "Create a text based Saved Search.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_DUPLICATE_SAVED_SEARCH = "Create a new Saved Search from an existing Saved Search";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_DUPLICATE_SAVED_SEARCH = "Create a new Saved Search from an existing Saved Search.";
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_SET_THUMBNAIL = "Change the Saved Search thumbnail";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_SET_THUMBNAIL = "Change the Saved Search thumbnail to the thumbnail of the specified asset id.";

    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_GET_SORT_OPTONS = "Retrieve Saved Search sort options";
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_GET_SORT_OPTONS = "Retrieve all supported options for overriding the default sort order of Saved Searches";

    //Operation description for Search APIs
    public static final String API_OPERATION_VALUE_SEARCH_RUN_TEXT_SEARCH_AS_GET = "Perform a text based Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_TEXT_SEARCH_AS_GET = "Generate a search result from the text search engine.";
    /**
     * The POST text repeats the GET text word for word, as do the database and saved search pairs
     * below. Mirror any edit to one variant in the other.
     */
    public static final String API_OPERATION_VALUE_SEARCH_RUN_TEXT_SEARCH_AS_POST = "Perform a text based Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_TEXT_SEARCH_AS_POST = "Generate a search result from the text search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_DATABASE_SEARCH_AS_GET = "Perform a database based Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_DATABASE_SEARCH_AS_GET = "Generate a search result from the database search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_DATABASE_SEARCH_AS_POST = "Perform a database based Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_DATABASE_SEARCH_AS_POST = "Generate a search result from the database search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_SAVED_SEARCH_AS_GET = "Execute a Saved Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_SAVED_SEARCH_AS_GET = "Generate a search result from a Saved Search.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_SAVED_SEARCH_AS_POST = "Execute a Saved Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_SAVED_SEARCH_AS_POST = "Generate a search result from a Saved Search.";

    public static final String API_OPERATION_VALUE_SEARCH_RETRIEVE_SEARCH_SUGGESTIONS = "Retrieve search suggestions";
    public static final String API_OPERATION_NOTES_SEARCH_RETRIEVE_SEARCH_SUGGESTIONS = "Retrieve search suggestions for the specified input string.";

    public static final String API_OPERATION_VALUE_SEARCH_GET_SORT_OPTIONS = "Retrieve all search Sort Options";
    public static final String API_OPERATION_NOTES_SEARCH_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting search results.";

    //Operation description for SearchConfiguration APIs
    public static final String API_OPERATION_VALUE_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATIONS = "Retrieve all Search Configurations";
    /**
     * The partial form omits search criteria and is meant only for listing the available
     * configurations.
     */
    public static final String API_OPERATION_NOTES_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATIONS = "Retrieve all Search Configurations. Search Configurations are used to implement Advanced Search. Either the full Search Configuration representation can be retrieved, or just a partial representation. A partial representation does not include the search criteria, and is intended for use in generating a list of available Search Configurations.";
    public static final String API_OPERATION_VALUE_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATION = "Retrieve a Search Configuration";
    public static final String API_OPERATION_NOTES_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATION = "Retrieve a Search Configuration by search configuration id. Search Configurations are used to implement Advanced Search.";

    //Operation description for SearchOperator APIs
    public static final String API_OPERATION_VALUE_SEARCHOPERATORS_GET_SEARCH_OPERATORS = "Retrieve all Search Operators";
    /**
     * The search_type parameter narrows the list to the operators that text searches accept,
     * because not every operator works there.
     */
    public static final String API_OPERATION_NOTES_SEARCHOPERATORS_GET_SEARCH_OPERATORS = "Retrieve all Search Operators. Search Operators are used when creating fielded search conditions. Not all Search Operators are supported for text based searches. The subset of operators valid for text based searches can be retrieved by using the <b>search_type</b> parameter.";

    //Operation description for SearchScope APIs
    public static final String API_OPERATION_VALUE_SEARCHSCOPES_GET_SEARCH_SCOPES = "Retrieve all Search Scopes";
    public static final String API_OPERATION_NOTES_SEARCHSCOPES_GET_SEARCH_SCOPES = "Retrieve all Search Scopes. Search Scopes are used when performing keyword searches to specify what data will be searched.";

    //Operation description for SecurityPolicyRESTService APIs
    public static final String API_OPERATION_VALUE_SECURITYPOLICIES_GET_SECURITY_POLICY = "Retrieve a Security Policy";
    public static final String API_OPERATION_NOTES_SECURITYPOLICIES_GET_SECURITY_POLICY = "Retrieve a Security Policy by security policy id.";
    public static final String API_OPERATION_VALUE_SECURITYPOLICIES_GET_SECURITY_POLICIES = "Retrieve all Security Policies";
    public static final String API_OPERATION_NOTES_SECURITYPOLICIES_GET_SECURITY_POLICIES = "Retrieve all Security Policies. Optionally only Security Policies which the user has edit permission for may be retrieved.";
    public static final String API_OPERATION_VALUE_SECURITYPOLICIES_GET_PERMISSIONS_TREE = "Retrieve Security Policy permissions for all User Groups or retrieves only Security Policies with permissions assigned.";
    /**
     * Permissions come back as a tree that follows the User Group hierarchy. The filtered form
     * keeps a policy if it has a permission at any level of that hierarchy.
     */
    public static final String API_OPERATION_NOTES_SECURITYPOLICIES_GET_PERMISSIONS_TREE = "Retrieve Security Policy permissions for all User Groups or retrieves only Security Policies with permissions assigned atleast at one level in the hierrachy. Permissions will be retrieved in a tree representation based on the User Group hierarchy.";

    //Operation description for SecuritySessionRESTService APIs
    public static final String API_OPERATION_VALUE_SESSIONS_GET_SESSION = "Retrieve the Session";
    public static final String API_OPERATION_NOTES_SESSIONS_GET_SESSION = "Retrieve the current security Session.";
    public static final String API_OPERATION_VALUE_SESSIONS_CREATE_SESSION = "Create a Session";
    /**
     * A session is returned only for valid credentials; creating one is the login step and
     * deleting it (112) is the logout step.
     */
    public static final String API_OPERATION_NOTES_SESSIONS_CREATE_SESSION = "Create a security Session in OTMM. It returns a valid SecuritySession object if the provided credentials are valid. This is equivalent to login to OTMM";
    public static final String API_OPERATION_VALUE_SESSIONS_DELETE_SESSION = "Delete the Session";
    public static final String API_OPERATION_NOTES_SESSIONS_DELETE_SESSION = "Delete the current security Session. This is equivalent to logout from OTMM";
    public static final String API_OPERATION_VALUE_REQUEST_TICKET_FOR_OTDS_RESOURCE = "Request otds ticket for given resource";
    public static final String API_OPERATION_NOTES_REQUEST_TICKET_FOR_OTDS_RESOURCE = "Request otds ticket for given resource id. It returns a new otds ticket for corresponding resource id";
    public static final String API_PARAM_VALUE_TARGET_RESOURCE = "Target Resource";
    public static final String API_OPERATION_VALUE_GET_ACCESS_TOKEN = "Create/Refresh an access token";
    /**
     * The four literals are joined into a single constant before use, so the result is one
     * continuous string with no separators other than those written inside the literals.
     */
    public static final String API_OPERATION_NOTES_GET_ACCESS_TOKEN = "Create/Refresh an access token. You need to register an OAuth client in OTDS and obtain the client Id and secret key."+
                                                                       "For more info on how to create OAuth client,refer to the OTDS documentation."+
                                                                       "Intended for server-to-server authentication."+
                                                                       "This is equivalent to login from OTMM";

    public static final String API_PARAM_VALUE_CLIENT_ID = "Client Id";
    public static final String API_PARAM_VALUE_CLIENT_SECRET = "Client Secret";
    /**
     * Only these three grant types are listed. The three parameter texts below tie their use to
     * the grant type: username and password go with password, and refresh token goes with
     * refresh_token. Keep those texts consistent with this list if a grant type is added or
     * removed.
     */
    public static final String API_PARAM_VALUE_GRANT_TYPE = "Grant Type.Allowed values are client_credentials,password,refresh_token";
    public static final String API_PARAM_VALUE_PASSWORD = "Password Applicable only if grant_type=password";
    public static final String API_PARAM_VALUE_USERNAME = "Username. Applicable only if grant_type=password";
    public static final String API_PARAM_VALUE_REFRESH_TOKEN = "Refresh Token. Applicable only if grant_type=refresh_token";

    //Operation description for UserRESTService APIs
    public static final String API_OPERATION_VALUE_USERS_GET_USERS = "Retrieve Users";
    /**
     * Two rules are promised here: filters ignore case, and when several are given a user must
     * match all of them. In wildcard-capable filters, '*' spans zero or more characters and '?'
     * exactly one. For example, "jo*" matches "jo" and "john", while "j?hn" matches "john" but not
     * "jhn".
     */
    public static final String API_OPERATION_NOTES_USERS_GET_USERS = "Retrieve all Users with filters."
            + "<p>Filters are case-insensitive. For those filter parameters documented as supporting wildcards below, a '*' in the parameter value will match 0 or more characters and a '?' will match exactly 1 character. If multiple filters are specified, all filters must be matched.";
    public static final String API_OPERATION_VALUE_USERS_GET_USER_DETAILS = "Retrieve the current User";
    public static final String API_OPERATION_NOTES_USERS_GET_USER_DETAILS = "Retrieve the currently logged on User.";
    public static final String API_OPERATION_VALUE_USERS_GET_USER_ALL_ACTIVE_SESSION = "Retrieve all active session info for currently logged on User";
    /**
     * The listed sessions leave out internal ones and the caller's own current session, so an
     * empty list can still mean the user is logged on.
     */
    public static final String API_OPERATION_NOTES_USERS_GET_USER_ALL_ACTIVE_SESSION = "Retrieve all active session info for currently logged on User."+
            "<p> The response of the operation does not include the internal sessions created by Media Management and the current logged in session</p>";
    public static final String API_OPERATION_VALUE_USERS_DELETE_USER_ALL_ACTIVE_SESSION = "Delete all the active sessions for currently logged on User";
    /**
     * Internal sessions survive this delete; only the user's other active sessions are removed.
     */
    public static final String API_OPERATION_NOTES_USERS_DELETE_USER_ALL_ACTIVE_SESSION = "Delete all the active sessions for currently logged on User."+
            "<p> This operation will not delete the internal sessions associated with the user.";
    public static final String API_OPERATION_VALUE_USERS_GET_USER_BY_NAME_OR_USER_ID = "Retrieve a User";
    /**
     * The userIdentifier path value may be either form. With username abc and userId 1234, both
     * "abc" and "1234" resolve to the same user.
     */
    public static final String API_OPERATION_NOTES_USERS_GET_USER_BY_NAME_OR_USER_ID =
            "Retrieve a User by username or userId.<br>For example if a user <b>ABC</b> is having username as <b>abc</b> and userId as <b>1234</b>,"
                    + " then you can either pass <b>abc</b> or <b>1234</b> in place of userIdentifier to get the details of that particular user.";


    //Operation description for Brandings APIs
    public static final String API_OPERATION_VALUE_BRANDINGS_FOR_USER = "Retrieve all or user specific brandings depends upon apply_user_filter flag";
    /**
     * Filtering by the session user is on by default and is turned off only when apply_user_filter
     * is false. Leaving the flag out behaves the same as passing true.
     */
    public static final String API_OPERATION_NOTES_BRANDINGS_FOR_USER = "Retrieve list of branings for logged in user (from session) if apply_user_filter is not set or true(default is true) and it retrieves all brandings in the system if apply_user_filter is set as false.";

    public static final String API_PARAM_VALUE_BRANDINGS_APPLY_FILTER = "Apply user filter";
    public static final String API_PARAM_VALUE_BRANDINGS_LOAD_CONTENT = "Loads branding content information";

    public static final String API_OPERATION_VALUE_BRANDING_BY_ID = "Retrieve branding";
    public static final String API_OPERATION_NOTES_BRANDINGS_BY_ID = "Retrieve branding by branding id";

    public static final String API_PARAM_VALUE_BRANDING_ID = "Branding Id";

    //Operation description for Announcements APIs
    public static final String API_OPERATION_VALUE_ANNOUNCEMENTS = "Retrieve all system announcements";
    public static final String API_OPERATION_NOTES_ANNOUNCEMENTS = "Retrieve list of system announcements";

    //Operation description for Feature Permissions APIs
    public static final String API_OPERATION_VALUE_FEATURE_PERMISSIONS_GET_FEATURE_PERMISSIONS = "Get feature permissions for logged in user";
    /**
     * The summary and the notes share identical text.
     */
    public static final String API_OPERATION_NOTES_FEATURE_PERMISSIONS_GET_FEATURE_PERMISSIONS = "Get feature permissions for logged in user";

    public static final String API_OPERATION_VALUE_ALL_FEATURE_PERMISSIONS_GET_FEATURE_PERMISSIONS = "Get all supported feature permissions";

    //Operation description for jobs API.
    public static final String API_OPERATION_VALUE_JOBS_GET_JOBS = "Get Jobs information for current user";
    /**
     * The precedence rule is stated only in this text: when a caller supplies both job_class and
     * job_type, job_type is ignored. For example, job_class=A with job_type=B filters by A alone.
     * Keep this sentence in step with how the jobs query reads its parameters.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_JOBS = "Get Jobs for current user with filters."
            + "<br/><b>Note :</b>"
            + "<br/>1. Parameter job_class will have precedence over job_type. If job_class is present, job_type will be ignored.";

    public static final String API_OPERATION_VALUE_JOBS_GET_JOB = "Retrieve a specific user job";
    /**
     * Reading a job is open to the user who started it and to the system administrator.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_JOB_BY_ID = "Retrieve user job by id."
            + " This operation is allowed for user who triggered the job and system administrator";

    public static final String API_OPERATION_VALUE_JOBS_SET_JOB_STATUS = "Sets status of a specific user job";
    /**
     * The status change covers the job and every sub job created from it. Only the user who
     * started the job may call this operation, while reading a job or its assets (176, 184) is
     * also open to the system administrator.
     */
    public static final String API_OPERATION_NOTES_JOBS_SET_JOB_STATUS = "Sets job status for a user job and all sub jobs instantiated from current job." +
            " This operation is allowed for user who triggered the job.";

    public static final String API_OPERATION_VALUE_JOBS_GET_ASSETS_FOR_JOB = "Retrieve assets for job";
    public static final String API_OPERATION_NOTES_JOBS_GET_ASSETS_BY_JOB_ID = "Retrieve assets associated with a job by job id." +
            " This operation is allowed for user who triggered the job and system administrator";

    public static final String API_OPERATION_VALUE_TASKS_GET_ASSETS_FOR_TASK = "Retrieve assets for task";
    public static final String API_OPERATION_NOTES_TASKS_GET_ASSETS_BY_TASK_ID = "Retrieve assets associated with a task by task id";

    public static final String API_OPERATION_VALUE_JOBS_GET_CONTENTS_FOR_JOB = "Retrieve job graph for a job";
    public static final String API_OPERATION_NOTES_JOBS_GET_CONTENTS_BY_JOB_ID = "Retrieve job graph for a job by job id";

    /**
     * The setting name is quoted inside this text, so renaming that setting leaves this wording
     * stale.
     */
    public static final String API_OPERATION_DEFAULT_JOBS_LIMIT = "If limit is not passed, the default limit will be picked from the 'JOB_LIST_RECORD_COUNT' setting.";

    public static final String API_OPERATION_VALUE_JOBS_GET_SORT_OPTIONS = "Retrieve all jobs Sort Options";
    public static final String API_OPERATION_NOTES_JOBS_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting jobs contents.";
    public static final String API_OPERATION_VALUE_JOBS_GET_STATUS_OPTIONS = "Retrieve all Status Options for Jobs";
    public static final String API_OPERATION_VALUE_JOBS_GET_STEPS_STATUS_OPTIONS = "Retrieve all Step Status Options for Jobs";
    public static final String API_OPERATION_NOTES_JOBS_GET_STATUS_OPTIONS = "Retrieves all supported Status Options available for retrieving Jobs.";
    public static final String API_OPERATION_NOTES_JOBS_GET_JOBS_STEPS_OPTIONS = "Retrieves all steps for all jobs.";
    public static final String API_OPERATION_NOTES_JOBS_GET_STEP_STATUS_OPTIONS = "Retrieves all supported Step Status Options available for Job Steps.";

    public static final String API_OPERATION_VALUE_JOBS_GET_DEFINITIONS = "Retrieve all Job definitions.";
    /**
     * Only the definitions returned here can be instantiated by the user, so this list also bounds
     * what job creation accepts.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_DEFINITIONS = "Retrieves all Job definitions that the user has access to. User can instantiate only those jobs returned by this api.";

    public static final String API_OPERATION_VALUE_JOBS_POST_JOBS = "Create a new job";
    public static final String API_OPERATION_VALUE_JOBS_PATCH_JOBS = "Update jobs";

}
