/*
 * Returns user quick lists with a collection summary as user_quick_lists_resource, with the
 * summary under collection_summary and one user_quick_lists element for each list. Only the
 * implicit no-argument constructor exists, so both fields are null until their setters run.
 */
package com.weldero.mediamanager.restapi.userquicklists.representations;

import com.eldanex.user.quicklist.UserQuickList;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user_quick_lists_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserQuickListCollectionRepresentation
        extends BaseRepresentation
{
    @XmlElement(name="collection_summary")
    private RestApiCollectionSummary collectionSummary;

    /**
     * A null list produces no user_quick_lists elements in the XML.
     */
    @XmlElement(name="user_quick_lists")
    private List<UserQuickList> userquicklists;

    public List<UserQuickList> getUserQuickLists() {
        return userquicklists;
    }

    public void setUserQuickLists(List<UserQuickList> userquicklists) {
        this.userquicklists = userquicklists;
    }

    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged as the
     * collection summary.
     */
    public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
        this.collectionSummary = collectionMetadata;
    }
}
