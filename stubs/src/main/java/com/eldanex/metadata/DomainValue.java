/*
 * Stand-in for the media-management server's domain value: one value of a lookup domain (or of a
 * level of a cascading group), the text shown for it, its id, the value of the level above that
 * it belongs under (cascading groups only) and the date after which it is no longer valid (none:
 * always valid). Not the server's own code.
 */
package com.eldanex.metadata;

import java.io.Serializable;
import java.util.Date;

public class DomainValue implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private Object fieldValue;
	private String displayValue;
	private Object parentValue;
	private Date expirationDate;

	public DomainValue() {
	}

	public DomainValue(String fieldValue, String displayValue) {
		this.fieldValue = fieldValue;
		this.displayValue = displayValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(Object fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public Object getParentValue() {
		return parentValue;
	}

	public void setParentValue(Object parentValue) {
		this.parentValue = parentValue;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
}
