/*
 * Exposes user groups for JAXB as "user_groups_resource". Every constructor calls initialize
 * first, so the list exists before any group is added.
 */
package com.weldero.mediamanager.restapi.usergroups.representations;

import com.eldanex.security.UserGroup;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="user_groups_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserGroupCollectionRepresentation extends BaseRepresentation {

    /**
     * Each group is written as a repeated "user_group_list" element.
     */
    @XmlElement(name="user_group_list")
    List<UserGroup> userGroupList = null;


    public UserGroupCollectionRepresentation(){
        initialize();
    }
    
    /**
     * The supplied list replaces the one initialize created, so passing null leaves the field
     * null.
     */
    public UserGroupCollectionRepresentation( List<UserGroup> userGroupList ){
        initialize();
        this.userGroupList = userGroupList;
    }

    /**
     * Copies the array's groups in order into the fresh list. A null array throws
     * NullPointerException in the loop.
     */
    public UserGroupCollectionRepresentation( UserGroup[] userGroupArr ){
        initialize();
        for( UserGroup userGroup : userGroupArr ){
            this.userGroupList.add( userGroup );
        }
    }

    public List<UserGroup> getUserGroups() {
        return userGroupList;
    }

    public void setUserGroups( List<UserGroup> userGroupList ) {
        this.userGroupList = userGroupList;
    }
    private void initialize(){
        if( null == userGroupList )
            userGroupList = new ArrayList<UserGroup>();
    }
}
