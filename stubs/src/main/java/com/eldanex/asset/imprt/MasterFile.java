/*
 * Stand-in for the media-management server's master file: one uploaded file named in an upload manifest. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import com.eldanex.asset.AssetIdentifier;

import java.io.Serializable;

public class MasterFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileName;
	private String fileType;
	private AssetIdentifier assetId;
	private String propertyTemplateId;

	public MasterFile() {
	}

	/** Name of the uploaded file (a file part of the request or a staged file). */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** The file's mime type, when the client gives it. */
	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/** The asset that the file becomes a new version of; null for a new asset. */
	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	/** The import template applied to the file's asset. */
	public String getPropertyTemplateId() {
		return propertyTemplateId;
	}

	public void setPropertyTemplateId(String propertyTemplateId) {
		this.propertyTemplateId = propertyTemplateId;
	}

	/** The id (UOI id) of the asset this file gives a new version or content of, or null. */
	public String getUoiId() {
		return assetId != null ? assetId.asString() : null;
	}
}
