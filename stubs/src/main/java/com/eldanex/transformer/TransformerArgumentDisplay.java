/*
 * Stand-in for the media-management server's how a transformer argument is shown: EDITABLE, READONLY or HIDDEN. Not the server's own code.
 */
package com.eldanex.transformer;

import java.io.Serializable;

public class TransformerArgumentDisplay implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	public TransformerArgumentDisplay() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
