/*
 * Stand-in for the media-management server's asset: its id, name, content type, metadata,
 * security policies, the content files (master, supporting and rendition content), and its state
 * (lock, check-out, deletion, expiry, version). Kept in the stand-in store's table "assets" (see
 * com.eldanex.asset.services.AssetServices). Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.container.ContainerPath;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.security.SecurityPolicy;

import java.io.Serializable;
import java.util.List;

public class Asset implements Serializable {
	private static final long serialVersionUID = 1L;

	private AssetContentInfo assetContentInfo;
	private RenditionContentInfo renditionContent;
	private AssetIdentifier assetId;
	private String name;
	private String contentType;
	private String metadataModelId;
	private MetadataCollection metadata;
	private SecurityPolicy[] securityPolicies;
	private List<ContainerPath> pathList;
	private String lockedBy;
	private boolean checkedOut;
	private String checkedOutBy;
	private boolean deleted;
	private boolean expired;
	private AssetIdentifier originalAssetId;
	private int versionNumber = 1;
	private boolean latestVersion = true;
	private String importJobId;
	private String createdBy;
	private List<AssetIdentifier> parentFolderIds;
	private long importDate;

	public Asset() {
	}

	public AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The kind of content: BITMAP, VIDEO, AUDIO, ACROBAT, ... or NONE for an asset without content. */
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getMetadataModelId() {
		return metadataModelId;
	}

	public void setMetadataModelId(String metadataModelId) {
		this.metadataModelId = metadataModelId;
	}

	public MetadataCollection getMetadata() {
		return metadata;
	}

	public void setMetadata(MetadataCollection metadata) {
		this.metadata = metadata;
	}

	public SecurityPolicy[] getSecurityPolicies() {
		return securityPolicies;
	}

	public void setSecurityPolicies(SecurityPolicy[] securityPolicies) {
		this.securityPolicies = securityPolicies;
	}

	public List<ContainerPath> getPathList() {
		return pathList;
	}

	public void setPathList(List<ContainerPath> pathList) {
		this.pathList = pathList;
	}

	/** Login name of the user holding the asset's lock, or null when it is not locked. */
	public String getLockedBy() {
		return lockedBy;
	}

	public void setLockedBy(String lockedBy) {
		this.lockedBy = lockedBy;
	}

	public boolean isLocked() {
		return lockedBy != null;
	}

	public boolean isCheckedOut() {
		return checkedOut;
	}

	public void setCheckedOut(boolean checkedOut) {
		this.checkedOut = checkedOut;
	}

	public String getCheckedOutBy() {
		return checkedOutBy;
	}

	public void setCheckedOutBy(String checkedOutBy) {
		this.checkedOutBy = checkedOutBy;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	/** The id of the first version; all versions of an asset share it. */
	public AssetIdentifier getOriginalAssetId() {
		return originalAssetId;
	}

	public void setOriginalAssetId(AssetIdentifier originalAssetId) {
		this.originalAssetId = originalAssetId;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public boolean isLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(boolean latestVersion) {
		this.latestVersion = latestVersion;
	}

	/** The import job that created the asset. */
	public String getImportJobId() {
		return importJobId;
	}

	public void setImportJobId(String importJobId) {
		this.importJobId = importJobId;
	}

	/** The folders the asset is in (empty or null for an orphan asset). */
	public List<AssetIdentifier> getParentFolderIds() {
		return parentFolderIds;
	}

	public void setParentFolderIds(List<AssetIdentifier> parentFolderIds) {
		this.parentFolderIds = parentFolderIds;
	}

	/** When the asset was imported, in milliseconds since the epoch. */
	public long getImportDate() {
		return importDate;
	}

	public void setImportDate(long importDate) {
		this.importDate = importDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public AssetContentInfo getAssetContentInfo() {
		return assetContentInfo;
	}

	public void setAssetContentInfo(AssetContentInfo assetContentInfo) {
		this.assetContentInfo = assetContentInfo;
	}

	public RenditionContentInfo getRenditionContent() {
		return renditionContent;
	}

	public void setRenditionContent(RenditionContentInfo renditionContent) {
		this.renditionContent = renditionContent;
	}
}
