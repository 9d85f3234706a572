package com.weldero.mediamanager.restapi.lightbox.representations;

import com.eldanex.lightbox.Lightbox;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * REST API Resource which contains a list {@link com.eldanex.lightbox.Lightbox} objects.
 *
 */
@XmlRootElement(name = "lightboxes_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LightboxesCollectionRepresentation extends BaseRepresentation {


    /**
     * Each lightbox is written as its own lightbox element, with no wrapper. The field is null
     * after the no-argument constructor.
     */
    @XmlElement(name = "lightbox")
    private List<Lightbox> lightboxes;


    /**
     * Constructor required by JAXB for creating objects by reflection.
     */
    public LightboxesCollectionRepresentation() {
    }


    /**
     * Constructor which initializes the resource to contain the provided list of lightboxes.
     *
     * @param listBoxList A List of Lightbox objects.
     */
    public LightboxesCollectionRepresentation(List<Lightbox> listBoxList) {
        // A null argument becomes an empty list. A non-null list is kept by reference, so later
        // changes by the caller show up here.
        if (listBoxList == null) {
            lightboxes = new ArrayList<>();
        } else {
            lightboxes = listBoxList;
        }
    }


    public List<Lightbox> getLightboxes() {
        return lightboxes;
    }


    public void setLightboxes(List<Lightbox> lightboxes) {
        this.lightboxes = lightboxes;
    }

}
