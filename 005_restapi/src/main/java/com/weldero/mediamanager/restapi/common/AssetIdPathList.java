/*
 * Mutable holder pairing one asset id with a list of container paths, read and written only
 * through plain getters and setters.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.container.ContainerPath;

import java.util.List;

public class AssetIdPathList
{

    private String assetId;
    private List<ContainerPath> paths;

    public String getAssetId()
    {
        return assetId;
    }

    public void setAssetId(String assetId)
    {
        this.assetId = assetId;
    }

    public List<ContainerPath> getPaths()
    {
        return paths;
    }

    public void setPaths(List<ContainerPath> paths)
    {
        // Keeps the caller's list itself, so later changes to it show through getPaths.
        this.paths = paths;
    }

}
