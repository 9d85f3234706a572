/*
 * Stand-in for the media-management server's argument of a BPM process form (one control of a
 * notification's form): id, data type, value, its metadata field and the values to choose from.
 * A plain bean. Not the server's own code.
 */
package com.eldanex.bpm;

import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataField;

import java.io.Serializable;
import java.util.List;

public class ProcessFormArgument implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String dataType;
	private Object value;
	private MetadataField field;
	private List<DomainValue> domainValues;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public MetadataField getField() {
		return field;
	}

	public void setField(MetadataField field) {
		this.field = field;
	}

	public List<DomainValue> getDomainValues() {
		return domainValues;
	}

	public void setDomainValues(List<DomainValue> domainValues) {
		this.domainValues = domainValues;
	}
}
