/*
 * Stand-in for the media-management server's transformer argument: one argument a transformer declares, with how it is shown and its default. Not the server's own code.
 */
package com.eldanex.transformer;

import java.io.Serializable;

public class TransformerArgument implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private TransformerArgumentDisplay display;
	private String defaultValue;

	public TransformerArgument() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TransformerArgumentDisplay getDisplay() {
		return display;
	}

	public void setDisplay(TransformerArgumentDisplay display) {
		this.display = display;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
