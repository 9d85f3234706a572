/*
 * Stand-in for the media-management server's feature enablement of a role: one feature (FET) and
 * whether the role enables it. Not the server's own code.
 */
package com.eldanex.role;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class RoleFeatureEnablement implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier featureId;
	private boolean enabled;

	public RoleFeatureEnablement() {
	}

	public RoleFeatureEnablement(TeamsIdentifier featureId, boolean enabled) {
		this.featureId = featureId;
		this.enabled = enabled;
	}

	public TeamsIdentifier getFeatureId() {
		return featureId;
	}

	public void setFeatureId(TeamsIdentifier featureId) {
		this.featureId = featureId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
