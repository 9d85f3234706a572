/*
 * Request parameter that says which parts of asset data a load should fetch, as a set of
 * independent boolean flags plus two string id lists and a child-count mode. Each flag starts
 * false, so a request that leaves a flag unset leaves that part unloaded. Field access binds each
 * field to the element name in its annotation. Being a BaseParameter, the object is built from a
 * JSON parameter value by the converter provider in this package.
 */
package com.weldero.mediamanager.restapi.params;

import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "data_load_request")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataLoadRequestParam extends BaseParameter
{

    /**
     * Fields start at their initializer values, so a request that never sets this element leaves
     * metadata loading off; the other flags below follow the same rule.
     */
    @XmlElement(name = "load_metadata")
    private boolean loadMetadata = false;

    @XmlElement(name = "load_security_policies")
    private boolean loadSecurityPolicies = false;

    @XmlElement(name = "load_destination_links")
    private boolean loadDestinationLinks = false;

    @XmlElement(name = "load_vocabulary_terms")
    private boolean loadVocabularyTerms = false;

    @XmlElement(name = "load_asset_content_info")
    private boolean loadAssetContentInfo = false;

    @XmlElement(name = "load_path")
    private boolean loadPath = false;

    /**
     * Nothing in this class ties this flag to loadPath; each has its own field and accessor pair,
     * so setting one leaves the other unchanged.
     */
    @XmlElement(name = "load_path_with_children")
    private boolean loadPathWithChildren = false;

    @XmlElement(name = "load_inherited_metadata")
    private boolean loadInheritedMetadata = false;

    @XmlElement(name = "load_asset_content_with_text")
    private boolean loadAssetContentWithText = false;

    /**
     * Null by default, which is not the same as an empty list; the class never turns a missing
     * list into an empty one.
     */
    @XmlElement(name = "metadata_fields_to_return")
    private List<String> metadataFieldsToReturn = null;

    /**
     * Also null until set, with no default list of link types.
     */
    @XmlElement(name = "link_type_ids")
    private List<String> linkTypeIds = null;

    /**
     * Starts as none. The annotation lists the four allowed values for API documentation only. The
     * setter stores any string, so a value outside assets, folders, both and none arrives
     * unchecked and must be handled by whoever reads it.
     */
    @XmlElement(name = "child_count_load_type")
    @ApiModelProperty(value = "Folder child count load type", allowableValues = "assets,folders,both,none")
    private String childCountLoadType = "none";

    @XmlElement(name = "load_thumbnail_info")
    private boolean loadThumbnailInfo = false;

    @XmlElement(name = "load_preview_info")
    private boolean loadPreviewInfo = false;

    @XmlElement(name = "load_pdf_preview_info")
    private boolean loadPdfPreviewInfo = false;

    @XmlElement(name = "load_review_info")
    private boolean loadReviewInfo = false;

    @XmlElement(name = "load_subscribed_to")
    private boolean loadSubscribedTo = false;

    @XmlElement(name = "load_multilingual_field_values")
    private boolean loadMultilingualFieldValues = false;

    public boolean isLoadThumbnailInfo()
    {
        return loadThumbnailInfo;
    }

    public void setLoadThumbnailInfo(boolean loadThumbnailInfo)
    {
        this.loadThumbnailInfo = loadThumbnailInfo;
    }

    public boolean isLoadPreviewInfo()
    {
        return loadPreviewInfo;
    }

    public void setLoadPreviewInfo(boolean loadPreviewInfo)
    {
        this.loadPreviewInfo = loadPreviewInfo;
    }

    public boolean isLoadPdfPreviewInfo()
    {
        return loadPdfPreviewInfo;
    }

    public void setPdfLoadPreviewInfo(boolean loadPdfPreviewInfo)
    {
        this.loadPdfPreviewInfo = loadPdfPreviewInfo;
    }

    /**
     * Returns the stored mode string unchanged, none unless something has set it.
     */
    public String getChildCountLoadType()
    {
        return childCountLoadType;
    }

    public void setChildCountLoadType(String childCountLoadType)
    {
        this.childCountLoadType = childCountLoadType;
    }

    /**
     * Returns the stored list itself, which may be null when no link type ids were supplied.
     */
    public List<String> getLinkTypeIds()
    {
        return linkTypeIds;
    }

    public void setLinkTypeIds(List<String> linkTypeIds)
    {
        this.linkTypeIds = linkTypeIds;
    }

    /**
     * Returns the stored list itself, which may be null when no field names were supplied.
     */
    public List<String> getMetadataFieldsToReturn()
    {
        return metadataFieldsToReturn;
    }

    public void setMetadataFieldsToReturn(List<String> metadataFieldsToReturn)
    {
        this.metadataFieldsToReturn = metadataFieldsToReturn;
    }

    public boolean isLoadDestinationLinks()
    {
        return loadDestinationLinks;
    }

    public void setLoadDestinationLinks(boolean loadDestinationLinks)
    {
        this.loadDestinationLinks = loadDestinationLinks;
    }

    public boolean isLoadVocabularyTerms()
    {
        return loadVocabularyTerms;
    }

    public void setLoadVocabularyTerms(boolean loadVocabularyTerms)
    {
        this.loadVocabularyTerms = loadVocabularyTerms;
    }

    public boolean isLoadAssetContentInfo()
    {
        return loadAssetContentInfo;
    }

    public void setLoadAssetContentInfo(boolean loadAssetContentInfo)
    {
        this.loadAssetContentInfo = loadAssetContentInfo;
    }

    public boolean isLoadPath()
    {
        return loadPath;
    }

    public void setLoadPath(boolean loadPath)
    {
        this.loadPath = loadPath;
    }

    public boolean isLoadPathWithChildren()
    {
        return loadPathWithChildren;
    }

    public void setLoadPathWithChildren(boolean loadPathWithChildren)
    {
        this.loadPathWithChildren = loadPathWithChildren;
    }

    public boolean isLoadInheritedMetadata()
    {
        return loadInheritedMetadata;
    }

    public void setLoadInheritedMetadata(boolean loadInheritedMetadata)
    {
        this.loadInheritedMetadata = loadInheritedMetadata;
    }

    public boolean isLoadAssetContentWithText()
    {
        return loadAssetContentWithText;
    }

    public void setLoadAssetContentWithText(boolean loadAssetContentWithText)
    {
        this.loadAssetContentWithText = loadAssetContentWithText;
    }

    public boolean isLoadMetadata()
    {
        return loadMetadata;
    }

    public void setLoadMetadata(boolean loadMetadata)
    {
        this.loadMetadata = loadMetadata;
    }

    public boolean isLoadSecurityPolicies()
    {
        return loadSecurityPolicies;
    }

    public void setLoadSecurityPolicies(boolean loadSecurityPolicies)
    {
        this.loadSecurityPolicies = loadSecurityPolicies;
    }

    public boolean isLoadReviewInfo()
    {
        return loadReviewInfo;
    }

    public void setLoadReviewInfo(boolean loadReviewInfo)
    {
        this.loadReviewInfo = loadReviewInfo;
    }

    public boolean isLoadSubscribedTo()
    {
        return loadSubscribedTo;
    }

    public void setLoadSubscribedTo(boolean loadSubscribedTo)
    {
        this.loadSubscribedTo = loadSubscribedTo;
    }

    public boolean isLoadMultilingualFieldValues()
    {
        return loadMultilingualFieldValues;
    }

    public void setLoadMultilingualFieldValues(
        boolean loadMultilingualFieldValues)
    {
        this.loadMultilingualFieldValues = loadMultilingualFieldValues;
    }

}
