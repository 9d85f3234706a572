package com.weldero.mediamanager.restapi.common;

/**
 * String constants that describe API operations, parameters, request bodies and response
 * messages for the REST interface.
 *
 */
public class InlineDoc{

    /**
     * Every field here is a compile-time constant, including those built from several literals
     * joined with +, because each is static final and set only from string literals. That is what
     * lets these values be used in annotation attributes. It also means javac copies the text into
     * every class that reads it, so a changed value reaches those classes only after they are
     * recompiled too. A VALUE field holds a one-line summary of an operation, and the NOTES field
     * with the same suffix holds the longer text. PARAM fields describe inputs and
     * RESPONSE_CODE_MESSAGE fields describe replies.
     */
    public static final String	API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_DUE_DATE_RANGES	= "Retrieve all Supported Dynamic Due Date Ranges. "
                                                                                                            + "The values retrieved are used for "
                                                                                                            + "filtering content returned by server based on date ranges";

    public static final String	API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_PRIORITIES			= "Retrieve all Supported priorities for retrieving data.";

    public static final String	API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_PRIORITIES			= "Retrieve all Supported Priorities. The values retrieved "
                                                                                                            + "are used for filtering content "
                                                                                                            + "returned by server based on "
                                                                                                            + "priorities. Priorities are "
                                                                                                            + "typically defined on user actions.";

    public static final String	API_OPERATION_VALUE_SYSTEMSETTINGS_GET_HOSTED_HELP					= "Retrieve hosted help information.";

    public static final String	API_OPERATION_NOTES_SYSTEMSETTINGS_GET_HOSTED_HELP					= "Retrieve hosted help information. The retrieved url is "
                                                                                                            + "used to view the application specific "
                                                                                                            + "hosted help information.";

    /**
     * The + pieces are joined exactly as written, with no separator added, so each piece has to
     * end or begin with its own space. Here "values " + "for" gives "values for", and a piece
     * without that space runs two words together in the published text.
     */
    public static final String	API_OPERATION_VALUE_CASCADING_GROUP_GET_DOMAIN_VALUES				= "Retrieve the cascading lookup values "
                                                                                                            + "for a level based on the values "
                                                                                                            + "provided for previous levels";

    /**
     * The word path is wrapped in escaped quotes so the quotes appear in the text. It names the
     * query parameter clients repeat once per earlier level, in the order those levels were
     * filled, so two earlier levels mean two path values in that order.
     */
    public static final String	API_OPERATION_NOTES_CASCADING_GROUP_GET_DOMAIN_VALUES				= "Retrieve the cascading lookup values "
                                                                                                            + "for a level based on the values "
                                                                                                            + "provided for previous levels. The "
                                                                                                            + "value(s) need to be passed as query"
                                                                                                            + " parameter(s) named as \"path\" in "
                                                                                                            + "the same order they were populated.";

    public static final String	API_OPERATION_VALUE_PROPERTYTEMPLATES_GET_PROPERTY_TEMPLATES		= "Retrieve all Property Templates";

    public static final String	API_OPERATION_NOTES_PROPERTYTEMPLATES_GET_PROPERTY_TEMPLATES		= "Retrieve all Permissible Property Templates.";

    /**
     * The request type is named by its Java class name, so renaming ImportTemplateDataLoadRequest
     * leaves this text behind unless it is edited too.
     */
    public static final String	API_PARAM_VALUE_IMPORT_TEMPLATES_DATALOAD_REQUEST					= "JSON Representation of ImportTemplateDataLoadRequest object";

    public static final String	API_OPERATION_VALUE_CREATE_IMPORT_JOB								= "Create an import job";

    /**
     * The job id in the returned handle is what ties later uploads on the 'renditions' resource to
     * this job. The job must therefore be created before any content is sent.
     */
    public static final String	API_OPERATION_NOTES_CREATE_IMPORT_JOB								= "Create an import job to upload content and create asset(s) against. "
                                                                                                            + "The Job Id in the returned job handle can be used to upload content "
                                                                                                            + "for the import job against the 'renditions' resource.";

    public static final String	API_OPERATION_VALUE_REGISTER_ASSETS									= "Register Assets for creation";

    /**
     * The request must be multipart/form-data, and the reply is a job handle rather than the
     * created assets. Completion is read from the 'jobs' resource using the job id in that handle.
     */
    public static final String	API_OPERATION_NOTES_REGISTER_ASSETS									= "Register Asset(s) for creation with the specified "
                                                                                                            + "asset representation or import template. This should "
                                                                                                            + "be a multipart/form-data request. The operation creates "
                                                                                                            + "an import job and returns the job handle. Using the job "
                                                                                                            + "id in job handle, you can query the 'jobs' resource for "
                                                                                                            + "completion status.";

    public static final String	API_OPERATION_VALUE_VALIDATE_REGISTER_ASSETS						= "Pre validate asset creation";

    /**
     * This call only checks the request, covering security policy permissions and folder hierarchy
     * creation, and the text documents no assets as created by it.
     */
    public static final String	API_OPERATION_NOTES_VALIDATE_REGISTER_ASSETS						= "Prevalidate asset creation to identify any issues with request data."
                                                                                                            + "This operation validates any permission issues with security policy "
                                                                                                            + "permissions or folder hierarchy creation.";

    public static final String	API_OPERATION_VALUE_CREATE_RENDITION_FOR_IMPORT_JOB					= "Create a rendition for an earlier created import job";

    /**
     * The header name X-USES-CHUNKS and its value true are spelled out here for clients. If the
     * header the request handling looks for is renamed, this sentence has to change with it,
     * because nothing links the two.
     */
    public static final String	API_OPERATION_NOTES_CREATE_RENDITION_FOR_IMPORT_JOB					= "Create a rendition for an earlier created import job, "
                                                                                                            + "this method also supports chunk file upload."
                                                                                                            + "To enable chunk file upload, client must set request "
                                                                                                            + "header \"X-USES-CHUNKS\" as \"true\" and include chunk "
                                                                                                            + "parameters as part of the rest client request.";

    public static final String	API_OPERATION_VALUE_TRANSFORMERS_GET_TRANSFORMERS					= "Retrieve transformers list";

    public static final String	API_OPERATION_NOTES_TRANSFORMERS_GET_TRANSFORMERS					= "Retrieve transformers list based on the given query paramaters";

    public static final String	API_RESPONSE_CODE_MESSAGE_INVALID_USER_PREFERENCES					= "The User Preference(s) data passed in request is either null or invalid";

    public static final String	API_PARAM_VALUE_ASSET_STATE_OPTIONS									= "Folder/Assets options are not applicable for all the operations";

    public static final String	API_OPERATION_VALUE_ASSETS_SUBSCRIPTIONS							= "subscribe of assets";

    public static final String	API_OPERATION_VALUE_ASSET_SUBSCRIPTION								= "subscribe of an asset";

    public static final String	API_OPERATION_VALUE_ASSETS_UN_SUBSCRIPTIONS							= "un-subscribe of assets";

    public static final String	API_OPERATION_VALUE_ASSEST_UN_SUBSCRIPTION							= "un-subscribe of an asset";

    /**
     * One destination id serves moving, copying and duplicating alike.
     */
    public static final String	API_PARAM_VALUE_DESTINATION_FOLDER_ID								= "Destination folder id to move, copy or duplicate assets";

    public static final String	API_PARAM_VALUE_ASSET_COPY_REQUEST									= "Object that controls the behavior of duplicating assets";

    /**
     * The depth is signed, and any negative value, such as -1, asks for traversal all the way down
     * below a container.
     */
    public static final String	API_PARAM_VALUE_ASSET_COPY_DEPTH									= "Depth to traverse when duplicating containers. Less than zero means traverse "
                                                                                                            + "all the way down.";

    public static final String	API_OPERATION_VALUE_TRANSFER_SCHEMES_GET_TRANSFER_SCHEMES			= "Get Transfer Schemes";

    public static final String	API_OPERATION_NOTES_TRANSFER_SCHEMES_GET_TRANSFER_SCHEMES			= "Get Transfer Schemes configured in the system";

    public static final String	API_OPERATION_VALUE_TRANSFER_SCHEMES_GET_TRANSFER_SESSION			= "Get Transfer Scheme session";

    public static final String	API_OPERATION_NOTES_TRANSFER_SCHEMES_GET_TRANSFER_SESSION			= "Get Transfer session for a transfer scheme";

    public static final String	API_PARAM_VALUE_TRANSFER_SCHEME										= "Name of the transfer scheme";

    /**
     * The transfer details may be left out for an HTTP transfer. Other schemes use them to locate
     * files on the transfer server.
     */
    public static final String	API_PARAM_VALUE_TRANSFER_DETAILS									= "Transfer details parameter holding information about transfer files on "
                                                                                                            + "the transfer server. This parameter is not required for HTTP transfer.";

    public static final String	API_OPERATION_VALUE_DELETE_LINKS									= "Remove the links between assets";

    public static final String	API_OPERATION_NOTES_DELETE_LINKS									= "Remove the links between assets";

    public static final String	API_PARAM_VALUE_DELETE_LINKS										= "Delete links parameter holding information about mode of "
                                                                                                            + "removing the links between the assets and assetIds."
                                                                                                            + "AssetIds specified must be source of given links";

    public static final String	API_OPERATION_VALUE_FOLDER_ADD_RENDITION							= "Add Or Update Renditions of folder";

    public static final String	API_OPERATION_VALUE_FOLDER_DELETE_RENDITION							= "Delete Renditions of folder";

    /**
     * A folder rendition comes either from an uploaded image or from an asset id, and that asset
     * has to be a child of the folder. Only the Thumbnail and Preview types are listed.
     */
    public static final String	API_OPERATION_NOTES_ADD_FOLDER_RENDITION							= "Add Or Update Renditions of a folder. Supported "
                                                                                                            + "Rendtion types are Thumbnail or Preview. The "
                                                                                                            + "content image supported as a multipart/form-data "
                                                                                                            + "format or asset id. Asset Id should be child of current folder";

    public static final String	API_OPERATION_NOTES_DELETE_FOLDER_RENDITION							= "Remove Renditions of a folder";

    public static final String	API_PARAM_VALUE_RENDITION_CONTENT									= "An uploaded file to serve as content of folder Renditions";

    public static final String	API_PARAM_VALUE_RENDITION_CHILD_ASSET_ID							= "Asset to be set as Renditions of a parent folder";

    public static final String	API_OPERATION_VALUE_ASSET_ADD_RENDITION								= "Add Or Update Renditions of an Asset";

    public static final String	API_OPERATION_VALUE_ASSET_DELETE_RENDITION							= "Delete Renditions of asset";

    /**
     * A rendition that is not a png needs the file name with its extension set on the
     * FormDataBodyPart, the Jersey multipart body part. A png is documented as accepted without
     * it.
     */
    public static final String	API_OPERATION_NOTES_ADD_ASSET_RENDITION								= "Add Or Update Renditions of an Asset. Supported "
                                                                                                            + "Rendtion types are Thumbnail or Preview. The "
                                                                                                            + "content image supported as a multipart/form-data format."
                                                                                                            + " If the rendition sent other than png file, the "
                                                                                                            + "file name with extension must be set to FormDataBodyPart.";

    public static final String	API_PARAM_VALUE_RENDITION_ASSET_CONTENT								= "An uploaded file to serve as content of asset renditions";

    public static final String	API_OPERATION_VALUE_SYSTEM_DETAILS_GET_SYSTEM_DETAILS				= "Retrieve the system details";

    public static final String	API_OPERATION_NOTES_SYSTEM_DETAILS_GET_SYSTEM_DETAILS				= "Retrieve the system details";

    public static final String	API_OPERATION_VALUE_VIDEO_CREATE_CLIPS                              = "Create a Sub Clip";

    public static final String	API_OPERATION_NOTES_VIDEO_CREATE_CLIPS		                        = "Creates a new clip for the given video asset. "
                                                                                                            + "The ranging of the clip within and including the specified time codes "
                                                                                                            + "for a given asset.";

    public static final String	API_PARAM_VALUE_VIDEO_CLIP                   		                    = "Asset Id";

    public static final String	API_PARAM_VALUE_VIDEO_CLIP_REPRESENTATION    		                = "The video clip representation. Parameters include all sub clip information";

    public static final String	API_PARAM_VALUE_SECURITY_POLICY_REPRESENTATION                      = "Specify the list of SecurityPolicies assinged to sub clip";

    /**
     * The allowed actions are exactly delete and un_delete, with the underscore.
     */
    public static final String	API_PARAM_VALUE_VIDEO_ASSET_STATE_TRANSITIONING_ACTION              = "Video sub clip 'state change' action; allowed values are delete, un_delete";

    public static final String	API_OPERATION_VALUE_VIDEO_ASSETS_STATE_TRANSITION                   = "delete or un-delete of an video sub clip";

    public static final String	API_OPERATION_VALUE_VIDEO_RETRIEVE_CLIPS                            = "Retrieve sub clips of video asset.";

    /**
     * Pagination parameters are required here, and the key frame and insight texts below state the
     * same rule.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_RETRIEVE_CLIPS                            = "Retrieve sub clips of video asset. "
                                                                                                            + "The request needs the pagination parameters to be passed.";

    public static final String	API_OPERATION_VALUE_VIDEO_RETRIEVE_KEY_FRAMES                       = "Retrieve keyframes of video asset.";

    public static final String	API_OPERATION_NOTES_VIDEO_RETRIEVE_KEY_FRAMES                       = "Retrieve keyframes of video asset. "
                                                                                                            + "The request needs the pagination parameters to be passed.";

    public static final String	API_OPERATION_VALUE_VIDEO_CREATE_PROXIES                            = "Create a Proxies";

    public static final String	API_OPERATION_NOTES_VIDEO_CREATE_PROXIES                            = "Create a Proxies for the given video asset.";

    public static final String	API_OPERATION_VALUE_VIDEO_RETRIEVE_VIDEO_INSIGHTS                   = "Retrieve insights of video asset.";

    public static final String	API_OPERATION_NOTES_VIDEO_RETRIEVE_VIDEO_INSIGHTS                   = "Retrieve insights of video asset. "
                                                                                                            + "The request needs the pagination parameters to be passed.";

    public static final String	API_OPERATION_VALUE_VIDEO_UPDATE_VIDEO_SPEECH_TEXT                  = "Update video speech data for Asset Id.";

    public static final String	API_OPERATION_NOTES_VIDEO_UPDATE_VIDEO_SPEECH_TEXT                  = "Update video speech data for Asset Id.";

    public static final String	API_OPERATION_VALUE_VIDEO_DELETE_VIDEO_SPEECH_TEXT                  = "Delete video speech data for Asset Id.";

    public static final String	API_OPERATION_NOTES_VIDEO_DELETE_VIDEO_SPEECH_TEXT                  = "Delete video speech data for Asset Id.";

    public static final String	API_OPERATION_VALUE_VIDEO_SEARCH_SPEECH_TEXT                        = "Retrieve specific speech text.";

    public static final String	API_OPERATION_NOTES_VIDEO_SEARCH_SPEECH_TEXT                        = "Retrieve specific speech text by passing a specific string and returns "
                                                                                                            + "speech text which contains the requested string";

    public static final String	API_OPERATION_VALUE_VIDEO_SPEECH_DOWNLOADABLE_SRT_FILE              = "Get downloadable srt file.";

    public static final String	API_OPERATION_NOTES_VIDEO_SPEECH_DOWNLOADABLE_SRT_FILE              = "Get downloadable srt file from an video by passing the video assetId.";

    public static final String	API_OPERATION_VALUE_FOLDERS_PROPERTY_TEMPLATES                      = "Retrieve assigned property templates of a folder";

    public static final String	API_OPERATION_NOTES_FOLDERS_PROPERTY_TEMPLATES                      = "Retrieve all content specific Property templates "
                                                                                                            + "including default property template of a folder.";

    public static final String	API_PARAM_VALUE_FOLDERS_PROPERTY_TEMPLATE_REPRESENTATION            = "Folder property templates representation";

    public static final String	API_OPERATION_VALUE_FOLDERS_PROPERTY_TEMPLATES_UPDATE               = "Update property templates of a folder";

    public static final String	API_OPERATION_NOTES_FOLDERS_PROPERTY_TEMPLATES_UPDATE               = "Update all content specific Property templates including "
                                                                                                            + "default property template of a folder.";

    public static final String	API_OPERATION_VALUE_ASSETS_GET_PATH_WITH_CHILDREN                   = "Get the path of asset with children in path expanded";

    public static final String	API_OPERATION_NOTES_ASSETS_GET_PATH_WITH_CHILDREN                   = "Gets the path of given asset id/ path. The containers"
                                                                                                            + " in the path will have the details of the child containers.";

    public static final String	API_PARAM_VALUE_ASSET_ID_CONTAINER_PATH_MAP                         = "Map of asset id and container path to expand. The given "
                                                                                                            + "path will be expanded to have children of path elements.";

    public static final String	API_OPERATION_VALUE_ASSET_REMOVE_PARENTS                            = "Remove list of specified parents for Asset Id.";

    /**
     * The parentIds value is one comma-separated string, so several parents can be removed in a
     * single call.
     */
    public static final String	API_OPERATION_NOTES_ASSET_REMOVE_PARENTS                            = "Remove parents which are mentioned in comma separated "
                                                                                                            + "parentIds string for current asset resource.";

    public static final String	API_OPERATION_VALUE_FOLDER_REMOVE_PARENTS                           = "Remove list of specified parents for Folder Id.";

    /**
     * This follows the same comma-separated parentIds rule as the asset text above, applied to a
     * folder.
     */
    public static final String	API_OPERATION_NOTES_FOLDER_REMOVE_PARENTS                           = "Remove parents which are mentioned in comma separated parentIds string for "
                                                                                                            + "current folder resource.";

    public static final String	API_PARAM_VALUE_FILE_SIZE                                           = "File size.";

    public static final String	API_PARAM_VALUE_UPLOAD_CHUNK_INDEX                                  = "Upload chunk index.";

    public static final String	API_PARAM_VALUE_UPLOAD_CHUNK_SIZE                                   = "Upload chunk size.";

    public static final String	API_PARAM_VALUE_FILE_ID                                             = "Unique file identifier.";

    public static final String	API_PARAM_VALUE_TOTAL_CHUNKS                                        = "Total number of chunks for file.";

    public static final String	API_OPERATION_VALUE_ASSETS_GET_ASSET_PARENTS                        = "Retrieve the parents for given asset id.";

    public static final String	API_OPERATION_NOTES_ASSETS_GET_ASSET_PARENTS                        = "Retrieve the parents for given asset id.";

    public static final String	API_OPERATION_VALUE_USERGROUPS_GET_USERGROUPS                       = "Retrieve User Group(s) for the currently logged in user";

    /**
     * Group ids may be sent as one comma-separated list. Without that list, the groups of the
     * logged-in user are returned.
     */
    public static final String	API_OPERATION_NOTES_USERGROUPS_GET_USERGROUPS                       = "Retrieve User Group(s) for the currently logged in user. "
                                                                                                            + "Optionally comma separated list of user group ids associated with a user can be passed.";

    public static final String	API_OPERATION_VALUE_USERGROUPS_GET_ALL_USERGROUPS_BY_NAME           = "Retrieve User Group(s) by name";

    public static final String	API_OPERATION_NOTES_USERGROUPS_GET_ALL_USERGROUPS_BY_NAME           = "Retrieve User Group(s) by name";

    public static final String	API_OPERATION_VALUE_USERGROUPS_GET_USERGROUP_CHILDREN               = "Retrieve User Group(s) for a given parent group";

    /**
     * Only immediate children are returned, so deeper levels need one call per parent group.
     */
    public static final String	API_OPERATION_NOTES_USERGROUPS_GET_USERGROUP_CHILDREN               = "Retrieve a User Group's child group(s). This will return "
                                                                                                            + "only user groups which are immediate children of the given parent user group.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_SORT_OPTIONS                      = "Retrieve all audit tab sort options";

    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_SORT_OPTIONS                      = "Retrieve all sort options to sort audited events for assets or containers.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_EVENT_FILTER_OPTIONS              = "Retrieve all audit tab event filter options";

    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_EVENT_FILTER_OPTIONS              = "Retrieve all audit tab event filter options based on asset type to populate "
                                                                                                            + "the filter.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_AUDITED_EVENTS                    = "Retrieve audited events for given asset id";

    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_AUDITED_EVENTS                    = "Retrieve audited events for the selected asset.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_EVENT_DETAILS                     = "Retrieve event details for event with given sequence id";

    /**
     * Event details exist only for events whose extended_msg_data property is true, so clients
     * should expect none for other events.
     */
    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_EVENT_DETAILS                     = "Retrieve event details for event with given sequence id. "
                                                                                                            + "Event details are only available for events whose extended_msg_data property is true.";

    /**
     * Exactly two literal values are documented as accepted, container and asset, and they are
     * written with escaped quotes so the quotes show.
     */
    public static final String	API_PARAM_VALUE_AUDIT_ASSET_TYPE                                    = "Accepted value is \"container\" or \"asset\"";

    /**
     * Several event ids go in one comma-delimited value. Leaving the value out falls back to the
     * events chosen in System Settings.
     */
    public static final String	API_PARAM_VALUE_AUDIT_EVENT_TYPE                                    = "Event Ids, comma delimited, If not specified, will retrieve based on System Settings.";

    /**
     * The 25 here is plain text and nothing in this class ties it to the limit actually applied. A
     * change to that default has to be repeated in this sentence.
     */
    public static final String	API_OPERATION_DEFAULT_AUDIT_EVENTS_LIMIT                            = "If limit is not specified, the default limit will be 25.";

    public static final String	API_PARAM_VALUE_AUDIT_EVENT_DATE_RANGE                              = "Date Range for retrieveing events by audited date.";

    /**
     * The sort order travels inside the sort value itself. For example, asc_ followed by a field
     * name sorts ascending, and desc_ followed by the same name sorts descending.
     */
    public static final String	API_PARAM_VALUE_AUDIT_EVENT_SORT_FIELD                              = "Field to sort audited events. Prefix with asc_ or desc_ to specify the order";

    public static final String	API_OPERATION_VALUE_UPDATE_TASK                                     = "Update a Task";

    /**
     * The br and b tags in this and other texts are HTML. They render only where the documentation
     * viewer treats the text as HTML, and elsewhere they show up literally.
     */
    public static final String	API_OPERATION_NOTES_UPDATE_TASK                                     = "Update task data for the specified Task.<br/>";

    public static final String	API_PARAM_VALUE_JOB                                                 = "Updates the Job data.";

    /**
     * The text promises that only the content downloaded flag is applied and every other field in
     * the body is ignored. Widen this note if the update starts handling more fields.
     */
    public static final String	API_PARAM_JOB_NOTES                                                 = "Updates the Job data.<br/><b>Note :</b><br/>"
                                                                                                            + "1. Currently it only updates content downloaded flag, anything else "
                                                                                                            + "passed will be ignored. ";

    public static final String	API_PARAM_VALUE_JOB_ID_FOR_PATCH                                    = "Id of the job to be updated";

    public static final String	API_BODY_VALUE_JOB_DATA_PARAM                                       = "JSON representation of job data";

    public static final String	API_OPERATION_VALUE_TASK_ASSGINEES                                  = "Update Task Assignees";

    public static final String	API_OPERATION_NOTES_TASK_ASSGINEES                                  = "API to change the assignees of the task to other users "
                                                                                                            + "or user group. This operation is allowed only for user who "
                                                                                                            + "created the task.";

    public static final String	API_OPERATION_VALUE_REPORTS_GET_REPORT                              = "Retrieve a Report";

    public static final String	API_OPERATION_VALUE_REPORTS_GET_REPORT_PARAMS                       = "Retrieve Report parameters";

    public static final String	API_OPERATION_NOTES_REPORTS_GET_REPORT_PARAMS                       = "Retrieve Report parameters based on supplied report design file name.";

    public static final String	API_OPERATION_NOTES_REPORTS_GET_REPORT                              = "Retrieve a Report based on supplied report design file name.";

    public static final String	API_OPERATION_NOTES_REPORTS_GET_CSV                                 = "Retrieve CSV file of Report";

    public static final String	API_RESPONSE_CODE_MESSAGE_NO_REPORT_TYPE                            = "No report of given report type for the specified id";

    public static final String	API_RESPONSE_CODE_MESSAGE_REPORT_NOT_FOUND                          = "Report not found with the specified id";

    public static final String	API_PARAM_VALUE_REPORT_REPORT_ID                                    = "Report Id";

    public static final String	API_PARAM_VALUE_REPORT_TYPE                                         = "The report type";

    public static final String	API_PARAM_VALUE_REPORT_FILE_TYPE                                    = "The report file extension to find the file type.";

    public static final String	API_PARAM_VALUE_REPORT_PARAMS                                       = "The parameters required to create the report";

    public static final String	API_OPERATION_VALUE_EXPORT_CREATE_SCHEDULES                         = "Create a export schedule";

    /**
     * export_contents, assets_and_assets_list and export_request are names clients type into
     * requests. API_PARAM_ALLOWED_VALUES_EXPORT_SCHEDULER_ASSET_DATA_LOAD_TYPE lists the same
     * export choices in upper case, so a renamed or added choice has to be made in both places.
     */
    public static final String	API_OPERATION_NOTES_EXPORT_CREATE_SCHEDULES                         = "Create a new export schedule. If the <b>export_contents</b> parameter "
                                                                                                            + "is set to <b>assets_and_assets_list</b> then asset metadata will not "
                                                                                                            + "be included in the export schedule. If metadata is exported then metadata "
                                                                                                            + "file format to export schedule should be specified in <b>export_request</b> "
                                                                                                            + "parameter.";

    /**
     * Only SearchSelectionContext and FolderSelectionContext elements are documented as supported
     * in the list.
     */
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULES_ELEMENT_LIST                       = "List of Elements to be export scheduled. "
                                                                                                            + "Currently API supports for SearchSelectionContext and FolderSelectionContext";
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULE                                     = "Request for creating the export schedule, "
                                                                                                            + "For inputs of schedular job refer programmers guide";

    /**
     * When no name is sent, the export schedule class name is documented as the default.
     */
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULE_NAME                                = "User defined name of the export schedule. If this parameter is not set, "
                                                                                                            + "the default value is export schedule class name.";

    /**
     * The type given in the request takes precedence over any setting, and the value comes from
     * settings only when the request leaves it out.
     */
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULE_TYPE                                = "Name of the export schedule to be triggered on the server. "
                                                                                                            + "If this parameter is not set, the default value will be picked from settings."
                                                                                                            + " This parameter has highest precedence while deciding export schedule to trigger.";

    /**
     * This is a single string holding two choices separated by a comma and a space:
     * ASSETS_AND_METADATA and ASSETS_AND_ASSETS_LIST.
     */
    public static final String	API_PARAM_ALLOWED_VALUES_EXPORT_SCHEDULER_ASSET_DATA_LOAD_TYPE      = "ASSETS_AND_METADATA, ASSETS_AND_ASSETS_LIST";

    /**
     * Force mode updates an existing schedule delivery instead of creating a new one, but only
     * when that delivery matches the given folder id or search id.
     */
    public static final String	API_PARAM_EXPORT_SCHEDULE_FORCE_MODE                                = "Create an export schedule in force mode, by updating an existing schedule "
                                                                                                            + "delivery if it is matched with given folder id or search id";

    /**
     * This text also names ActivityDefinitionRepresentation by its class name and needs editing if
     * that type is renamed.
     */
    public static final String	API_PARAM_VALUE_ACTIVITY_DEFINITION_REPRESENTATION                  = "JSON representation of ActivityDefinitionRepresentation object to create an activity definition";

    /**
     * This text names FormRepresentation by its class name and needs editing if that type is
     * renamed.
     */
    public static final String	API_PARAM_VALUE_FORM_REPRESENTATION                                 = "JSON representation of FormRepresentation object to create an activity form";

}
