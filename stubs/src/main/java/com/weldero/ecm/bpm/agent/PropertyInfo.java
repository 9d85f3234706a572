package com.weldero.ecm.bpm.agent;

/**
 * Stand-in for the BPM engine's agent property description: a plain bean. Two descriptions of
 * the same name are the same property, so an agent's set holds each name once.
 */
public class PropertyInfo implements IPropertyInfo {

	private final String name;
	private final String description;
	private final String type;
	private final boolean required;
	private final String defaultValue;

	public PropertyInfo(String name, String description, String type, boolean required, String defaultValue) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.required = required;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public boolean isRequired() {
		return required;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IPropertyInfo && name.equals(((IPropertyInfo) other).getName());
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
