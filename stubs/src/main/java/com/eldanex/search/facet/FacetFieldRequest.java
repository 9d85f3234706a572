/*
 * Stand-in for the media-management server's facet field request: a field whose values are counted
 * over the hits of a search, and how many values at most are returned. Not the server's own code.
 */
package com.eldanex.search.facet;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetFieldRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "field_id")
	private TeamsIdentifier fieldId;
	@XmlElement(name = "max_values")
	private int maxValues = 10;

	public FacetFieldRequest() {
	}

	public TeamsIdentifier getFieldId() {
		return fieldId;
	}

	public void setFieldId(TeamsIdentifier fieldId) {
		this.fieldId = fieldId;
	}

	public int getMaxValues() {
		return maxValues;
	}

	public void setMaxValues(int maxValues) {
		this.maxValues = maxValues;
	}
}
