/*
 * Stand-in for the media-management server's description of an asset's own content: the master
 * file and any supporting files. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.content.ContentInfo;

import java.io.Serializable;
import java.util.List;

public class AssetContentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private ContentInfo masterContent;
	private List<ContentInfo> supportingContentList;

	public AssetContentInfo() {
	}

	public ContentInfo getMasterContent() {
		return masterContent;
	}

	public void setMasterContent(ContentInfo masterContent) {
		this.masterContent = masterContent;
	}

	public List<ContentInfo> getSupportingContentList() {
		return supportingContentList;
	}

	public void setSupportingContentList(List<ContentInfo> supportingContentList) {
		this.supportingContentList = supportingContentList;
	}
}
