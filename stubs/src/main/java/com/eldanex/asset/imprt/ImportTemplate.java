/*
 * Stand-in for the media-management server's import template (property template): the model, security policies and values given to imported assets. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.List;

public class ImportTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private TeamsIdentifier metadataModelId;
	private List<TeamsIdentifier> securityPolicyIds;

	public ImportTemplate() {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public TeamsIdentifier getMetadataModelId() {
		return metadataModelId;
	}

	public void setMetadataModelId(TeamsIdentifier metadataModelId) {
		this.metadataModelId = metadataModelId;
	}

	public List<TeamsIdentifier> getSecurityPolicyIds() {
		return securityPolicyIds;
	}

	public void setSecurityPolicyIds(List<TeamsIdentifier> securityPolicyIds) {
		this.securityPolicyIds = securityPolicyIds;
	}
}
