/*
 * Stand-in for the media-management server's criteria of a duplicate check: the asset names to
 * look for, of which kind of object, and where (the whole system or one folder). Not the
 * server's own code.
 */
package com.eldanex.asset;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.List;

public class DuplicateCheckRequestCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Where to look for duplicates. */
	public enum BOUNDARY {
		SYSTEM, FOLDER
	}

	private UOIType uoiType;
	private BOUNDARY boundary = BOUNDARY.SYSTEM;
	private TeamsIdentifier folderId;
	private List<String> assetNameList;

	public DuplicateCheckRequestCriteria() {
	}

	public UOIType getUoiType() {
		return uoiType;
	}

	public void setUoiType(UOIType uoiType) {
		this.uoiType = uoiType;
	}

	public BOUNDARY getBoundary() {
		return boundary;
	}

	public void setBoundary(BOUNDARY boundary) {
		this.boundary = boundary;
	}

	public TeamsIdentifier getFolderId() {
		return folderId;
	}

	public void setFolderId(TeamsIdentifier folderId) {
		this.folderId = folderId;
	}

	public List<String> getAssetNameList() {
		return assetNameList;
	}

	public void setAssetNameList(List<String> assetNameList) {
		this.assetNameList = assetNameList;
	}
}
