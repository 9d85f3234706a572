/*
 * Carries a list of asset usages and an optional collection summary as the JAXB root element
 * asset_usages_resource. The two-argument constructor sets both at once, and JAXB reads and writes
 * the fields directly under field access.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.usage.asset.AssetUsage;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_usages_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetUsageCollectionRepresentation extends BaseRepresentation {
	/**
	 * This field is package-private, unlike the summary, but field access still binds it. Each
	 * usage becomes a repeated asset_usages element.
	 */
	@XmlElement(name = "asset_usages")
	List<AssetUsage> assetUsages;

	@XmlElement(name = "collection_summary")
	private RestApiCollectionSummary collectionSummary = null;

	public AssetUsageCollectionRepresentation() {

	}

	/**
	 * Stores both arguments as given, with no null checks and no copying. A null summary is left
	 * out of the output.
	 */
	public AssetUsageCollectionRepresentation(List<AssetUsage> assetUsages, RestApiCollectionSummary collectionSummary) {
		this.assetUsages = assetUsages;
		this.collectionSummary = collectionSummary;
	}

	public List<AssetUsage> getAssetUsages() {
		return assetUsages;
	}

	public void setAssetUsages(List<AssetUsage> assetUsages) {
		this.assetUsages = assetUsages;
	}

	public RestApiCollectionSummary getCollectionSummary() {
		return collectionSummary;
	}

	public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
		this.collectionSummary = collectionSummary;
	}
}
