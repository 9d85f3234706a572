package com.weldero.mediamanager.restapi.common;

/**
 * This class contains constants related to the REST API Assets and Folders Content Classes.
 */

public final class ContentConstants
{
	/**
	 * Private constructor class as this class just contains static constants and methods
	 */
	private ContentConstants()
	{
		//empty
	}
	
	/**
	 * Upper-case kind names. The DOCS_ constants below hold the same kinds in lower case.
	 */
	public static final String CONTENT_KIND_THUMBNAIL = "THUMBNAIL";
	public static final String CONTENT_KIND_PREVIEW = "PREVIEW";
	public static final String CONTENT_KIND_PDF_PREVIEW = "PDF_PREVIEW";
	public static final String CONTENT_KIND_3D_PREVIEW = "3D_PREVIEW";
	public static final String CONTENT_KIND_MAC_RESOURCE = "MAC_RESOURCE";
	public static final String CONTENT_KIND_DEFAULT_THUMBNAIL = "DEFAULT_THUMBNAIL";
	public static final String CONTENT_KIND_DEFAULT_PREVIEW = "DEFAULT_PREVIEW";
	public static final String CONTENT_KIND_VIDEO_ROLLOVER = "VIDEO_ROLLOVER";
	
	public static final String DOCS_CONTENT_KIND_THUMBNAIL = "thumbnail";
	public static final String DOCS_CONTENT_KIND_PREVIEW = "preview";
	public static final String DOCS_CONTENT_KIND_PDF_PREVIEW = "pdf_preview";
	public static final String DOCS_CONTENT_KIND_3D_PREVIEW = "3d_preview";
	public static final String DOCS_CONTENT_KIND_MAC_RESOURCE = "mac_resource";
	public static final String DOCS_CONTENT_KIND_DEFAULT_THUMBNAIL = "default_thumbnail";
	public static final String DOCS_CONTENT_KIND_DEFAULT_PREVIEW = "default_preview";
	public static final String DOCS_CONTENT_KIND_VIDEO_ROLLOVER = "video_rollover";

	//Rendition parameter
	public static final String PARAM_RENDITION_TYPE = "rendition_type";
	public static final String PARAM_DISPOSITION = "disposition";
	public static final String PARAM_CACHING = "enable_caching";
	//Disposition values (per HTTP specification, "inline" or null disposition means to use the normal mime handler in browser
	public static final String DISPOSITION_VALUE_ATTACHMENT = "attachment";
	/**
	 * The valid-disposition list below holds null and attachment, not this constant.
	 */
	public static final String DISPOSITION_VALUE_INLINE = "inline";
	
	//Asset file import param
	public static final String INPUT_FILE_TYPE = "file_type";

	//Valid values for disposition type prefer
	public static final String[] VALID_DISPOSITION_TYPES = {null, DISPOSITION_VALUE_ATTACHMENT }; 

	/**
	 * Folders accept only thumbnail and preview renditions.
	 */
	public static final String[] VALID_FOLDER_RENDITION_TYPES = {CONTENT_KIND_THUMBNAIL, CONTENT_KIND_PREVIEW };

	//Note:null should be last in these arrays as that element is used to denote the index for something that the content einfo class needs to provide.
	//these kinds are always accessible even if blocked for security purposes by a rendition type filter
	public static final String[] VALID_ASSET_RENDITION_TYPES = {CONTENT_KIND_THUMBNAIL, CONTENT_KIND_PREVIEW, CONTENT_KIND_PDF_PREVIEW, CONTENT_KIND_MAC_RESOURCE, CONTENT_KIND_DEFAULT_THUMBNAIL, CONTENT_KIND_DEFAULT_PREVIEW, null };

	/**
	 * This list is narrower than the one above: the DEFAULT_ kinds are left out. null stays last
	 * as the note above requires.
	 */
	public static final String[] VALID_ASSET_RENDITION_TYPES_POST = {CONTENT_KIND_THUMBNAIL, CONTENT_KIND_PREVIEW, CONTENT_KIND_PDF_PREVIEW, CONTENT_KIND_MAC_RESOURCE, null };
}
