/*
 * Carries one DeleteLinks object as a REST parameter, unmarshalled from JSON by
 * RestApiParamConverterProvider; getObject is not overridden, so it returns null.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.links.DeleteLinks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "delete_links_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeleteLinksParam extends BaseParameter {

    /**
     * Stays null until a delete_links element is read.
     */
    @XmlElement(name = "delete_links")
    private DeleteLinks deleteLinks = null;

    public DeleteLinks getDeleteLinks() {
        return deleteLinks;
    }

    public void setDeleteLinks(DeleteLinks deleteLinks) {
        this.deleteLinks = deleteLinks;
    }
}
