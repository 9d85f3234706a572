package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.Asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the class representation of the REST API's Asset parameter: an asset given as a
 * template, e.g. the metadata and security policies of assets to be created.
 */
@XmlRootElement(name = "asset_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetParam extends BaseParameter
{
    @XmlElement(name = "asset")
    private Asset asset;

    public Asset getAsset()
    {
        // Null when the request had no asset element.
        return asset;
    }

    public void setAsset(Asset asset)
    {
        this.asset = asset;
    }

    @Override
    public Object getObject()
    {
        return asset;
    }
}
