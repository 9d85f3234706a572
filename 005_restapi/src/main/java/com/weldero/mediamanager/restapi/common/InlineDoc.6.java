package com.weldero.mediamanager.restapi.common;

// Public string constants that hold API documentation text for parameters, operations and
// response messages across collections, tasks, jobs, collaboration and user types.
public class InlineDoc {

    // START - ACTIVITY CONSTANTS

    public static final String API_PARAM_VALUE_ACTIVITY_PLACEMENT_REPRESENTATION = "JSON representation of ActivityPlacementRepresentation object to save an activity placement";
    /**
     * Every field in this class is a public static final String set from a constant expression, so
     * the compiler copies its value into every class that reads it. After a text change, recompile
     * those classes too. The fields can also be used as annotation attribute values, and turning
     * one into a computed value would break any such use.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_DEFINITION_REPRESENTATION_TO_UPDATE = "JSON representation of ActivityDefinitionRepresentation object to update an activity definition";
    public static final String API_PARAM_VALUE_ACTIVITY_FORM_REPRESENTATION_TO_UPDATE = "JSON representation of FormRepresentation object to update an activity form";
    public static final String API_PARAM_VALUE_ACTIVITY_ID = "Activity Id";
    /**
     * The allowed values are quoted as 'lock', 'unlock' and 'publish'. Any action added elsewhere
     * has to be added to this list too, or the text will be out of date.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_STATE_TRANSITIONING_ACTION = "Activity 'state change' action; allowed value are 'lock','unlock','publish'";
    public static final String API_PARAM_VALUE_IS_DUPLICATE_TASK = "Indicates whether to treat the request is to duplicate an existing task or not";
    /**
     * Sort options are comma separated, and each one takes an optional 'asc_' or 'desc_' prefix,
     * with ascending as the default. For example, "desc_create_time,name" sorts by create_time
     * descending, then by name ascending.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_FORMS_SORT_BY = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on activity forms is supported for the fields name, create_time and last_updated status.";
    public static final String API_PARAM_VALUE_ACTIVITY_FORMS_TYPE = "Type of the form for filtering the forms.";
    /**
     * This uses the same sort syntax as the forms constant above, with status added to the
     * sortable fields. For example, "asc_status,desc_last_updated" sorts by status ascending, then
     * by last_updated descending.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_DEFINITION_SORT_BY = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on activity forms is supported for the fields name, status, create_time and last_updated status.";
    /**
     * The text says the flag only has an effect when the published definition contains an
     * ImportAsset or ExportAsset step.
     */
    public static final String API_PARAM_VALUE_UPDATE_SETTINGS = "Flag to update the default import/export settings value with published activity definition name. This setting will be honored only when an activity definition contains ImportAsset/ExportAsset step.";
    // END ACTIVITY CONSTANTS

    // START - ASSET_PARAM CONSTANTS
    public static final String API_PARAM_VALUE_ASSET_PARAM = "The asset param to use as template for new content. One needs to specify just the metadata and security policies. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata.";
    // END   - ASSET_PARAM CONSTANTS

    // COLLECTION Constants

    public static final String API_RESPONSE_CODE_MESSAGE_COLLECTION_PERMISSION_DENIED_TO_UPDATE = "Permission denied to update given collection";
    public static final String API_RESPONSE_CODE_MESSAGE_COLLECTION_INVALID_REQUEST_TO_DELETE = "Invalid request to delete collection with the specified id";
    public static final String API_RESPONSE_CODE_MESSAGE_COLLECTION_NOT_FOUND = "Collection not found with the specified id";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_COLLECTION_LIST = "Get list of collections for current user";
    /**
     * It holds the same text as the VALUE constant above, but each one can be edited on its own
     * without affecting the other.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_GET_COLLECTION_LIST = "Get list of collections for current user";
    public static final String API_OPERATION_VALUE_COLLECTION_GET_COLLECTION_BY_ID = "Get collection by collection id";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_COLLECTION_BY_ID = "Get collection by collection id";
    public static final String API_OPERATION_VALUE_COLLECTION_CREATE_COLLECTIONS = "Create a Collection";
    public static final String API_OPERATION_NOTES_COLLECTION_CREATE_COLLECTIONS = "Create a collection for the given user. In the CollectionRepresentation, specify the name, permissions and rating enabled or not.";

    public static final String API_OPERATION_VALUE_COLLECTION_PARAM = "JSON representation of CollectionParam object";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_ASSETS = "Retrieve all assets of a Collection";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_ASSETS = "Retrieve all the assets for the specified Collection.";

    /**
     * The pieces are joined at compile time into one constant. The text names 'selection_context'
     * for the ASSET source type, 'saved_search_id' for SEARCH, and 'NONE' for an empty collection,
     * so it must stay in step with the allowed values on the next constant.
     */
    public static final String API_OPERATION_VALUE_SOURCE_INPUT_COLLECTION = "Specify Asset Source Collection"
            + " To create collection, Asset type expects 'selection_context'. "
            + "For Search type, expects 'saved_search_id' and empty collection select 'NONE'";
    /**
     * This is a single comma-and-space separated string, not an array. Keep its three names the
     * same as the source types quoted in the texts above and below, or the documented values will
     * disagree with each other.
     */
    public static final String API_PARAM_ALLOWED_VALUES_SOURCE_INPUT_TYPE_LOAD_TYPE = "ASSET, SEARCH, NONE";
    public static final String API_PARAM_VALUE_COLLECTION_ASSET_SELECTION_CONTEXT = "Selection context for adding assets to Collection. This parameter will be required for 'ASSET' Source Type. ";
    /**
     * Both add and remove take the same 'selection_context' that the ASSET source type uses.
     */
    public static final String API_PARAM_VALUE_COLLECTION_OPERATION = "Operation to be performed on the collection assets. An 'add/remove' operation expects 'selection_context'";
    public static final String API_PARAM_VALUE_COLLECTION_ASSET_SEARCH = "Saved Search Id for adding assets to Collection. This parameter will be required for 'SEARCH' Source Type. ";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_ACCESS_TYPES_LIST = "Get all list of access types";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_ACCESS_TYPES_LIST = "Get all list of access types to share the collection";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_SORT_OPTIONS = "Retrieve all collection sort options";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_SORT_OPTIONS = "Retrieves all sort options to sorting the collections of the logged in user.";

    public static final String API_PARAM_VALUE_COLLECTION_COLLECTION_ID = "Collection Id";
    public static final String API_PARAM_VALUE_COLLECTION_LIST_COLLECTION_ID = "List of Collection Ids";
    /**
     * This one documents a single comma separated string. The constant above it documents a list
     * parameter.
     */
    public static final String API_PARAM_VALUE_COLLECTION_COLLECTION_ID_LIST = "A comma separated list of Collection Ids";
    public static final String API_PARAM_VALUE_COLLECTION_PRIVATE_COLLECTION_NAME = "Private Collection Name";

    public static final String API_OPERATION_VALUE_COLLECTION_ADD_ASSETS = "Add Assets to the selected collections";
    public static final String API_OPERATION_NOTES_COLLECTION_ADD_ASSETS = "Add Selected assets by creating new private " +
            "collection and also add into existing collections.";
    public static final String API_OPERATION_VALUE_COLLECTION_DELETE = "Delete a Collection";
    public static final String API_OPERATION_NOTES_COLLECTION_DELETE = "This collection will be delete from the system and it will" +
            " no longer be accessible. This operation cannot be undone. All shared recipients will be removed from the " +
            "collection and they will no longer be able to access it.";
    /**
     * Its text nearly matches COLLECTION_INVALID_REQUEST_TO_DELETE above, but the two are separate
     * constants, so editing one leaves the other unchanged.
     */
    public static final String API_RESPONSE_CODE_MESSAGE_INVALID_REQUEST_TO_DELETE_COLLECTION = "Invalid request to delete Collection with the specified id";
    public static final String API_OPERATION_VALUE_COLLECTION_UPDATE = "Update a collection";
    /**
     * The text holds HTML break markup, so anywhere that renders it as HTML shows a line break
     * rather than the tags.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_UPDATE = "Update properties of a collection." +
            "<br>CollectionSource can't be modified using this endpoint.</br>";
    /**
     * The names listed here are the only properties this text documents as editable through the
     * selective update. Keep it in step with the fields the endpoint accepts.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_UPDATE_SELECTIVE = "Update properties of a collection selectively." +
            "<br>name, description, collectionType, ratingEnabled, collectionShareAccessInfo can be modified using this endpoint.</br>";
    public static final String API_OPERATION_VALUE_COLLECTION_UPDATE_SELECTIVE = "Update a collection";

    public static final String API_OPERATION_VALUE_COLLECTION_SUBSCRIPTION = "subscribe a collection";
    public static final String API_OPERATION_VALUE_COLLECTIONS_SUBSCRIPTION = "subscribe collections";
    public static final String API_OPERATION_VALUE_COLLECTION_UN_SUBSCRIPTION = "un-subscribe a collection";
    public static final String API_OPERATION_VALUE_COLLECTIONS_UN_SUBSCRIPTION = "un-subscribe collections";

    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_VALUE = "Lookup domain value to add";

    public static final String API_PARAM_VALUE_ADD_RATING = "Rate the collection.";
    public static final String API_PARAM_NOTES_ADD_RATING = "Rate the shared collection as the logged in user.";
    public static final String API_PARAM_VALUE_COLLECTION_RATING = "Rating to be added for an collection.";


    public static final String API_PARAM_VALUE_COLLECTION_LIST_SELECTION_CONTEXT = "Selection context for performing action on single/list of Collections.";
    /**
     * The key 'collection_list_selection_context' refers to the selection context documented just
     * above, so renaming one requires renaming the other.
     */
    public static final String API_PARAM_VALUE_COLLECTION_OPERATION_DELETE = "Actions to be performed on the collection. " +
            "An 'delete' action expects 'collection_list_selection_context'";
    public static final String API_PARAM_VALUE_PROMOTIONS = "Promote or demote the collection.";
    /**
     * Groups that are not selected are documented as demoted, so the request carries the full
     * promoted set, not just a change.
     */
    public static final String API_PARAM_NOTES_PROMOTIONS = "Promote or demote the collection.All the selected user groups will be considered " +
            "as promoted user groups. All the remaining user groups not selected will be consided as demoted.";
    public static final String API_PARAM_VALUE_COLLECTION_PROMOTIONS_USER_GROUPS = "List of user groups selected for promotion.";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_PROMOTIONS_USER_GROUPS = "Retrieve promoted user groups in a collection.";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_PROMOTIONS_USER_GROUPS = "Retrieve promoted user groups in a collection.";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_PROMOTED_USER_COLLECTION_LIST = "Get list of collections promoted for current user";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_PROMOTED_USER_COLLECTION_LIST = "Get list of collections promoted for current user";

    public static final String API_PARAM_VALUE_COLLECTION_MICROSITE_ACTION = "Collection microsite action type ; allowed values are create or delete.";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_COLLECTION_THUMBNAIL = "Retrieve collection thumbnail";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_COLLECTION_THUMBNAIL = "Retrieve the thumbnail for the specified collection.";
    public static final String API_OPERATION_VALUE_COLLECTION_SET_COLLECTION_THUMBNAIL = "Change the collection thumbnail";
    /**
     * The asset must already belong to the collection. The thumbnail asset id parameter below
     * repeats this rule.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_SET_COLLECTION_THUMBNAIL = "Change the collection thumbnail to the thumbnail of the specified asset id. Asset should be part of the collection";
    public static final String API_PARAM_VALUE_COLLECTION_THUMBNAIL_ASSET_ID = "The id of the asset to be used as the collection thumbnail, Asset should be part of the collection";
    public static final String API_OPERATION_VALUE_COLLECTION_DELETE_COLLECTION_THUMBNAIL = "Remove the collection thumbnail";
    public static final String API_OPERATION_NOTES_COLLECTION_DELETE_COLLECTION_THUMBNAIL = "Remove the collection thumbnail to the thumbnail of the specified asset id.";

    public static final String API_OPERATION_VALUE_ASSETS_GET_ASSET_COLLECTIONS = "Retrieve the collections associated for the given asset id.";
    public static final String API_OPERATION_NOTES_ASSETS_GET_ASSET_COLLECTIONS = "Retrieve the collections associated for the given asset id.";

    public static final String API_PARAM_VALUE_COLLECTION_FILTER_REQUEST = "JSON representation of ContainerFilters object to perform filtering on collections.";

    public static final String API_OPERATION_VALUE_COLLECTION_FILTER_TYPES = "Retrieve list of all collection filter types.";
    public static final String API_OPERATION_NOTES_COLLECTION_FILTER_TYPES = "Retrieve list of all collection filter types.";

    public static final String API_OPERATION_VALUE_COLLECTION_SHARED_FILTER_TYPES = "Retrieve list of all collection shared filter types.";
    public static final String API_OPERATION_NOTES_COLLECTION__SHARED_FILTER_TYPES = "Retrieve list of all collection shared filter types.";
    // END - COLLECTION Constants


    // START - TASK Constants
    public static final String API_PARAM_VALUE_LOAD_JOB_STEPS = "Flag to load the steps in the job where task is triggered from the job. If set to true, will load step.";
    public static final String API_PARAM_VALUE_PARENT_JOB_ID = "The id of the job from where import is initiated.";
    public static final String API_PARAM_VALUE_REVIEW_TASK_ID = "The id of the task from where import is initiated.";

    public static final String API_OPERATION_VALUE_TASKS_GET_TASK_ASSET_REVIEW_COMMENTS = "Retrieve task asset review comments.";
    public static final String API_OPERATION_NOTES_TASKS_GET_TASK_ASSET_REVIEW_COMMENTS = "Retrieve task asset review comments for given task id and asset id.";

    public static final String API_OPERATION_VALUE_TASK_ASSET_SET_COMMENT = "Add a comment for an Asset in a Task.";
    public static final String API_OPERATION_NOTES_TASK_ASSET_SET_COMMENT = "Add a comment for the specified Asset in the Task. Only the participants of the task can perform this action.";

    public static final String API_OPERATION_VALUE_TASK_ASSET_DELETE_COMMENT = "Delete a comment on an Asset in a Task.";
    /**
     * The note states two rules: only the creator may delete a comment, and a comment that carries
     * an approval status cannot be deleted.
     */
    public static final String API_OPERATION_NOTES_TASK_ASSET_DELETE_COMMENT = "Delete a comment on the specified Asset in the Task. Only the comment creator can perform this action. Comments with an associated approval status cannot be deleted.";

    public static final String API_OPERATION_VALUE_TASK_ASSET_SET_STATE = "Set the asset approval state for an asset in a task.";
    public static final String API_OPERATION_NOTES_TASK_ASSET_SET_STATE = "Set the asset approval state for an asset in a task. Only the participants of the task can perform this action.";

    /**
     * There are three documented states: 'APPROVED', 'REJECTED' and 'NONE'.
     */
    public static final String API_PARAM_VALUE_TASK_ASSET_APPROVAL_STATE = "Set asset approval state. The allowed values are 'APPROVED', 'REJECTED' and 'NONE'.";
    public static final String API_PARAM_VALUE_TASK_ASSET_APPROVAL_COMMENTS = "Asset approval comment.";

    public static final String API_PARAM_VALUE_TASK_COMMENT_ID = "The comment id";
    public static final String API_PARAM_VALUE_TASK_JOB_ID = "The job id";
    /**
     * The text says this flag applies only to review type tasks.
     */
    public static final String API_PARAM_VALUE_TASK_ASSET_SUMMARY = "Flag to load task asset summary like approval state and comment count. This flag is applicable only for review type tasks.";

    // END - TASK Constants

    // START - ASSET JOB Constants
    public static final String API_PARAM_VALUE_JOB_ASSET_IDS_PARAM = "Comma separated list of asset id's";
    public static final String API_PARAM_VALUE_JOB_JOB_IDS_PARAM = "Comma separated list of job id's";
    public static final String API_PARAM_VALUE_JOB_LOAD_NEW_ASSETS = "Flag to load new assets in the job.";
    /**
     * Assets that are already in the given task are excluded from the job asset result.
     */
    public static final String API_PARAM_VALUE_JOB_TASK_ID = "Specify the task id to skip the assets which are present in the task while retrieving the job assets.";
    // END - ASSET JOB Constants

    // START - COLLECTION PUBLISHING Constants

    public static final String API_OPERATION_VALUE_PUBLISH_COLLECTION = "Publish the collection.";
    public static final String API_OPERATION_NOTES_PUBLISH_COLLECTION = "Publish the collection in OTMM to generate microsite for the collection.";

    public static final String API_OPERATION_VALUE_UNPUBLISH_COLLECTION = "Unpublish the collection.";
    public static final String API_OPERATION_NOTES_UNPUBLISH_COLLECTION = "Unpublish the collection in OTMM to remove microsite for the collection.";
    public static final String API_PARAM_VALUE_COLLECTION_BRAND_ID = "Brand id for the current logged in user";

    // END   - COLLECTION PUBLISHING Constants

    // START - COLLABORATION Constants
    public static final String API_OPERATION_VALUE_COLLABORATION_GET_USERS = "Retrieve Collaboration Users";
    /**
     * The embedded HTML break splits the note into two lines when it is rendered as HTML.
     */
    public static final String API_OPERATION_NOTES_COLLABORATION_GET_CONTACTS = "Retrieve collaboration users.<br/>" +
            "Users will be retrieved from external collaboration system.";

    public static final String API_OPERATION_NOTES_COLLABORATION_GET_TOKENS = "Gets the Oauth2 access token.";
    public static final String API_OPERATION_VALUE_COLLABORATION_GET_TOKENS =  "Gets the Oauth2 access token of the logged in user. If token is not valid, refresh the access token using refresh token. In case both access and refresh tokens are invalid throw unauthorized exception." ;

    public static final String API_OPERATION_VALUE_COLLABORATION_OAUTH2_TOKENS = "Callback to generate Oauth2 access token";
    public static final String API_OPERATION_NOTES_COLLABORATION_OAUTH2_TOKENS = "Callback to generate Oauth2 access and refresh tokens.";

    public static final String API_OPERATION_VALUE_COLLABORATION_DELETE_TOKENS =  "Delete Oauth2 access token" ;
    public static final String API_OPERATION_NOTES_COLLABORATION_DELETE_TOKENS =  "Delete Oauth2 access token.";

    public static final String API_PARAM_VALUE_EXTERNAL_COLLABORATION_TOOL_ID = "External Collaboration Tool Id";
    public static final String API_PARAM_VALUE_EXTERNAL_COLLABORATION_WORK_SPACE_ID = "Work Space Id";
    public static final String API_PARAM_VALUE_COLLABORATION_OAUTH2_CODE = "Oauth2 Code";
    public static final String API_PARAM_VALUE_COLLABORATION_OAUTH2_STATE = "Oauth2 State";
    public static final String API_PARAM_VALUE_COLLABORATION_OAUTH2_ERROR = "Oauth2 Error";
    public static final String API_PARAM_VALUE_COLLABORATION_OAUTH2_DESCR = "Oauth2 Error Description";

    public static final String API_PARAM_VALUE_COLLABORATION_USERS_SEARCH_STRING = "Search string for filtering the users";
    public static final String API_RESPONSE_CODE_MESSAGE_COLLABORATION_CONTACT_NOT_FOUND = "No users found that match the specified string";
    public static final String API_RESPONSE_CODE_MESSAGE_COLLABORATION_TOKENS_NOT_FOUND = "No access token found for the current user";

    public static final String API_OPERATION_VALUE_COLLABORATION_GET_TOOLS = "Retrieve collaboration tools";
    public static final String API_OPERATION_NOTES_COLLABORATION_GET_TOOLS = "Retrieve all the external collaboration tools registered in the OTMM.";

    public static final String API_OPERATION_VALUE_COLLABORATION_WORKSPACE_FILES = "Gets workspace files.";
    public static final String API_OPERATION_NOTES_COLLABORATION_WORKSPACE_FILES = "Gets the file data from the given workspace.";
    /**
     * The text documents that omitting the limit returns every file in the workspace.
     */
    public static final String API_OPERATION_COLLABORATION_FILES_LIMIT = "If limit is not passed, all the files will be retrieved from the work space.";

    public static final String API_PARAM_VALUE_APPROVAL_STATUS = "Filter to retrieve files based on the approval status.";

    public static final String API_OPERATION_VALUE_COLLABORATION_SYNC = "Synchronize content from collaboration workspace." ;
    public static final String API_OPERATION_NOTES_COLLABORATION_SYNC = "Synchronize content from collaboration workspace" +
    " into OTMM. The API will trigger an job to sync the content from the collaboration workspace. It returns the id of the job." ;

    public static final String API_PARAM_VALUE_COLLABORATION_SYNC_DATA = "Sync data to be used when synchronizing files back from Collaboration workspace into OTMM.";

    public static final String API_OPERATION_VALUE_COLLABORATION_SYNC_STATUS = "Retrieve the workspace sync status.";
    /**
     * This note names NotFoundException for a missing sync status. The matching response message
     * is the SYNC_STATUS_NOT_FOUND constant below.
     */
    public static final String API_OPERATION_NOTES_COLLABORATION_SYNC_STATUS = "Retrieve the sync status of the given workspace. It throws "
            + "NotFoundException if no sync status found with the given workspace id.";
    public static final String API_RESPONSE_CODE_MESSAGE_COLLABORATION_SYNC_STATUS_NOT_FOUND = "Sync status not found for the workspace";

    // END - COLLABORATION Constants

    // START - JOB Constants
    public static final String API_OPERATION_VALUE_JOB_GET_TASKS = "Get related tasks information for a job id";
    public static final String API_OPERATION_NOTES_JOB_GET_TASKS = "Get related tasks information for a job id";
    public static final String API_PARAM_VALUE_SYNC_TYPE = "Type of the workspace sync operation.";
    // END - JOB Constants

    // START - USER TYPE Constants
    public static final String API_OPERATION_VALUE_USER_TYPE_GET = "Retrieve all User Type";
    public static final String API_OPERATION_NOTES_USER_TYPE_GET = "Retrieve all User Type";
    public static final String API_PARAM_VALUE_USER_TYPES_ID = "User Type Id";
    /**
     * The five literals are joined at compile time into one sentence. The pieces carry their own
     * spaces, so a split placed anywhere else must keep a space at one end. The documented default
     * is false, meaning all security policies are returned.
     */
    public static final String API_PARAM_VALUE_SECURITY_POLICIES_BY_ASSIGNED_PERMISSIONS = "Optional flag that indicates whether all the security "
            + "policies"
            + " to be retrieved or only the security policies with permissions assigned atleast at one level in the hierrachy to be retrieved. Set "
            + "to true if only security policies with permissions assigned to be retrieved and false in case if all the security policies to be "
            + "retrieved. Default value is false.";
    /**
     * This is a comma-and-space separated list of user type names held as one string. Adding a
     * type means editing this text; no enum in this file holds the list.
     */
    public static final String API_PARAM_ALLOWED_VALUES_USER_TYPE_NAME = "STANDARD, REGISTERED_CONSUMER, CONSUMER_READ_ONLY, INTERNAL";
    // END - USER TYPE Constants

    //START - TASK ASSET CONSTANTS
    public static final String API_OPERATION_VALUE_TASKS_ADD_ASSETS = "Add assets to task";
    public static final String API_OPERATION_NOTES_TASKS_ADD_ASSETS = "Add all the given new assets to the task.";
    public static final String API_PARAM_VALUE_ANNOUNCEMENT_CRITERIA = "Criteria for retrieving the System Announcements";

    //END - TASK ASSET CONSTANTS

}
