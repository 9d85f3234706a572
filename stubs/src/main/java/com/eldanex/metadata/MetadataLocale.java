/*
 * Stand-in for the media-management server's metadata locale: a locale in which metadata values
 * may be kept, and whether it is the default one. Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;

public class MetadataLocale implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean defaultLocale;

	public MetadataLocale() {
	}

	/** The locale's code, such as en_US. */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(boolean defaultLocale) {
		this.defaultLocale = defaultLocale;
	}
}
