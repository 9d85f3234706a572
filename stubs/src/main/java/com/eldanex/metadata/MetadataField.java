/*
 * Stand-in for the media-management server's metadata field: a field id, its name and its value.
 * Not the server's own code.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class MetadataField implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private MetadataValue value;
	private String prompt;
	private String description;
	private String dataType;
	private String editType;
	private boolean domained;
	private TeamsIdentifier domainId;
	private boolean enabled = true;
	private boolean sortable;
	private boolean required;
	private boolean editable;
	private boolean displayable;
	private String defaultValue;

	public MetadataField() {
	}

	public MetadataField(TeamsIdentifier id) {
		this.id = id;
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MetadataValue getValue() {
		return value;
	}

	@com.fasterxml.jackson.annotation.JsonProperty("value")
	public void setValue(MetadataValue value) {
		this.value = value;
	}

	/** Sets the value from a MetadataValue or from any other object's text (null clears it). */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void setValue(Object value) {
		this.value = value == null || value instanceof MetadataValue ? (MetadataValue) value : new MetadataValue(String.valueOf(value));
	}

	/** The label users see for the field. */
	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** CHAR, NUMBER, DATE … */
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/** SIMPLE, COMBO, CASCADING … */
	public String getEditType() {
		return editType;
	}

	public void setEditType(String editType) {
		this.editType = editType;
	}

	/** Whether the values come from a lookup domain (the one of getDomainId()). */
	public boolean isDomained() {
		return domained;
	}

	public void setDomained(boolean domained) {
		this.domained = domained;
	}

	public TeamsIdentifier getDomainId() {
		return domainId;
	}

	public void setDomainId(TeamsIdentifier domainId) {
		this.domainId = domainId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isDisplayable() {
		return displayable;
	}

	public void setDisplayable(boolean displayable) {
		this.displayable = displayable;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
