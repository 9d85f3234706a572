package com.weldero.mediamanager.restapi.common;

/**
 * Holds the constant string fields that document the REST API operations,
 * parameters and reports.
 */
public class InlineDoc {
	/**
	 * Every field here is a compile-time constant, so the compiler copies its text into each class
	 * that reads it. After changing a value, recompile those classes too, or they keep the old
	 * text.
	 */
	public static final String API_OPERATION_VALUE_REPORTS_GET_REPORTS = "Retrieve registered reports.";
	public static final String API_REPORTS_PARAM_VALUE_TYPE = "Report types constants list which can be either Assets, Usage, System, SingleAsset";
	/**
	 * Entries are separated by commas alone, so splitting on "," yields the five names without
	 * trimming. A space added after a comma would become part of the next name.
	 */
	public static final String REGISTERED_REPORTS_TYPES = "DashboardsAssets,Usage,System,AssetInspector,UserProfile";
	public static final String API_OPERATION_VALUE_REPORTS_GET_AUTHTOKEN = "Retrieve iHUB session token.";
	public static final String API_OPERATION_NOTES_REPORTS_GET_AUTHTOKEN = "Provides the iHub session token required to view reports and dashboards.";
	public static final String API_OPERATION_VALUE_REPORTS_GET_REPORTS_AT_LOCATION = "Retrieve reports at the specified location.";
	public static final String API_REPORTS_PARAM_REPORT_NAME = "Complete path to the report.";
	
	/**
	 * VALUE fields hold the one-line summary of an operation and NOTES fields its longer
	 * description. Keep each pair in step when an operation's behaviour changes.
	 */
	public static final String API_OPERATION_VALUE_CREATE_ASSETS = "Create Assets";
	public static final String API_OPERATION_NOTES_CREATE_ASSETS = "Create Asset(s) with the specified asset representation or import template. This should be a multipart/form-data request. Please use the utf-8 charset encoding so that any unicode characters in names of the attached files are interpreted properly. The operation creates a job and returns the job handle. Using the job id in job handle, you can query the 'jobs' resource for completion status.";
	/**
	 * Joining string literals with + still gives a constant expression, so these long values can
	 * be used wherever a constant is required, such as an annotation attribute. Each piece carries
	 * its own leading or trailing space, and dropping one runs two words together in the joined
	 * text.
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
	public static final String API_OPERATION_NOTES_ASSETS_GET_ASSET = "Retrieve an Asset by asset id.";
	
	public static final String API_OPERATION_NOTES_ASSETS_GET_SPIN_360_CONTENT = "Retrieve spin360 content of an Asset by asset id.";
	

	public static final String API_OPERATION_VALUE_ASSETS_GET_RECENT_ASSETS = "Retrieve all recent Asset";
	public static final String API_OPERATION_NOTES_ASSETS_GET_RECENT_ASSETS = "Retrieve all recently accessed assets of the logged in user.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_ORPHAN_ASSETS = "Retrieve all orphan assets";
	public static final String API_OPERATION_NOTES_ASSETS_GET_ORPHAN_ASSETS = "Retrieve all orphan assets.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_RENDITIONS = "Retrieve the content or a rendition of an Asset";
	/**
	 * Promises that omitting rendition_type returns the asset content itself, so that default is
	 * part of the documented contract.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_GET_RENDITIONS = "Retrieve the content or a rendition for the specified Asset. If no <b>rendition_type</b> parameter is specified the content of the asset will be returned.";
	
	public static final String API_OPERATION_VALUE_ASSETS_SAVE_ASSET = "Save an Asset";
	public static final String API_OPERATION_NOTES_ASSETS_SAVE_ASSET = "Save metadata and/or security policies and/or associated categories for the specified Asset. <br/>" +
			"When specifying the metadata fields to update, one needs to specify just the metadata field type, id and value.<br/>" +
			"When specifying Security Policies or Categories, one needs to supply only the teams identifier(s).<br/>";
	public static final String API_OPERATION_VALUE_ASSETS_UPDATE_ASSET = "Update an Asset";
	/**
	 * Documents the optimistic lockStrategy as the one case where the caller need not hold the
	 * lock before updating.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_UPDATE_ASSET = "Update metadata and/or reassign applicable security policies and/or associated categories for the specified Asset.<br/>" +
			"For metadata fields, only the type, id and value need to be specified.</br>" +
			"The asset must be locked by the user who is performing the edit operation.</br>"+
			"If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling."+
			"The API will obtain the lock internally and perform the asset update";
	
	public static final String API_OPERATION_VALUE_ASSETS_UPDATE_ASSETS = "Update assets given in the selection context";
	public static final String API_OPERATION_NOTES_ASSETS_UPDATE_ASSETS = "Update metadata and/or reassign applicable security policies  for the the assets in selection context.<br/>" +
			"This opertion will launch a job which can be tracked in job center";
			
	public static final String API_OPERATION_VALUE_ASSETS_GET_VERSIONS = "Retrieve all versions of an Asset";
	public static final String API_OPERATION_NOTES_ASSETS_GET_VERSIONS = "Retrieve all versions of the specified Asset.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_RELATED_ASSETS = "Retrieve related assets of an asset";
	public static final String API_OPERATION_NOTES_ASSETS_GET_RELATED_ASSETS = "Retrieve related assets of an asset.";
	
	public static final String API_OPERATION_VALUE_ASSETS_GET_ASSETS = "Retrieve assets based on the provided selection context.";
	/**
	 * States that a limit of 0 returns only the collection summary. If the handling of 0 changes,
	 * this text must change with it.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_GET_ASSETS = "Retrieve assets based on the provided selection context. The request needs the pagination parameters to be passed. The asset collection will also include summary about the collection. To load only collection summary pass limit as 0.";

	public static final String API_OPERATION_VALUE_ASSETS_STATE_TRANSITION = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset";
	public static final String API_OPERATION_NOTES_ASSETS_STATE_TRANSITION = "Lock or unlock or check-out or cancel check-out or delete or un-delete of an asset";
	
	public static final String API_OPERATION_VALUE_FOLDERS_STATE_TRANSITION = "Lock or unlock or un-delete of a folder";
	public static final String API_OPERATION_NOTES_FOLDERS_STATE_TRANSITION = "Lock or unlock or un-delete of a folder";

	public static final String API_OPERATION_VALUE_ASSETS_DUPLICATE = "Duplicate the given set of assets.";
	/**
	 * Breaks here are plain \n characters, not the <br/> tags other notes use. HTML rendering
	 * treats \n as ordinary white space.
	 */
	public static final String API_OPERATION_NOTES_ASSETS_DUPLICATE = "Duplicate assets based on the selection context to the given destination folder.\n " +
																		"For duplicating the hierarchy of folders, use the depth parameter. " +
																		"Using selection context to expand will flatten out the asset structure and duplicate it.\n " +
																		"Using selection context parameter to duplicate hierarchy of asset will result in validation error.";
	
	public static final String API_OPERATION_VALUE_ASSET_DUPLICATE = "Duplicate the given asset/folder.";
	public static final String API_OPERATION_NOTES_ASSET_DUPLICATE = "Duplicate the given asset/folder to the destination folder.";

	public static final String API_OPERATION_VALUE_POSITION_TYPE = "Absolute position or relative to an asset";
	public static final String API_OPERATION_NOTES_POSITION_TYPE = "When copying/moving assets or containers, the position can be relative to an existing asset in the container or an absolute number.";
	
	public static final String API_OPERATION_VALUE_CREATE_LINKS = "Create one or more links between assets.";
	public static final String API_OPERATION_NOTES_CREATE_LINKS = "Create one or more links between assets.";
	public static final String API_PARAM_VALUE_ASSET_IDS = "Comma separated list of source asset ids";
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
	public static final String API_OPERATION_NOTES_COLORFILTERS_GET_COLOR_FILTERS = "Retrieve all Color Filters. Color Filters are used when filtering a search result by colr. Color Filters are only supported for text based searches.";
	
	public static final String API_OPERATION_VALUE_COLORFILTERS_GET_COLOR_FILTER = "Retrieve a Color Filter";
	public static final String API_OPERATION_NOTES_COLORFILTERS_GET_COLOR_FILTER = "Retrieve a Color Filter by color filter id. Color Filters are used when filtering a search result by colr. Color Filters are only supported for text based searches.";

	public static final String API_OPERATION_VALUE_FACETCONFIGURATION_GET_FACET_CONFIGURATIONS = "Retrieve all Facet Configurations";
	public static final String API_OPERATION_NOTES_FACETCONFIGURATION_GET_FACET_CONFIGURATIONS = "Retrieve all Facet Configurations.";

	/**
	 * Begins with a space so it can be appended straight after another sentence without the two
	 * running together.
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
	 * Documents that the orphan folders come back only for the first page, or for an unpaged
	 * request, under a system Root Folder.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_GET_CHILD_FOLDERS = "Retrieve all child Folders in the specified Folder. "+ 
			" If the request is for the first page or all folders within a system Root Folder, the Public Orphans or My Orphans is also retrieved.";

	public static final String API_OPERATION_VALUE_FOLDERS_GET_CHILD_ASSETS = "Retrieve all Assets in a Folder";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_CHILD_ASSETS = "Retrieve all Assets in the specified Folder.";

	public static final String API_OPERATION_VALUE_FOLDERS_GET_CHILDREN = "Retrieve all children (Assets and Folders) of a Folder";
	/**
	 * The quoted type value is only text. Editing it here does not change what any response
	 * contains, so keep it matching the type value that folder responses actually carry.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_GET_CHILDREN = "Retrieve all the children, both Assets and Folders, of the specified " +
		"Folder.<p>You can distinguish between the Folders and Assets in the response with the help of the <b>type</b> field. The <b>type</b> field " +
		"is present only for Folders and has the value <b>com.eldanex.container.Container</b>.</p>";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_RENDITIONS = "Retrieve a rendition of a Folder";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_RENDITIONS = "Retrieve a rendition for the specified Folder. Folders may optionally have either thumbnail or preview renditions.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_ROOT_FOLDERS = "Retrieve all Root Folders";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_ROOT_FOLDERS = "Retrieve all system Root Folders.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_CREATE_FOLDERS = "Create a Folder";
	public static final String API_OPERATION_NOTES_FOLDERS_CREATE_FOLDERS = "Create a sub-folder under the specified Folder. " +
		"In the supplied FolderRepresentation, one needs to set only folder name, folder type id, metadata and security policies. " +
		"In metadata, set only field id and value.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_DELETE_FOLDER = "Delete a Folder";
	/**
	 * The text commits to a soft delete: the folder is only marked DELETED and stays in the
	 * system, which is what lets the un-delete transition above apply to it.
	 */
	public static final String API_OPERATION_NOTES_FOLDERS_DELETE_FOLDER = "Mark the specified Folder as DELETED. The Folder is not purged from the system.";
	
	public static final String API_OPERATION_VALUE_FOLDERS_ADD_OR_MOVE_FOLDER = "Add or move or remove children (Assets and Folders) to/from current Folder";
	/**
	 * The failure codes are written out as literal names. Renaming one here changes only the
	 * documentation, not the codes returned, so the two must be kept in step by hand.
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
	public static final String API_OPERATION_NOTES_FOLDERS_SAVE_FOLDER = "Save metadata and/or applicable security policies for the specified folder.<br/> When specifying the metadata field to update, one needs to specify just<br/> the metadata field type, id and value. When specifying Security Policies,<br/> one needs to supply only the teams identifier(s).";
	
	public static final String API_OPERATION_VALUE_FOLDERS_UPDATE_FOLDER = "Update a folder";
	public static final String API_OPERATION_NOTES_FOLDERS_UPDATE_FOLDER = "Update metadata and/or reassign applicable security policies for the specified folder.<br/>" +
	"For Metadata Fields, only the type, Id and value need to be specified. For security policies, <br/>only the teams identifier(s) need to be specified. <br/>"+
	"The asset must be locked by the user who is performing the edit operation.<br/>"+
	"If the value for lockStrategy parameter passed is optimistic, then the user doesn't need to lock the asset prior to calling."+
	"The API will obtain the lock internally and perform the asset update";
	
	public static final String API_OPERATION_VALUE_FOLDERS_GET_SORT_OPTIONS = "Retrieve all folder Sort Options";
	public static final String API_OPERATION_NOTES_FOLDERS_GET_SORT_OPTIONS = "Retrieves all Sort Options available for sorting folder content. These " +
		"options can be used when retrieving the children of a folder, the assets with in a folder, or the subfolders of a folder.";

	public static final String API_OPERATION_VALUE_RECENT_FOLDERS_GET_SORT_OPTIONS = "Retrieve all recent folders sort options";
	public static final String API_OPERATION_NOTES_RECENT_FOLDERS_GET_SORT_OPTIONS = "Retrieves all Sort Options to sort recently accessed " +
																					  "folders of the logged in user.";

	public static final String API_OPERATION_VALUE_RECENT_ASSETS_GET_SORT_OPTIONS = "Retrieve all recent assets sort options";
	public static final String API_OPERATION_NOTES_RECENT_ASSETS_GET_SORT_OPTIONS = "Retrieves all sort options to sort recently accessed " +
																					  "assets of the logged in user.";
	public static final String API_OPERATION_VALUE_ORPHAN_ASSETS_GET_SORT_OPTIONS = "Retrieve all orphan assets sort options";
	public static final String API_OPERATION_NOTES_ORPHAN_ASSETS_GET_SORT_OPTIONS = "Retrieves all sort options to sort"
			+ "orphan assets of the logged in user.";
	public static final String API_OPERATION_VALUE_FOLDERTYPES_GET_FOLDER_TYPE = "Retrieve a Folder Type";
	public static final String API_OPERATION_NOTES_FOLDERTYPES_GET_FOLDER_TYPE = "Retrieve a Folder Type by folder type id.";
	
	public static final String API_OPERATION_VALUE_FOLDERTYPES_GET_FOLDER_TYPES = "Retrieve all Folder Types";
	public static final String API_OPERATION_NOTES_FOLDERTYPES_GET_FOLDER_TYPES = "Retrieve all Folder Types. Optionally just Folder Types that are configued as active, Folder Types that the user has permission to create Folders with, or Folder Types that are configured as valid for creating top level folders can be retrieved. These options can be combined.";

	public static final String API_OPERATION_VALUE_HIGHTAIL_CREATE_SPACE = "Create a Hightail Space";
	public static final String API_OPERATION_NOTES_HIGHTAIL_CREATE_SPACE = "Create a Hightail Space.";

	public static final String API_OPERATION_VALUE_HIGHTAIL_GET_CONTACTS = "Retrieve User Contacts";
	public static final String API_OPERATION_NOTES_HIGHTAIL_GET_CONTACTS = "Retrieve User Contacts.<br/>Contacts will be retrieved from both Hightail send/share address book and users configured in OTMM.";
	
	public static final String API_OPERATION_NOTES_HIGHTAIL_VALID_TOKENS = "Validate that the cached Hightail Access Token is valid.";
	public static final String API_OPERATION_VALUE_HIGHTAIL_VALID_TOKENS = "Validate Hightail Access Token";
	
	public static final String API_OPERATION_VALUE_HIGHTAIL_OAUTH2_TOKENS = "Callback to generate Hightail Oauth2 Tokens";
	public static final String API_OPERATION_NOTES_HIGHTAIL_OAUTH2_TOKENS = "Callback to generate Hightail Oauth2 Tokens.";

	public static final String API_OPERATION_VALUE_HIGHTAIL_LOGOUT_TOKENS = "Logout Hightail Access Token";
	public static final String API_OPERATION_NOTES_HIGHTAIL_LOGOUT_TOKENS = "Logout the cached Hightail Access Token.";	

	public static final String API_OPERATION_VALUE_INTERVALPROFILES_GET_INTERVAL_PROFILES = "Retrieve all Interval Profiles";
	public static final String API_OPERATION_NOTES_INTERVALPROFILES_GET_INTERVAL_PROFILES = "Retrieve all Interval Profiles. Interval Profiles are used to implement Interval Facets in a Facet Configuration. Either the full Interval Profile representation can be retrieved, or just a partial representation. A partial representation does not include the interval definitions, and is intended for use in generating a list of available Interval Profiles.";

	public static final String API_OPERATION_VALUE_INTERVALPROFILES_GET_INTERVAL_PROFILE = "Retrieve an Interval Profile";
	public static final String API_OPERATION_NOTES_INTERVALPROFILES_GET_INTERVAL_PROFILE = "Retrieve an Interval Profile by interval profile id. Interval Profiles are used to implement Interval Facets in a Facet Configuration.";
	
	public static final String API_OPERATION_VALUE_LINKTYPES_GET_LINK_TYPES = "Retrieve all Link Types";
	public static final String API_OPERATION_NOTES_LINKTYPES_GET_LINK_TYPES = "Retreive all Link Types.";

	public static final String API_OPERATION_VALUE_LOOKUPDOMAINS_GET_LOOKUP_DOMAIN = "Retrieve a Lookup Domain";
	/**
	 * Describes two result shapes: without a search string the whole domain with only unexpired
	 * values, with one only the id and the matching values.
	 */
	public static final String API_OPERATION_NOTES_LOOKUPDOMAINS_GET_LOOKUP_DOMAIN = "Retrieve a Lookup Domain by lookup domain id. Only valid domain values are populated. Expired values are excluded. \n" + 
			"If search string is provided it returns only lookup domain id along with domain values " + 
			"matching the search string and other information related to lookup domain will be filtered out.";
}
