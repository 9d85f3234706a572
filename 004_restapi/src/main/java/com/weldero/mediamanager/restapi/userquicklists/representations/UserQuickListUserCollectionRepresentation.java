/*
 * Returns the users of a user quick list as user_quick_list_users_resource, with one
 * user_quick_list_users element for each entry. The list is null until setUserQuickListUsers
 * stores it, and it is kept by reference rather than copied.
 */
package com.weldero.mediamanager.restapi.userquicklists.representations;

import com.eldanex.user.quicklist.UserQuickListUser;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user_quick_list_users_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserQuickListUserCollectionRepresentation
        extends BaseRepresentation
{

    /**
     * JAXB field access binds this private field directly; a null list writes no elements.
     */
    @XmlElement(name="user_quick_list_users")
    private List<UserQuickListUser> userQuickListUsers;

    public List<UserQuickListUser> getUserQuickListUsers() {
        return userQuickListUsers;
    }

    public void setUserQuickListUsers (List<UserQuickListUser> userQuickListUsers) {
        this.userQuickListUsers = userQuickListUsers;
    }
}
