/*
 * Holds a list of user contacts under user_contacts_resource, serialized from the field as
 * user_contact_list in XML and the schema. Only the list constructor fills the field, and it never
 * leaves it null.
 */
package com.weldero.mediamanager.restapi.hightail.representations;

import com.eldanex.hightail.UserContact;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user_contacts_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserContactCollectionRepresentation extends BaseRepresentation {

    @XmlElement(name = "user_contact_list")
    @Schema(name = "user_contact_list")
    List<UserContact> userList = null;

    public UserContactCollectionRepresentation() {

    }

    /**
     * Null input becomes an empty list; otherwise the caller's list is kept as is and, when
     * reverseOutput is set, reversed in place, so the caller sees the new order too.
     */
    public UserContactCollectionRepresentation(List<UserContact> userList, boolean reverseOutput) {
        if (userList == null) {
            this.userList = new ArrayList<>();
        } else {
            this.userList = userList;
            if (reverseOutput) {
                Collections.reverse(this.userList);
            }
        }
    }

    public List<UserContact> getUserList() {
        return userList;
    }
}
