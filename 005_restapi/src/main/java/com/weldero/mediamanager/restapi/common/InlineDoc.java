/*
 * Holds compile-time String constants that describe REST operations, their notes, their
 * parameters, the allowed values of some parameters and a few response messages; nothing in this
 * class reads, joins or selects among them. Names follow a prefix scheme: API_OPERATION_VALUE_
 * holds a short summary, API_OPERATION_NOTES_ the longer explanation, API_PARAM_VALUE_ a parameter
 * description, API_PARAM_ALLOWED_VALUES_ a comma-separated token list, and
 * API_RESPONSE_CODE_MESSAGE_ an error text. Each field is static final and initialized by a
 * constant expression, so javac copies its value into every class that reads it, and an edited
 * value reaches those classes only after they are recompiled. Many texts state server rules such
 * as defaults, precedence and ignored parameters, and nothing here ties them to that behavior, so
 * changing the behavior means editing the matching string by hand.
 */
package com.weldero.mediamanager.restapi.common;

/**
 * String constants used as inline documentation for REST API operations,
 * notes and parameters.
 */
public class InlineDoc {
    /**
     * Ties five load_type tokens to rules: custom requires data_load_request; metadata and
     * inherited_metadata accept metadata_to_return and preference_id; custom also honors
     * preference_id. The same five tokens make up
     * API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_DATA_LOAD_TYPE, so adding or renaming a load type
     * means editing both strings. Example: a request with load_type=custom and no
     * data_load_request breaks the first rule stated here.
     */
    public static final String API_OPERATION_NOTES_GENERAL_ASSET_DATA_LOAD_REQUEST = "<p>The fields populated in the returned object is based on the <b>load_type</b> parameter value. The allowable load_type values are (full,system,metadata,inherited_metadata,custom). If the <b>load_type</b> parameter is set to <b>custom</b> then you must also provide a <b>data_load_request</b> parameter containing the JSON representation of a DataLoadRequest object. If the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b> then you may optionally set the <b>metadata_to_return</b> and/or <b>preference_id</b> parameters to restrict what metadata fields are retrieved. The <b>preference_id</b> parameter is also honored when <b>load_type</b> is <b>custom</b> </p>";
    /**
     * This notes text is the only place that names full as the default for level_of_detail. The
     * parameter description API_PARAM_VALUE_GENERAL_ASSET_LEVEL_OF_DETAIL and the slim and full
     * token constants do not state the default, so a change of default belongs here.
     */
    public static final String API_OPERATION_NOTES_GENERAL_ASSET_LEVEL_OF_DETAIL =	"<p>For <b>load_type</b> options that return metadata fields it is possible to suppress field definitions and retrieve just the values for metadata fields by specifying the request parameter <b>level_of_detail</b>. The allowed values are <b>slim</b>, or <b>full</b>(default)</p>";
    /**
     * Holds only a label. The accepted tokens are kept apart in
     * API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_DATA_LOAD_TYPE, and the rules per token are in the
     * data-load notes text.
     */
    public static final String API_PARAM_VALUE_GENERAL_ASSET_DATA_LOAD_TYPE = "Data load type";
    /**
     * The field-id list has an effect only for metadata and inherited_metadata. Example:
     * load_type=system with metadata_to_return set returns no narrowed field set, because the text
     * says the list is ignored. For custom, field selection goes through data_load_request
     * instead.
     */
    public static final String API_PARAM_VALUE_GENERAL_ASSET_METADATA_FIELDS_TO_RETRIEVE = "Comma separated list of metadata field ids. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b> or <b>inherited_metadata</b>";
    /**
     * This is the reverse of the metadata field list: data_load_request is read only when
     * load_type is custom and is ignored for the four other tokens.
     */
    public static final String API_PARAM_VALUE_GENERAL_ASSET_DATALOAD_REQUEST = "JSON representation of DataLoadRequest object. This parameter is ignored unless the <b>load_type</b> parameter is set to <b>custom</b>";
    /**
     * The tokens are joined by commas with no spaces and appear in the same order as in the
     * data-load notes text. Keep both in step when a token changes.
     */
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_DATA_LOAD_TYPE = "full,system,metadata,inherited_metadata,custom";
    public static final String API_PARAM_VALUE_GENERAL_PREFERENCE_ID = "Preference Id";
    /**
     * The model filter depends on two other parameters. If neither metadata_to_return nor
     * preference_id is present, the text says the filter is not honored, so setting it alone
     * changes nothing.
     */
    public static final String API_PARAM_VALUE_GENERAL_LOAD_FIELDS_BY_MODEL = "Filter metadata fields relevant to asset model. This parameter is honored only when <b>metadata_to_return</b> and/or  <b>preference_id</b> are set in the request.";
    /**
     * Multilingual loading depends on load_type: metadata and full read this flag, and custom
     * reads load_multilingual_field_values inside data_load_request instead. system and
     * inherited_metadata are not named, so by this text the flag is not honored for them.
     */
    public static final String API_PARAM_VALUE_GENERAL_LOAD_MULTILINGUAL_VALUES = "Load multilingual values. This parameter is honored only when the <b>load_type</b> parameter is set to <b>metadata</b> or <b>full</b>. For the <b>custom</b> load type multilingual values can be requested using the <b>load_multilingual_field_values</b> property of the <b>data_load_request</b> parameter.";
    /**
     * Gives the paging default: with neither after nor before, the request behaves like after=0
     * and starts at the beginning. Example: after=20 with limit=10 asks for at most ten items
     * starting past position 20.
     */
    public static final String API_PARAM_VALUE_GENERAL_PAGEREQUEST_AFTER = "Retrieve collection starting at the position after the specified value. If neither the <b>after</b> or <b>before</b> parameters are specified this is equivalent to <b>after=0</b> and will retrieve items starting at the beginning of the collection";
    /**
     * Pairs with the after parameter. Here the walk runs backward from the given position instead
     * of forward.
     */
    public static final String API_PARAM_VALUE_GENERAL_PAGEREQUEST_BEFORE = "Retrieve collection starting at the position before the specified value and going backwards";
    /**
     * Works with after and before. The zero case is covered by API_PARAM_VALUE_GENERAL_LIMIT_ZERO,
     * and jobs and tasks have their own default-limit texts.
     */
    public static final String API_PARAM_VALUE_GENERAL_PAGEREQUEST_LIMIT = "Maximum number of items to retrieve.";
    /**
     * Makes limit=0 a count-only request: only the collection summary comes back. The
     * asset-collection notes API_OPERATION_NOTES_ASSETS_GET_ASSETS state the same rule, so a
     * change to it should touch both.
     */
    public static final String API_PARAM_VALUE_GENERAL_LIMIT_ZERO = "If limit is set to zero then only collection summary is returned assuming that the request is made only to retrieve the counts.";
    /**
     * Unprefixed fields sort ascending. Example: the value desc_a,b sorts field a descending and
     * field b ascending, because b carries no prefix and takes the ascending default.
     */
    public static final String API_PARAM_VALUE_GENERAL_SORT_FIELDS = "Comma separated list of sort fields. Field ids can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).";
    /**
     * The slash offers two input forms, a user name or a user id. The single-user lookup notes
     * further down describe the same two forms.
     */
    public static final String API_PARAM_VALUE_GENERAL_USERNAME = "UserName/UserId";

    public static final String API_PARAM_VALUE_FOLDER_FOLDER_ID = "Folder Id";
    /**
     * Uses the same asc_/desc_ prefix rule as the general sort-fields text, applied to sort option
     * names instead of field ids. The job, task, activity form and activity definition sort texts
     * reuse this wording and add the fields each one supports.
     */
    public static final String API_PARAM_VALUE_SORT = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending).";
    public static final String API_PARAM_VALUE_FOLDER_FOLDER_REPRESENTATION = "JSON representation of FolderRepresentation object";
    public static final String API_PARAM_VALUE_FOLDER_EDITED_FOLDER = "JSON representation of EditedFolder object";
    /**
     * Boolean question text. The count it asks about is per root folder, not one total for all of
     * them.
     */
    public static final String API_PARAM_VALUE_FOLDER_CHILD_COUNT = "Should a child count be returned for each root folder";
    /**
     * Folders accept two rendition types, the first two tokens of the asset list. The folder
     * rendition notes also say folders may have a thumbnail or a preview and nothing else.
     */
    public static final String API_PARAM_ALLOWED_VALUES_FOLDER_RENDITION_TYPE = "thumbnail,preview";
    /**
     * Sets the placement rules: absolute takes a numeric index and, when none is given, appends
     * after all existing children; relative needs before or after plus relative_asset_id. Example:
     * position_type=relative, before, relative_asset_id=X puts the new children just ahead of
     * child X.
     */
    public static final String API_PARAM_VALUE_FOLDER_POSITION = "If <b>position_type</b> is <b>absolute</b> the numeric position where the new children should be inserted into the existing children. If not specified the new children will be position after all existing children. If <b>position_type</b> is <b>relative</b> then you must specify either <b>before</b> or <b>after</b> to determine where the new children are inserted relative to the existing child identified by the <b>relative_asset_id</b> parameter." ;
    /**
     * The allowed methods are absolute and relative, as named in the position and relative-asset
     * texts around it.
     */
    public static final String API_PARAM_VALUE_FOLDER_POSITION_TYPE = "Method used to determine the position of the new children in the Folder";
    /**
     * Required only for relative placement. With absolute placement a value here is ignored, so it
     * cannot be used to steer an absolute insert.
     */
    public static final String API_PARAM_VALUE_RELATIVE_ASSET_ID = "If <b>position_type</b> is <b>relative</b> then this parameter must be set to the asset id of the existing child relative to which new children should be added or moved. If <b>position_type</b> is <b>absolute</b> this parameter is ignored";

    public static final String API_PARAM_VALUE_ASSET_ASSET_ID = "Asset Id";
    /**
     * Filtering input arrives as JSON of a filter request object rather than as separate query
     * parameters.
     */
    public static final String API_PARAM_VALUE_ASSET_FILTER_REQUEST = "JSON representation of AssetFilterRequest objcet to perform filtering on assets";
    public static final String API_PARAM_VALUE_ASSET_ORIGINAL_ASSET_ID = "The Original Asset Id";
    /**
     * Lists eight rendition types for retrieval. The POST list that follows keeps only the first
     * four, so types such as default_thumbnail or video_rollover can be read but not posted.
     */
    public static final String API_PARAM_ALLOWED_VALUES_ASSET_RENDITION_TYPE = "thumbnail,preview,pdf_preview,mac_resource,default_thumbnail,default_preview,video_rollover,3d_preview";
    /**
     * Holds the four posting tokens, each also present in the retrieval list. Editing one list
     * without the other can make a postable type unreadable.
     */
    public static final String API_PARAM_ALLOWED_VALUES_ASSET_RENDITION_TYPE_POST = "thumbnail,preview,pdf_preview,mac_resource";

    /**
     * Describes level_of_detail. Its tokens are slim and full, and the default is stated only in
     * the level-of-detail notes text.
     */
    public static final String API_PARAM_VALUE_GENERAL_ASSET_LEVEL_OF_DETAIL = "Controls whether field definitions are suppressed in the metadata fields returned.";
    /**
     * Unlike the data-load token list, the two tokens here are separated by a comma and a space.
     */
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_LEVEL_OF_DETAIL = "slim, full";
    /**
     * Holds one token of the level-of-detail list with identical spelling, so renaming it means
     * renaming the entry in the list and in the notes text as well.
     */
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_LEVEL_OF_DETAIL_SLIM = "slim";
    /**
     * The full token, which the notes text calls the default. Its spelling must match the list
     * entry for the same reason as slim.
     */
    public static final String API_PARAM_ALLOWED_VALUES_GENERAL_ASSET_LEVEL_OF_DETAIL_FULL = "full";

    /**
     * The template carries metadata, security policies and category associations. Its multipart
     * part must declare application/json or application/xml and the UTF-8 charset so that Unicode
     * metadata survives. API_PARAM_VALUE_ASSET_PARAM has the same part rules but does not mention
     * categories.
     */
    public static final String API_PARAM_VALUE_ASSET_REPRESENTATION = "The asset representation to use as template. One needs to specify just the metadata, security policies and category associations. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Additionally even the charset encoding needs to be set to UTF-8 to support any unicode characters in the metadata." ;

    /**
     * Identifies the import template, the second input besides an asset representation that the
     * asset-creation permission notes compare.
     */
    public static final String API_PARAM_VALUE_IMPORT_TEMPLATE_ID = "Id of the import template to use";
    /**
     * Sets precedence for choosing the job: an explicit value here wins, and when it is absent the
     * server falls back to a default from settings. The export-schedule type text states the same
     * two-level rule.
     */
    public static final String API_PARAM_VALUE_JOB_TYPE = "Name of the job to be triggered on the server. If this parameter is not set, the default value will be picked from settings. This parameter has highest precedence while deciding the job to trigger.";
    /**
     * The URL must arrive encoded. The server notifies it once the job completes, so it applies
     * only to job-creating operations.
     */
    public static final String API_PARAM_VALUE_CALLBACK_URL = "Callback URL in the encoded form, which needs to be notified once the job is complete. For more information on the format of callbackURl , refer to integration guide.";
    /**
     * The default creates new folder hierarchies without merging. The flag is read only when the
     * upload carries a hierarchy, so for flat uploads it has no effect.
     */
    public static final String API_PARAM_VALUE_IMPORT_CREATE_OR_MERGE_HEIRARCHY = "Flag indicating whether folder hierarchies should be merged with existing hierarchies. Default is create hierarchies without merging into existing hierarchies. This flag is optional and will be considered only if assets are uploaded with hierarchy.";

    public static final String API_PARAM_VALUE_JOB_TYPE_NAME = "Name of the job to filter jobs.";
    /**
     * Accepts several job types at once as a comma-separated list. Per the jobs notes, job_class
     * takes precedence over job_type, so when a class is given this filter is dropped.
     */
    public static final String API_PARAM_VALUE_JOB_TYPE_NAME_LIST = "Filter to retrieve Jobs based on the job's type. Parameter can be set to a comma separated list of job types.";
    public static final String API_PARAM_VALUE_JOB_CLASS_NAME = "Job class to be used to filter jobs.";
    /**
     * States false as the default, so task data is loaded only when a request asks for it.
     */
    public static final String API_PARAM_VALUE_LOAD_TASK_DATA = "Flag to load task data or not. The default value is false";
    /**
     * When no name is given, the job is named after its job class.
     */
    public static final String API_PARAM_VALUE_JOB_NAME = "User defined name of the job. If this parameter is not set, the default value is job class name.";

    public static final String API_PARAM_VALUE_PARENT_FOLDER_ID = "The parent folder id";
    /**
     * Every attached file must use the same form part name, files, so several files can arrive in
     * one request under that one name.
     */
    public static final String API_PARAM_VALUE_FILES = "The file attachments that form the physical content of the asset. Each of the attached files should be bound with the form parameter name 'files'";
    /**
     * When true, attached files and the upload manifest are ignored and the asset is created
     * without content. Example: files plus no_content=true still yields a content-less asset.
     */
    public static final String API_PARAM_VALUE_NO_CONTENT_FLAG = "Optional flag that indicates whether this asset has content or not. Set to true if the asset is not associated with content and false if associated with content. If set to true then any attached files and upload manifest will be ignored." ;
    /**
     * The manifest is a structured part and needs an explicit JSON or XML content type. The UTF-8
     * charset is needed when any attached file name has Unicode characters.
     */
    public static final String API_PARAM_VALUE_UPLOAD_MANIFEST = "The upload manifest that lists and describes the relationship between uploaded files. Please note that as this is a complex object, the content-type must be specified for this part as either application/json or application/xml based on the representation used. Further if any of the attached files has any unicode characters in its file name, the charset encoding needs to be specified as UTF-8" ;
    public static final String API_PARAM_VALUE_IMPORT_JOB_ID = "The id of the import job as part of which the asset(s) is(are) being created." ;

    /**
     * When given, this name overrides the file name in the Content-Disposition header of the file
     * part. When absent, that header's name is used.
     */
    public static final String API_PARAM_VALUE_FILE_NAME = "The file name for the rendition. If specified, overrides the file name set in the 'file' part's Content-Disposition header" ;
    /**
     * The path is resolved against the import working directory, so an absolute path falls outside
     * what this text describes.
     */
    public static final String API_PARAM_VALUE_FILE_PATH = "The path of the file relative to the import working directory." ;
    public static final String API_PARAM_VALUE_FILE_CONTENT = "An uploaded file to serve as content for an asset";
    public static final String API_PARAM_VALUE_ASSET_LINK_TYPES = "List of asset relations to retrieve assets";
    public static final String API_PARAM_VALUE_ASSET_SELECTION_CONTEXT = "The selection context for the assets. ";
    /**
     * Names fourteen permission filter values that can go into the selection context's
     * permissions_filter. Clients must spell them exactly, including the _PERM suffix.
     */
    public static final String API_PARAM_VALUE_ASSET_SELECTION_CONTEXT_NOTES = "<p>While using selection context to filter the assets based on permissions, pass permissions_filter paramater in selection context. The valid permission filters are {ASSETVIEW_PERM, SUMMARYVIEW_PERM, PREVIEWVIEW_PERM, EXPORT_PERM, SUBSCRIBE_PERM,METAEDIT_PERM, CONTENTEDIT_PERM, MEMBERSHIPEDIT_PERM, DELETEASSET_PERM, EDITPARENTS_PERM, CUSTOM01_PERM, CUSTOM02_PERM, CUSTOM03_PERM, CUSTOM04_PERM}";
    /**
     * Export with the Email Asset URL delivery template overrides the caller's context: a
     * FolderSelectionContext gets include_descendants IMMEDIATE and child_type
     * ASSETS_AND_CONTAINERS, and asset-id or search contexts get include_descendants NONE.
     * Example: a folder context sent with full descendants is still narrowed to immediate
     * children.
     */
    public static final String API_PARAM_VALUE_EMAIL_ASSET_URL_NOTES = "<P>If delivery template is set to 'Email Asset URL' in export request and FolderSelectionContext is provided for the selection_context parameter then 'include_descendants' and 'child_type' flags in the selection_context object are overridden to 'IMMEDIATE' and 'ASSETS_AND_CONTAINERS' respectively. Similarly, when AssetIdsSelectionContext or SearchSelectionContext is provided for the selection_context parameter then 'include_descendants' flag is set to 'NONE' in the selection_context object</P>";

    /**
     * Counts assets in a collection by the chosen attribute, so the result is a set of groups with
     * counts rather than assets.
     */
    public static final String API_PARAM_VALUE_ASSET_GROUPING_ATTRIBUTE = "Attribute to group and count the assets in a asset collection";

    public static final String API_PARAM_VALUE_CASCADING_GROUP_ID = "Cascading Group Id";

    public static final String API_PARAM_VALUE_CATEGORY_CATEGORY_ID = "Category Id";
    /**
     * Widens a category's asset listing to assets assigned to its child categories.
     */
    public static final String API_PARAM_VALUE_CATEGORY_ASSETS_FROM_CHILD_CATEGORIES = "Include assets assigned to child Categories";
    /**
     * This JSON payload is a terms request object, in line with the notes text that treats term
     * and category as the same thing.
     */
    public static final String API_PARAM_VALUE_GENERAL_CATEGORIES_DATALOAD_REQUEST = "JSON representation of TermsDataRequest object";
    /**
     * Starts with a space so that, when appended to another notes string, it reads as a separate
     * sentence.
     */
    public static final String API_OPERATION_NOTES_GENERAL_CATEGORY_TERM_AND_CATEGORY_SAME = " Please note that Term and Category are used interchangeably." ;

    public static final String API_PARAM_VALUE_COLORFILTER_COLOR_FILTER_ID = "Color Filter Id.";

    public static final String API_PARAM_VALUE_FACET_CONFIGURATION_FACET_CONFIGURATION_ID = "Facet Configuration Id";
    /**
     * partial returns a subset of each facet configuration, enough for a selection list. Anything
     * else returns the full configuration.
     */
    public static final String API_PARAM_VALUE_FACET_CONFIGURATION_RETRIEVAL_TYPE = "If <b>partial</b> is specified only a subset of the Facet Configuration information will be retrieved. This is intended for use in generating a list of available Facet Configurations";

    public static final String API_PARAM_VALUE_FOLDERTYPE_FOLDER_TYPE_ID = "Folder Type Id";
    /**
     * Can be combined with the creatable-only and root-only flags below, as the folder types notes
     * say. Each flag narrows the result further.
     */
    public static final String API_PARAM_VALUE_FOLDERTYPE_ACTIVE_ONLY = "Retrieve only Folder Types configured as active";
    /**
     * Filters by the caller's permission, so two users can get different lists for the same
     * request.
     */
    public static final String API_PARAM_VALUE_FOLDERTYPE_CREATABLE_ONLY = "Retrieve only Folder Types that the user has permission to create Folders with";
    /**
     * Keeps only folder types allowed at the top level. Combined with active-only, only active
     * top-level types remain.
     */
    public static final String API_PARAM_VALUE_FOLDERTYPE_ROOT_ONLY = "Retrieve only Folder Types configured as valid for creating top level Folders";

    /**
     * This group of eight describes a space-creation call and an OAuth2 callback. Code, state,
     * error and error description are the four values an OAuth2 authorization response can return
     * to a redirect.
     */
    public static final String API_PARAM_VALUE_HIGHTAIL_SPACE_TYPE = "Space type";
    public static final String API_PARAM_VALUE_HIGHTAIL_SPACE_NAME = "Space name";
    public static final String API_PARAM_VALUE_HIGHTAIL_SPACE_DESCR = "Space description";
    /**
     * The authorization code from a successful OAuth2 response, used by the token-generation
     * callback.
     */
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_CODE = "Oauth2 Code";
    /**
     * The state value comes back unchanged in the OAuth2 redirect and lets the callback match the
     * response to its request.
     */
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_STATE = "Oauth2 State";
    /**
     * Present instead of a code when authorization failed. The description that follows gives the
     * readable reason.
     */
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_ERROR = "Oauth2 Error";
    public static final String API_PARAM_VALUE_HIGHTAIL_OAUTH2_DESCR = "Oauth2 Error Description";
    /**
     * Restricts the contacts to ones usable for a review job. The contacts notes say contacts come
     * from two sources.
     */
    public static final String API_PARAM_VALUE_HIGHTAIL_CONTACTS_FOR_JOB = "Indicates whether to retrieve contacts for use with a Hightail based Review Job";

    public static final String API_PARAM_VALUE_INTERVALPROFILE_INTERVAL_PROFILE_ID = "Interval Profile Id.";
    /**
     * Like the facet retrieval type, this selects between the full profile and a partial one; the
     * partial form leaves out interval definitions.
     */
    public static final String API_PARAM_VALUE_INTERVALPROFILE_RETRIEVAL_TYPE = "The retrieval type";
    /**
     * Filters interval profiles by profile type.
     */
    public static final String API_PARAM_VALUE_INTERVALPROFILE_PROFILE_TYPES = "The profile types";

    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_ID = "Lookup Domain Id";
    /**
     * The search string filters domain values. Per the lookup domain notes, when it is given the
     * response carries only the domain id and the matching values.
     */
    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_VALUES_SEARCH_STRING = "search string for filtering Lookup Domain values" ;
    /**
     * With true, only values that begin with the search string match. Example: search ca with the
     * prefix flag matches cat but not scan.
     */
    public static final String API_PARAM_VALUE_LOOKUPDOMAINS_LOOKUP_DOMAIN_VALUES_IS_PREFIX = "If true, search only for domain values starting with search string" ;

    public static final String API_PARAM_VALUE_METADATAFIELD_METADATA_FIELD_ID = "Metadata Field Id";
    /**
     * A comma-separated id list. The metadata fields notes call this the id parameter that narrows
     * the set returned.
     */
    public static final String API_PARAM_VALUE_METADATAFIELD_METADATA_FIELD_ID_LIST = "Comma separated list of metadata field ids to retrieve.";
    public static final String API_PARAM_VALUE_METADATAFIELDGROUP_METADATA_FIELD_GROUP_ID = "Metadata Field Group Id";

    public static final String API_PARAM_VALUE_METADATAMODEL_METADATA_MODEL_ID = "Metadata Model Id" ;
    /**
     * Selects models by object type. Per the models notes, a null type returns all models and
     * untyped models count for every type.
     */
    public static final String API_PARAM_VALUE_METADATAMODEL_MODEL_OBJECT_TYPE = "Model Object Type" ;

    public static final String API_PARAM_VALUE_RENDITION_RENDITION_ID = "Rendition Id";
    /**
     * Names which rendition of the asset or folder to return. The accepted tokens are in the
     * rendition-type lists above.
     */
    public static final String API_PARAM_VALUE_RENDITION_TYPE = "The rendition type";
    /**
     * Sets how the returned file is disposed to the client, separate from which rendition is
     * chosen.
     */
    public static final String API_PARAM_VALUE_DISPOSITION_TYPE = "The disposition type";
    public static final String API_PARAM_VALUE_CACHING_ENABLED = "Is caching enabled for this request";
    /**
     * Takes the value of the User-Agent HTTP header as a parameter.
     */
    public static final String API_PARAM_VALUE_USER_AGENT = "User-Agent HTTP header";
    /**
     * An extension used to derive the file type of the returned rendition.
     */
    public static final String API_PARAM_VALUE_RENDITION_FILE_TYPE = "The rendition file extension to find the file type.";

    public static final String API_PARAM_VALUE_REVIEW_JOB_REVIEW_ID = "The review job id";
    public static final String API_PARAM_VALUE_REVIEW_JOB_TASK_ID = "The review job task id";
    public static final String API_PARAM_VALUE_REVIEW_JOB_ASSET_COMMENTS = "Asset comment.";
    /**
     * Travels with the asset comment and carries annotation data for that comment.
     */
    public static final String API_PARAM_VALUE_REVIEW_JOB_COMMENT_ANNOTATION_DATA = "Annotation data associated with the comment";

    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_ID = "Saved Search Id";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_NAME = "Saved Search name";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_DESCRIPTION = "Saved Search description";
    /**
     * Saved searches have types public, restricted and private, as the saved search notes list;
     * this flag sets the public one.
     */
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_IS_PUBLIC = "Saved Search public flag";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_IS_FAVORITE = "Saved Search favorite flag";
    /**
     * Selects full, partial, or partial plus sort conditions, the three forms in the saved search
     * notes. A partial result has no criteria, so it cannot be run.
     */
    public static final String API_PARAM_VALUE_SAVEDSEARCH_RETRIEVAL_TYPE = "The retrieval type";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SEARCH_TYPE = "The saved search type";
    /**
     * The ids are read only when save_type is selected, and in that mode paging parameters are
     * ignored. Example: save_type=selected with search_ids 1,2,3 and limit=1 still returns all
     * three.
     */
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SEARCH_IDS = "Comma separated list of ids of the Saved Searches to retrieve. This parameter is ignored unless <b>save_type</b> is set to <b>selected</b>. Note that the paging related parameters will be ignored when retrieving Saved Searches by id.";
    /**
     * Reuses the asc_/desc_ prefix rule with ascending as the default. The accepted property names
     * come from the saved search sort-options operation.
     */
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SORT_FIELD = "Allows you to override the default sort order. Specify the property to sort Saved Searches on. Prefix with asc_ (default) or desc_ to specify the order";
    public static final String API_PARAM_VALUE_SAVEDSEARCH_SAVED_SEARCH_REP = "JSON representation of the SavedSearchRepresentation object";
    /**
     * The asset's thumbnail becomes the saved search's thumbnail, as the set-thumbnail notes say.
     */
    public static final String API_PARAM_VALUE_SAVEDSEARCHES_THUMBNAIL_ASSET_ID = "The id of the asset to be used as the Saved Search thumbnail";

    /**
     * Four tokens, each defined in the return type text that follows. Adding one means adding an
     * item there too.
     */
    public static final String API_PARAM_ALLOWED_VALUES_SEARCH_RETURN_TYPE = "all,count,ids,objects";
    /**
     * Built from six literals that the compiler joins into one constant. count drops every
     * parameter except the search criteria. Example: return_type=count with limit=10 yields only
     * the number of matches, and the limit plays no part.
     */
    public static final String API_PARAM_VALUE_SEARCH_RETURN_TYPE = "The amount of information to be passed back in the response</br>" +
        "</br>The following return types are supported:<ul>" +
        "<li><b>count</b> - only the number of assets matching the query will be returned. Parameters other than the search criteria will be ignored</li>" +
        "<li><b>ids</b> - asset ids returned</li>" +
        "<li><b>objects</b> - asset objects returned</li>" +
        "<li><b>all</b> - both ids and objects returned</li></br>";
    /**
     * When true, the response also carries the internal search object built for the query, for
     * inspecting how the criteria were translated.
     */
    public static final String API_PARAM_VALUE_SEARCH_RETURN_SEARCHOBJECT = "If true the SDK search object generated for this search is returned in the SearchResultRepresentation";
    /**
     * Text search accepts three condition subtypes. The fixed list accepts two of them and
     * database search one other, so a payload valid here can be rejected elsewhere.
     */
    public static final String API_PARAM_VALUE_TEXT_SEARCH_CONDITION_LIST = "JSON representation of the SearchCondition List object</br>" +
            "</br>Text search supports the following SearchCondition sub types:<ul>" +
            "<li><b>SearchScalarCondition</b></li>" +
            "<li><b>SearchTabularCondition</b></li>" +
            "<li><b>SearchFulltextCondition</b></li></br>";
    /**
     * Full-text conditions are excluded from the fixed list, and the fixed list cannot be combined
     * with search_config_id. It is for re-running a saved search that already inherited a fixed
     * list from a search configuration.
     */
    public static final String API_PARAM_VALUE_TEXT_SEARCH_FIXED_CONDITION_LIST = "JSON representation of the Fixed SearchCondition List object. This parameter cannot be used if a <b>search_config_id</b> parameter has been specified. To execute a search based on a Search Configuration, specifying the <b>search_config_id</b> parameter is recommended. This parameter can be used if a saved search based on a Search Configuration has been retrieved, and you wish to modify and re-execute the search and retain the Fixed SearchCondition List inherited from the Search Configuration. </br>" +
            "</br>Text search supports the following SearchCondition sub types in the Fixed SearchCondition List:<ul>" +
            "<li><b>SearchScalarCondition</b></li>" +
            "<li><b>SearchTabularCondition</b></li></br>";
    /**
     * Database search accepts a single condition subtype, the metadata condition, unlike the three
     * subtypes of text search.
     */
    public static final String API_PARAM_VALUE_DATABASE_SEARCH_CONDITION_LIST = "JSON representation of the SearchCondition List object</br>" +
            "</br>Database search supports the following SearchCondition sub types:<ul>" +
            "<li><b>SearchMetadataCondition</b></li></br>";
    /**
     * A condition list given here replaces the saved one. The accepted subtypes follow the search
     * plugin the saved search was built on, so no fixed list applies.
     */
    public static final String API_PARAM_VALUE_SAVED_SEARCH_CONDITION_LIST = "JSON representation of the SearchCondition List object. If specified, this overrides any condition list present in the saved search.</br>" +
            "</br>The SearchCondition sub types supported is dependent on the search plugin the saved search is based on.";
    /**
     * The flag matters only when no condition list is sent. Example: sending search_condition_list
     * with the ignore flag false still drops the saved conditions.
     */
    public static final String API_PARAM_VALUE_SAVED_SEARCH_IGNORE_SEARCH_CONDITION_LIST = "Ignore the original search condition list present in the saved search. If a <b>search_condition_list</b> parameter has been specified, the original search condition list will always be ignored regardless of how this parameter is set.";

	public static final String API_OPERATION_VALUE_REPORTS_GET_REPORTS = "Retrieve registered reports.";
	/**
	 * Names four report type constants accepted as the type parameter.
	 */
	public static final String API_REPORTS_PARAM_VALUE_TYPE = "Report types constants list which can be either Assets, Usage, System, SingleAsset";
	/**
	 * A comma-separated list of five registered report type names with no spaces.
	 */
	public static final String REGISTERED_REPORTS_TYPES = "DashboardsAssets,Usage,System,AssetInspector,UserProfile";
	public static final String API_OPERATION_VALUE_REPORTS_GET_AUTHTOKEN = "Retrieve iHUB session token.";
	/**
	 * The session token from this operation is what viewing reports and dashboards requires.
	 */
	public static final String API_OPERATION_NOTES_REPORTS_GET_AUTHTOKEN = "Provides the iHub session token required to view reports and dashboards.";
	public static final String API_OPERATION_VALUE_REPORTS_GET_REPORTS_AT_LOCATION = "Retrieve reports at the specified location.";
	/**
	 * Reports at a location are addressed by their full path, not by an id.
	 */
	public static final String API_REPORTS_PARAM_REPORT_NAME = "Complete path to the report.";
	
	public static final String API_OPERATION_VALUE_CREATE_ASSETS = "Create Assets";
	/**
	 * A multipart/form-data request with the utf-8 charset so that Unicode file names are read
	 * correctly. Creation is asynchronous: the response is a job handle, and the client polls the
	 * jobs resource with its id until the job completes.
	 */
	public static final String API_OPERATION_NOTES_CREATE_ASSETS = "Create Asset(s) with the specified asset representation or import template. This should be a multipart/form-data request. Please use the utf-8 charset encoding so that any unicode characters in names of the attached files are interpreted properly. The operation creates a job and returns the job handle. Using the job id in job handle, you can query the 'jobs' resource for completion status.";
	/**
	 * Covers three input cases and joins nine literals into one constant. Example: the template
	 * holds policies A and B and the representation assigns A and C; the assets get A and C, and
	 * the user needs Apply/Remove permission only for C, since A is already in the template.
	 */
	public static final String API_OPERATION_NOTES_CREATE_ASSETS_DETAILS = "<p>If only an asset representation is specified the user is required to have" + 
			" Apply/Remove Security Policy permission for all security policies assigned. " +
			"If only an import template is specified the user is not required to have " +
			"Apply/Remove Security Policy permission for the security policies inherited "+
			"from the import template. If both an asset representation and an import template" +
			" are specified the metadata, security policies, and categories populated " +
			"into the assets will be determined by the asset representation, but the user" +
			" will only be required to have Apply/Remove Security Policy permission for" +
			" the security policies not present in the import template.";
			
	public static final String API_OPERATION_VALUE_ASSETS_GET_ASSET = "Retrieve an Asset";
	public static final String API_OPERATION_VALUE_ASSETS_GET_SPIN_360_CONTENT = "Retrieve spin360 content of an Asset";
	/**
	 * Asset lookup is by id here; the spin360 and renditions texts use the same id.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_GET_ASSET = "Retrieve an Asset by asset id.";
	
	public static final String API_OPERATION_NOTES_ASSETS_GET_SPIN_360_CONTENT = "Retrieve spin360 content of an Asset by asset id.";
	

	public static final String API_OPERATION_VALUE_ASSETS_GET_RECENT_ASSETS = "Retrieve all recent Asset";
	/**
	 * Results are per user, so the same call returns different assets for different sessions.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_GET_RECENT_ASSETS = "Retrieve all recently accessed assets of the logged in user.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_ORPHAN_ASSETS = "Retrieve all orphan assets";
	public static final String API_OPERATION_NOTES_ASSETS_GET_ORPHAN_ASSETS = "Retrieve all orphan assets.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_RENDITIONS = "Retrieve the content or a rendition of an Asset";
	/**
	 * The rendition type is optional: without it the response body is the asset's content, not a
	 * rendition.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_GET_RENDITIONS = "Retrieve the content or a rendition for the specified Asset. If no <b>rendition_type</b> parameter is specified the content of the asset will be returned.";
	
	public static final String API_OPERATION_VALUE_ASSETS_SAVE_ASSET = "Save an Asset";
	/**
	 * Metadata entries need only type, id and value, and policies or categories need only their
	 * identifiers; other fields in the payload are not required.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_SAVE_ASSET = "Save metadata and/or security policies and/or associated categories for the specified Asset. <br/>" +
			"When specifying the metadata fields to update, one needs to specify just the metadata field type, id and value.<br/>" +
			"When specifying Security Policies or Categories, one needs to supply only the teams identifier(s).<br/>";
	public static final String API_OPERATION_VALUE_ASSETS_UPDATE_ASSET = "Update an Asset";
	/**
	 * The edit needs a lock held by the caller, unless lockStrategy is optimistic, in which case
	 * the server takes and uses the lock itself.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_UPDATE_ASSET = "Update metadata and/or reassign applicable security policies and/or associated categories for the specified Asset.<br/>" +
			"For metadata fields, only the type, id and value need to be specified.</br>" +
			"The asset must be locked by the user who is performing the edit operation.</br>"+
			"If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling."+
			"The API will obtain the lock internally and perform the asset update";
	
	public static final String API_OPERATION_VALUE_ASSETS_UPDATE_ASSETS = "Update assets given in the selection context";
	/**
	 * Bulk update runs as a job, so the call returns before the assets change and progress shows
	 * in the job center.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_UPDATE_ASSETS = "Update metadata and/or reassign applicable security policies  for the the assets in selection context.<br/>" +
			"This opertion will launch a job which can be tracked in job center";
			
	public static final String API_OPERATION_VALUE_ASSETS_GET_VERSIONS = "Retrieve all versions of an Asset";
	public static final String API_OPERATION_NOTES_ASSETS_GET_VERSIONS = "Retrieve all versions of the specified Asset.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_RELATED_ASSETS = "Retrieve related assets of an asset";
	public static final String API_OPERATION_NOTES_ASSETS_GET_RELATED_ASSETS = "Retrieve related assets of an asset.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_ASSETS = "Retrieve assets based on the provided selection context.";
	public static final String API_OPERATION_NOTES_ASSETS_GET_ASSETS = "Retrieve assets based on the provided selection context. The request needs the pagination parameters to be passed. The asset collection will also include summary about the collection. To load only collection summary pass limit as 0.";

	/**
	 * Names six asset transitions. The folder transition text that follows allows only three:
	 * lock, unlock and un-delete.
	 */
	public static final String API_OPERATION_VALUE_ASSETS_STATE_TRANSITION = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset";
	public static final String API_OPERATION_NOTES_ASSETS_STATE_TRANSITION = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset";
	
	/**
	 * Folders have no check-out or delete here. Deletion goes through the separate delete-folder
	 * operation, which only marks the folder DELETED.
	 */
	public static final String API_OPERATION_VALUE_FOLDERS_STATE_TRANSITION = "Lock or unlock or un-delete of a folder";
	public static final String API_OPERATION_NOTES_FOLDERS_STATE_TRANSITION = "Lock or unlock or un-delete of a folder";

	public static final String API_OPERATION_VALUE_ASSETS_DUPLICATE = "Duplicate the given set of assets.";
	/**
	 * Joins four literals with newline escapes rather than HTML breaks. Hierarchies are copied
	 * through the depth parameter; a selection context flattens the structure, and using it to
	 * copy a hierarchy gives a validation error.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_DUPLICATE = "Duplicate assets based on the selection context to the given destination folder.\n " +
																		"For duplicating the hierarchy of folders, use the depth parameter. " +
																		"Using selection context to expand will flatten out the asset structure and duplicate it.\n " +
																		"Using selection context parameter to duplicate hierarchy of asset will result in validation error.";
	
	public static final String API_OPERATION_VALUE_ASSET_DUPLICATE = "Duplicate the given asset/folder.";
	/**
	 * The single-item form takes one asset or folder and a destination folder.
	 */
	public static final String API_OPERATION_NOTES_ASSET_DUPLICATE = "Duplicate the given asset/folder to the destination folder.";

	public static final String API_OPERATION_VALUE_POSITION_TYPE = "Absolute position or relative to an asset";
	/**
	 * Relative placement names an existing asset in the container, and absolute placement names a
	 * number, as set out in the folder position text.
	 */
	public static final String API_OPERATION_NOTES_POSITION_TYPE = "When copying/moving assets or containers, the position can be relative to an existing asset in the container or an absolute number.";
	
	public static final String API_OPERATION_VALUE_CREATE_LINKS = "Create one or more links between assets.";
	public static final String API_OPERATION_NOTES_CREATE_LINKS = "Create one or more links between assets.";
	/**
	 * A comma-separated list of source asset ids. The link list parameter that follows gives the
	 * links to create from them.
	 */
	public static final String API_PARAM_VALUE_ASSET_IDS = "Comma separated list of source asset ids";
	/**
	 * Link details arrive as JSON of a link list object rather than as separate parameters.
	 */
	public static final String API_PARAM_VALUE_LINK_LIST = "JSON representation of the LinkListParam object.";

	public static final String API_OPERATION_VALUE_CASCADINGGROUP_GET_CASCADING_GROUP = "Retrieve a Cascading Group";
	public static final String API_OPERATION_NOTES_CASCADINGGROUP_GET_CASCADING_GROUP = "Retrieve a Cascading Group by cascading group id.";
	
	public static final String API_OPERATION_VALUE_CATEGORIES_GET_ROOT_CATEGORIES = "Retrieve all root Categories";
	public static final String API_OPERATION_NOTES_CATEGORIES_GET_ROOT_CATEGORIES = "Retrieve all root Categories.";
	
	public static final String API_OPERATION_VALUE_CATEGORIES_GET_CHILD_CATEGORIES = "Retrieve all child categories of a Category";
	public static final String API_OPERATION_NOTES_CATEGORIES_GET_CHILD_CATEGORIES = "Retrieve all child categories of the specified Category.";

	public static final String API_OPERATION_VALUE_CATEGORIES_GET_CATEGORY = "Retrieve a Category";
	public static final String API_OPERATION_NOTES_CATEGORIES_GET_CATEGORY = "Retrieve a Category by category id.";

	public static final String API_OPERATION_VALUE_CATEGORIES_GET_CHILD_ASSETS = "Retrieve all assets assigned to a Category";
	public static final String API_OPERATION_NOTES_CATEGORIES_GET_CHILD_ASSETS = "Retrieve all assets assigned to the specified Category.";

	public static final String API_OPERATION_VALUE_COLORFILTERS_GET_COLOR_FILTERS = "Retrieve all Color Filters";
	/**
	 * Color filters apply only to text-based searches, so a database search cannot be filtered by
	 * color.
	 */
	public static final String API_OPERATION_NOTES_COLORFILTERS_GET_COLOR_FILTERS = "Retrieve all Color Filters. Color Filters are used when filtering a search result by colr. Color Filters are only supported for text based searches.";
	
	public static final String API_OPERATION_VALUE_COLORFILTERS_GET_COLOR_FILTER = "Retrieve a Color Filter";
	public static final String API_OPERATION_NOTES_COLORFILTERS_GET_COLOR_FILTER = "Retrieve a Color Filter by color filter id. Color Filters are used when filtering a search result by colr. Color Filters are only supported for text based searches.";

	public static final String API_OPERATION_VALUE_FACETCONFIGURATION_GET_FACET_CONFIGURATIONS = "Retrieve all Facet Configurations";
	public static final String API_OPERATION_NOTES_FACETCONFIGURATION_GET_FACET_CONFIGURATIONS = "Retrieve all Facet Configurations.";

	/**
	 * Starts with a space so it can be appended after a facet configuration notes sentence.
	 */
	public static final String API_OPERATION_NOTES_GENERAL_FACETCONFIGURATION_PURPOSE = " Facet Configurations are used to configure what facet information is returned with search results.";
	public static final String API_OPERATION_VALUE_FACETCONFIGURATION_GET_FACET_CONFIGURATION = "Retrieve a Facet Configuration";
	public static final String API_OPERATION_NOTES_FACETCONFIGURATION_GET_FACET_CONFIGURATION = "Retrieve a Facet Configuration by facet configuration id.";

	public static final String API_OPERATION_VALUE_FOLDERS_GET_FOLDER = "Retrieve a Folder";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_FOLDER = "Retrieve a Folder by folder id.";

	public static final String API_OPERATION_VALUE_FOLDERS_GET_RECENT_FOLDER = "Retrieve recent Folders";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_RECENT_FOLDER = "Retrieve all recently accessed folders of the logged in user.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_CHILD_FOLDERS = "Retrieve all child Folders in a Folder";
	/**
	 * Adds a special case: when the request is for the first page or for all folders of a system
	 * root folder, the public or personal orphan container comes back too. Later pages omit it.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_GET_CHILD_FOLDERS = "Retrieve all child Folders in the specified Folder. "+ 
			" If the request is for the first page or all folders within a system Root Folder, the Public Orphans or My Orphans is also retrieved.";

	public static final String API_OPERATION_VALUE_FOLDERS_GET_CHILD_ASSETS = "Retrieve all Assets in a Folder";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_CHILD_ASSETS = "Retrieve all Assets in the specified Folder.";

	public static final String API_OPERATION_VALUE_FOLDERS_GET_CHILDREN = "Retrieve all children (Assets and Folders) of a Folder";
	/**
	 * Folders and assets come back mixed. The type field is present only on folders, so a missing
	 * type marks an asset, and the folder value is a fully qualified class name that clients
	 * compare literally.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_GET_CHILDREN = "Retrieve all the children, both Assets and Folders, of the specified " +
		"Folder.<p>You can distinguish between the Folders and Assets in the response with the help of the <b>type</b> field. The <b>type</b> field " +
		"is present only for Folders and has the value <b>com.eldanex.container.Container</b>.</p>";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_RENDITIONS = "Retrieve a rendition of a Folder";
	/**
	 * Folders have at most a thumbnail or a preview, the same two tokens as the folder rendition
	 * allowed values.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_GET_RENDITIONS = "Retrieve a rendition for the specified Folder. Folders may optionally have either thumbnail or preview renditions.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_ROOT_FOLDERS = "Retrieve all Root Folders";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_ROOT_FOLDERS = "Retrieve all system Root Folders.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_CREATE_FOLDERS = "Create a Folder";
	/**
	 * The folder payload needs only name, folder type id, metadata and security policies, and
	 * metadata entries need only field id and value.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_CREATE_FOLDERS = "Create a sub-folder under the specified Folder. " +
		"In the supplied FolderRepresentation, one needs to set only folder name, folder type id, metadata and security policies. " +
		"In metadata, set only field id and value.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_DELETE_FOLDER = "Delete a Folder";
	/**
	 * Deletion is a soft mark: the folder stays in the system with state DELETED and can be
	 * restored through the folder un-delete transition.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_DELETE_FOLDER = "Mark the specified Folder as DELETED. The Folder is not purged from the system.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_ADD_OR_MOVE_FOLDER = "Add or move or remove children (Assets and Folders) to/from current Folder";
	/**
	 * The required type parameter chooses add, move or remove, and children are named through
	 * asset_ids or selection_context. The response splits children into added or moved and failed,
	 * and each failure carries one of eleven codes listed here. Example: adding a folder under its
	 * own descendant fails with CIRCULAR.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_ADD_OR_MOVE_FOLDER = "Add children to, or move children into the specified Folder or remove children from current folder. Whether an add or move or remove is performed " +
			"is determined by the value assigned to the required <b>type</b> parameter. " +
			"A move operation moves children from one Folder to another Folder. " +
			"One should specify either <b>asset_ids</b> or <b>selection_context</b> parameter value in the request. " +
			"A remove operation removes children from current selected Folder, which are mentioned " +
			"as either <b>asset_ids</b> or <b>selection_context</b> parameter value in the request. " +
			"The <b>selection_context</b> identifies the assets that will be " +
			"part of the operation.<p>The response of this operation includes both the Folder into which " +
			"the children were inserted, a list of children successfully added or moved, and a list " +
			"of children that could not be added or moved.</p>The failed list also specifies the reason " +
			"for failure - </br></br>" +
			"Failure errors can be one of the following:" +
			"<ul>" +
			"<li>CIRCULAR - Has circular dependency</li>" +
			"<li>NOT_EXIST - Folder/Asset with given id does not exist</li>" +
			"<li>ASSET_NOT_ALLOWED - Assets not allowed to be children</li>" +			
			"<li>CONTAINER_TYPE_NOT_ALLOWED - The folder type associated with child folder is not allowed to be child or parent</li>" +
			"<li>SINGLE_PARENT - Child folder can have only single parent</li>" +
			"<li>WRONG_TREE - Child folder does not belong to same tree</li>" +
			"<li>CANT_BE_ROOT - Folder/Asset cannot be root</li>" +
			"<li>EXISTING_CHILD - Folder/Asset already a child</li>" +
			"<li>INACTIVE - Folder type associated with folder is inactive</li>" +
			"<li>NO_EDIT_PARENTS - User does not have permission on the parent folder to add or move children.</li>" +
			"<li>CONTAINER_TYPE_NOT_ALLOWED_FOR_USER - User does not belong to allowable user groups for the folder type associated with the parent folder</li>" +
			"</br>";
	
	public static final String API_OPERATION_VALUE_FOLDERS_SAVE_FOLDER = "save a folder";
	/**
	 * Uses HTML line breaks in the text, so the sentences render on separate lines wherever the
	 * markup is honored.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_SAVE_FOLDER = "Save metadata and/or applicable security policies for the specified folder.<br/> When specifying the metadata field to update, one needs to specify just<br/> the metadata field type, id and value. When specifying Security Policies,<br/> one needs to supply only the teams identifier(s).";
	
	public static final String API_OPERATION_VALUE_FOLDERS_UPDATE_FOLDER = "Update a folder";
	/**
	 * Folder update uses the same lock rule as asset update: a lock held by the caller, or
	 * lockStrategy optimistic to let the server take it.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_UPDATE_FOLDER = "Update metadata and/or reassign applicable security policies for the specified folder.<br/>" +
	"For Metadata Fields, only the type, Id and value need to be specified. For security policies, <br/>only the teams identifier(s) need to be specified. <br/>"+
	"The asset must be locked by the user who is performing the edit operation.<br/>"+
	"If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling."+
	"The API will obtain the lock internally and perform the asset update";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_SORT_OPTIONS = "Retrieve all folder Sort Options";
	/**
	 * One set of options serves three folder retrievals: all children, assets only and subfolders
	 * only.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting folder content. These " +
		"options can be used when retrieving the children of a folder, the assets with in a folder, or the subfolders of a folder.";

	public static final String API_OPERATION_VALUE_RECENT_FOLDERS_GET_SORT_OPTIONS = "Retrieve all recent folders sort options";
	/**
	 * Sort options for recently accessed folders are separate from the general folder sort
	 * options.
	 */
	public static final String API_OPERATION_NOTES_RECENT_FOLDERS_GET_SORT_OPTIONS = "Retrieves all Sort Options to sort recently accessed " +
																					  "folders of the logged in user.";

	public static final String API_OPERATION_VALUE_RECENT_ASSETS_GET_SORT_OPTIONS = "Retrieve all recent assets sort options";
	/**
	 * Sort options for recently accessed assets follow the same per-user pattern as the recent
	 * folders options.
	 */
	public static final String API_OPERATION_NOTES_RECENT_ASSETS_GET_SORT_OPTIONS = "Retrieves all sort options to sort recently accessed " +
																					  "assets of the logged in user.";
	public static final String API_OPERATION_VALUE_ORPHAN_ASSETS_GET_SORT_OPTIONS = "Retrieve all orphan assets sort options";
	/**
	 * Joins two literals for the sort options of the user's orphan assets.
	 */
	public static final String API_OPERATION_NOTES_ORPHAN_ASSETS_GET_SORT_OPTIONS = "Retrieves all sort options to sort"
			+ "orphan assets of the logged in user.";
	public static final String API_OPERATION_VALUE_FOLDERTYPES_GET_FOLDER_TYPE = "Retrieve a Folder Type";
	public static final String API_OPERATION_NOTES_FOLDERTYPES_GET_FOLDER_TYPE = "Retrieve a Folder Type by folder type id.";
	
	public static final String API_OPERATION_VALUE_FOLDERTYPES_GET_FOLDER_TYPES = "Retrieve all Folder Types";
	/**
	 * The three optional filters can be combined, and each one removes more types. The matching
	 * flag parameters are the active-only, creatable-only and root-only texts.
	 */
	public static final String API_OPERATION_NOTES_FOLDERTYPES_GET_FOLDER_TYPES = "Retrieve all Folder Types. Optionally just Folder Types that are configued as active, Folder Types that the user has permission to create Folders with, or Folder Types that are configured as valid for creating top level folders can be retrieved. These options can be combined.";

	public static final String API_OPERATION_VALUE_HIGHTAIL_CREATE_SPACE = "Create a Hightail Space";
	public static final String API_OPERATION_NOTES_HIGHTAIL_CREATE_SPACE = "Create a Hightail Space.";

	public static final String API_OPERATION_VALUE_HIGHTAIL_GET_CONTACTS = "Retrieve User Contacts";
	/**
	 * Contacts are merged from two sources: an external address book and the users configured in
	 * the local system.
	 */
	public static final String API_OPERATION_NOTES_HIGHTAIL_GET_CONTACTS = "Retrieve User Contacts.<br/>Contacts will be retrieved from both Hightail send/share address book and users configured in OTMM.";
	
	/**
	 * Checks the cached access token from the external service, which the logout operation later
	 * discards.
	 */
	public static final String API_OPERATION_NOTES_HIGHTAIL_VALID_TOKENS = "Validate that the cached Hightail Access Token is valid.";
	public static final String API_OPERATION_VALUE_HIGHTAIL_VALID_TOKENS = "Validate Hightail Access Token";
	
	public static final String API_OPERATION_VALUE_HIGHTAIL_OAUTH2_TOKENS = "Callback to generate Hightail Oauth2 Tokens";
	/**
	 * The OAuth2 redirect target; it reads the code, state, error and error description parameters
	 * described earlier.
	 */
	public static final String API_OPERATION_NOTES_HIGHTAIL_OAUTH2_TOKENS = "Callback to generate Hightail Oauth2 Tokens.";

	public static final String API_OPERATION_VALUE_HIGHTAIL_LOGOUT_TOKENS = "Logout Hightail Access Token";
	public static final String API_OPERATION_NOTES_HIGHTAIL_LOGOUT_TOKENS = "Logout the cached Hightail Access Token.";	

	public static final String API_OPERATION_VALUE_INTERVALPROFILES_GET_INTERVAL_PROFILES = "Retrieve all Interval Profiles";
	/**
	 * The partial form leaves out interval definitions and is meant for building selection lists.
	 * Interval profiles implement interval facets inside facet configurations.
	 */
	public static final String API_OPERATION_NOTES_INTERVALPROFILES_GET_INTERVAL_PROFILES = "Retrieve all Interval Profiles. Interval Profiles are used to implement Interval Facets in a Facet Configuration. Either the full Interval Profile representation can be retrieved, or just a partial representation. A partial representation does not include the interval definitions, and is intended for use in generating a list of available Interval Profiles.";

	public static final String API_OPERATION_VALUE_INTERVALPROFILES_GET_INTERVAL_PROFILE = "Retrieve an Interval Profile";
	public static final String API_OPERATION_NOTES_INTERVALPROFILES_GET_INTERVAL_PROFILE = "Retrieve an Interval Profile by interval profile id. Interval Profiles are used to implement Interval Facets in a Facet Configuration.";
	
	public static final String API_OPERATION_VALUE_LINKTYPES_GET_LINK_TYPES = "Retrieve all Link Types";
	public static final String API_OPERATION_NOTES_LINKTYPES_GET_LINK_TYPES = "Retreive all Link Types.";

	public static final String API_OPERATION_VALUE_LOOKUPDOMAINS_GET_LOOKUP_DOMAIN = "Retrieve a Lookup Domain";
	/**
	 * Only valid domain values are returned and expired ones are left out. With a search string,
	 * the response keeps only the domain id and the matching values; the newline escape starts a
	 * new line in the text.
	 */
	public static final String API_OPERATION_NOTES_LOOKUPDOMAINS_GET_LOOKUP_DOMAIN = "Retrieve a Lookup Domain by lookup domain id. Only valid domain values are populated. Expired values are excluded. \n" + 
			"If search string is provided it returns only lookup domain id along with domain values " + 
			"matching the search string and other information related to lookup domain will be filtered out.";

    //Operation description for LookupDomainRESTService APIs
    public static final String API_OPERATION_VALUE_LOOKUPDOMAINS_GET_ALL_LOOKUP_DOMAINS = "Retrieve all Lookup Domains";
    /**
     * The valid-only rule of the single lookup also applies to each domain in this list.
     */
    public static final String API_OPERATION_NOTES_LOOKUPDOMAINS_GET_ALL_LOOKUP_DOMAINS = "Retrieve all Lookup Domains. In each of the retrieved Lookup Domains, only the valid domain values are populated. Expired values are excluded.";

    //Operation description for MetadataFieldRESTService APIs
    public static final String API_OPERATION_VALUE_METADATAFIELDS_GET_METADATA_FIELD = "Retrieve a Metadata Field";
    public static final String API_OPERATION_NOTES_METADATAFIELDS_GET_METADATA_FIELD = "Retrieve a Metadata Field by metadata field id.";
    public static final String API_OPERATION_VALUE_METADATAFIELDS_GET_METADATA_FIELDS = "Retrieve all Metadata Fields";
    /**
     * With no id parameter, every metadata field comes back; with a comma-separated id list, only
     * those fields.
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
    public static final String API_OPERATION_VALUE_METADATAMODELS_GET_METADATA_MODELS = "Retrieve Metadata Models for specified object type.";
    /**
     * A null object type returns all models, and a model without a type counts as matching every
     * type. Example: asking for one type also returns models whose type was never set.
     */
    public static final String API_OPERATION_NOTES_METADATAMODELS_GET_METADATA_MODELS = "Retrieve Metadata Models for specified object type. If object type provided is null, it retrieves all models in the system. If model doesn't have type been set, then it considered for all.";

    //Operation description for RenditionRESTService APIs
    public static final String API_OPERATION_VALUE_RENDITIONS_GET_RENDITION = "Retrieve a Rendition";
    public static final String API_OPERATION_NOTES_RENDITIONS_GET_RENDITION = "Retrieve a Rendition associated with an Asset or Folder by rendition id.";

    //Operation description for SavedSearchRESTService APIs
    public static final String API_OPERATION_VALUE_SAVEDSEARCHES_GET_SAVED_SEARCHES = "Retrieve all Saved Searches";
    /**
     * Describes three selection modes: all, by type, or by id through save_type selected with
     * search_ids. The three representation levels match the saved search retrieval type text.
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
    /**
     * Lists the properties that the saved search sort field parameter may name with its asc_ or
     * desc_ prefix.
     */
    public static final String API_OPERATION_NOTES_SAVEDSEARCHES_GET_SORT_OPTONS = "Retrieve all supported options for overriding the default sort order of Saved Searches";

    //Operation description for Search APIs
    public static final String API_OPERATION_VALUE_SEARCH_RUN_TEXT_SEARCH_AS_GET = "Perform a text based Search";
    /**
     * The text search operation is offered as GET and as POST with identical texts. A change of
     * wording should go to both constants of each pair.
     */
    public static final String API_OPERATION_NOTES_SEARCH_RUN_TEXT_SEARCH_AS_GET = "Generate a search result from the text search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_TEXT_SEARCH_AS_POST = "Perform a text based Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_TEXT_SEARCH_AS_POST = "Generate a search result from the text search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_DATABASE_SEARCH_AS_GET = "Perform a database based Search";
    /**
     * Database search has the same GET and POST pairing with identical texts.
     */
    public static final String API_OPERATION_NOTES_SEARCH_RUN_DATABASE_SEARCH_AS_GET = "Generate a search result from the database search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_DATABASE_SEARCH_AS_POST = "Perform a database based Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_DATABASE_SEARCH_AS_POST = "Generate a search result from the database search engine.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_SAVED_SEARCH_AS_GET = "Execute a Saved Search";
    /**
     * Runs a stored search. The saved-search condition list and ignore flag decide whether its
     * stored conditions are used.
     */
    public static final String API_OPERATION_NOTES_SEARCH_RUN_SAVED_SEARCH_AS_GET = "Generate a search result from a Saved Search.";
    public static final String API_OPERATION_VALUE_SEARCH_RUN_SAVED_SEARCH_AS_POST = "Execute a Saved Search";
    public static final String API_OPERATION_NOTES_SEARCH_RUN_SAVED_SEARCH_AS_POST = "Generate a search result from a Saved Search.";

    public static final String API_OPERATION_VALUE_SEARCH_RETRIEVE_SEARCH_SUGGESTIONS = "Retrieve search suggestions";
    /**
     * Suggestions are computed for the input string the client sends.
     */
    public static final String API_OPERATION_NOTES_SEARCH_RETRIEVE_SEARCH_SUGGESTIONS = "Retrieve search suggestions for the specified input string.";

    public static final String API_OPERATION_VALUE_SEARCH_GET_SORT_OPTIONS = "Retrieve all search Sort Options";
    /**
     * These options apply to search results, separate from the folder, job and task sort options.
     */
    public static final String API_OPERATION_NOTES_SEARCH_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting search results.";

    //Operation description for SearchConfiguration APIs
    public static final String API_OPERATION_VALUE_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATIONS = "Retrieve all Search Configurations";
    /**
     * The partial form leaves out the search criteria and is meant for selection lists, the same
     * split used for saved searches and interval profiles.
     */
    public static final String API_OPERATION_NOTES_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATIONS = "Retrieve all Search Configurations. Search Configurations are used to implement Advanced Search. Either the full Search Configuration representation can be retrieved, or just a partial representation. A partial representation does not include the search criteria, and is intended for use in generating a list of available Search Configurations.";
    public static final String API_OPERATION_VALUE_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATION = "Retrieve a Search Configuration";
    public static final String API_OPERATION_NOTES_SEARCHCONFIGURATIONS_GET_SEARCH_CONFIGURATION = "Retrieve a Search Configuration by search configuration id. Search Configurations are used to implement Advanced Search.";

    //Operation description for SearchOperator APIs
    public static final String API_OPERATION_VALUE_SEARCHOPERATORS_GET_SEARCH_OPERATORS = "Retrieve all Search Operators";
    /**
     * Not every operator works with text search. The search_type parameter narrows the list to
     * those valid for text search, so clients building text queries should pass it.
     */
    public static final String API_OPERATION_NOTES_SEARCHOPERATORS_GET_SEARCH_OPERATORS = "Retrieve all Search Operators. Search Operators are used when creating fielded search conditions. Not all Search Operators are supported for text based searches. The subset of operators valid for text based searches can be retrieved by using the <b>search_type</b> parameter.";

    //Operation description for SearchScope APIs
    public static final String API_OPERATION_VALUE_SEARCHSCOPES_GET_SEARCH_SCOPES = "Retrieve all Search Scopes";
    /**
     * Scopes decide which data a keyword search looks through.
     */
    public static final String API_OPERATION_NOTES_SEARCHSCOPES_GET_SEARCH_SCOPES = "Retrieve all Search Scopes. Search Scopes are used when performing keyword searches to specify what data will be searched.";

    //Operation description for SecurityPolicyRESTService APIs
    public static final String API_OPERATION_VALUE_SECURITYPOLICIES_GET_SECURITY_POLICY = "Retrieve a Security Policy";
    public static final String API_OPERATION_NOTES_SECURITYPOLICIES_GET_SECURITY_POLICY = "Retrieve a Security Policy by security policy id.";
    public static final String API_OPERATION_VALUE_SECURITYPOLICIES_GET_SECURITY_POLICIES = "Retrieve all Security Policies";
    /**
     * Optionally narrows the list to policies the caller has edit permission for.
     */
    public static final String API_OPERATION_NOTES_SECURITYPOLICIES_GET_SECURITY_POLICIES = "Retrieve all Security Policies. Optionally only Security Policies which the user has edit permission for may be retrieved.";
    public static final String API_OPERATION_VALUE_SECURITYPOLICIES_GET_PERMISSIONS_TREE = "Retrieve Security Policy permissions for all User Groups or retrieves only Security Policies with permissions assigned.";
    /**
     * Returns permissions as a tree shaped by the user group hierarchy. The optional mode keeps
     * only policies with a permission assigned at one level or more, matching the flag text at the
     * end of the user type group.
     */
    public static final String API_OPERATION_NOTES_SECURITYPOLICIES_GET_PERMISSIONS_TREE = "Retrieve Security Policy permissions for all User Groups or retrieves only Security Policies with permissions assigned atleast at one level in the hierrachy. Permissions will be retrieved in a tree representation based on the User Group hierarchy.";

    //Operation description for SecuritySessionRESTService APIs
    public static final String API_OPERATION_VALUE_SESSIONS_GET_SESSION = "Retrieve the Session";
    public static final String API_OPERATION_NOTES_SESSIONS_GET_SESSION = "Retrieve the current security Session.";
    public static final String API_OPERATION_VALUE_SESSIONS_CREATE_SESSION = "Create a Session";
    /**
     * A successful call returns a session object for valid credentials and acts as the login.
     */
    public static final String API_OPERATION_NOTES_SESSIONS_CREATE_SESSION = "Create a security Session in OTMM. It returns a valid SecuritySession object if the provided credentials are valid. This is equivalent to login to OTMM";
    public static final String API_OPERATION_VALUE_SESSIONS_DELETE_SESSION = "Delete the Session";
    /**
     * Deleting the current session acts as logout.
     */
    public static final String API_OPERATION_NOTES_SESSIONS_DELETE_SESSION = "Delete the current security Session. This is equivalent to logout from OTMM";
    public static final String API_OPERATION_VALUE_REQUEST_TICKET_FOR_OTDS_RESOURCE = "Request otds ticket for given resource";
    /**
     * Each call issues a new ticket for the given resource id.
     */
    public static final String API_OPERATION_NOTES_REQUEST_TICKET_FOR_OTDS_RESOURCE = "Request otds ticket for given resource id. It returns a new otds ticket for corresponding resource id";
    public static final String API_PARAM_VALUE_TARGET_RESOURCE = "Target Resource";
    public static final String API_OPERATION_VALUE_GET_ACCESS_TOKEN = "Create/Refresh an access token";
    /**
     * Joins four literals. The flow is for server-to-server use and needs a registered OAuth
     * client id and secret, the values described by the client id and secret parameters that
     * follow.
     */
    public static final String API_OPERATION_NOTES_GET_ACCESS_TOKEN = "Create/Refresh an access token. You need to register an OAuth client in OTDS and obtain the client Id and secret key."+
                                                                       "For more info on how to create OAuth client,refer to the OTDS documentation."+
                                                                       "Intended for server-to-server authentication."+
                                                                       "This is equivalent to login from OTMM";

    public static final String API_PARAM_VALUE_CLIENT_ID = "Client Id";
    public static final String API_PARAM_VALUE_CLIENT_SECRET = "Client Secret";
    /**
     * Three grant types are accepted. Each of the next three parameters applies to only one of
     * them, so a client_credentials request needs just the client id and secret.
     */
    public static final String API_PARAM_VALUE_GRANT_TYPE = "Grant Type.Allowed values are client_credentials,password,refresh_token";
    /**
     * Read only when grant_type is password, together with the user name.
     */
    public static final String API_PARAM_VALUE_PASSWORD = "Password Applicable only if grant_type=password";
    public static final String API_PARAM_VALUE_USERNAME = "Username. Applicable only if grant_type=password";
    /**
     * Read only when grant_type is refresh_token. It renews an earlier token without a password.
     */
    public static final String API_PARAM_VALUE_REFRESH_TOKEN = "Refresh Token. Applicable only if grant_type=refresh_token";

    //Operation description for UserRESTService APIs
    public static final String API_OPERATION_VALUE_USERS_GET_USERS = "Retrieve Users";
    /**
     * Filters ignore case and must all match. Where wildcards are supported, * matches zero or
     * more characters and ? exactly one. Example: jo* matches jo and JOHN, while j?hn matches john
     * but not jhn.
     */
    public static final String API_OPERATION_NOTES_USERS_GET_USERS = "Retrieve all Users with filters."
            + "<p>Filters are case-insensitive. For those filter parameters documented as supporting wildcards below, a '*' in the parameter value will match 0 or more characters and a '?' will match exactly 1 character. If multiple filters are specified, all filters must be matched.";
    public static final String API_OPERATION_VALUE_USERS_GET_USER_DETAILS = "Retrieve the current User";
    public static final String API_OPERATION_NOTES_USERS_GET_USER_DETAILS = "Retrieve the currently logged on User.";
    public static final String API_OPERATION_VALUE_USERS_GET_USER_ALL_ACTIVE_SESSION = "Retrieve all active session info for currently logged on User";
    /**
     * The list leaves out internal sessions and the session making the call.
     */
    public static final String API_OPERATION_NOTES_USERS_GET_USER_ALL_ACTIVE_SESSION = "Retrieve all active session info for currently logged on User."+
            "<p> The response of the operation does not include the internal sessions created by Media Management and the current logged in session</p>";
    public static final String API_OPERATION_VALUE_USERS_DELETE_USER_ALL_ACTIVE_SESSION = "Delete all the active sessions for currently logged on User";
    /**
     * Deletes the user's active sessions except internal ones.
     */
    public static final String API_OPERATION_NOTES_USERS_DELETE_USER_ALL_ACTIVE_SESSION = "Delete all the active sessions for currently logged on User."+
            "<p> This operation will not delete the internal sessions associated with the user.";
    public static final String API_OPERATION_VALUE_USERS_GET_USER_BY_NAME_OR_USER_ID = "Retrieve a User";
    public static final String API_OPERATION_NOTES_USERS_GET_USER_BY_NAME_OR_USER_ID =
            "Retrieve a User by username or userId.<br>For example if a user <b>ABC</b> is having username as <b>abc</b> and userId as <b>1234</b>,"
                    + " then you can either pass <b>abc</b> or <b>1234</b> in place of userIdentifier to get the details of that particular user.";


    //Operation description for Brandings APIs
    public static final String API_OPERATION_VALUE_BRANDINGS_FOR_USER = "Retrieve all or user specific brandings depends upon apply_user_filter flag";
    /**
     * apply_user_filter defaults to true, which limits brandings to the session's user. Only an
     * explicit false returns all brandings in the system.
     */
    public static final String API_OPERATION_NOTES_BRANDINGS_FOR_USER = "Retrieve list of branings for logged in user (from session) if apply_user_filter is not set or true(default is true) and it retrieves all brandings in the system if apply_user_filter is set as false.";

    public static final String API_PARAM_VALUE_BRANDINGS_APPLY_FILTER = "Apply user filter";
    /**
     * Branding content is loaded only when this flag asks for it.
     */
    public static final String API_PARAM_VALUE_BRANDINGS_LOAD_CONTENT = "Loads branding content information";

    public static final String API_OPERATION_VALUE_BRANDING_BY_ID = "Retrieve branding";
    public static final String API_OPERATION_NOTES_BRANDINGS_BY_ID = "Retrieve branding by branding id";

    public static final String API_PARAM_VALUE_BRANDING_ID = "Branding Id";

    //Operation description for Announcements APIs
    public static final String API_OPERATION_VALUE_ANNOUNCEMENTS = "Retrieve all system announcements";
    public static final String API_OPERATION_NOTES_ANNOUNCEMENTS = "Retrieve list of system announcements";

    //Operation description for Feature Permissions APIs
    public static final String API_OPERATION_VALUE_FEATURE_PERMISSIONS_GET_FEATURE_PERMISSIONS = "Get feature permissions for logged in user";
    public static final String API_OPERATION_NOTES_FEATURE_PERMISSIONS_GET_FEATURE_PERMISSIONS = "Get feature permissions for logged in user";

    /**
     * Unlike the per-user feature permissions operation above, this one returns every supported
     * feature permission.
     */
    public static final String API_OPERATION_VALUE_ALL_FEATURE_PERMISSIONS_GET_FEATURE_PERMISSIONS = "Get all supported feature permissions";

    //Operation description for jobs API.
    public static final String API_OPERATION_VALUE_JOBS_GET_JOBS = "Get Jobs information for current user";
    /**
     * When job_class is present, job_type is ignored. Example: job_class=A with job_type=B filters
     * by A only.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_JOBS = "Get Jobs for current user with filters."
            + "<br/><b>Note :</b>"
            + "<br/>1. Parameter job_class will have precedence over job_type. If job_class is present, job_type will be ignored.";

    public static final String API_OPERATION_VALUE_JOBS_GET_JOB = "Retrieve a specific user job";
    /**
     * Only the user who triggered the job and system administrators may read it by id.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_JOB_BY_ID = "Retrieve user job by id."
            + " This operation is allowed for user who triggered the job and system administrator";

    public static final String API_OPERATION_VALUE_JOBS_SET_JOB_STATUS = "Sets status of a specific user job";
    /**
     * The status change spreads to every sub job created from this job. Only the triggering user
     * is named as allowed here, with no mention of administrators.
     */
    public static final String API_OPERATION_NOTES_JOBS_SET_JOB_STATUS = "Sets job status for a user job and all sub jobs instantiated from current job." +
            " This operation is allowed for user who triggered the job.";

    public static final String API_OPERATION_VALUE_JOBS_GET_ASSETS_FOR_JOB = "Retrieve assets for job";
    /**
     * Has the same access rule as reading a single job: the triggering user and system
     * administrators.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_ASSETS_BY_JOB_ID = "Retrieve assets associated with a job by job id." +
            " This operation is allowed for user who triggered the job and system administrator";

    public static final String API_OPERATION_VALUE_TASKS_GET_ASSETS_FOR_TASK = "Retrieve assets for task";
    public static final String API_OPERATION_NOTES_TASKS_GET_ASSETS_BY_TASK_ID = "Retrieve assets associated with a task by task id";

    public static final String API_OPERATION_VALUE_JOBS_GET_CONTENTS_FOR_JOB = "Retrieve job graph for a job";
    public static final String API_OPERATION_NOTES_JOBS_GET_CONTENTS_BY_JOB_ID = "Retrieve job graph for a job by job id";

    /**
     * With no limit, the job list size comes from the JOB_LIST_RECORD_COUNT setting; tasks use
     * INBOX_RECORD_COUNT for the same purpose.
     */
    public static final String API_OPERATION_DEFAULT_JOBS_LIMIT = "If limit is not passed, the default limit will be picked from the 'JOB_LIST_RECORD_COUNT' setting.";

    public static final String API_OPERATION_VALUE_JOBS_GET_SORT_OPTIONS = "Retrieve all jobs Sort Options";
    public static final String API_OPERATION_NOTES_JOBS_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting jobs contents.";
    public static final String API_OPERATION_VALUE_JOBS_GET_STATUS_OPTIONS = "Retrieve all Status Options for Jobs";
    public static final String API_OPERATION_VALUE_JOBS_GET_STEPS_STATUS_OPTIONS = "Retrieve all Step Status Options for Jobs";
    /**
     * The status ids returned here are the values for the comma-separated job status filter.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_STATUS_OPTIONS = "Retrieves all supported Status Options available for retrieving Jobs.";
    public static final String API_OPERATION_NOTES_JOBS_GET_JOBS_STEPS_OPTIONS = "Retrieves all steps for all jobs.";
    public static final String API_OPERATION_NOTES_JOBS_GET_STEP_STATUS_OPTIONS = "Retrieves all supported Step Status Options available for Job Steps.";

    public static final String API_OPERATION_VALUE_JOBS_GET_DEFINITIONS = "Retrieve all Job definitions.";
    /**
     * Only definitions returned here can be instantiated by the user, so this call doubles as an
     * access check before creating a job.
     */
    public static final String API_OPERATION_NOTES_JOBS_GET_DEFINITIONS = "Retrieves all Job definitions that the user has access to. User can instantiate only those jobs returned by this api.";

    public static final String API_OPERATION_VALUE_JOBS_POST_JOBS = "Create a new job";
    public static final String API_OPERATION_VALUE_JOBS_PATCH_JOBS = "Update jobs";

    /**
     * The modifier order final static differs from the static final used above but means the same
     * thing in Java.
     */
    public final static String API_OPERATION_NOTES_JOBS_POST_JOBS = "Instantiates a new job and returns the job handle holding id of the new job";

    //Tag : Operations
    public final static String API_OPERATION_NOTES_JOBS_PATCH_JOBS = "Add assets to all the given jobs. The assets will be added only to the jobs which are triggered by the requested user.";

    //LogEntries
    public final static String API_OPERATION_VALUE_LOG_ENTRIES = "Writes the log entries to the logging";
    /**
     * Client-side log entries go to the server log, categorized by the log level parameter below.
     */
    public final static String API_OPERATION_NOTES_LOG_ENTRIES = "Writes the log entries passed as part of the client request to the server log.";
    public final static String API_PARAM_VALUE_LOG_ENTRY = "Log entry to be logged";
    public final static String API_PARAM_VALUE_LOG_LEVEL = "Log Level for categorizing the log entry";

    //Tag : ActivityActions

    public final static String API_OPERATION_VALUE_ACTIVITY_ACTIONS = "Retrieve activity actions";
    /**
     * Activity actions cover both steps and evaluations.
     */
    public final static String API_OPERATION_NOTES_ACTIVITY_ACTIONS = "Retrieves all activity actions(steps and evaluations).";

    //PrelaunchForms

    public final static String API_OPERATION_VALUE_ACTIVITY_FORMS = "Retrieve activity forms";
    public final static String API_OPERATION_NOTES_ACTIVITY_FORMS = "Retrieves all activity forms.";
    public final static String API_OPERATION_VALUE_ACTIVITY_FORM = "Retrieve activity form";
    public final static String API_OPERATION_VALUE_ACTIVITY_PRE_LAUNCH_FORM = "Retrieve pre launch form.";
    /**
     * The pre-launch form is found by activity name, not by form id.
     */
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
     * The name selects the activity whose configured pre-launch form is returned.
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
    /**
     * Sorting options for activity forms; the sortable fields are listed in the activity forms
     * sort text.
     */
    public final static String API_OPERATION_NOTES_FORMS_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting activity forms.";

    public final static String API_OPERATION_VALUE_ACTIVITY_DEFINITION_GET_SORT_OPTIONS = "Retrieve all activity definition Sort Options";
    public final static String API_OPERATION_NOTES_ACTIVITY_DEFINITION_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting activity definitions.";

    public final static String API_OPERATION_VALUE_ACTIVITY_FORM_GET_TYPE_OPTIONS = "Retrieve all activity form type options";
    public final static String API_OPERATION_NOTES_ACTIVITY_FORM_GET_TYPE_OPTIONS = "Retrieves all type options available for activity forms.";

    //Jobs
    public final static String API_PARAM_VALUE_JOB_STATUS = "Comma separated list of status ids. Use the '/statusoptions' resource to get the list of statuses";
    /**
     * The range is evaluated against server time, not client time.
     */
    public final static String API_PARAM_VALUE_JOB_START_DATE = "Date Range for retrieveing jobs by creation date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_JOB_END_DATE = "Date Range for retrieving jobs by completion date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_JOB_LAST_UPDATED_DATE = "Date Range for retrieving jobs by last updated date. Dates ranges are calculated w.r.t server time.";
    public final static String API_PARAM_VALUE_JOB_ID = "Id of the job to be retrieved";
    public final static String API_PARAM_VALUE_LOAD_JOB_DATA = "Flag to load job data";
    public final static String API_PARAM_VALUE_LOAD_STEPS = "Flag to load steps";
    /**
     * The returned tasks include user assignment details for tasks in progress.
     */
    public final static String API_PARAM_VALUE_LOAD_TASK_DETAILS = "Flag to load in-progress tasks information. The return object includes user assignment details of the task";
    public final static String API_PARAM_VALUE_LOAD_ALL_VERSIONS = "Flag to load all versions of the job definitions";
    public final static String API_PARAM_VALUE_LOAD_DOWNLOADABLE_JOBS_ONLY = "Flag to load only downloadable jobs";
    public final static String API_PARAM_VALUE_LOAD_INPROGRESS_TASK_JOBS = "Flag to load the jobs those have inprogress task";
    /**
     * end is the only accepted state, so no other transition is possible through this parameter.
     */
    public final static String API_PARAM_VALUE_JOB_STATE = "Job State to set. Current allowed value is 'end' only.";

    public final static String API_PARAM_VALUE_LOAD_JOB_DETAILS = "Flag to load job details. If set to true, will load job details.";
    /**
     * Asset ids and asset count come back only when this flag is true.
     */
    public final static String API_PARAM_VALUE_LOAD_JOB_ASSET_DETAILS = "Flag to load asset ids and asset count are part of job. If set to true, will load asset details.";
    public final static String API_PARAM_VALUE_LOAD_TASK_ASSET_DETAILS = "Flag to load asset ids and asset count are part of tak. If set to true, will load asset details.";
    /**
     * Read only when load_asset_details is true. With no limit, the ASSET_IDS_TO_LOAD_INTO_JOB
     * setting supplies it; the task counterpart uses ASSET_IDS_TO_LOAD_INTO_TASK.
     */
    public final static String API_PARAM_VALUE_JOB_ASSET_IDS_LIMIT = "Maximum number of asset ids to retrieve. This parameter is honored only when load_asset_details is set to true. If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_JOB' setting. ";
    /**
     * Same rule as the job asset id limit but with its own task setting.
     */
    public final static String API_PARAM_VALUE_TASK_ASSET_IDS_LIMIT = "Maximum number of asset ids to retrieve. This parameter is honored only when load_asset_details is set to true. If limit is not passed, the default limit will be picked from the 'ASSET_IDS_TO_LOAD_INTO_TASK' setting. ";
    public final static String API_PARAM_VALUE_JOB_CLASS = "Job class for applying filter while retrieving the jobs.";

    public final static String API_PARAM_VALUE_JOBS_DOWNLOADABLE_CONTENTS = "Get job contents";
    public final static String API_PARAM_NOTES_JOBS_DOWNLOADABLE_CONTENTS = "Get contents of a job by job id";
    /**
     * Five job fields can be sorted. For status, COMPLETED, ERROR and WARN count as one value, so
     * they do not sort apart. Example: asc_status,desc_start_time orders those three by start
     * time.
     */
    public final static String API_PARAM_VALUE_JOBS_SORT_BY = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on jobs is supported for the fields job_name, job_class, start_time, end_time, status. For sorting the results by status, the status values COMPLETED, ERROR and WARN are treated alike as all these statuses are considered as 'end' in BPM server";

    /**
     * Job data values must be simple types. A Collection as a value is not supported, per this
     * text.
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
     * Upper bound of the job end-date range; it pairs with the starting limit above, and both
     * follow the same server-time and static-over-dynamic rules.
     */
    public final static String API_PARAM_VALUE_JOB_END_DATE_END = "Retrieving jobs by end date range,ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Lower bound of the job start-date range, with the same pattern and precedence rules.
     */
    public final static String API_PARAM_VALUE_JOB_START_DATE_START = "Retrieving jobs by start date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Upper bound of the job start-date range.
     */
    public final static String API_PARAM_VALUE_JOB_START_DATE_END = "Retrieving jobs by start date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * The task range texts repeat the job texts for end, start and due dates, so a format change
     * must be made in all ten.
     */
    public final static String API_PARAM_VALUE_TASK_END_DATE_START = "Retrieving tasks by end date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Upper bound of the task end-date range.
     */
    public final static String API_PARAM_VALUE_TASK_END_DATE_END = "Retrieving tasks by end date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Lower bound of the task start-date range.
     */
    public final static String API_PARAM_VALUE_TASK_START_DATE_START = "Retrieving tasks by start date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Upper bound of the task start-date range.
     */
    public final static String API_PARAM_VALUE_TASK_START_DATE_END = "Retrieving tasks by start date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Lower bound of the task due-date range; due dates exist only for tasks in this group.
     */
    public final static String API_PARAM_VALUE_TASK_DUE_DATE_START = "Retrieving tasks by due date range, starting limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    /**
     * Upper bound of the task due-date range.
     */
    public final static String API_PARAM_VALUE_TASK_DUE_DATE_END = "Retrieving tasks by due date range, ending limit. Date format: 'yyyy-MM-dd'T'HH:mm:ss'. " +
            "By default dates are calculated w.r.t server time. Server considers Dynamic date only if static date ranges are not provided";

    //Export Jobs
    public final static String API_OPERATION_VALUE_JOBS_CREATE_EXPORT_JOB = "Create a new export job";
    /**
     * When export_contents is assets_and_assets_list, metadata is left out of the export. When
     * metadata is exported, export_request must name its file format.
     */
    public final static String API_OPERATION_NOTES_JOBS_CREATE_EXPORT_JOB = "Create a new export job. If the <b>export_contents</b> parameter is set to <b>assets_and_assets_list</b> then " +
            "asset metadata will not be included in the export. If metadata is exported then metadata file format to export should be specified in <b>export_request</b> parameter.";

    public final static String  API_PARAM_VALUE_EXPORT_ELEMENT_LIST = "List of Elements to be exported";
    /**
     * Three export content tokens, separated by a comma and a space. The export scheduler list at
     * the end of the system settings group keeps the first two only.
     */
    public final static String API_PARAM_ALLOWED_VALUES_EXPORT_ASSET_DATA_LOAD_TYPE =  "ASSETS_AND_METADATA, ASSETS_AND_ASSETS_LIST, METADATA_ONLY";

    /**
     * Unlike the general field-id text, this one is honored only for metadata and leaves out
     * inherited_metadata.
     */
    public static final String API_PARAM_VALUE_EXPORT_METADATA_FIELDS_TO_RETRIEVE = "Comma separated list of metadata field ids. This parameter is ignored unless the " +
            "<b>load_type</b> parameter is set to <b>metadata</b>";

    /**
     * The preference id matters only when load_type is metadata.
     */
    public static final String API_PARAM_VALUE_EXPORT_PREFERENCE_ID = "Preference id to be honored during operation on assets and metadata during an export job. " +
            "This parameter is ignored unless the <b>load_type</b> parameter is set to <b>metadata</b>";

    /**
     * Also tied to the metadata load type alone, while the general multilingual text also allows
     * full.
     */
    public static final String API_PARAM_VALUE_EXPORT_LOAD_MULTILINGUAL_VALUES = "Load multilingual values. This parameter is honored only " +
            "when the <b>load_type</b> parameter is set to <b>metadata</b>.";

    public static final String API_PARAM_VALUE_EXPORT_REQUEST = "Request for creating the export job";

    /**
     * Transformations are keyed by content type here and by asset id in the next map, one applying
     * to every asset of a type and the other to specific assets.
     */
    public static final String API_PARAM_VALUE_CONTENT_TYPE_TRANS_MAP = "Content type to transformers list holding information about transformations to " +
            "be performed on each content type for contents being exported.";

    public static final String API_PARAM_VALUE_ASSET_ID_TRANS_MAP = "Asset id to transformers list holding information about transformations to be " +
            "performed on specific assets for contents being exported.";

    //Tag : Register
    public final static String API_OPERATION_VALUE_REGISTER_ASSETS_VERSION = "Create version for specified Asset(s)";
    /**
     * Versioning runs as a checkin job whose id in the returned handle is used to poll the jobs
     * resource.
     */
    public final static String API_OPERATION_NOTES_REGISTER_ASSETS_VERSION = "Create Asset(s) version for the specified asset(s). This should be a multipart/form-data request. " +
            "The operation creates an checkin job and returns the job handle. Using the job id in job handle, you can query the 'jobs' resource for completion status.";

    public final static String API_OPERATION_VALUE_REGISTER_ATTACH_CONTENT = "Attach Content for specified metadata only asset(s)";
    /**
     * Adds content to metadata-only assets through an attachcontent job, polled the same way.
     */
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
     * Joins two literals. With no limit, task lists take their size from the INBOX_RECORD_COUNT
     * setting.
     */
    public final static String API_OPERATION_DEFAULT_TASKS_LIMIT               = "If limit is not passed, the default limit will be picked from the " +
            "'INBOX_RECORD_COUNT' setting.";

    public final static String API_PARAM_VALUE_TASK_STATUS = "Filter retrieved Jobs based on the job's status. " +
            "Parameter can be set to a comma separated list of status.";

    public final static String API_PARAM_VALUE_TASK_ID                         = "Id of the task to be retrieved";
    public final static String API_PARAM_VALUE_UPDATE_TASK_ID                  = "Id of the task to update";
    public final static String API_PARAM_VALUE_ASSIGN_TASK_ID                  = "Id of the task to be assigned";

    /**
     * Eight task fields can be sorted, with ascending as the default when no prefix is given.
     */
    public final static String API_PARAM_VALUE_TASKS_SORT_BY                   = "Comma separated list of sort options. Sort options can optionally be prepended " +
            "with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on tasks is " +
            "supported for the fields name, current_step_name, job_name, priority, due_date, end_date, start_date, status.";

    public final static String API_PARAM_VALUE_TASKS_USER_LANG_PREF    = "Language preference of the logged in user stored in user preferences";
    public final static String API_PARAM_VALUE_TASKS_START_DATE    = "Date Range for retrieveing tasks by creation date. Dates ranges are calculate w.r.t server time.";
    public final static String API_PARAM_VALUE_TASKS_END_DATE    = "Date Range for retrieving tasks by completion date. Dates ranges are calculate w.r.t server time.";
    /**
     * Several due-date ranges can be sent as one comma-separated value, evaluated against server
     * time.
     */
    public final static String API_PARAM_VALUE_TASKS_DUE_DATE    = "Date Ranges for retrieving tasks by due dates. Dates ranges are calculate w.r.t server time." +
            "Parameter can be set to a comma separated list of due dates.";
    /**
     * Priority ids come from the systemsettings/supportedpriorities resource, the same values the
     * supported priorities operation returns.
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
     * The locales are derived from the SUPPORTED_LOCALES setting, so changing that setting changes
     * this result.
     */
    public final static String API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_LOCALES = "Retrieve all Supported Locales. " +
            "The values retrieved are derived from the SUPPORTED_LOCALES setting.";

    // Supported Date Ranges
    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_DATE_RANGES = "Retrieve all Supported Dynamic Date Ranges " +
            "for retrieving data.";

    /**
     * The dynamic ranges returned here are the values the job and task date filters accept when no
     * static range is given.
     */
    public final static String API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_DATE_RANGES = "Retrieve all Supported Dynamic Date Ranges. The values " +
            "retrieved are used for filtering content returned by server based on date ranges";

    public final static String API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_DUE_DATE_RANGES = "Retrieve all Supported Dynamic Due Date Ranges " +
            "for retrieving data.";

    public static final String	API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_DUE_DATE_RANGES	= "Retrieve all Supported Dynamic Due Date Ranges. "
                                                                                                            + "The values retrieved are used for "
                                                                                                            + "filtering content returned by server based on date ranges";

    public static final String	API_OPERATION_VALUE_SYSTEMSETTINGS_GET_SUPPORTED_PRIORITIES			= "Retrieve all Supported priorities for retrieving data.";

    /**
     * Joins five literals. The priorities returned are the ids for the task priority filter.
     */
    public static final String	API_OPERATION_NOTES_SYSTEMSETTINGS_GET_SUPPORTED_PRIORITIES			= "Retrieve all Supported Priorities. The values retrieved "
                                                                                                            + "are used for filtering content "
                                                                                                            + "returned by server based on "
                                                                                                            + "priorities. Priorities are "
                                                                                                            + "typically defined on user actions.";

    public static final String	API_OPERATION_VALUE_SYSTEMSETTINGS_GET_HOSTED_HELP					= "Retrieve hosted help information.";

    /**
     * The returned URL points to hosted help for the application.
     */
    public static final String	API_OPERATION_NOTES_SYSTEMSETTINGS_GET_HOSTED_HELP					= "Retrieve hosted help information. The retrieved url is "
                                                                                                            + "used to view the application specific "
                                                                                                            + "hosted help information.";

    public static final String	API_OPERATION_VALUE_CASCADING_GROUP_GET_DOMAIN_VALUES				= "Retrieve the cascading lookup values "
                                                                                                            + "for a level based on the values "
                                                                                                            + "provided for previous levels";

    /**
     * Each earlier level's value goes in a path query parameter, in the order the levels were
     * filled. Example: to get level-three values, send path=value1&path=value2 with the level-one
     * value first.
     */
    public static final String	API_OPERATION_NOTES_CASCADING_GROUP_GET_DOMAIN_VALUES				= "Retrieve the cascading lookup values "
                                                                                                            + "for a level based on the values "
                                                                                                            + "provided for previous levels. The "
                                                                                                            + "value(s) need to be passed as query"
                                                                                                            + " parameter(s) named as \"path\" in "
                                                                                                            + "the same order they were populated.";

    public static final String	API_OPERATION_VALUE_PROPERTYTEMPLATES_GET_PROPERTY_TEMPLATES		= "Retrieve all Property Templates";

    public static final String	API_OPERATION_NOTES_PROPERTYTEMPLATES_GET_PROPERTY_TEMPLATES		= "Retrieve all Permissible Property Templates.";

    public static final String	API_PARAM_VALUE_IMPORT_TEMPLATES_DATALOAD_REQUEST					= "JSON Representation of ImportTemplateDataLoadRequest object";

    public static final String	API_OPERATION_VALUE_CREATE_IMPORT_JOB								= "Create an import job";

    /**
     * Creation runs in two phases: create the import job first, then upload content against the
     * renditions resource using the job id from the returned handle.
     */
    public static final String	API_OPERATION_NOTES_CREATE_IMPORT_JOB								= "Create an import job to upload content and create asset(s) against. "
                                                                                                            + "The Job Id in the returned job handle can be used to upload content "
                                                                                                            + "for the import job against the 'renditions' resource.";

    public static final String	API_OPERATION_VALUE_REGISTER_ASSETS									= "Register Assets for creation";

    /**
     * Registration is a multipart/form-data call that creates an import job. The client follows it
     * through the jobs resource with the id in the returned handle.
     */
    public static final String	API_OPERATION_NOTES_REGISTER_ASSETS									= "Register Asset(s) for creation with the specified "
                                                                                                            + "asset representation or import template. This should "
                                                                                                            + "be a multipart/form-data request. The operation creates "
                                                                                                            + "an import job and returns the job handle. Using the job "
                                                                                                            + "id in job handle, you can query the 'jobs' resource for "
                                                                                                            + "completion status.";

    public static final String	API_OPERATION_VALUE_VALIDATE_REGISTER_ASSETS						= "Pre validate asset creation";

    /**
     * Pre-validation checks security policy permissions and folder hierarchy creation before any
     * asset is created.
     */
    public static final String	API_OPERATION_NOTES_VALIDATE_REGISTER_ASSETS						= "Prevalidate asset creation to identify any issues with request data."
                                                                                                            + "This operation validates any permission issues with security policy "
                                                                                                            + "permissions or folder hierarchy creation.";

    public static final String	API_OPERATION_VALUE_CREATE_RENDITION_FOR_IMPORT_JOB					= "Create a rendition for an earlier created import job";

    /**
     * Chunked upload is turned on only when the request header X-USES-CHUNKS is true. Each chunk
     * then carries the chunk parameters: file size, chunk index, chunk size, file id and total
     * chunks.
     */
    public static final String	API_OPERATION_NOTES_CREATE_RENDITION_FOR_IMPORT_JOB					= "Create a rendition for an earlier created import job, "
                                                                                                            + "this method also supports chunk file upload."
                                                                                                            + "To enable chunk file upload, client must set request "
                                                                                                            + "header \"X-USES-CHUNKS\" as \"true\" and include chunk "
                                                                                                            + "parameters as part of the rest client request.";

    public static final String	API_OPERATION_VALUE_TRANSFORMERS_GET_TRANSFORMERS					= "Retrieve transformers list";

    public static final String	API_OPERATION_NOTES_TRANSFORMERS_GET_TRANSFORMERS					= "Retrieve transformers list based on the given query paramaters";

    /**
     * Error text for a user preferences payload that is null or invalid.
     */
    public static final String	API_RESPONSE_CODE_MESSAGE_INVALID_USER_PREFERENCES					= "The User Preference(s) data passed in request is either null or invalid";

    /**
     * Notes that the folder and asset state options apply only to some operations.
     */
    public static final String	API_PARAM_VALUE_ASSET_STATE_OPTIONS									= "Folder/Assets options are not applicable for all the operations";

    public static final String	API_OPERATION_VALUE_ASSETS_SUBSCRIPTIONS							= "subscribe of assets";

    public static final String	API_OPERATION_VALUE_ASSET_SUBSCRIPTION								= "subscribe of an asset";

    public static final String	API_OPERATION_VALUE_ASSETS_UN_SUBSCRIPTIONS							= "un-subscribe of assets";

    public static final String	API_OPERATION_VALUE_ASSEST_UN_SUBSCRIPTION							= "un-subscribe of an asset";

    public static final String	API_PARAM_VALUE_DESTINATION_FOLDER_ID								= "Destination folder id to move, copy or duplicate assets";

    public static final String	API_PARAM_VALUE_ASSET_COPY_REQUEST									= "Object that controls the behavior of duplicating assets";

    /**
     * Any value below zero copies the whole subtree; the text does not define zero or positive
     * depths beyond limiting the traversal.
     */
    public static final String	API_PARAM_VALUE_ASSET_COPY_DEPTH									= "Depth to traverse when duplicating containers. Less than zero means traverse "
                                                                                                            + "all the way down.";

    public static final String	API_OPERATION_VALUE_TRANSFER_SCHEMES_GET_TRANSFER_SCHEMES			= "Get Transfer Schemes";

    public static final String	API_OPERATION_NOTES_TRANSFER_SCHEMES_GET_TRANSFER_SCHEMES			= "Get Transfer Schemes configured in the system";

    public static final String	API_OPERATION_VALUE_TRANSFER_SCHEMES_GET_TRANSFER_SESSION			= "Get Transfer Scheme session";

    public static final String	API_OPERATION_NOTES_TRANSFER_SCHEMES_GET_TRANSFER_SESSION			= "Get Transfer session for a transfer scheme";

    public static final String	API_PARAM_VALUE_TRANSFER_SCHEME										= "Name of the transfer scheme";

    /**
     * Holds file details on the transfer server and is not required for HTTP transfers.
     */
    public static final String	API_PARAM_VALUE_TRANSFER_DETAILS									= "Transfer details parameter holding information about transfer files on "
                                                                                                            + "the transfer server. This parameter is not required for HTTP transfer.";

    public static final String	API_OPERATION_VALUE_DELETE_LINKS									= "Remove the links between assets";

    public static final String	API_OPERATION_NOTES_DELETE_LINKS									= "Remove the links between assets";

    /**
     * Every asset id given must be a source of the links to remove, and a mode sets how the links
     * are removed.
     */
    public static final String	API_PARAM_VALUE_DELETE_LINKS										= "Delete links parameter holding information about mode of "
                                                                                                            + "removing the links between the assets and assetIds."
                                                                                                            + "AssetIds specified must be source of given links";

    public static final String	API_OPERATION_VALUE_FOLDER_ADD_RENDITION							= "Add Or Update Renditions of folder";

    public static final String	API_OPERATION_VALUE_FOLDER_DELETE_RENDITION							= "Delete Renditions of folder";

    /**
     * Accepts a thumbnail or a preview, either uploaded as multipart/form-data or taken from an
     * asset id, and that asset must be a child of the folder.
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
     * PNG is the assumed format: for any other file type the body part must carry a file name with
     * its extension.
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

    /**
     * The clip runs between the two time codes and includes both of them.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_CREATE_CLIPS		                        = "Creates a new clip for the given video asset. "
                                                                                                            + "The ranging of the clip within and including the specified time codes "
                                                                                                            + "for a given asset.";

    public static final String	API_PARAM_VALUE_VIDEO_CLIP                   		                    = "Asset Id";

    public static final String	API_PARAM_VALUE_VIDEO_CLIP_REPRESENTATION    		                = "The video clip representation. Parameters include all sub clip information";

    public static final String	API_PARAM_VALUE_SECURITY_POLICY_REPRESENTATION                      = "Specify the list of SecurityPolicies assinged to sub clip";

    /**
     * Two actions are accepted, delete and un_delete, with an underscore in the second.
     */
    public static final String	API_PARAM_VALUE_VIDEO_ASSET_STATE_TRANSITIONING_ACTION              = "Video sub clip 'state change' action; allowed values are delete, un_delete";

    public static final String	API_OPERATION_VALUE_VIDEO_ASSETS_STATE_TRANSITION                   = "delete or un-delete of an video sub clip";

    public static final String	API_OPERATION_VALUE_VIDEO_RETRIEVE_CLIPS                            = "Retrieve sub clips of video asset.";

    /**
     * Clip listing needs the paging parameters; the key frame and insights texts state the same
     * need.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_RETRIEVE_CLIPS                            = "Retrieve sub clips of video asset. "
                                                                                                            + "The request needs the pagination parameters to be passed.";

    public static final String	API_OPERATION_VALUE_VIDEO_RETRIEVE_KEY_FRAMES                       = "Retrieve keyframes of video asset.";

    /**
     * Key frame listing is paged like clip listing.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_RETRIEVE_KEY_FRAMES                       = "Retrieve keyframes of video asset. "
                                                                                                            + "The request needs the pagination parameters to be passed.";

    public static final String	API_OPERATION_VALUE_VIDEO_CREATE_PROXIES                            = "Create a Proxies";

    public static final String	API_OPERATION_NOTES_VIDEO_CREATE_PROXIES                            = "Create a Proxies for the given video asset.";

    public static final String	API_OPERATION_VALUE_VIDEO_RETRIEVE_VIDEO_INSIGHTS                   = "Retrieve insights of video asset.";

    /**
     * Insights are paged like clips and key frames.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_RETRIEVE_VIDEO_INSIGHTS                   = "Retrieve insights of video asset. "
                                                                                                            + "The request needs the pagination parameters to be passed.";

    public static final String	API_OPERATION_VALUE_VIDEO_UPDATE_VIDEO_SPEECH_TEXT                  = "Update video speech data for Asset Id.";

    public static final String	API_OPERATION_NOTES_VIDEO_UPDATE_VIDEO_SPEECH_TEXT                  = "Update video speech data for Asset Id.";

    public static final String	API_OPERATION_VALUE_VIDEO_DELETE_VIDEO_SPEECH_TEXT                  = "Delete video speech data for Asset Id.";

    public static final String	API_OPERATION_NOTES_VIDEO_DELETE_VIDEO_SPEECH_TEXT                  = "Delete video speech data for Asset Id.";

    public static final String	API_OPERATION_VALUE_VIDEO_SEARCH_SPEECH_TEXT                        = "Retrieve specific speech text.";

    /**
     * Returns speech text that contains the requested string, so any substring match counts.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_SEARCH_SPEECH_TEXT                        = "Retrieve specific speech text by passing a specific string and returns "
                                                                                                            + "speech text which contains the requested string";

    public static final String	API_OPERATION_VALUE_VIDEO_SPEECH_DOWNLOADABLE_SRT_FILE              = "Get downloadable srt file.";

    /**
     * The SRT file is chosen by the video's asset id.
     */
    public static final String	API_OPERATION_NOTES_VIDEO_SPEECH_DOWNLOADABLE_SRT_FILE              = "Get downloadable srt file from an video by passing the video assetId.";

    public static final String	API_OPERATION_VALUE_FOLDERS_PROPERTY_TEMPLATES                      = "Retrieve assigned property templates of a folder";

    /**
     * Returns the content-specific templates and the folder's default template together.
     */
    public static final String	API_OPERATION_NOTES_FOLDERS_PROPERTY_TEMPLATES                      = "Retrieve all content specific Property templates "
                                                                                                            + "including default property template of a folder.";

    public static final String	API_PARAM_VALUE_FOLDERS_PROPERTY_TEMPLATE_REPRESENTATION            = "Folder property templates representation";

    public static final String	API_OPERATION_VALUE_FOLDERS_PROPERTY_TEMPLATES_UPDATE               = "Update property templates of a folder";

    /**
     * Replaces both kinds at once, so a payload with only some templates can affect the rest; the
     * text does not say how.
     */
    public static final String	API_OPERATION_NOTES_FOLDERS_PROPERTY_TEMPLATES_UPDATE               = "Update all content specific Property templates including "
                                                                                                            + "default property template of a folder.";

    public static final String	API_OPERATION_VALUE_ASSETS_GET_PATH_WITH_CHILDREN                   = "Get the path of asset with children in path expanded";

    public static final String	API_OPERATION_NOTES_ASSETS_GET_PATH_WITH_CHILDREN                   = "Gets the path of given asset id/ path. The containers"
                                                                                                            + " in the path will have the details of the child containers.";

    /**
     * Maps each asset id to a container path. Each element of that path is expanded to show its
     * child containers.
     */
    public static final String	API_PARAM_VALUE_ASSET_ID_CONTAINER_PATH_MAP                         = "Map of asset id and container path to expand. The given "
                                                                                                            + "path will be expanded to have children of path elements.";

    public static final String	API_OPERATION_VALUE_ASSET_REMOVE_PARENTS                            = "Remove list of specified parents for Asset Id.";

    /**
     * Parent ids arrive as one comma-separated string. The folder variant that follows takes the
     * same format.
     */
    public static final String	API_OPERATION_NOTES_ASSET_REMOVE_PARENTS                            = "Remove parents which are mentioned in comma separated "
                                                                                                            + "parentIds string for current asset resource.";

    public static final String	API_OPERATION_VALUE_FOLDER_REMOVE_PARENTS                           = "Remove list of specified parents for Folder Id.";

    public static final String	API_OPERATION_NOTES_FOLDER_REMOVE_PARENTS                           = "Remove parents which are mentioned in comma separated parentIds string for "
                                                                                                            + "current folder resource.";

    /**
     * The chunk fields belong to the chunked rendition upload enabled by the X-USES-CHUNKS header.
     * Example: a file of 10 units split into chunks of 4 units gives a total chunk count of 3,
     * since the last chunk holds the remaining 2.
     */
    public static final String	API_PARAM_VALUE_FILE_SIZE                                           = "File size.";

    public static final String	API_PARAM_VALUE_UPLOAD_CHUNK_INDEX                                  = "Upload chunk index.";

    public static final String	API_PARAM_VALUE_UPLOAD_CHUNK_SIZE                                   = "Upload chunk size.";

    /**
     * Ties every chunk of one file together, so each chunk of a file must carry the same value.
     */
    public static final String	API_PARAM_VALUE_FILE_ID                                             = "Unique file identifier.";

    public static final String	API_PARAM_VALUE_TOTAL_CHUNKS                                        = "Total number of chunks for file.";

    public static final String	API_OPERATION_VALUE_ASSETS_GET_ASSET_PARENTS                        = "Retrieve the parents for given asset id.";

    public static final String	API_OPERATION_NOTES_ASSETS_GET_ASSET_PARENTS                        = "Retrieve the parents for given asset id.";

    public static final String	API_OPERATION_VALUE_USERGROUPS_GET_USERGROUPS                       = "Retrieve User Group(s) for the currently logged in user";

    /**
     * An optional comma-separated list of group ids narrows the result to those groups of the
     * user.
     */
    public static final String	API_OPERATION_NOTES_USERGROUPS_GET_USERGROUPS                       = "Retrieve User Group(s) for the currently logged in user. "
                                                                                                            + "Optionally comma separated list of user group ids associated with a user can be passed.";

    public static final String	API_OPERATION_VALUE_USERGROUPS_GET_ALL_USERGROUPS_BY_NAME           = "Retrieve User Group(s) by name";

    public static final String	API_OPERATION_NOTES_USERGROUPS_GET_ALL_USERGROUPS_BY_NAME           = "Retrieve User Group(s) by name";

    public static final String	API_OPERATION_VALUE_USERGROUPS_GET_USERGROUP_CHILDREN               = "Retrieve User Group(s) for a given parent group";

    /**
     * Only immediate children come back; deeper descendants need further calls, one per level.
     */
    public static final String	API_OPERATION_NOTES_USERGROUPS_GET_USERGROUP_CHILDREN               = "Retrieve a User Group's child group(s). This will return "
                                                                                                            + "only user groups which are immediate children of the given parent user group.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_SORT_OPTIONS                      = "Retrieve all audit tab sort options";

    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_SORT_OPTIONS                      = "Retrieve all sort options to sort audited events for assets or containers.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_EVENT_FILTER_OPTIONS              = "Retrieve all audit tab event filter options";

    /**
     * The filter options depend on the asset type, whose accepted values are container and asset.
     */
    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_EVENT_FILTER_OPTIONS              = "Retrieve all audit tab event filter options based on asset type to populate "
                                                                                                            + "the filter.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_AUDITED_EVENTS                    = "Retrieve audited events for given asset id";

    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_AUDITED_EVENTS                    = "Retrieve audited events for the selected asset.";

    public static final String	API_OPERATION_VALUE_AUDIT_TAB_GET_EVENT_DETAILS                     = "Retrieve event details for event with given sequence id";

    /**
     * Details exist only for events whose extended_msg_data property is true.
     */
    public static final String	API_OPERATION_NOTES_AUDIT_TAB_GET_EVENT_DETAILS                     = "Retrieve event details for event with given sequence id. "
                                                                                                            + "Event details are only available for events whose extended_msg_data property is true.";

    public static final String	API_PARAM_VALUE_AUDIT_ASSET_TYPE                                    = "Accepted value is \"container\" or \"asset\"";

    /**
     * Event ids are comma-delimited. When none are given, the events retrieved are decided by
     * system settings.
     */
    public static final String	API_PARAM_VALUE_AUDIT_EVENT_TYPE                                    = "Event Ids, comma delimited, If not specified, will retrieve based on System Settings.";

    /**
     * The audit default is the fixed number 25, not a setting as for jobs and tasks.
     */
    public static final String	API_OPERATION_DEFAULT_AUDIT_EVENTS_LIMIT                            = "If limit is not specified, the default limit will be 25.";

    public static final String	API_PARAM_VALUE_AUDIT_EVENT_DATE_RANGE                              = "Date Range for retrieveing events by audited date.";

    /**
     * Takes the asc_/desc_ prefix; this text states no default direction.
     */
    public static final String	API_PARAM_VALUE_AUDIT_EVENT_SORT_FIELD                              = "Field to sort audited events. Prefix with asc_ or desc_ to specify the order";

    public static final String	API_OPERATION_VALUE_UPDATE_TASK                                     = "Update a Task";

    public static final String	API_OPERATION_NOTES_UPDATE_TASK                                     = "Update task data for the specified Task.<br/>";

    public static final String	API_PARAM_VALUE_JOB                                                 = "Updates the Job data.";

    /**
     * Only the content downloaded flag is applied, and any other field in the payload is ignored.
     */
    public static final String	API_PARAM_JOB_NOTES                                                 = "Updates the Job data.<br/><b>Note :</b><br/>"
                                                                                                            + "1. Currently it only updates content downloaded flag, anything else "
                                                                                                            + "passed will be ignored. ";

    public static final String	API_PARAM_VALUE_JOB_ID_FOR_PATCH                                    = "Id of the job to be updated";

    public static final String	API_BODY_VALUE_JOB_DATA_PARAM                                       = "JSON representation of job data";

    public static final String	API_OPERATION_VALUE_TASK_ASSGINEES                                  = "Update Task Assignees";

    /**
     * Only the creator of the task may reassign it, to other users or to a user group.
     */
    public static final String	API_OPERATION_NOTES_TASK_ASSGINEES                                  = "API to change the assignees of the task to other users "
                                                                                                            + "or user group. This operation is allowed only for user who "
                                                                                                            + "created the task.";

    public static final String	API_OPERATION_VALUE_REPORTS_GET_REPORT                              = "Retrieve a Report";

    public static final String	API_OPERATION_VALUE_REPORTS_GET_REPORT_PARAMS                       = "Retrieve Report parameters";

    /**
     * Parameters are looked up by the report design file name, the same key the report retrieval
     * uses.
     */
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
     * Follows the export job notes: assets_and_assets_list leaves out metadata, and a metadata
     * export needs its file format in export_request.
     */
    public static final String	API_OPERATION_NOTES_EXPORT_CREATE_SCHEDULES                         = "Create a new export schedule. If the <b>export_contents</b> parameter "
                                                                                                            + "is set to <b>assets_and_assets_list</b> then asset metadata will not "
                                                                                                            + "be included in the export schedule. If metadata is exported then metadata "
                                                                                                            + "file format to export schedule should be specified in <b>export_request</b> "
                                                                                                            + "parameter.";

    /**
     * Only search and folder selection contexts are supported for schedules.
     */
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULES_ELEMENT_LIST                       = "List of Elements to be export scheduled. "
                                                                                                            + "Currently API supports for SearchSelectionContext and FolderSelectionContext";
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULE                                     = "Request for creating the export schedule, "
                                                                                                            + "For inputs of schedular job refer programmers guide";

    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULE_NAME                                = "User defined name of the export schedule. If this parameter is not set, "
                                                                                                            + "the default value is export schedule class name.";

    /**
     * Uses the same two-level precedence as the job type: an explicit value wins, otherwise the
     * server falls back to settings.
     */
    public static final String	API_PARAM_VALUE_EXPORT_SCHEDULE_TYPE                                = "Name of the export schedule to be triggered on the server. "
                                                                                                            + "If this parameter is not set, the default value will be picked from settings."
                                                                                                            + " This parameter has highest precedence while deciding export schedule to trigger.";

    /**
     * Schedules accept two of the three export content tokens; METADATA_ONLY is not among them.
     */
    public static final String	API_PARAM_ALLOWED_VALUES_EXPORT_SCHEDULER_ASSET_DATA_LOAD_TYPE      = "ASSETS_AND_METADATA, ASSETS_AND_ASSETS_LIST";

    /**
     * Force mode updates the delivery of an existing schedule that matches the given folder id or
     * search id, instead of creating a new one.
     */
    public static final String	API_PARAM_EXPORT_SCHEDULE_FORCE_MODE                                = "Create an export schedule in force mode, by updating an existing schedule "
                                                                                                            + "delivery if it is matched with given folder id or search id";

    public static final String	API_PARAM_VALUE_ACTIVITY_DEFINITION_REPRESENTATION                  = "JSON representation of ActivityDefinitionRepresentation object to create an activity definition";

    public static final String	API_PARAM_VALUE_FORM_REPRESENTATION                                 = "JSON representation of FormRepresentation object to create an activity form";

    // START - ACTIVITY CONSTANTS

    public static final String API_PARAM_VALUE_ACTIVITY_PLACEMENT_REPRESENTATION = "JSON representation of ActivityPlacementRepresentation object to save an activity placement";
    public static final String API_PARAM_VALUE_ACTIVITY_DEFINITION_REPRESENTATION_TO_UPDATE = "JSON representation of ActivityDefinitionRepresentation object to update an activity definition";
    public static final String API_PARAM_VALUE_ACTIVITY_FORM_REPRESENTATION_TO_UPDATE = "JSON representation of FormRepresentation object to update an activity form";
    public static final String API_PARAM_VALUE_ACTIVITY_ID = "Activity Id";
    /**
     * Three actions are accepted, each quoted: lock, unlock and publish.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_STATE_TRANSITIONING_ACTION = "Activity 'state change' action; allowed value are 'lock','unlock','publish'";
    public static final String API_PARAM_VALUE_IS_DUPLICATE_TASK = "Indicates whether to treat the request is to duplicate an existing task or not";
    /**
     * Activity forms sort on name, create_time and last_updated, with ascending as the default.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_FORMS_SORT_BY = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on activity forms is supported for the fields name, create_time and last_updated status.";
    public static final String API_PARAM_VALUE_ACTIVITY_FORMS_TYPE = "Type of the form for filtering the forms.";
    /**
     * Activity definitions add status to the fields that can be sorted.
     */
    public static final String API_PARAM_VALUE_ACTIVITY_DEFINITION_SORT_BY = "Comma separated list of sort options. Sort options can optionally be prepended with 'asc_' or 'desc_' to specify ascending or descending sort (default is ascending). Sorting on activity forms is supported for the fields name, status, create_time and last_updated status.";
    /**
     * Read only when the published definition contains an ImportAsset or ExportAsset step; it then
     * writes the definition name into the matching default setting.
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
    public static final String API_OPERATION_NOTES_COLLECTION_GET_COLLECTION_LIST = "Get list of collections for current user";
    public static final String API_OPERATION_VALUE_COLLECTION_GET_COLLECTION_BY_ID = "Get collection by collection id";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_COLLECTION_BY_ID = "Get collection by collection id";
    public static final String API_OPERATION_VALUE_COLLECTION_CREATE_COLLECTIONS = "Create a Collection";
    /**
     * The payload needs the name, the permissions and whether rating is enabled.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_CREATE_COLLECTIONS = "Create a collection for the given user. In the CollectionRepresentation, specify the name, permissions and rating enabled or not.";

    public static final String API_OPERATION_VALUE_COLLECTION_PARAM = "JSON representation of CollectionParam object";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_ASSETS = "Retrieve all assets of a Collection";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_ASSETS = "Retrieve all the assets for the specified Collection.";

    /**
     * Three source types decide the required input: ASSET needs selection_context, SEARCH needs
     * saved_search_id, and NONE creates an empty collection.
     */
    public static final String API_OPERATION_VALUE_SOURCE_INPUT_COLLECTION = "Specify Asset Source Collection"
            + " To create collection, Asset type expects 'selection_context'. "
            + "For Search type, expects 'saved_search_id' and empty collection select 'NONE'";
    /**
     * The same three tokens as the source text, separated by a comma and a space.
     */
    public static final String API_PARAM_ALLOWED_VALUES_SOURCE_INPUT_TYPE_LOAD_TYPE = "ASSET, SEARCH, NONE";
    /**
     * Required only for the ASSET source type.
     */
    public static final String API_PARAM_VALUE_COLLECTION_ASSET_SELECTION_CONTEXT = "Selection context for adding assets to Collection. This parameter will be required for 'ASSET' Source Type. ";
    /**
     * add and remove both need selection_context to name the assets.
     */
    public static final String API_PARAM_VALUE_COLLECTION_OPERATION = "Operation to be performed on the collection assets. An 'add/remove' operation expects 'selection_context'";
    /**
     * Required only for the SEARCH source type.
     */
    public static final String API_PARAM_VALUE_COLLECTION_ASSET_SEARCH = "Saved Search Id for adding assets to Collection. This parameter will be required for 'SEARCH' Source Type. ";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_ACCESS_TYPES_LIST = "Get all list of access types";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_ACCESS_TYPES_LIST = "Get all list of access types to share the collection";

    public static final String API_OPERATION_VALUE_COLLECTION_GET_SORT_OPTIONS = "Retrieve all collection sort options";
    public static final String API_OPERATION_NOTES_COLLECTION_GET_SORT_OPTIONS = "Retrieves all sort options to sorting the collections of the logged in user.";

    public static final String API_PARAM_VALUE_COLLECTION_COLLECTION_ID = "Collection Id";
    public static final String API_PARAM_VALUE_COLLECTION_LIST_COLLECTION_ID = "List of Collection Ids";
    public static final String API_PARAM_VALUE_COLLECTION_COLLECTION_ID_LIST = "A comma separated list of Collection Ids";
    public static final String API_PARAM_VALUE_COLLECTION_PRIVATE_COLLECTION_NAME = "Private Collection Name";

    public static final String API_OPERATION_VALUE_COLLECTION_ADD_ASSETS = "Add Assets to the selected collections";
    public static final String API_OPERATION_NOTES_COLLECTION_ADD_ASSETS = "Add Selected assets by creating new private " +
            "collection and also add into existing collections.";
    public static final String API_OPERATION_VALUE_COLLECTION_DELETE = "Delete a Collection";
    /**
     * Deletion is permanent: shared recipients lose access, and the operation cannot be undone.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_DELETE = "This collection will be delete from the system and it will" +
            " no longer be accessible. This operation cannot be undone. All shared recipients will be removed from the " +
            "collection and they will no longer be able to access it.";
    public static final String API_RESPONSE_CODE_MESSAGE_INVALID_REQUEST_TO_DELETE_COLLECTION = "Invalid request to delete Collection with the specified id";
    public static final String API_OPERATION_VALUE_COLLECTION_UPDATE = "Update a collection";
    /**
     * The full update cannot change the collection source. The selective variant lists which
     * properties it may change.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_UPDATE = "Update properties of a collection." +
            "<br>CollectionSource can't be modified using this endpoint.</br>";
    /**
     * The selective update may change five properties: name, description, collectionType,
     * ratingEnabled and collectionShareAccessInfo.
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
     * delete needs collection_list_selection_context to name the collections.
     */
    public static final String API_PARAM_VALUE_COLLECTION_OPERATION_DELETE = "Actions to be performed on the collection. " +
            "An 'delete' action expects 'collection_list_selection_context'";
    public static final String API_PARAM_VALUE_PROMOTIONS = "Promote or demote the collection.";
    /**
     * The selection is complete: selected groups are promoted and all others demoted. Example:
     * with groups A, B and C, sending only A promotes A and demotes B and C.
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
     * The asset must belong to the collection; the thumbnail asset id text states the same rule.
     */
    public static final String API_OPERATION_NOTES_COLLECTION_SET_COLLECTION_THUMBNAIL = "Change the collection thumbnail to the thumbnail of the specified asset id. Asset should be part of the collection";
    public static final String API_PARAM_VALUE_COLLECTION_THUMBNAIL_ASSET_ID = "The id of the asset to be used as the collection thumbnail, Asset should be part of the collection";
    public static final String API_OPERATION_VALUE_COLLECTION_DELETE_COLLECTION_THUMBNAIL = "Remove the collection thumbnail";
    public static final String API_OPERATION_NOTES_COLLECTION_DELETE_COLLECTION_THUMBNAIL = "Remove the collection thumbnail to the thumbnail of the specified asset id.";

    public static final String API_OPERATION_VALUE_ASSETS_GET_ASSET_COLLECTIONS = "Retrieve the collections associated for the given asset id.";
    public static final String API_OPERATION_NOTES_ASSETS_GET_ASSET_COLLECTIONS = "Retrieve the collections associated for the given asset id.";

    /**
     * Collection filters arrive as JSON of a container filters object.
     */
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
    /**
     * Only participants of the task may add comments.
     */
    public static final String API_OPERATION_NOTES_TASK_ASSET_SET_COMMENT = "Add a comment for the specified Asset in the Task. Only the participants of the task can perform this action.";

    public static final String API_OPERATION_VALUE_TASK_ASSET_DELETE_COMMENT = "Delete a comment on an Asset in a Task.";
    /**
     * Only the comment's creator may delete it, and comments with an approval status cannot be
     * deleted at all.
     */
    public static final String API_OPERATION_NOTES_TASK_ASSET_DELETE_COMMENT = "Delete a comment on the specified Asset in the Task. Only the comment creator can perform this action. Comments with an associated approval status cannot be deleted.";

    public static final String API_OPERATION_VALUE_TASK_ASSET_SET_STATE = "Set the asset approval state for an asset in a task.";
    /**
     * Only participants may set the approval state, like adding comments.
     */
    public static final String API_OPERATION_NOTES_TASK_ASSET_SET_STATE = "Set the asset approval state for an asset in a task. Only the participants of the task can perform this action.";

    /**
     * Three states are accepted: APPROVED, REJECTED and NONE.
     */
    public static final String API_PARAM_VALUE_TASK_ASSET_APPROVAL_STATE = "Set asset approval state. The allowed values are 'APPROVED', 'REJECTED' and 'NONE'.";
    public static final String API_PARAM_VALUE_TASK_ASSET_APPROVAL_COMMENTS = "Asset approval comment.";

    public static final String API_PARAM_VALUE_TASK_COMMENT_ID = "The comment id";
    public static final String API_PARAM_VALUE_TASK_JOB_ID = "The job id";
    /**
     * Applies only to review tasks and adds each asset's approval state and comment count.
     */
    public static final String API_PARAM_VALUE_TASK_ASSET_SUMMARY = "Flag to load task asset summary like approval state and comment count. This flag is applicable only for review type tasks.";

    // END - TASK Constants

    // START - ASSET JOB Constants
    public static final String API_PARAM_VALUE_JOB_ASSET_IDS_PARAM = "Comma separated list of asset id's";
    public static final String API_PARAM_VALUE_JOB_JOB_IDS_PARAM = "Comma separated list of job id's";
    public static final String API_PARAM_VALUE_JOB_LOAD_NEW_ASSETS = "Flag to load new assets in the job.";
    /**
     * Job assets already present in the given task are left out of the result.
     */
    public static final String API_PARAM_VALUE_JOB_TASK_ID = "Specify the task id to skip the assets which are present in the task while retrieving the job assets.";
    // END - ASSET JOB Constants

    // START - COLLECTION PUBLISHING Constants

    public static final String API_OPERATION_VALUE_PUBLISH_COLLECTION = "Publish the collection.";
    /**
     * Publishing creates a microsite for the collection, and unpublishing removes it.
     */
    public static final String API_OPERATION_NOTES_PUBLISH_COLLECTION = "Publish the collection in OTMM to generate microsite for the collection.";

    public static final String API_OPERATION_VALUE_UNPUBLISH_COLLECTION = "Unpublish the collection.";
    public static final String API_OPERATION_NOTES_UNPUBLISH_COLLECTION = "Unpublish the collection in OTMM to remove microsite for the collection.";
    public static final String API_PARAM_VALUE_COLLECTION_BRAND_ID = "Brand id for the current logged in user";

    // END   - COLLECTION PUBLISHING Constants

    // START - COLLABORATION Constants
    public static final String API_OPERATION_VALUE_COLLABORATION_GET_USERS = "Retrieve Collaboration Users";
    public static final String API_OPERATION_NOTES_COLLABORATION_GET_CONTACTS = "Retrieve collaboration users.<br/>" +
            "Users will be retrieved from external collaboration system.";

    public static final String API_OPERATION_NOTES_COLLABORATION_GET_TOKENS = "Gets the Oauth2 access token.";
    /**
     * Token flow: a valid access token is returned; an invalid one is renewed with the refresh
     * token; when both are invalid, an unauthorized exception is thrown.
     */
    public static final String API_OPERATION_VALUE_COLLABORATION_GET_TOKENS =  "Gets the Oauth2 access token of the logged in user. If token is not valid, refresh the access token using refresh token. In case both access and refresh tokens are invalid throw unauthorized exception." ;

    public static final String API_OPERATION_VALUE_COLLABORATION_OAUTH2_TOKENS = "Callback to generate Oauth2 access token";
    /**
     * The callback receives the code, state, error and error description parameters below and
     * produces both access and refresh tokens.
     */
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
     * With no limit, every file in the workspace is returned.
     */
    public static final String API_OPERATION_COLLABORATION_FILES_LIMIT = "If limit is not passed, all the files will be retrieved from the work space.";

    public static final String API_PARAM_VALUE_APPROVAL_STATUS = "Filter to retrieve files based on the approval status.";

    public static final String API_OPERATION_VALUE_COLLABORATION_SYNC = "Synchronize content from collaboration workspace." ;
    /**
     * Sync runs as a job, and the response carries that job's id for polling.
     */
    public static final String API_OPERATION_NOTES_COLLABORATION_SYNC = "Synchronize content from collaboration workspace" +
    " into OTMM. The API will trigger an job to sync the content from the collaboration workspace. It returns the id of the job." ;

    public static final String API_PARAM_VALUE_COLLABORATION_SYNC_DATA = "Sync data to be used when synchronizing files back from Collaboration workspace into OTMM.";

    public static final String API_OPERATION_VALUE_COLLABORATION_SYNC_STATUS = "Retrieve the workspace sync status.";
    /**
     * A workspace with no sync status yields a NotFoundException. The message constant that
     * follows carries the text for that case.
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
     * Joins five literals and defaults to false, which returns every policy. true keeps only
     * policies with a permission assigned at one level or more of the hierarchy.
     */
    public static final String API_PARAM_VALUE_SECURITY_POLICIES_BY_ASSIGNED_PERMISSIONS = "Optional flag that indicates whether all the security "
            + "policies"
            + " to be retrieved or only the security policies with permissions assigned atleast at one level in the hierrachy to be retrieved. Set "
            + "to true if only security policies with permissions assigned to be retrieved and false in case if all the security policies to be "
            + "retrieved. Default value is false.";
    /**
     * Four user type tokens, separated by a comma and a space.
     */
    public static final String API_PARAM_ALLOWED_VALUES_USER_TYPE_NAME = "STANDARD, REGISTERED_CONSUMER, CONSUMER_READ_ONLY, INTERNAL";
    // END - USER TYPE Constants

    //START - TASK ASSET CONSTANTS
    public static final String API_OPERATION_VALUE_TASKS_ADD_ASSETS = "Add assets to task";
    /**
     * Adds every given new asset to the task.
     */
    public static final String API_OPERATION_NOTES_TASKS_ADD_ASSETS = "Add all the given new assets to the task.";
    public static final String API_PARAM_VALUE_ANNOUNCEMENT_CRITERIA = "Criteria for retrieving the System Announcements";

    //END - TASK ASSET CONSTANTS

}
