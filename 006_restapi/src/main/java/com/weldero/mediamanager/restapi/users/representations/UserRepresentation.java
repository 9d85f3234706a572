/*
 * Wraps a single user so JAXB can serialize it as the root "user_resource", with the user under a
 * "user" child element. The field is bound directly, so the accessors play no part in the XML
 * mapping.
 */
package com.weldero.mediamanager.restapi.users.representations;

import com.eldanex.user.TeamsUser;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "user_resource" )
@XmlAccessorType( XmlAccessType.FIELD )
public class UserRepresentation extends BaseRepresentation
{
    @XmlElement( name = "user" )
    private TeamsUser user;

    /**
     * Used by JAXB when reading XML.
     */
    public UserRepresentation(){}

    public UserRepresentation( TeamsUser teamsUser ){
        this.user = teamsUser;
    }

    public TeamsUser getUser(){
        return user;
    }

    public void setUser( TeamsUser teamsUser ){
        this.user = teamsUser;
    }
}
