/*
 * Stand-in for the media-management server's service linking assets to event notifiers: the
 * links are kept in the stand-in store's table "assetnotifiers" (keyed "asset|notifier"); the
 * assets must exist. Not the server's own code.
 */
package com.eldanex.asset.notifier.services;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.notifier.EventNotifierAssetMapping;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;

import java.util.List;
import java.util.Map;

import standin.Store;

public class AssetEventNotifierServices {
	private static final AssetEventNotifierServices INSTANCE = new AssetEventNotifierServices();

	protected AssetEventNotifierServices() {
	}

	public static AssetEventNotifierServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, EventNotifierAssetMapping> mappings() {
		return Store.get().table("assetnotifiers", EventNotifierAssetMapping.class,
				m -> m.getAssetId().asString() + "|" + m.getNotifierID().asString());
	}

	public void createNotifierAssetAssociation(List<EventNotifierAssetMapping> mappings, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		for (EventNotifierAssetMapping mapping : mappings) {
			AssetServices.requireAsset(new AssetIdentifier(mapping.getAssetId().asString()));
			mappings().put(mapping.getAssetId().asString() + "|" + mapping.getNotifierID().asString(), mapping);
		}
	}
}
