/*
 * Stand-in for the media-management server's transformer arguments: the arguments given to a transformer. Not the server's own code.
 */
package com.eldanex.transformer;

import java.io.Serializable;
import com.eldanex.entity.TeamsIdentifier;
import java.util.List;

public class TransformerArguments implements Serializable {
	private static final long serialVersionUID = 1L;

	public TransformerArguments() {
	}

	private TeamsIdentifier transformerId;

	public TeamsIdentifier getTransformerId() {
		return transformerId;
	}

	public void setTransformerId(TeamsIdentifier transformerId) {
		this.transformerId = transformerId;
	}

	private List<String> arguments;

	public List<String> getArguments() {
		return arguments;
	}

	public void setArguments(List<String> arguments) {
		this.arguments = arguments;
	}
}
