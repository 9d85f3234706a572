package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.BulkAssetResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents the result of a bulk asset operation.
 * It should be used as the output type of functions which return BulkAssetResult.
 * It conforms to the JAXB standard, with some XML annotations at the level of some of its members.
 */
@XmlRootElement(name = "bulk_asset_result_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class BulkAssetResultRepresentation extends BaseRepresentation {

    /**
     * Field access makes JAXB write this field as "bulk_asset_result" whether or not the getters
     * are used.
     */
    @XmlElement(name = "bulk_asset_result")
    private BulkAssetResult bulkAssetResult;

    /**
     * JAXB needs this no-argument constructor. It leaves the result null.
     */
    public BulkAssetResultRepresentation(){}

    /**
     * The result is stored as given. Null is accepted and not replaced.
     */
    public BulkAssetResultRepresentation(BulkAssetResult bulkAssetResult)
    {
        this.bulkAssetResult = bulkAssetResult;
    }

    public BulkAssetResult getBulkAssetResult() {
        return bulkAssetResult;
    }

    public void setBulkAssetResult(BulkAssetResult bulkAssetResult) {
        this.bulkAssetResult = bulkAssetResult;
    }
}
