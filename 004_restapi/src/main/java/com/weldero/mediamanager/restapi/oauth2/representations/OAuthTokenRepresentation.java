/*
 * Wraps OAuthTokens in the root element token_info and binds them by field under oauth_token.
 * OAuthTokenInfoRepresentation shares that root name and differs only in its child element.
 */
package com.weldero.mediamanager.restapi.oauth2.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.oauth2.OAuthTokens;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="token_info")
@XmlAccessorType(XmlAccessType.FIELD)
public class OAuthTokenRepresentation extends BaseRepresentation {
	
	@XmlElement(name="oauth_token")
	OAuthTokens oauthToken = null;

	/**
	 * JAXB needs this no-argument constructor, and the field keeps its null start value until it
	 * is set.
	 */
	public OAuthTokenRepresentation() {

	}
	
	public OAuthTokenRepresentation(OAuthTokens oauthToken) {
		super();
		this.oauthToken = oauthToken;
	}

	public OAuthTokens getOauthToken() {
		return oauthToken;
	}

	public void setOauthToken(OAuthTokens oauthToken) {
		this.oauthToken = oauthToken;
	}

}
