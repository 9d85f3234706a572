/*
 * Stand-in for the media-management server's data class for a restriction of search results to values of a facet field. A request body is
 * unmarshalled into it; the stand-in search service keeps the hits that carry one of its values. Not the server's own code.
 */
package com.eldanex.search.facet;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetFieldRestriction implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The facet field, and the values of it that a hit must carry one of. */
	@XmlElement(name = "field_id")
	private TeamsIdentifier fieldId;
	@XmlElement(name = "value_list")
	private List<String> valueList;

	public FacetFieldRestriction() {
	}

	public TeamsIdentifier getFieldId() {
		return fieldId;
	}

	public void setFieldId(TeamsIdentifier fieldId) {
		this.fieldId = fieldId;
	}

	public List<String> getValueList() {
		return valueList;
	}

	public void setValueList(List<String> valueList) {
		this.valueList = valueList;
	}
}
