/*
 * Stand-in for the media-management server's array of assets as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class AssetArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private Asset[] assets;

	public AssetArray() {
	}

	public Asset[] getAssets() {
		return assets;
	}

	public void setAssets(Asset[] assets) {
		this.assets = assets;
	}
}
