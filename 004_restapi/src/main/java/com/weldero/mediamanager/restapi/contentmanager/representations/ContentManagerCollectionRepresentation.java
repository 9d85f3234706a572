/*
 * Holds a list of content manager entries under the content_manager root element, serialized from
 * the field as content_manager_list. The list constructor swaps null for an empty list, while the
 * setter and the no-argument constructor store whatever they get, including null.
 */
package com.weldero.mediamanager.restapi.contentmanager.representations;

import com.eldanex.content.ContentManagerInfo;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "content_manager")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentManagerCollectionRepresentation extends BaseRepresentation {
    @XmlElement(name = "content_manager_list")
    List<ContentManagerInfo> contentManagerInfoList = null;

    public ContentManagerCollectionRepresentation() {
    }

    public ContentManagerCollectionRepresentation(List<ContentManagerInfo> contentManagerInfoList) {
        // After this constructor getContentManagerInfoList never returns null; a non-null list is
        // kept as the same reference, not copied.
        if (contentManagerInfoList == null) {
            contentManagerInfoList = new ArrayList<>();
        }
        this.contentManagerInfoList = contentManagerInfoList;
    }

    public List<ContentManagerInfo> getContentManagerInfoList() {
        return contentManagerInfoList;
    }

    public void setContentManagerInfoList(List<ContentManagerInfo> contentManagerInfoList) {
        this.contentManagerInfoList = contentManagerInfoList;
    }
}
