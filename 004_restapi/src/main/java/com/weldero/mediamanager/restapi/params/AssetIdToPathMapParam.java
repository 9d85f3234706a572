/*
 * Request parameter object that JAXB fills with a list of asset-id-to-path entries bound to
 * asset_id_path_map elements under the asset_id_path_map_request_param root. As a BaseParameter
 * subclass, it can be built from a JSON parameter value by the converter provider in this package.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.mediamanager.restapi.common.AssetIdPathList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_id_path_map_request_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetIdToPathMapParam extends BaseParameter
{
    // Private members
    @XmlElement(name = "asset_id_path_map")
    private List<AssetIdPathList> _assetIdsToPathListMap;

    /**
     * @return the assetIdsToPathListMap
     */
    public List<AssetIdPathList> getAssetIdsToPathListMap()
    {
        return _assetIdsToPathListMap;
    }

    /**
     * @param assetIdsToPathListMap the assetIdsToPathListMap to set
     */
    public void setAssetIdsToPathListMap(List<AssetIdPathList> assetIdsToPathListMap)
    {
        this._assetIdsToPathListMap = assetIdsToPathListMap;
    }
}
