/*
 * Carries one AssetImporterTemplate in a request body under the root element
 * asset_importer_template_param. FIELD access binds the private field directly, and the getter and
 * setter only read and replace it.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.asset.imprt.AssetImporterTemplate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "asset_importer_template_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetImporterTemplateParam extends BaseParameter {

    /**
     * required and nillable=false mark this element as mandatory and non-nillable in any schema
     * generated from the class.
     */
    @XmlElement(name = "asset_importer_template", required = true, nillable = false)
    private AssetImporterTemplate assetImporterTemplate;

    public AssetImporterTemplate getAssetImporterTemplate() {
        return assetImporterTemplate;
    }

    public void setAssetImporterTemplate(AssetImporterTemplate assetImporterTemplate) {
        this.assetImporterTemplate = assetImporterTemplate;
    }

}
