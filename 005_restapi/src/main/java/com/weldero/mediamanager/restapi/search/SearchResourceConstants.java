/*
 * Gathers fixed values for search request parameters: keyword scope ids, default operators, folder
 * filter types and return types. Each option set appears as a comma-joined ALLOWED_ string with a
 * description for display and, where given, a VALID_ array ending in null.
 */
package com.weldero.mediamanager.restapi.search;

public class SearchResourceConstants {
	public static final Integer DEFAULT_SCOPE_ID 		   = 3;
	/**
	 * Must stay the text form of DEFAULT_SCOPE_ID, 3, so both defaults agree.
	 */
	public static final String  DEFAULT_SCOPE_ID_TEXT      = "3";
	public static final String  ALLOWED_SCOPE_IDS       = "1,2,3";
	public static final String  SCOPE_ID_DESCR          = "The keyword scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>";
	/**
	 * The leading comma adds an empty entry before or and and.
	 */
	public static final String  ALLOWED_DEFAULT_OPS     = ",or,and";
	public static final String  FILTER_SCOPE_ID_DESCR   = "The keyword filter scope id<ul><li>1 - Metadata</li><li>2 - File Content</li><li>3 - Metadata and Content</li></ul>";
	public static final String  DEFAULT_OP_DESCR        = "The default operator<br>If not specified then set using the Tresource [SEARCH\\SERVER] DEFAULT_OPERATOR entry";
	public static final String[] VALID_DEFAULT_OPS      = {"or","and",null};
	public static final String  DEFAULT_FOLDER_FILTER_TYPE = "all";
	public static final String  ALLOWED_FOLDER_FILTER_TYPES = "all,direct";
	public static final String[] VALID_FOLDER_FILTER_TYPES = {"all","direct",null};
	
 	public static final String RETURN_TYPE_ALL = "all";
 	public static final String RETURN_TYPE_COUNT = "count";
 	public static final String RETURN_TYPE_IDS = "ids";
 	public static final String RETURN_TYPE_OBJECTS = "objects";
 	
 	/**
 	 * The final null makes an absent value one of the listed entries; DEFAULT_RETURN_TYPE is all.
 	 */
 	public static final String[] VALID_RETURN_TYPES = {RETURN_TYPE_ALL, RETURN_TYPE_COUNT, RETURN_TYPE_IDS, RETURN_TYPE_OBJECTS, null};
 	public static final String DEFAULT_RETURN_TYPE = RETURN_TYPE_ALL;

}
