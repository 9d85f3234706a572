package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.Asset;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a single asset returned as output of the service, or sent by the client
 * as the template of a new asset. The single-asset counterpart of AssetCollectionRepresentation.
 */
@XmlRootElement(name = "asset_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetRepresentation extends BaseRepresentation {

	/**
	 * The asset. Omitted from the output while null.
	 */
	@XmlElement(name = "asset")
	private Asset asset;

	/**
	 * Default constructor, used by JAXB.
	 */
	public AssetRepresentation() {}

	public AssetRepresentation(Asset asset) {
		this.asset = asset;
	}

	/**
	 * Returns the stored asset itself, so changes made to it (e.g. by response filters) appear in
	 * the marshalled output.
	 */
	public Asset getAsset() {
		return asset;
	}
}
