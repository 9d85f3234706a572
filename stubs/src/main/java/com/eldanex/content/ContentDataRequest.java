/*
 * Stand-in for the media-management server's content data request: which details of content
 * files to load. Storage attributes are loaded unless switched off. Not the server's own code.
 */
package com.eldanex.content;

import java.io.Serializable;

public class ContentDataRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadStorageAttributes = true;
	private String retrievalMethod;
	private com.eldanex.asset.selection.AttestedContext attestedContext;
	private String contentManagerId;

	public ContentDataRequest() {
	}

	/** How the content is delivered, e.g. "attachment"; null for inline. */
	public String getRetrievalMethod() {
		return retrievalMethod;
	}

	public void setRetrievalMethod(String retrievalMethod) {
		this.retrievalMethod = retrievalMethod;
	}

	/** The context (e.g. a collection) through which the content is read, or null. */
	public com.eldanex.asset.selection.AttestedContext getAttestedContext() {
		return attestedContext;
	}

	public void setAttestedContext(com.eldanex.asset.selection.AttestedContext attestedContext) {
		this.attestedContext = attestedContext;
	}

	public String getContentManagerId() {
		return contentManagerId;
	}

	public void setContentManagerId(String contentManagerId) {
		this.contentManagerId = contentManagerId;
	}

	public boolean isLoadStorageAttributes() {
		return loadStorageAttributes;
	}

	public void setLoadStorageAttributes(boolean loadStorageAttributes) {
		this.loadStorageAttributes = loadStorageAttributes;
	}
}
