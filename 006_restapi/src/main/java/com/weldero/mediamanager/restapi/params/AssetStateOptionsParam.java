/*
 * Carries one AssetStateOptions as a REST parameter, unmarshalled from JSON by
 * RestApiParamConverterProvider through ParamUnmarshaller.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.AssetStateOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_state_options_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetStateOptionsParam extends BaseParameter {

    /**
     * nillable accepts an explicit nil, which leaves the field null, and makes a null field
     * marshal as a nil element instead of being omitted.
     */
    @XmlElement(name = "asset_state_options", nillable = true)
    private AssetStateOptions assetStateOptions;

    public AssetStateOptions getAssetStateOptions() {
        return assetStateOptions;
    }

    public void setAssetStateOptions(AssetStateOptions assetStateOptions) {
        this.assetStateOptions = assetStateOptions;
    }
}
