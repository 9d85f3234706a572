/*
 * Wraps one quick list user as user_quick_list_user_resource, with the user under
 * user_quick_list_user. There is only the implicit no-argument constructor, so the field is null
 * until setUserQuickListUser runs.
 */
package com.weldero.mediamanager.restapi.userquicklists.representations;

import com.eldanex.user.quicklist.UserQuickListUser;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user_quick_list_user_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserQuickListUserRepresentation
        extends BaseRepresentation
{
    @XmlElement(name="user_quick_list_user")
    private UserQuickListUser userquicklistuser;


    public UserQuickListUser getUserQuickListUser() {
        return userquicklistuser;
    }

    /**
     * The value is stored as given with no null check, so passing null removes the user from the
     * output.
     */
    public void setUserQuickListUser(UserQuickListUser useruicklistuser) {
        this.userquicklistuser = useruicklistuser;
    }
}
