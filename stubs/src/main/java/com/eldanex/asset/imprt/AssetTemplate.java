/*
 * Stand-in for the media-management server's asset template: the metadata, security policies
 * and metadata model that imported assets start from. Not the server's own code.
 */
package com.eldanex.asset.imprt;

import com.eldanex.metadata.MetadataCollection;
import com.eldanex.security.SecurityPolicy;

import java.io.Serializable;

public class AssetTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private MetadataCollection metadataCollection;
	private SecurityPolicy[] securityPolicies;
	private String metadataModelId;

	public AssetTemplate() {
	}

	public MetadataCollection getMetadataCollection() {
		return metadataCollection;
	}

	public void setMetadataCollection(MetadataCollection metadataCollection) {
		this.metadataCollection = metadataCollection;
	}

	public SecurityPolicy[] getSecurityPolicies() {
		return securityPolicies;
	}

	public void setSecurityPolicies(SecurityPolicy[] securityPolicies) {
		this.securityPolicies = securityPolicies;
	}

	public String getMetadataModelId() {
		return metadataModelId;
	}

	public void setMetadataModelId(String metadataModelId) {
		this.metadataModelId = metadataModelId;
	}
}
