/*
 * Stand-in for the media-management server's result of a web-service lock of assets: the asset
 * ids by outcome under the keys ASSETSTOLOCK (still to be locked), LOCKEDASSETS and
 * EXCEPTIONASSETS (refused, e.g. locked by another user). Not the server's own code.
 */
package com.eldanex.asset;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class LockAssetsResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String ASSETS_TO_LOCK = "ASSETSTOLOCK";
	public static final String LOCKED_ASSETS = "LOCKEDASSETS";
	public static final String EXCEPTION_ASSETS = "EXCEPTIONASSETS";

	private Map<String, AssetIdentifierArray> lockAssetsResultMap = new HashMap<String, AssetIdentifierArray>();

	public LockAssetsResult() {
	}

	public Map<String, AssetIdentifierArray> getLockAssetsResultMap() {
		return lockAssetsResultMap;
	}

	public void setLockAssetsResultMap(Map<String, AssetIdentifierArray> lockAssetsResultMap) {
		this.lockAssetsResultMap = lockAssetsResultMap;
	}
}
