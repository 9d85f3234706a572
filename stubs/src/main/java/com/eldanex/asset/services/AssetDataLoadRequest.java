/*
 * Stand-in for the media-management server's asset data load request: which parts of an asset
 * (metadata, content, renditions, paths, links ...) a load returns. It starts with an empty
 * metadata request that callers fill in. Not the server's own code.
 */
package com.eldanex.asset.services;

import com.eldanex.asset.metadata.AssetMetadataRequest;
import com.eldanex.container.ContainerConstants;
import com.eldanex.content.ContentDataRequest;
import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

@javax.xml.bind.annotation.XmlType
public class AssetDataLoadRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean loadMetadata;
	private boolean loadInheritedMetadata;
	private boolean loadMultilingualFieldValues;
	private boolean loadSecurityPolicies;
	private boolean loadAssetContentInfo;
	private boolean loadAssetContentWithText;
	private boolean loadThumbnailAndKeywordInfo;
	private boolean loadThumbnailUrl;
	private boolean loadPreviewAndSynopsisInfo;
	private boolean loadPdfPreviewInfo;
	private boolean load3DPreviewInfo;
	private boolean loadVideoRolloverInfo;
	private boolean loadDeepZoomInfo;
	private boolean loadDestinationLinks;
	private boolean loadPath;
	private boolean loadPathWithChildren;
	private boolean loadVocabularyTerms;
	private boolean loadCreativeReviewInfo;
	private boolean loadIsSubscribed;
	private boolean loadCollections;
	private AssetMetadataRequest metadataRequest = new AssetMetadataRequest();
	private InheritedMetadataLoadRequest inheritedMetadataRequest;
	private ContentDataRequest contentDataRequest;
	private ContainerConstants.ChildType containerChildCountType;
	private TeamsIdentifier[] linkTypeIds;
	/** The creative review whose review information (loadCreativeReviewInfo) the assets carry. */
	private TeamsIdentifier creativeReviewId;

	public AssetDataLoadRequest() {
	}

	public boolean isLoadMetadata() {
		return loadMetadata;
	}

	public void setLoadMetadata(boolean loadMetadata) {
		this.loadMetadata = loadMetadata;
	}

	public boolean isLoadInheritedMetadata() {
		return loadInheritedMetadata;
	}

	public void setLoadInheritedMetadata(boolean loadInheritedMetadata) {
		this.loadInheritedMetadata = loadInheritedMetadata;
	}

	public boolean isLoadMultilingualFieldValues() {
		return loadMultilingualFieldValues;
	}

	public void setLoadMultilingualFieldValues(boolean loadMultilingualFieldValues) {
		this.loadMultilingualFieldValues = loadMultilingualFieldValues;
	}

	public boolean isLoadSecurityPolicies() {
		return loadSecurityPolicies;
	}

	public void setLoadSecurityPolicies(boolean loadSecurityPolicies) {
		this.loadSecurityPolicies = loadSecurityPolicies;
	}

	public boolean isLoadAssetContentInfo() {
		return loadAssetContentInfo;
	}

	public void setLoadAssetContentInfo(boolean loadAssetContentInfo) {
		this.loadAssetContentInfo = loadAssetContentInfo;
	}

	public boolean isLoadAssetContentWithText() {
		return loadAssetContentWithText;
	}

	public void setLoadAssetContentWithText(boolean loadAssetContentWithText) {
		this.loadAssetContentWithText = loadAssetContentWithText;
	}

	public boolean isLoadThumbnailAndKeywordInfo() {
		return loadThumbnailAndKeywordInfo;
	}

	public void setLoadThumbnailAndKeywordInfo(boolean loadThumbnailAndKeywordInfo) {
		this.loadThumbnailAndKeywordInfo = loadThumbnailAndKeywordInfo;
	}

	public boolean isLoadThumbnailUrl() {
		return loadThumbnailUrl;
	}

	public void setLoadThumbnailUrl(boolean loadThumbnailUrl) {
		this.loadThumbnailUrl = loadThumbnailUrl;
	}

	public boolean isLoadPreviewAndSynopsisInfo() {
		return loadPreviewAndSynopsisInfo;
	}

	public void setLoadPreviewAndSynopsisInfo(boolean loadPreviewAndSynopsisInfo) {
		this.loadPreviewAndSynopsisInfo = loadPreviewAndSynopsisInfo;
	}

	/** Sets whether the preview (and, with the second flag, the synopsis) information is loaded. */
	public void setLoadPreviewAndSynopsis(boolean loadPreview, boolean loadSynopsis) {
		this.loadPreviewAndSynopsisInfo = loadPreview || loadSynopsis;
	}

	public boolean isLoadPdfPreviewInfo() {
		return loadPdfPreviewInfo;
	}

	public void setLoadPdfPreviewInfo(boolean loadPdfPreviewInfo) {
		this.loadPdfPreviewInfo = loadPdfPreviewInfo;
	}

	public boolean isLoad3DPreviewInfo() {
		return load3DPreviewInfo;
	}

	public void setLoad3DPreviewInfo(boolean load3DPreviewInfo) {
		this.load3DPreviewInfo = load3DPreviewInfo;
	}

	public boolean isLoadVideoRolloverInfo() {
		return loadVideoRolloverInfo;
	}

	public void setLoadVideoRolloverInfo(boolean loadVideoRolloverInfo) {
		this.loadVideoRolloverInfo = loadVideoRolloverInfo;
	}

	public boolean isLoadDeepZoomInfo() {
		return loadDeepZoomInfo;
	}

	public void setLoadDeepZoomInfo(boolean loadDeepZoomInfo) {
		this.loadDeepZoomInfo = loadDeepZoomInfo;
	}

	public boolean isLoadDestinationLinks() {
		return loadDestinationLinks;
	}

	public void setLoadDestinationLinks(boolean loadDestinationLinks) {
		this.loadDestinationLinks = loadDestinationLinks;
	}

	public boolean isLoadPath() {
		return loadPath;
	}

	public void setLoadPath(boolean loadPath) {
		this.loadPath = loadPath;
	}

	public boolean isLoadPathWithChildren() {
		return loadPathWithChildren;
	}

	public void setLoadPathWithChildren(boolean loadPathWithChildren) {
		this.loadPathWithChildren = loadPathWithChildren;
	}

	public boolean isLoadVocabularyTerms() {
		return loadVocabularyTerms;
	}

	public void setLoadVocabularyTerms(boolean loadVocabularyTerms) {
		this.loadVocabularyTerms = loadVocabularyTerms;
	}

	public TeamsIdentifier getCreativeReviewId() {
		return creativeReviewId;
	}

	public void setCreativeReviewId(TeamsIdentifier creativeReviewId) {
		this.creativeReviewId = creativeReviewId;
	}

	public boolean isLoadCreativeReviewInfo() {
		return loadCreativeReviewInfo;
	}

	public void setLoadCreativeReviewInfo(boolean loadCreativeReviewInfo) {
		this.loadCreativeReviewInfo = loadCreativeReviewInfo;
	}

	public boolean isLoadIsSubscribed() {
		return loadIsSubscribed;
	}

	public void setLoadIsSubscribed(boolean loadIsSubscribed) {
		this.loadIsSubscribed = loadIsSubscribed;
	}

	public boolean isLoadCollections() {
		return loadCollections;
	}

	public void setLoadCollections(boolean loadCollections) {
		this.loadCollections = loadCollections;
	}

	public AssetMetadataRequest getMetadataRequest() {
		return metadataRequest;
	}

	public void setMetadataRequest(AssetMetadataRequest metadataRequest) {
		this.metadataRequest = metadataRequest;
	}

	public InheritedMetadataLoadRequest getInheritedMetadataRequest() {
		return inheritedMetadataRequest;
	}

	public void setInheritedMetadataRequest(InheritedMetadataLoadRequest inheritedMetadataRequest) {
		this.inheritedMetadataRequest = inheritedMetadataRequest;
	}

	public ContentDataRequest getContentDataRequest() {
		return contentDataRequest;
	}

	public void setContentDataRequest(ContentDataRequest contentDataRequest) {
		this.contentDataRequest = contentDataRequest;
	}

	public ContainerConstants.ChildType getContainerChildCountType() {
		return containerChildCountType;
	}

	public void setContainerChildCountType(ContainerConstants.ChildType containerChildCountType) {
		this.containerChildCountType = containerChildCountType;
	}

	public TeamsIdentifier[] getLinkTypeIds() {
		return linkTypeIds;
	}

	public void setLinkTypeIds(TeamsIdentifier[] linkTypeIds) {
		this.linkTypeIds = linkTypeIds;
	}

	/**
	 * The metadata fields this load asks for by id: those of the metadata request, or null when
	 * there is no request or it names no fields.
	 */
	public TeamsIdentifier[] getMetadataFieldsToRetrieve() {
		return metadataRequest == null ? null : metadataRequest.getFieldIds();
	}
}
