/*
 * Stand-in for an outside collaboration tool that an administrator registered with the media server (seed file externalcollaborationtools.json): its OAuth2 client and sign-in URL. Not the server's own code.
 */
package com.weldero.collaboration;

import java.io.Serializable;

public class ExternalCollaborationTool implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String authURL;
	private String clientId;
	private String clientSecret;
	private String redirectURI;
	private String serviceImplClass;
	private boolean enabled;

	public ExternalCollaborationTool() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthURL() {
		return authURL;
	}

	public void setAuthURL(String authURL) {
		this.authURL = authURL;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getRedirectURI() {
		return redirectURI;
	}

	public void setRedirectURI(String redirectURI) {
		this.redirectURI = redirectURI;
	}

	public String getServiceImplClass() {
		return serviceImplClass;
	}

	public void setServiceImplClass(String serviceImplClass) {
		this.serviceImplClass = serviceImplClass;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
