/*
 * Carries one SubtreeCopyRequest as a REST parameter; RestApiParamConverterProvider builds it from
 * the raw parameter string, sending text that does not start with '<' to ParamUnmarshaller.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.container.SubtreeCopyRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_copy_request_param")
@XmlAccessorType(XmlAccessType.FIELD)

public class AssetCopyRequestParam extends BaseParameter {
    /**
     * Bound under asset_copy_request, and null if the input omits that element.
     */
    @XmlElement(name = "asset_copy_request")
    private SubtreeCopyRequest assetCopyRequest;

    public SubtreeCopyRequest getAssetCopyRequest() {
        return assetCopyRequest;
    }

    public void setAssetCopyRequest(SubtreeCopyRequest assetCopyRequest) {
        this.assetCopyRequest = assetCopyRequest;
    }

    public AssetCopyRequestParam(SubtreeCopyRequest assetCopyRequest) {
        this.assetCopyRequest = assetCopyRequest;
    }


    /**
     * JAXB needs a no-argument constructor to create the instance before it fills the fields.
     */
    public AssetCopyRequestParam() {

    }
}
