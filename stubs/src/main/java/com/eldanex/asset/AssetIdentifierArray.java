/*
 * Stand-in for the media-management server's array of asset identifiers as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class AssetIdentifierArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier[] assetIdentifiers;

	public AssetIdentifierArray() {
	}

	public AssetIdentifier[] getAssetIdentifiers() {
		return assetIdentifiers;
	}

	public void setAssetIdentifiers(AssetIdentifier[] assetIdentifiers) {
		this.assetIdentifiers = assetIdentifiers;
	}
}
