/*
 * Stand-in for the media-management server's attested context: the object (e.g. a collection)
 * through which a user reads an asset's content. Not the server's own code.
 */
package com.eldanex.asset.selection;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class AttestedContext implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The kinds of object that can attest access. */
	public enum CONTEXT_TYPE {
		COLLECTION
	}

	private CONTEXT_TYPE contextType;
	private TeamsIdentifier attestedIdentifier;

	public AttestedContext() {
	}

	public CONTEXT_TYPE getContextType() {
		return contextType;
	}

	public void setContextType(CONTEXT_TYPE contextType) {
		this.contextType = contextType;
	}

	public TeamsIdentifier getAttestedIdentifier() {
		return attestedIdentifier;
	}

	public void setAttestedIdentifier(TeamsIdentifier attestedIdentifier) {
		this.attestedIdentifier = attestedIdentifier;
	}
}
