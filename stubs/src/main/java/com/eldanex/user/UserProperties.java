/*
 * Stand-in for the media-management server's user properties: whether a user may be made a user
 * group or security policy administrator. Not the server's own code.
 */
package com.eldanex.user;

import java.io.Serializable;

public class UserProperties implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean candidateUserGroupAdmin;
	private boolean candidateSecurityPolicyAdmin;

	public UserProperties() {
	}

	public boolean isCandidateUserGroupAdmin() {
		return candidateUserGroupAdmin;
	}

	public void setCandidateUserGroupAdmin(boolean candidateUserGroupAdmin) {
		this.candidateUserGroupAdmin = candidateUserGroupAdmin;
	}

	public boolean isCandidateSecurityPolicyAdmin() {
		return candidateSecurityPolicyAdmin;
	}

	public void setCandidateSecurityPolicyAdmin(boolean candidateSecurityPolicyAdmin) {
		this.candidateSecurityPolicyAdmin = candidateSecurityPolicyAdmin;
	}
}
