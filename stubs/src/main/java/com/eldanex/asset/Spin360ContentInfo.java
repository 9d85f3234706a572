/*
 * Stand-in for the media-management server's 360-degree spin content of an asset: the asset and
 * the ordered frames (content files) of the spin. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.content.ContentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Spin360ContentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetIdentifier assetId;
	private List<ContentInfo> frames = new ArrayList<ContentInfo>();

	public Spin360ContentInfo() {
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public List<ContentInfo> getFrames() {
		return frames;
	}

	public void setFrames(List<ContentInfo> frames) {
		this.frames = frames;
	}
}
