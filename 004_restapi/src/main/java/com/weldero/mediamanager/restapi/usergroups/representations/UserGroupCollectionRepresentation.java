/*
 * Carries a list of user groups as user_groups_resource, with each group written under
 * user_group_list. Every constructor first calls initialize, which puts an empty ArrayList in
 * place of a null field, so an object built without data still holds a list. The setters can still
 * set it back to null, and the two getter and setter pairs read and write the same field.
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

@XmlRootElement(name = "user_groups_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserGroupCollectionRepresentation extends BaseRepresentation {

    @XmlElement(name="user_group_list")
    List<UserGroup> userGroupList = null;

    public UserGroupCollectionRepresentation() {
        initialize();
    }

    /**
     * The given list replaces the empty one from initialize, so a null argument leaves the field
     * null.
     */
    public UserGroupCollectionRepresentation(List<UserGroup> userGroupList) {
        initialize();
        this.userGroupList = userGroupList;
    }

    /**
     * Copies the array elements into the new ArrayList in order; an empty array gives an empty
     * list, and a null array throws NullPointerException.
     */
    public UserGroupCollectionRepresentation(UserGroup[] userGroups) {
        initialize();
        for (UserGroup userGroup : userGroups) {
            userGroupList.add(userGroup);
        }
    }

    public List<UserGroup> getUserGroups() {
        return userGroupList;
    }

    public void setUserGroups(List<UserGroup> userGroupList) {
        this.userGroupList = userGroupList;
    }

    public List<UserGroup> getUserGroupList() {
        return userGroupList;
    }

    public void setUserGroupList(List<UserGroup> userGroupList) {
        this.userGroupList = userGroupList;
    }

    /**
     * Runs after the field initializer has set the list to null, so on each constructor path it
     * creates a fresh list.
     */
    private void initialize() {
        if (userGroupList == null) {
            userGroupList = new ArrayList<UserGroup>();
        }
    }
}
