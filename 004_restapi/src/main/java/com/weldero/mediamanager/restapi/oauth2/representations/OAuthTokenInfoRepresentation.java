/*
 * Wraps an OAuthTokenInfo in the root element token_info and binds it by field under
 * oauth_token_info. OAuthTokenRepresentation uses the same root name, so only the child element
 * name tells the two apart.
 */
package com.weldero.mediamanager.restapi.oauth2.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.oauth2.OAuthTokenInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="token_info")
@XmlAccessorType(XmlAccessType.FIELD)
public class OAuthTokenInfoRepresentation extends BaseRepresentation {
	
	@XmlElement(name="oauth_token_info")
	OAuthTokenInfo oauthTokenInfo = null;

	public OAuthTokenInfoRepresentation() {

	}
	
	/**
	 * Stores the given info as it is. A null argument gives a wrapper whose XML has no child
	 * element, since JAXB omits null elements by default.
	 */
	public OAuthTokenInfoRepresentation(OAuthTokenInfo oauthTokenInfo) {
		super();
		this.oauthTokenInfo = oauthTokenInfo;
	}

	public OAuthTokenInfo getOauthTokenInfo() {
		return oauthTokenInfo;
	}

	public void setOauthTokenInfo(OAuthTokenInfo oauthTokenInfo) {
		this.oauthTokenInfo = oauthTokenInfo;
	}
	
}
