/*
 * Stand-in for the media-management server's transformer of an export element: the transformer's
 * id and the argument values it runs with. A plain bean. Not the server's own code.
 */
package com.eldanex.export;

import com.eldanex.entity.TeamsIdentifier;

import java.util.ArrayList;
import java.util.List;

public class ExportTransformer implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier transformerId;
	private List<String> arguments = new ArrayList<String>();

	public ExportTransformer() {
	}

	public TeamsIdentifier getTransformerId() {
		return transformerId;
	}

	public void setTransformerId(TeamsIdentifier transformerId) {
		this.transformerId = transformerId;
	}

	public List<String> getArguments() {
		return arguments;
	}

	public void setArguments(List<String> arguments) {
		this.arguments = arguments;
	}
}
