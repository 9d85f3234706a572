/*
 * Carries a list of asset identifiers under the XML root element creative_review_assets; the
 * setter stores the given list by reference, so the caller and this object share one list.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.asset.AssetIdentifier;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A collection of asset identifiers.
 */
@XmlRootElement(name = "creative_review_assets")
public class CreativeReviewAssetCollectionRepresentation extends BaseRepresentation {

    private List<AssetIdentifier> assetIds;

    public List<AssetIdentifier> getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(List<AssetIdentifier> assetIds) {
        this.assetIds = assetIds;
    }
}
