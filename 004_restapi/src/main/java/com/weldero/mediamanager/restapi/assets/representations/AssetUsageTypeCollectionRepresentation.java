/*
 * Wraps a list of asset usage types as the JAXB root element asset_usagetypes_resource, with the
 * list bound straight from its field.
 */
package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.export.AssetUsageType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_usagetypes_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetUsageTypeCollectionRepresentation extends BaseRepresentation {

    public List<AssetUsageType> getAssetUsageTypes() {
        return assetUsageTypes;
    }

    public void setAssetUsageTypes(List<AssetUsageType> assetUsageTypes) {
        this.assetUsageTypes = assetUsageTypes;
    }

    /**
     * Each type is written as a repeated asset_usagetypes element. The list starts null, so
     * nothing is written until a constructor or the setter supplies one.
     */
    @XmlElement(name = "asset_usagetypes")
    private List<AssetUsageType> assetUsageTypes = null;

    public AssetUsageTypeCollectionRepresentation() {
    }

    /**
     * Keeps the given list by reference, and a null argument leaves the field null.
     */
    public AssetUsageTypeCollectionRepresentation(List<AssetUsageType> usageTypes) {
        this.assetUsageTypes = usageTypes;
    }
}
