/*
 * Stand-in for the media-management server's collection: a named, user-owned set of assets.
 * Not the server's own code. Its owner shares it with users (with an access type), promotes it to
 * user groups, publishes it (with a brand), and users rate it and subscribe to it; the asset ids,
 * ratings and subscribers are kept by the stand-in collection service and not sent to clients.
 */
package com.weldero.collection;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.user.UserIdentifier;
import com.weldero.collection.security.CollectionShareAccessInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.annotation.XmlTransient;

public class Collection implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private String collectionType;
	private Boolean ratingEnabled;
	private List<CollectionShareAccessInfo> collectionShareAccessInfo;
	private UserIdentifier ownerId;
	private String ownerName;
	private Date createDate;
	private int assetCount;
	private Double averageRating;
	private Boolean published;
	private String brandId;
	private AssetIdentifier thumbnailAssetId;
	private List<String> promotedUserGroupIds;
	private List<String> assetIds = new ArrayList<String>();
	private Map<String, Integer> ratings = new ConcurrentHashMap<String, Integer>();
	private List<String> subscriberIds = new ArrayList<String>();

	public Collection() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public Boolean getRatingEnabled() {
		return ratingEnabled;
	}

	public void setRatingEnabled(Boolean ratingEnabled) {
		this.ratingEnabled = ratingEnabled;
	}

	public List<CollectionShareAccessInfo> getCollectionShareAccessInfo() {
		return collectionShareAccessInfo;
	}

	public void setCollectionShareAccessInfo(List<CollectionShareAccessInfo> collectionShareAccessInfo) {
		this.collectionShareAccessInfo = collectionShareAccessInfo;
	}

	public UserIdentifier getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(UserIdentifier ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public int getAssetCount() {
		return assetCount;
	}

	public void setAssetCount(int assetCount) {
		this.assetCount = assetCount;
	}

	public Double getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(Double averageRating) {
		this.averageRating = averageRating;
	}

	public Boolean getPublished() {
		return published;
	}

	public void setPublished(Boolean published) {
		this.published = published;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public AssetIdentifier getThumbnailAssetId() {
		return thumbnailAssetId;
	}

	public void setThumbnailAssetId(AssetIdentifier thumbnailAssetId) {
		this.thumbnailAssetId = thumbnailAssetId;
	}

	public List<String> getPromotedUserGroupIds() {
		return promotedUserGroupIds;
	}

	public void setPromotedUserGroupIds(List<String> promotedUserGroupIds) {
		this.promotedUserGroupIds = promotedUserGroupIds;
	}

	/** The ids of the assets in it, in the order they were added. */
	@XmlTransient
	public List<String> getAssetIds() {
		return assetIds;
	}

	public void setAssetIds(List<String> assetIds) {
		this.assetIds = assetIds;
	}

	/** The rating (1 to 5) each user (by user id) gave. */
	@XmlTransient
	public Map<String, Integer> getRatings() {
		return ratings;
	}

	public void setRatings(Map<String, Integer> ratings) {
		this.ratings = ratings;
	}

	/** The ids of the users subscribed to it. */
	@XmlTransient
	public List<String> getSubscriberIds() {
		return subscriberIds;
	}

	public void setSubscriberIds(List<String> subscriberIds) {
		this.subscriberIds = subscriberIds;
	}
}
