/*
 * Stand-in for the media-management server's array of security policies as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.security;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class SecurityPolicyArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private SecurityPolicy[] securityPolicies;

	public SecurityPolicyArray() {
	}

	public SecurityPolicy[] getSecurityPolicies() {
		return securityPolicies;
	}

	public void setSecurityPolicies(SecurityPolicy[] securityPolicies) {
		this.securityPolicies = securityPolicies;
	}
}
