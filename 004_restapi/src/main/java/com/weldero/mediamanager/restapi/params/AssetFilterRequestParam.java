/*
 * Carries one AssetFilterRequest in a request body under the root element
 * asset_filter_request_param. FIELD access makes JAXB bind the private field directly under
 * asset_filter_request, so the getter and setter are not mapped themselves.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.AssetFilterRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "asset_filter_request_param" )
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetFilterRequestParam extends BaseParameter {

	@XmlElement(name = "asset_filter_request")
	private AssetFilterRequest assetFilterRequest;

	public AssetFilterRequest getAssetFilterRequest() {
		return assetFilterRequest;
	}

	public void setAssetFilterRequest(AssetFilterRequest assetFilterRequest) {
		this.assetFilterRequest = assetFilterRequest;
	}
}
