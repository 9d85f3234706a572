/*
 * Stand-in for the media-management server's request for folder types: whether inactive types
 * are loaded too and whether only the types the calling user may create folders with are loaded.
 * Not the server's own code.
 */
package com.eldanex.container;

import java.io.Serializable;

public class ContainerTypeRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadInactive;
	private boolean loadContainerTypesForGivenUserOnly;

	public ContainerTypeRequest() {
	}

	public boolean isLoadInactive() {
		return loadInactive;
	}

	public void setLoadInactive(boolean loadInactive) {
		this.loadInactive = loadInactive;
	}

	public boolean isLoadContainerTypesForGivenUserOnly() {
		return loadContainerTypesForGivenUserOnly;
	}

	public void setLoadContainerTypesForGivenUserOnly(boolean loadContainerTypesForGivenUserOnly) {
		this.loadContainerTypesForGivenUserOnly = loadContainerTypesForGivenUserOnly;
	}
}
