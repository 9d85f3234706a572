/*
 * Wraps one OAuthTokens value so JAXB marshals it under oauth_tokens_resource as the element
 * oauth_tokens.
 */
package com.weldero.mediamanager.restapi.collaboration.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.oauth2.OAuthTokens;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="oauth_tokens_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class OauthTokensRepresentation extends BaseRepresentation {
	/**
	 * JAXB needs this constructor when unmarshalling, and the tokens stay null.
	 */
	public OauthTokensRepresentation() {	
		
	}
	
	public OauthTokensRepresentation(OAuthTokens oauthTokens) {
		oauthTokens_ = oauthTokens;
	}	
	
	public OAuthTokens getOauthTokens() {
		return oauthTokens_;
	}

	public void setOauthTokens(OAuthTokens oauthTokens) {
		oauthTokens_ = oauthTokens;
	}
	
	/**
	 * The field is package-private rather than private, yet JAXB still binds it, because FIELD
	 * access covers every non-static, non-transient field; the explicit null matches the default.
	 */
	@XmlElement(name="oauth_tokens")
	OAuthTokens oauthTokens_ = null;

}
