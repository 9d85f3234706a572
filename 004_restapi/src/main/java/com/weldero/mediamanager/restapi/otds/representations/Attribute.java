package com.weldero.mediamanager.restapi.otds.representations;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One attribute of a member the push connector sends: a name and its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Attribute {

	private String name;
	private List<String> values;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getValues() {
		if (values == null) {
			values = new ArrayList<String>();
		}
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	/**
	 * The first value, or null when there is none.
	 */
	public String getSingleValue() {
		return values == null || values.isEmpty() ? null : values.get(0);
	}
}
