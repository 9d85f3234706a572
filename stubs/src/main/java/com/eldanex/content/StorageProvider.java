/*
 * Stand-in for the media-management server's storage provider of a content manager (for
 * instance ELDANEX.STORAGE.PROVIDER.SAN.NAS, a shared file system). Not the server's own code.
 */
package com.eldanex.content;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class StorageProvider implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier entityId;

	public StorageProvider() {
	}

	/** For seed data: the provider's id as a plain string. */
	public StorageProvider(String entityId) {
		this.entityId = new TeamsIdentifier(entityId);
	}

	public TeamsIdentifier getEntityId() {
		return entityId;
	}

	public void setEntityId(TeamsIdentifier entityId) {
		this.entityId = entityId;
	}
}
