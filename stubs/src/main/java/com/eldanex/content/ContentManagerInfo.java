/*
 * Stand-in for the media-management server's content manager: a place where content is stored,
 * with its storage provider and storage root. Not the server's own code.
 */
package com.eldanex.content;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class ContentManagerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private StorageProvider storageProvider;
	private String storageRoot;
	private String name;
	private String className;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The class that implements the content manager's storage. */
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public StorageProvider getStorageProvider() {
		return storageProvider;
	}

	public void setStorageProvider(StorageProvider storageProvider) {
		this.storageProvider = storageProvider;
	}

	public String getStorageRoot() {
		return storageRoot;
	}

	public void setStorageRoot(String storageRoot) {
		this.storageRoot = storageRoot;
	}
}
