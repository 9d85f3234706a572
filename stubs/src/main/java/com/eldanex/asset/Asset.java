/*
 * Stand-in for the media-management server's asset: here only the parts that describe its
 * content files (master, supporting and rendition content). Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.content.RenditionContentInfo;

import java.io.Serializable;

public class Asset implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetContentInfo assetContentInfo;
	private RenditionContentInfo renditionContent;

	public Asset() {
	}

	public AssetContentInfo getAssetContentInfo() {
		return assetContentInfo;
	}

	public void setAssetContentInfo(AssetContentInfo assetContentInfo) {
		this.assetContentInfo = assetContentInfo;
	}

	public RenditionContentInfo getRenditionContent() {
		return renditionContent;
	}

	public void setRenditionContent(RenditionContentInfo renditionContent) {
		this.renditionContent = renditionContent;
	}
}
