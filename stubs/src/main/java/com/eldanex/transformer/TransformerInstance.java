/*
 * Stand-in for the media-management server's transformer instance: a transformer set up with
 * fixed argument values under its own name. Not the server's own code.
 */
package com.eldanex.transformer;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class TransformerInstance implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private TeamsIdentifier transformerId;
	private String name;
	private String description;

	public TransformerInstance() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	/** The transformer this is an instance of. */
	public TeamsIdentifier getTransformerId() {
		return transformerId;
	}

	public void setTransformerId(TeamsIdentifier transformerId) {
		this.transformerId = transformerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
