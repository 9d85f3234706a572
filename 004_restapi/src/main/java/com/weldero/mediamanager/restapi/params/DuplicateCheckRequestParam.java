package com.weldero.mediamanager.restapi.params;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parameter of a duplicate check: the asset names to look for, the kind of object (type), where
 * to look (boundary: system or folder) and the folder for a folder boundary.
 */
@XmlRootElement(name = "duplicate_check_request_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class DuplicateCheckRequestParam extends BaseParameter {

	@XmlElement(name = "asset_name_list")
	private List<String> assetNameList = null;

	@XmlElement(name = "type")
	private String type = null;

	@XmlElement(name = "boundary")
	private String boundary = null;

	@XmlElement(name = "folder_id")
	private String folderId = null;

	public List<String> getAssetNameList() {
		return assetNameList;
	}

	public void setAssetNameList(List<String> assetNameList) {
		this.assetNameList = assetNameList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBoundary() {
		return boundary;
	}

	public void setBoundary(String boundary) {
		this.boundary = boundary;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
}
