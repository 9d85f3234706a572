/*
 * Stand-in for the media-management server's lookup domain: a named list of values that a domained
 * metadata field offers. Not the server's own code.
 */
package com.eldanex.metadata.admin;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.DomainValue;

import java.io.Serializable;

public class LookupDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier domainId;
	private String name;
	private String description;
	private String dataType;
	private DomainValue[] domainValues;

	public LookupDomain() {
	}

	public TeamsIdentifier getDomainId() {
		return domainId;
	}

	public void setDomainId(TeamsIdentifier domainId) {
		this.domainId = domainId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public DomainValue[] getDomainValues() {
		return domainValues;
	}

	public void setDomainValues(DomainValue[] domainValues) {
		this.domainValues = domainValues;
	}
}
