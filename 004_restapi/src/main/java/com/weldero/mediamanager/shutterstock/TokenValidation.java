package com.weldero.mediamanager.shutterstock;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The answer of the outside stock content service Shutterstock whether the cached access token is valid, and where to sign in when it is not.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TokenValidation implements Serializable
{
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "valid")
    private boolean valid;

    @XmlElement(name = "authorization_url")
    private String authorizationUrl;

    public TokenValidation()
    {
    }

    public boolean isValid()
    {
        return valid;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public String getAuthorizationUrl()
    {
        return authorizationUrl;
    }

    public void setAuthorizationUrl(String authorizationUrl)
    {
        this.authorizationUrl = authorizationUrl;
    }
}
