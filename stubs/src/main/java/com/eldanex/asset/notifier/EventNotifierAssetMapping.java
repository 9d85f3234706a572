/*
 * Stand-in for the media-management server's link of an asset to an event notifier (a channel
 * that is told of the asset's changes). Not the server's own code.
 */
package com.eldanex.asset.notifier;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class EventNotifierAssetMapping implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier assetId;
	private TeamsIdentifier notifierID;

	public EventNotifierAssetMapping() {
	}

	public TeamsIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(TeamsIdentifier assetId) {
		this.assetId = assetId;
	}

	public TeamsIdentifier getNotifierID() {
		return notifierID;
	}

	public void setNotifierID(TeamsIdentifier notifierID) {
		this.notifierID = notifierID;
	}
}
