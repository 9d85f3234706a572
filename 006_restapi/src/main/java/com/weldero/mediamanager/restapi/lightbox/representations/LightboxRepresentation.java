package com.weldero.mediamanager.restapi.lightbox.representations;

import com.eldanex.asset.Asset;
import com.eldanex.lightbox.Lightbox;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * REST API Resource which contains a {@link com.eldanex.lightbox.Lightbox} object and a list of
 * {@link com.eldanex.asset.Asset} objects.
 *
 */
@XmlRootElement(name = "lightbox_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LightboxRepresentation extends BaseRepresentation {


    /**
     * XML names come from these field annotations, so the accessor spelling getLightBox does not
     * affect the output.
     */
    @XmlElement(name = "lightbox")
    private Lightbox lightbox;

    /**
     * Neither constructor sets this list. It stays null until setAssetList is called.
     */
    @XmlElement(name = "asset_list")
    private List<Asset> assetList;


    /**
     * Constructor required by JAXB for creating objects by reflection.
     */
    public LightboxRepresentation() {
    }


    /**
     * Constructor which initializes this class with the given lightBox.
     *
     * @param lightBox A Lightbox object.
     */
    public LightboxRepresentation(Lightbox lightBox) {
        // Only the lightbox is set here. The asset list still needs the setter.
        this.lightbox = lightBox;
    }


    public Lightbox getLightBox() {
        return lightbox;
    }


    public void setLightBox(Lightbox lightBox) {
        this.lightbox = lightBox;
    }


    public List<Asset> getAssetList() {
        return assetList;
    }


    public void setAssetList(List<Asset> assetList) {
        this.assetList = assetList;
    }
}
