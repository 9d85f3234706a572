/*
 * Stand-in for the media-management server's edit data set: the changes to apply to an object,
 * here the security policy section (which policies, added, replaced or removed). Not the server's
 * own code.
 */
package com.eldanex.asset;

import com.eldanex.entity.TeamsNumberIdentifier;

import java.io.Serializable;

public class EditDataSet implements Serializable {
	private static final long serialVersionUID = 1L;

	/** How a section's values combine with the values the object has. */
	public enum EDIT_MODE {
		ADD, REPLACE, REMOVE
	}

	private SecurityPolicySection securityPolicies;

	public EditDataSet() {
	}

	public SecurityPolicySection getSecurityPolicies() {
		return securityPolicies;
	}

	public void setSecurityPolicies(SecurityPolicySection securityPolicies) {
		this.securityPolicies = securityPolicies;
	}

	/** Security policy ids with the mode they are applied in. */
	public static class SecurityPolicySection implements Serializable {
		private static final long serialVersionUID = 1L;

		private EDIT_MODE editMode;
		private TeamsNumberIdentifier[] securityPolicyIds;

		public SecurityPolicySection() {
		}

		public SecurityPolicySection(EDIT_MODE editMode, TeamsNumberIdentifier[] securityPolicyIds) {
			this.editMode = editMode;
			this.securityPolicyIds = securityPolicyIds;
		}

		public EDIT_MODE getEditMode() {
			return editMode;
		}

		public void setEditMode(EDIT_MODE editMode) {
			this.editMode = editMode;
		}

		public TeamsNumberIdentifier[] getSecurityPolicyIds() {
			return securityPolicyIds;
		}

		public void setSecurityPolicyIds(TeamsNumberIdentifier[] securityPolicyIds) {
			this.securityPolicyIds = securityPolicyIds;
		}
	}
}
