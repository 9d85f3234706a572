/*
 * Request parameter holding a list of asset id transformer map entries, bound by field access to
 * repeated asset_id_transformer_map elements. Being a BaseParameter, it is unmarshalled from a
 * JSON parameter value by the converter provider in this package.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.AssetIdTransformerMap;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_id_transformer_map_list")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetIdTransformerMapParam extends BaseParameter
{

    @XmlElement(name = "asset_id_transformer_map")
    private List<AssetIdTransformerMap> assetIdTransformerMap;

    public List<AssetIdTransformerMap> getAssetIdTransformerMap()
    {
        return assetIdTransformerMap;
    }

    public void setAssetIdTransformerMap(
        List<AssetIdTransformerMap> assetIdTransformerMap)
    {
        this.assetIdTransformerMap = assetIdTransformerMap;
    }

}
