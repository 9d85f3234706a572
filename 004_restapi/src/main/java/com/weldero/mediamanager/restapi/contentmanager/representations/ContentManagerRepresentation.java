/*
 * Wraps one content manager entry under content_manager_resource, serialized through the private
 * field by JAXB field access. getObject returns the same entry to satisfy the inherited contract,
 * but is marked transient and hidden so it adds neither a second XML element nor an entry in the
 * API schema.
 */
package com.weldero.mediamanager.restapi.contentmanager.representations;

import com.eldanex.content.ContentManagerInfo;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "content_manager_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentManagerRepresentation extends BaseRepresentation {
    @XmlElement(name = "content_manager")
    private ContentManagerInfo contentManager;

    public ContentManagerInfo getContentManager() {
        return contentManager;
    }

    public void setContentManager(ContentManagerInfo contentManager) {
        this.contentManager = contentManager;
    }

    @Override
    @XmlTransient
    @Hidden
    public Object getObject() {
        return contentManager;
    }
}
