package com.weldero.mediamanager.restapi.common;

/**
 * String constants used as inline documentation for REST API operations,
 * notes and parameters.
 */
public class InlineDoc {
    /**
     * For the custom load type, data_load_request is required. For metadata and
     * inherited_metadata, metadata_to_return and preference_id are optional filters. preference_id
     * is honored for custom as well.
     */
    public static final String API_OPERATION_NOTES_GENERAL_ASSET_DATA_LOAD_REQUEST = "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>";
    /**
     * The default level of detail stated here is full. This should agree with the slim and full
     * constants further down.
     */
    public static final String API_OPERATION_NOTES_GENERAL_ASSET_LEVEL_OF_DETAIL =	"<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>";
    public static final String API_PARAM_VALUE_GENERAL_ASSET_DATA_LOAD_TYPE = "Data load type";
    /**
     * This text and the data_load_request text below each name the load types under which the
     * parameter is read. They must stay consistent with the load_type note above.
     */
    public static final String API_PARAM_VALUE_GENERAL_ASSET_METADATA_FIELDS_TO_RETRIEVE = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>";
    public static final String API_PARAM_VALUE_GENERAL_ASSET_DATALOAD_REQUEST = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>";
    /**
     * These five values must match the list spelled out in the load_type note at the top of the
     * class and the load types named in the parameter notes below it. Change all of them together.
     */
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_DATA_LOAD_TYPE = "full,system,metadata,inherited_metadata,custom";
    public static final String API_PARAM_VALUE_GENERAL_PREFERENCE_ID = "Preference Id";
    public static final String API_PARAM_VALUE_GENERAL_LOAD_FIELDS_BY_MODEL = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.";
    /**
     * Only the metadata and full load types honor this flag. For custom, the property inside
     * data_load_request is used instead.
     */
    public static final String API_PARAM_VALUE_GENERAL_LOAD_MULTILINGUAL_VALUES = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.";
    /**
     * When neither after nor before is given, the text treats the request as after=0, so the items
     * start at the beginning of the collection.
     */
    public static final String API_PARAM_VALUE_GENERAL_PAGEREQUEST_AFTER = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection";
    public static final String API_PARAM_VALUE_GENERAL_PAGEREQUEST_BEFORE = "Retrieve collection starting at the position before the specified value and going backwards";
    public static final String API_PARAM_VALUE_GENERAL_PAGEREQUEST_LIMIT = "Maximum number of items to retrieve.";
    /**
     * A limit of zero returns only the collection summary, meaning counts and no items.
     */
    public static final String API_PARAM_VALUE_GENERAL_LIMIT_ZERO = "If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.";
    /**
     * Sort entries are comma separated, and each may carry an asc_ or desc_ prefix. Ascending is
     * the default when no prefix is given. The same format is described for sort options and for
     * saved search sorting.
     */
    public static final String API_PARAM_VALUE_GENERAL_SORT_FIELDS = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).";
    public static final String API_PARAM_VALUE_GENERAL_USERNAME = "UserName/UserId";

    public static final String API_PARAM_VALUE_FOLDER_FOLDER_ID = "Folder Id";
    public static final String API_PARAM_VALUE_SORT = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).";
    public static final String API_PARAM_VALUE_FOLDER_FOLDER_REPRESENTATION = "JSON representation of FolderRepresentation object";
    public static final String API_PARAM_VALUE_FOLDER_EDITED_FOLDER = "JSON representation of EditedFolder object";
    public static final String API_PARAM_VALUE_FOLDER_CHILD_COUNT = "Should a child count be returned for each root folder";
    /**
     * Folders accept only the first two rendition types of the asset list, thumbnail and preview.
     */
    public static final String API_PARAM_ALLOWED_VALUES_FOLDER_RENDITION_TYPE = "thumbnail,preview";
    /**
     * Absolute positioning takes a numeric index and appends after existing children when no index
     * is given. Relative positioning needs before or after together with relative_asset_id.
     */
    public static final String API_PARAM_VALUE_FOLDER_POSITION = "If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. If not specified the new children will be position after all existing children. If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted relative to the existing child identified by the <b>relative_asset_id</b> parameter." ;
    public static final String API_PARAM_VALUE_FOLDER_POSITION_TYPE = "Method used to determine the position of the new children in the Folder";
    public static final String API_PARAM_VALUE_RELATIVE_ASSET_ID = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored";

    public static final String API_PARAM_VALUE_ASSET_ASSET_ID = "Asset Id";
    public static final String API_PARAM_VALUE_ASSET_FILTER_REQUEST = "JSON representation of AssetFilterRequest objcet to perform filtering on assets";
    public static final String API_PARAM_VALUE_ASSET_ORIGINAL_ASSET_ID = "The Original Asset Id";
    /**
     * The first four entries are the same, in the same order, as the POST list below. The
     * default_thumbnail, default_preview, video_rollover and 3d_preview types appear only here.
     * Adding a type that can also be uploaded means editing both lists.
     */
    public static final String API_PARAM_ALLOWED_VALUES_ASSET_RENDITION_TYPE = "thumbnail,preview,pdf_preview,mac_resource,default_thumbnail,default_preview,video_rollover,3d_preview";
    /**
     * This list is a prefix of the retrieval list above and holds only the rendition types named
     * for POST. Keep it a subset of that list.
     */
    public static final String API_PARAM_ALLOWED_VALUES_ASSET_RENDITION_TYPE_POST = "thumbnail,preview,pdf_preview,mac_resource";

    public static final String API_PARAM_VALUE_GENERAL_ASSET_LEVEL_OF_DETAIL = "Controls whether field definitions are suppressed in the metadata fields returned.";
    /**
     * This list has a space after the comma, unlike the other allowed-value lists. The two
     * constants below hold the bare single values.
     */
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_LEVEL_OF_DETAIL = "slim, full";
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_LEVEL_OF_DETAIL_SLIM = "slim";
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_LEVEL_OF_DETAIL_FULL = "full";

    /**
     * Multipart parts holding complex objects must declare application/json or application/xml,
     * and UTF-8 is needed for Unicode metadata. The upload manifest text states the same
     * requirement.
     */
    public static final String API_PARAM_VALUE_ASSET_REPRESENTATION = "The asset representation to use as template. One needs to specify just the metadata, security policies and category associations. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata." ;

    public static final String API_PARAM_VALUE_IMPORT_TEMPLATE_ID = "Id of the import template to use";
    /**
     * The text ranks this parameter above the value taken from settings when choosing the job to
     * run.
     */
    public static final String API_PARAM_VALUE_JOB_TYPE = "Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. This parameter has highest precedence while deciding the job to trigger.";
    public static final String API_PARAM_VALUE_CALLBACK_URL = "Callback URL in the encoded form, which needs to be notified once the job is complete. For more information on the format of callbackURl , refer to integration guide.";
    public static final String API_PARAM_VALUE_IMPORT_CREATE_OR_MERGE_HEIRARCHY = "Flag indicating whether folder hierarchies should be merged with existing hierarchies. Default is create hierarchies without merging into existing hierarchies. This flag is optional and will be considered only if assets are uploaded with hierarchy.";

    public static final String API_PARAM_VALUE_JOB_TYPE_NAME = "Name of the job to filter jobs.";
    public static final String API_PARAM_VALUE_JOB_TYPE_NAME_LIST = "Filter to retrieve Jobs based on the job's type. Parameter can be set to a comma separated list of job types.";
    public static final String API_PARAM_VALUE_JOB_CLASS_NAME = "Job class to be used to filter jobs.";
    public static final String API_PARAM_VALUE_LOAD_TASK_DATA = "Flag to load task data or not. The default value is false";
    public static final String API_PARAM_VALUE_JOB_NAME = "User defined name of the job. If this parameter is not set, the default value is job class name.";

    public static final String API_PARAM_VALUE_PARENT_FOLDER_ID = "The parent folder id";
    public static final String API_PARAM_VALUE_FILES = "The file attachments that form the physical content of the asset. Each of the attached files should be bound with the form parameter name 'files'";
    /**
     * When this flag is true, attached files and the upload manifest are ignored. The files and
     * manifest texts do not repeat this rule.
     */
    public static final String API_PARAM_VALUE_NO_CONTENT_FLAG = "Optional flag that indicates whether this asset has content or not. Set to true if the asset is not associated with content and false if associated with content. If set to true then any attached files and upload manifest will be ignored." ;
    public static final String API_PARAM_VALUE_UPLOAD_MANIFEST = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset encoding needs to be specified as UTF-8" ;
    public static final String API_PARAM_VALUE_IMPORT_JOB_ID = "The id of the import job as part of which the asset(s) is(are) being created." ;

    public static final String API_PARAM_VALUE_FILE_NAME = "The file name for the rendition. If specified, overrides the file name set in the 'file' part's Content-Disposition header" ;
    public static final String API_PARAM_VALUE_FILE_PATH = "The path of the file relative to the import working directory." ;
    public static final String API_PARAM_VALUE_FILE_CONTENT = "An uploaded file to serve as content for an asset";
    public static final String API_PARAM_VALUE_ASSET_LINK_TYPES = "List of asset relations to retrieve assets";
    public static final String API_PARAM_VALUE_ASSET_SELECTION_CONTEXT = "The selection context for the assets. ";
    /**
     * The braces enclose the full set of permission filter names accepted in the selection
     * context. The list is shown to users exactly as written here.
     */
    public static final String API_PARAM_VALUE_ASSET_SELECTION_CONTEXT_NOTES = "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}";
    /**
     * For the Email Asset URL delivery template, folder contexts are forced to IMMEDIATE and
     * ASSETS_AND_CONTAINERS. Asset id and search contexts are forced to NONE.
     */
    public static final String API_PARAM_VALUE_EMAIL_ASSET_URL_NOTES = "<P>If delivery template is set to 'Email Asset URL' in export request and FolderSelectionContext is provided for the selection_context parameter then 'include_descendants' and 'child_type' flags in the selection_context object are overridden to 'IMMEDIATE' and 'ASSETS_AND_CONTAINERS' respectively. Similarly, when AssetIdsSelectionContext or SearchSelectionContext is provided for the selection_context parameter then 'include_descendants' flag is set to 'NONE' in the selection_context object</P>";

    public static final String API_PARAM_VALUE_ASSET_GROUPING_ATTRIBUTE = "Attribute to group and count the assets in a asset collection";

    public static final String API_PARAM_VALUE_CASCADING_GROUP_ID = "Cascading Group Id";

    public static final String API_PARAM_VALUE_CATEGORY_CATEGORY_ID = "Category Id";
    public static final String API_PARAM_VALUE_CATEGORY_ASSETS_FROM_CHILD_CATEGORIES = "Include assets assigned to child Categories";
    public static final String API_PARAM_VALUE_GENERAL_CATEGORIES_DATALOAD_REQUEST = "JSON representation of TermsDataRequest object";
    /**
     * The value starts with a space, so it can be appended straight after another note without a
     * separator.
     */
    public static final String API_OPERATION_NOTES_GENERAL_CATEGORY_TERM_AND_CATEGORY_SAME = " Please note that Term and Category are used interchangeably." ;

    public static final String API_PARAM_VALUE_COLORFILTER_COLOR_FILTER_ID = "Color Filter Id.";

    public static final String API_PARAM_VALUE_FACET_CONFIGURATION_FACET_CONFIGURATION_ID = "Facet Configuration Id";
    public static final String API_PARAM_VALUE_FACET_CONFIGURATION_RETRIEVAL_TYPE = "If <b>partial</b> is specified only a subset of the Facet Configuration information will be retrieved. This is intended for use in generating a list of available Facet Configurations";

    public static final String API_PARAM_VALUE_FOLDERTYPE_FOLDER_TYPE_ID = "Folder Type Id";
    public static final String API_PARAM_VALUE_FOLDERTYPE_ACTIVE_ONLY = "Retrieve only Folder Types configured as active";
    public static final String API_PARAM_VALUE_FOLDERTYPE_CREATABLE_ONLY = "Retrieve only Folder Types that the user has permission to create Folders with";
    public static final String API_PARAM_VALUE_FOLDERTYPE_ROOT_ONLY = "Retrieve only Folder Types configured as valid for creating top level Folders";

    public static final String API_PARAM_VALUE_HIGHTAIL_SPACE_TYPE = "Space type";
    public static final String API_PARAM_VALUE_HIGHTAIL_SPACE_NAME = "Space name";
    public static final String API_PARAM_VALUE_HIGHTAIL_SPACE_DESCR = "Space description";
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_CODE = "Oauth2 Code";
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_STATE = "Oauth2 State";
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_ERROR = "Oauth2 Error";
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_DESCR = "Oauth2 Error Description";
    public static final String API_PARAM_VALUE_HIGHTAIL_CONTACTS_FOR_JOB = "Indicates whether to retrieve contacts for use with a Hightail based Review Job";

    public static final String API_PARAM_VALUE_INTERVALPROFILE_INTERVAL_PROFILE_ID = "Interval Profile Id.";
    public static final String API_PARAM_VALUE_INTERVALPROFILE_RETRIEVAL_TYPE = "The retrieval type";
    public static final String API_PARAM_VALUE_INTERVALPROFILE_PROFILE_TYPES = "The profile types";

    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_ID = "Lookup Domain Id";
    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_VALUES_SEARCH_STRING = "search string for filtering Lookup Domain values" ;
    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_VALUES_IS_PREFIX = "If true, search only for domain values starting with search string" ;

    public static final String API_PARAM_VALUE_METADATAFIELD_METADATA_FIELD_ID = "Metadata Field Id";
    public static final String API_PARAM_VALUE_METADATAFIELD_METADATA_FIELD_ID_LIST = "Comma separated list of metadata field ids to retrieve.";
    public static final String API_PARAM_VALUE_METADATAFIELDGROUP_METADATA_FIELD_GROUP_ID = "Metadata Field Group Id";

    public static final String API_PARAM_VALUE_METADATAMODEL_METADATA_MODEL_ID = "Metadata Model Id" ;
    public static final String API_PARAM_VALUE_METADATAMODEL_MODEL_OBJECT_TYPE = "Model Object Type" ;

    public static final String API_PARAM_VALUE_RENDITION_RENDITION_ID = "Rendition Id";
    public static final String API_PARAM_VALUE_RENDITION_TYPE = "The rendition type";
    public static final String API_PARAM_VALUE_DISPOSITION_TYPE = "The disposition type";
    public static final String API_PARAM_VALUE_CACHING_ENABLED = "Is caching enabled for this request";
    public static final String API_PARAM_VALUE_USER_AGENT = "User-Agent HTTP header";
    public static final String API_PARAM_VALUE_RENDITION_FILE_TYPE = "The rendition file extension to find the file type.";

    public static final String API_PARAM_VALUE_REVIEW_JOB_REVIEW_ID = "The review job id";
    public static final String API_PARAM_VALUE_REVIEW_JOB_TASK_ID = "The review job task id";
    public static final String API_PARAM_VALUE_REVIEW_JOB_ASSET_COMMENTS = "Asset comment.";
    public static final String API_PARAM_VALUE_REVIEW_JOB_COMMENT_ANNOTATION_DATA = "Annotation data associated with the comment";

    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_ID = "Saved Search Id";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_NAME = "Saved Search name";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_DESCRIPTION = "Saved Search description";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_IS_PUBLIC = "Saved Search public flag";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_IS_FAVORITE = "Saved Search favorite flag";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_RETRIEVAL_TYPE = "The retrieval type";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SEARCH_TYPE = "The saved search type";
    /**
     * The ids are used only when save_type is selected, and paging parameters are then ignored.
     * The text names save_type, not the search type parameter described just above.
     */
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SEARCH_IDS = "Comma separated list of ids of the Saved Searches to retrieve. This parameter is ignored unless <b>save_type</b> is set to <b>selected</b>. Note that the paging related parameters will be ignored when retrieving Saved Searches by id.";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SORT_FIELD = "Allows you to override the default sort order. Specify the property to sort Saved Searches on. Prefix with asc_ (default) or desc_ to specify the order";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_REP = "JSON representation of the SavedSearchRepresentation object";
    public static final String API_PARAM_VALUE_SAVEDSEARCHES_THUMBNAIL_ASSET_ID = "The id of the asset to be used as the Saved Search thumbnail";

    /**
     * The four values here must match the four list items described in the return type text below,
     * although the order differs.
     */
    public static final String API_PARAM_ALLOWED_VALUES_SEARCH_RETURN_TYPE = "all,count,ids,objects";
    /**
     * This value is built with + from string literals only, so it is still a compile-time constant
     * and can be used wherever a constant expression is required, such as an annotation attribute.
     * Keep it free of method calls or non-final parts. The text is an HTML fragment, so markup
     * changes show up in the rendered documentation.
     */
    public static final String API_PARAM_VALUE_SEARCH_RETURN_TYPE = "The amount of information to be passed back in the response</br>" +
        "</br>The following return types are supported:<ul>" +
        "<li><b>count</b> - only the number of assets matching the query will be returned. Parameters other than the search criteria will be ignored</li>" +
        "<li><b>ids</b> - asset ids returned</li>" +
        "<li><b>objects</b> - asset objects returned</li>" +
        "<li><b>all</b> - both ids and objects returned</li></br>";
    public static final String API_PARAM_VALUE_SEARCH_RETURN_SEARCHOBJECT = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation";
    /**
     * Text search lists three condition sub types. The fixed condition list below allows only the
     * scalar and tabular ones, and database search allows only the metadata one.
     */
    public static final String API_PARAM_VALUE_TEXT_SEARCH_CONDITION_LIST = "JSON representation of the SearchCondition List object</br>" +
            "</br>Text search supports the following SearchCondition sub types:<ul>" +
            "<li><b>SearchScalarCondition</b></li>" +
            "<li><b>SearchTabularCondition</b></li>" +
            "<li><b>SearchFulltextCondition</b></li></br>";
    /**
     * This text states two rules that the search_config_id text must not contradict. The parameter
     * is mutually exclusive with search_config_id, and it carries the fixed conditions inherited
     * from a search configuration.
     */
    public static final String API_PARAM_VALUE_TEXT_SEARCH_FIXED_CONDITION_LIST = "JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Fixed SearchCondition List inherited from the Search Configuration. </br>" +
            "</br>Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul>" +
            "<li><b>SearchScalarCondition</b></li>" +
            "<li><b>SearchTabularCondition</b></li></br>";
    public static final String API_PARAM_VALUE_DATABASE_SEARCH_CONDITION_LIST = "JSON representation of the SearchCondition List object</br>" +
            "</br>Database search supports the following SearchCondition sub types:<ul>" +
            "<li><b>SearchMetadataCondition</b></li></br>";
    /**
     * The precedence rule here, that this list overrides the saved search's own list, is repeated
     * in the ignore flag text below. Both must change together.
     */
    public static final String API_PARAM_VALUE_SAVED_SEARCH_CONDITION_LIST = "JSON representation of the SearchCondition List object. If specified, this overrides any condition list present in the saved search.</br>" +
            "</br>The SearchCondition sub types supported is dependent on the search plugin the saved search is based on.";
    /**
     * This flag has an effect only when no search_condition_list is supplied. A supplied list
     * always wins, as the text above also says.
     */
    public static final String API_PARAM_VALUE_SAVED_SEARCH_IGNORE_SEARCH_CONDITION_LIST = "Ignore the original search condition list present in the saved search. If a <b>search_condition_list</b> parameter has been specified, the original search condition list will always be ignored regardless of how this parameter is set.";
    
}
