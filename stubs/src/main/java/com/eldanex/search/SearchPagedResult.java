/*
 * Stand-in for the media-management server's paged search result: the ids of the assets on the
 * requested page, how many there are on it and in all, and the facets computed over all hits.
 * Not the server's own code.
 */
package com.eldanex.search;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.search.facet.FacetFieldResponse;

import java.io.Serializable;
import java.util.List;

public class SearchPagedResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<AssetIdentifier> assetIdList;
	private int hitCount;
	private int totalHitCount;
	private List<FacetFieldResponse> facetFieldResponseList;

	public SearchPagedResult() {
	}

	public List<AssetIdentifier> getAssetIdList() {
		return assetIdList;
	}

	public void setAssetIdList(List<AssetIdentifier> assetIdList) {
		this.assetIdList = assetIdList;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public int getTotalHitCount() {
		return totalHitCount;
	}

	public void setTotalHitCount(int totalHitCount) {
		this.totalHitCount = totalHitCount;
	}

	public List<FacetFieldResponse> getFacetFieldResponseList() {
		return facetFieldResponseList;
	}

	public void setFacetFieldResponseList(List<FacetFieldResponse> facetFieldResponseList) {
		this.facetFieldResponseList = facetFieldResponseList;
	}
}
