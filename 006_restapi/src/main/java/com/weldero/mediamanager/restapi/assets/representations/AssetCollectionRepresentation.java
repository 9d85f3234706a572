package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.Asset;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a collection of assets to return as output of the service.
 * It conforms to the JAXB standard, with some XML annotations at the level of some of its members.
 */
@XmlRootElement(name = "assets_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetCollectionRepresentation extends BaseRepresentation {

    /**
     * Collection metadata.
     */
    @XmlElement(name = "collection_summary")
    private RestApiCollectionSummary collectionSummary;

    /**
     * List of assets.
     */
    @XmlElement(name = "asset_list")
    private List<Asset> assetList = null;

    /**
     * Default constructor.
     */
    public AssetCollectionRepresentation() {}

    /**
     * The overloaded constructor
     * @param assetList, the list of assets to include in the response
     * @param reverseOutput, boolean action to perform on the final collection
     */
    public AssetCollectionRepresentation(List<Asset> assetList, boolean reverseOutput) {
        // A null list is replaced by an empty one, so getAssetList returns a non-null list unless
        // setAssetList later stores null. The collection summary is not set here and must be
        // supplied through setCollectionSummary.
        if (assetList == null) {
            this.assetList = new ArrayList<Asset>();
        } else {
            // The caller's list is stored, not copied. Reversal happens in place, so a caller
            // holding [a, b, c] will see [c, b, a] afterwards.
            this.assetList = assetList;
            if (reverseOutput) {
                Collections.reverse(this.assetList);
            }
        }
    }

    /**
     * Getter for the asset list.
     * @return List<Asset>
     */
    public List<Asset> getAssetList() {
        // This returns the stored list itself, so later changes by the caller appear in the
        // marshalled output.
        return assetList;
    }

    /**
     * Setter for the asset list.
     * @param assetList
     */
    public void setAssetList(List<Asset> assetList) {
        this.assetList = assetList;
    }

    /**
     * Getter for the collection metadata.
     * @return RestApiCollectionSummary
     */
    public RestApiCollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    /**
     * Setter for the collection metadata.
     * @param collectionMetadata
     */
    public void setCollectionSummary(RestApiCollectionSummary collectionMetadata) {
        this.collectionSummary = collectionMetadata;
    }

}
