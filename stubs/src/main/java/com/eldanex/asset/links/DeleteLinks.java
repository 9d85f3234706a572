/*
 * Stand-in for the media-management server's delete links request: the asset links to remove. Not the server's own code.
 */
package com.eldanex.asset.links;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.links.Link;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeleteLinks implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Which links of the assets go when no links are listed: from them, to them, or both. */
	public enum DELETE_LINKS_MODE {
		SOURCE, DESTINATION, ALL
	}

	private List<AssetIdentifier> assetIdList = new ArrayList<AssetIdentifier>();
	private DELETE_LINKS_MODE deleteLinksMode;
	private List<Link> links;

	public DeleteLinks() {
	}

	/** The assets whose links are deleted (never null). */
	public List<AssetIdentifier> getAssetIdList() {
		return assetIdList;
	}

	public void setAssetIdList(List<AssetIdentifier> assetIdList) {
		this.assetIdList = assetIdList == null ? new ArrayList<AssetIdentifier>() : assetIdList;
	}

	public DELETE_LINKS_MODE getDeleteLinksMode() {
		return deleteLinksMode;
	}

	public void setDeleteLinksMode(DELETE_LINKS_MODE deleteLinksMode) {
		this.deleteLinksMode = deleteLinksMode;
	}

	/** The links to delete from each asset (by type and destination), or null. */
	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}
}
