/*
 * Wraps one user quick list as the user_quick_list_resource XML element, with the list under
 * user_quick_list. It is built through the implicit constructor and filled by setUserQuickList;
 * until then the field is null.
 */
package com.weldero.mediamanager.restapi.userquicklists.representations;

import com.eldanex.user.quicklist.UserQuickList;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user_quick_list_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserQuickListRepresentation extends BaseRepresentation {
    @XmlElement(name="user_quick_list")
    private UserQuickList userquicklist;

    public UserQuickList getUserQuickList() {
        return userquicklist;
    }

    public void setUserQuickList(UserQuickList userquicklist) {
        this.userquicklist = userquicklist;
    }


}
