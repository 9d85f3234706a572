/*
 * Stand-in for the media-management server's collection service: loads the assets of a search
 * result in the context of a collection (or of a list of collections), and keeps the collections
 * themselves (see below). The assets come from the
 * stand-in store's table "assets" (see com.eldanex.asset.services.AssetServices). Not the
 * server's own code.
 */
package com.weldero.collection.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.selection.CollectionListSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.UserGroup;
import com.eldanex.security.services.UserGroupServices;
import com.weldero.collection.Collection;
import com.weldero.collection.CollectionAssetsSortCriteria;
import com.weldero.collection.CollectionConstants;
import com.weldero.collection.CollectionFilters;
import com.weldero.collection.CollectionList;
import com.weldero.collection.CollectionOperationResult;
import com.weldero.collection.CollectionSortCriteria;
import com.weldero.collection.security.AccessType;
import com.weldero.collection.security.CollectionShareAccessInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Store;

import java.util.ArrayList;
import java.util.List;

public class CollectionServices {
	private static final CollectionServices INSTANCE = new CollectionServices();

	private CollectionServices() {
	}

	public static CollectionServices getInstance() {
		return INSTANCE;
	}

	/**
	 * The stored assets with the given ids, in their order, loaded as the request asks, for a view
	 * of the collection; ids of unknown assets are skipped.
	 */
	public List<Asset> getCollectionAssetsById(TeamsIdentifier collectionId, List<AssetIdentifier> assetIdList,
			AssetDataLoadRequest dataLoadRequest, SecuritySession securitySession) throws BaseTeamsException {
		AssetServices.checkSession(securitySession);
		List<Asset> assets = new ArrayList<Asset>();
		if (assetIdList != null) {
			for (AssetIdentifier assetId : assetIdList) {
				Asset stored = AssetServices.storedAsset(assetId);
				if (stored != null) {
					assets.add(AssetServices.shape(stored, dataLoadRequest));
				}
			}
		}
		return assets;
	}

	/** As getCollectionAssetsById, for a view of several collections. */
	public List<Asset> getCollectionListAssetsById(List<TeamsIdentifier> collectionIdList,
			List<AssetIdentifier> assetIdList, AssetDataLoadRequest dataLoadRequest, SecuritySession securitySession)
			throws BaseTeamsException {
		return getCollectionAssetsById(null, assetIdList, dataLoadRequest, securitySession);
	}

	// ---------------------------------------------------------------- the collections themselves
	// The collections live in the stand-in store's table "collections". A user sees the
	// collections they own, those shared with them, those promoted to one of their user groups and
	// the published ones; the owner and users with EDIT or MANAGE access change a collection and
	// its assets, only the owner deletes, shares, promotes or publishes it. An unknown or unseen
	// collection is reported as "collection-does-not-exists" (ErrorCode.ASSET.RETRIEVAL_FAILED),
	// a change that is not the user's to make with ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY.

	/** Message id of the server's "no collection with that id" error. */
	public static final String COLLECTION_NOT_FOUND_MESSAGE_ID = "message.error.collection.collection-does-not-exists";

	private static final List<AccessType> ACCESS_TYPES = Arrays.asList(
			new AccessType("VIEW", "View", "See the collection and its assets"),
			new AccessType("EDIT", "Edit", "Also change the collection and its assets"),
			new AccessType("MANAGE", "Manage", "Also share the collection"));

	/** The store's collections by id. */
	public static Map<String, Collection> collections() {
		return Store.get().table("collections", Collection.class, c -> c.getId().asString());
	}

	public CollectionList getUserCollections(int offset, int limit, List<CollectionSortCriteria> sortOrder, CollectionFilters filters,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Collection> found = new ArrayList<Collection>();
		for (Collection collection : collections().values()) {
			if (!canView(collection, session)) {
				continue;
			}
			if (filters != null) {
				String type = filters.getFilterType() == null ? "ALL" : filters.getFilterType().toUpperCase();
				if (type.equals(CollectionConstants.CollectionFiltersType.MY_COLLECTIONS.name()) && !isOwner(collection, session)) {
					continue;
				}
				if (type.equals(CollectionConstants.CollectionFiltersType.SHARED_WITH_ME.name())
						&& (isOwner(collection, session) || accessOf(collection, session) == null)) {
					continue;
				}
				String shared = filters.getSharedFilterType() == null ? null : filters.getSharedFilterType().toUpperCase();
				if (CollectionConstants.CollectionSharedFiltersType.PROMOTED.name().equals(shared) && !isPromotedTo(collection, session)) {
					continue;
				}
				if (CollectionConstants.CollectionSharedFiltersType.PUBLISHED.name().equals(shared) && !Boolean.TRUE.equals(collection.getPublished())) {
					continue;
				}
				if (filters.getName() != null && (collection.getName() == null
						|| !collection.getName().toLowerCase().contains(filters.getName().toLowerCase()))) {
					continue;
				}
			}
			found.add(collection);
		}
		return list(found, offset, limit, sortOrder);
	}

	public Collection getUserCollectionById(TeamsIdentifier id, String levelOfDetail, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection copy = Store.copy(visible(id, session));
		if ("slim".equalsIgnoreCase(levelOfDetail)) {
			copy.setCollectionShareAccessInfo(null);
		}
		return copy;
	}

	public Collection createCollection(Collection collection, SelectionContext selectionContext, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		if (collection == null || collection.getName() == null || collection.getName().trim().isEmpty()) {
			throw new BaseTeamsException("message.error.collection.name-required", "A new collection needs a name.");
		}
		Collection created = new Collection();
		created.setId(new TeamsIdentifier(Store.get().newId()));
		created.setName(collection.getName().trim());
		created.setDescription(collection.getDescription());
		created.setCollectionType(collection.getCollectionType() == null ? "PRIVATE" : collection.getCollectionType());
		created.setRatingEnabled(collection.getRatingEnabled() == null ? Boolean.FALSE : collection.getRatingEnabled());
		created.setCollectionShareAccessInfo(checkedShares(collection.getCollectionShareAccessInfo()));
		created.setOwnerId(session.getUserId());
		created.setOwnerName(session.getLoginName());
		created.setCreateDate(new Date());
		created.setPublished(Boolean.FALSE);
		created.setPromotedUserGroupIds(new ArrayList<String>());
		addAssets(created, selectionContext, new CollectionOperationResult());
		collections().put(created.getId().asString(), created);
		return Store.copy(created);
	}

	/** Publishes the owner's collection (with the brand) when forced; otherwise returns it as it is. */
	public Collection publishCollection(TeamsIdentifier id, String brandId, Boolean forcePublish, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		if (Boolean.TRUE.equals(forcePublish)) {
			requireOwner(collection, session);
			synchronized (collection) {
				collection.setPublished(Boolean.TRUE);
				collection.setBrandId(brandId);
			}
		}
		return Store.copy(collection);
	}

	public Collection unpublishCollection(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		requireOwner(collection, session);
		synchronized (collection) {
			collection.setPublished(Boolean.FALSE);
		}
		return Store.copy(collection);
	}

	/**
	 * Changes name, description, type, rating and (owner only) shares, keeping the stored shares
	 * when the change carries no share list; the microsite action
	 * "create" publishes the collection with the brand, "delete" unpublishes it.
	 */
	public Collection updateCollection(Collection changed, String brandId, String micrositeAction, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(changed.getId(), session);
		requireEdit(collection, session);
		List<CollectionShareAccessInfo> shares = checkedShares(changed.getCollectionShareAccessInfo() != null
				? changed.getCollectionShareAccessInfo() : collection.getCollectionShareAccessInfo());
		if (!isOwner(collection, session) && !sameShares(collection.getCollectionShareAccessInfo(), shares)) {
			throw denied("Only the owner shares the collection " + collection.getId() + ".");
		}
		synchronized (collection) {
			if (changed.getName() != null && !changed.getName().trim().isEmpty()) {
				collection.setName(changed.getName().trim());
			}
			collection.setDescription(changed.getDescription());
			if (changed.getCollectionType() != null) {
				collection.setCollectionType(changed.getCollectionType());
			}
			if (changed.getRatingEnabled() != null) {
				collection.setRatingEnabled(changed.getRatingEnabled());
			}
			collection.setCollectionShareAccessInfo(shares);
			if ("create".equalsIgnoreCase(micrositeAction)) {
				collection.setPublished(Boolean.TRUE);
				collection.setBrandId(brandId);
			} else if ("delete".equalsIgnoreCase(micrositeAction)) {
				collection.setPublished(Boolean.FALSE);
			}
		}
		return Store.copy(collection);
	}

	public Boolean deleteCollectionById(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		requireOwner(collection, session);
		return collections().remove(collection.getId().asString()) != null;
	}

	/** Deletes the owner's collections of the context; the others fail. */
	public CollectionOperationResult deleteCollection(CollectionListSelectionContext context, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		CollectionOperationResult result = new CollectionOperationResult();
		for (TeamsIdentifier id : context == null || context.getCollectionIds() == null ? Collections.<TeamsIdentifier>emptyList()
				: context.getCollectionIds()) {
			Collection collection = id == null ? null : collections().get(id.asString());
			if (collection == null || !isOwner(collection, session)) {
				result.getFailedCollectionIds().add(id);
			} else {
				collections().remove(id.asString());
				result.getSuccessfulCollectionIds().add(id);
			}
		}
		return result;
	}

	public List<AccessType> retrieveAccessTypes(SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		return new ArrayList<AccessType>(ACCESS_TYPES);
	}

	/**
	 * Adds the assets of the selection context to the collections (those the user may change;
	 * the others fail); with no collections, to a new collection of that name.
	 */
	public CollectionOperationResult addAssetsToCollection(String name, List<TeamsIdentifier> collectionIds, SelectionContext selectionContext,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		CollectionOperationResult result = new CollectionOperationResult();
		if (collectionIds == null || collectionIds.isEmpty()) {
			Collection named = new Collection();
			named.setName(name);
			Collection created = createCollection(named, selectionContext, session);
			result.setCreatedCollectionId(created.getId());
			result.getSuccessfulCollectionIds().add(created.getId());
			result.getFailedAssetIds().addAll(unknownAssets(selectionContext));
			return result;
		}
		for (TeamsIdentifier id : collectionIds) {
			Collection collection = id == null ? null : collections().get(id.asString());
			if (collection == null || !canView(collection, session) || !canEdit(collection, session)) {
				result.getFailedCollectionIds().add(id);
				continue;
			}
			addAssets(collection, selectionContext, result);
			result.getSuccessfulCollectionIds().add(id);
		}
		return result;
	}

	public CollectionOperationResult removeAssetsFromCollection(List<TeamsIdentifier> collectionIds, SelectionContext selectionContext,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		CollectionOperationResult result = new CollectionOperationResult();
		List<AssetIdentifier> assetIds = AssetServices.resolveAssetIds(selectionContext);
		for (TeamsIdentifier id : collectionIds) {
			Collection collection = id == null ? null : collections().get(id.asString());
			if (collection == null || !canView(collection, session) || !canEdit(collection, session)) {
				result.getFailedCollectionIds().add(id);
				continue;
			}
			synchronized (collection) {
				for (AssetIdentifier assetId : assetIds) {
					collection.getAssetIds().remove(assetId.asString());
				}
				collection.setAssetCount(collection.getAssetIds().size());
			}
			result.getSuccessfulCollectionIds().add(id);
		}
		return result;
	}

	/** A page of the collection's assets, sorted as asked. */
	public AssetList getCollectionAssets(TeamsIdentifier id, int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			List<CollectionAssetsSortCriteria> sortOrder, AssetConstants.GroupingAttribute groupBy, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		List<Asset> found = new ArrayList<Asset>();
		List<String> ids = new ArrayList<String>(collection.getAssetIds());
		for (String assetId : ids) {
			Asset asset = AssetServices.storedAsset(new AssetIdentifier(assetId));
			if (asset != null && !asset.isDeleted()) {
				found.add(asset);
			}
		}
		Comparator<Asset> order = null;
		for (CollectionAssetsSortCriteria criteria : sortOrder == null ? Collections.<CollectionAssetsSortCriteria>emptyList() : sortOrder) {
			Comparator<Asset> next;
			if (criteria.getSortParameter() == CollectionConstants.CollectionAssetsSortField.NAME) {
				next = Comparator.comparing(Asset::getName, Comparator.nullsLast(String::compareToIgnoreCase));
			} else if (criteria.getSortParameter() == CollectionConstants.CollectionAssetsSortField.CONTENT_TYPE) {
				next = Comparator.comparing(Asset::getContentType, Comparator.nullsLast(String::compareToIgnoreCase));
			} else {
				next = Comparator.comparingInt(a -> ids.indexOf(a.getAssetId().asString()));
			}
			if (criteria.getSortOrder() == CollectionConstants.CollectionSortOrder.DESCENDING) {
				next = next.reversed();
			}
			order = order == null ? next : order.thenComparing(next);
		}
		if (order != null) {
			found.sort(order);
		}
		int from = Math.min(Math.max(offset, 0), found.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), found.size());
		List<Asset> page = new ArrayList<Asset>();
		for (Asset asset : found.subList(from, to)) {
			page.add(AssetServices.shape(asset, dataLoadRequest));
		}
		CollectionSummary summary = new CollectionSummary();
		summary.setActualCountOfItems(page.size());
		summary.setTotalNumberOfItems(found.size());
		summary.setOffset(offset);
		summary.setLimit(limit);
		if (groupBy != null) {
			Map<String, Long> counts = new LinkedHashMap<String, Long>();
			for (Asset asset : found) {
				String group = groupBy == AssetConstants.GroupingAttribute.METADATA_MODEL ? asset.getMetadataModelId() : asset.getContentType();
				counts.merge(String.valueOf(group), 1L, Long::sum);
			}
			summary.setGroupToCountMap(counts);
		}
		AssetList list = new AssetList();
		list.setAssets(page);
		list.setAssetCollectionSummary(summary);
		return list;
	}

	/** The user's rating, 1 to 5, of a collection that takes ratings. */
	public void rateCollection(TeamsIdentifier id, int rating, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		if (!Boolean.TRUE.equals(collection.getRatingEnabled())) {
			throw denied("The collection " + id + " does not take ratings.");
		}
		if (rating < 1 || rating > 5) {
			BaseTeamsException e = new BaseTeamsException("message.error.collection.invalid-rating", "A rating is 1 to 5, not " + rating + ".");
			e.setErrorCode(ErrorCode.METADATA.INVALID_METADATA_FIELD_ID);
			throw e;
		}
		synchronized (collection) {
			collection.getRatings().put(session.getUserId().asString(), rating);
			double sum = 0;
			for (int r : collection.getRatings().values()) {
				sum += r;
			}
			collection.setAverageRating(sum / collection.getRatings().size());
		}
	}

	/** Makes an asset of the collection its thumbnail. */
	public void setCollectionThumbnail(TeamsIdentifier id, AssetIdentifier assetId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		requireEdit(collection, session);
		AssetServices.requireAsset(assetId);
		if (!collection.getAssetIds().contains(assetId.asString().trim())) {
			throw denied("The asset " + assetId + " is not in the collection " + id + ".");
		}
		collection.setThumbnailAssetId(new AssetIdentifier(assetId.asString().trim()));
	}

	/** The thumbnail content of the collection's thumbnail asset, or null when it has none. */
	public ContentInfo getCollectionThumbnail(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		Asset asset = collection.getThumbnailAssetId() == null ? null : AssetServices.storedAsset(collection.getThumbnailAssetId());
		return asset == null || asset.getRenditionContent() == null ? null : asset.getRenditionContent().getThumbnailContent();
	}

	public void removeCollectionThumbnail(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		requireEdit(collection, session);
		collection.setThumbnailAssetId(null);
	}

	/** Promotes the owner's collection to the user groups (replacing earlier promotions). */
	public Collection promoteCollection(TeamsIdentifier id, List<TeamsNumberIdentifier> userGroupIds, String brandId, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = visible(id, session);
		requireOwner(collection, session);
		List<String> groupIds = new ArrayList<String>();
		for (TeamsNumberIdentifier groupId : userGroupIds) {
			groupIds.add(UserGroupServices.getInstance().required(groupId).getId().asString());
		}
		synchronized (collection) {
			collection.setPromotedUserGroupIds(groupIds);
			if (brandId != null) {
				collection.setBrandId(brandId);
			}
		}
		return Store.copy(collection);
	}

	public List<UserGroup> getUserGroupsPromotedforCollection(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Collection collection = collections().get(id.asString());
		if (collection == null || !canView(collection, session)) {
			throw new BaseTeamsException("message.error.collection.unable-to-get-collection-promotions", "No collection found with id " + id);
		}
		List<UserGroup> groups = new ArrayList<UserGroup>();
		for (UserGroup group : UserGroupServices.getInstance().allGroups()) {
			if (collection.getPromotedUserGroupIds() != null && collection.getPromotedUserGroupIds().contains(group.getId().asString())) {
				groups.add(group);
			}
		}
		return groups;
	}

	public CollectionList getCollectionsPromotedforCurrentUser(int offset, int limit, List<CollectionSortCriteria> sortOrder, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Collection> found = new ArrayList<Collection>();
		for (Collection collection : collections().values()) {
			if (isPromotedTo(collection, session)) {
				found.add(collection);
			}
		}
		return list(found, offset, limit, sortOrder);
	}

	public CollectionOperationResult subscribeCollectionBySelectionContext(CollectionListSelectionContext context, int offset, int limit,
			SecuritySession session) throws BaseTeamsException {
		return subscribe(context, true, session);
	}

	public CollectionOperationResult unSubscribeCollectionBySelectionContext(CollectionListSelectionContext context, int offset, int limit,
			SecuritySession session) throws BaseTeamsException {
		return subscribe(context, false, session);
	}

	/** The collections the user sees that hold the asset. */
	public CollectionList retrieveAssetCollections(AssetIdentifier assetId, int offset, int limit, List<CollectionSortCriteria> sortOrder,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Collection> found = new ArrayList<Collection>();
		for (Collection collection : collections().values()) {
			if (canView(collection, session) && collection.getAssetIds().contains(assetId.asString().trim())) {
				found.add(collection);
			}
		}
		return list(found, offset, limit, sortOrder);
	}

	private CollectionOperationResult subscribe(CollectionListSelectionContext context, boolean subscribe, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		CollectionOperationResult result = new CollectionOperationResult();
		for (TeamsIdentifier id : context == null || context.getCollectionIds() == null ? Collections.<TeamsIdentifier>emptyList()
				: context.getCollectionIds()) {
			Collection collection = id == null ? null : collections().get(id.asString());
			if (collection == null || !canView(collection, session)) {
				result.getFailedCollectionIds().add(id);
				continue;
			}
			synchronized (collection) {
				collection.getSubscriberIds().remove(session.getUserId().asString());
				if (subscribe) {
					collection.getSubscriberIds().add(session.getUserId().asString());
				}
			}
			result.getSuccessfulCollectionIds().add(id);
		}
		return result;
	}

	private static CollectionList list(List<Collection> found, int offset, int limit, List<CollectionSortCriteria> sortOrder) {
		Comparator<Collection> order = null;
		for (CollectionSortCriteria criteria : sortOrder == null ? Collections.<CollectionSortCriteria>emptyList() : sortOrder) {
			Comparator<Collection> next;
			if (criteria.getSortParameter() == CollectionConstants.CollectionSortField.CREATE_DATE) {
				next = Comparator.comparing(Collection::getCreateDate, Comparator.nullsLast(Comparator.naturalOrder()));
			} else if (criteria.getSortParameter() == CollectionConstants.CollectionSortField.ASSET_COUNT) {
				next = Comparator.comparingInt(Collection::getAssetCount);
			} else if (criteria.getSortParameter() == CollectionConstants.CollectionSortField.RATING) {
				next = Comparator.comparing(Collection::getAverageRating, Comparator.nullsFirst(Comparator.naturalOrder()));
			} else {
				next = Comparator.comparing(Collection::getName, Comparator.nullsLast(String::compareToIgnoreCase));
			}
			if (criteria.getSortOrder() == CollectionConstants.CollectionSortOrder.DESCENDING) {
				next = next.reversed();
			}
			order = order == null ? next : order.thenComparing(next);
		}
		if (order != null) {
			found.sort(order);
		}
		int from = Math.min(Math.max(offset, 0), found.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), found.size());
		List<Collection> page = new ArrayList<Collection>();
		for (Collection collection : found.subList(from, to)) {
			page.add(Store.copy(collection));
		}
		CollectionSummary summary = new CollectionSummary();
		summary.setActualCountOfItems(page.size());
		summary.setTotalNumberOfItems(found.size());
		summary.setOffset(offset);
		summary.setLimit(limit);
		CollectionList list = new CollectionList();
		list.setCollections(page);
		list.setCollectionSummary(summary);
		return list;
	}

	private static void addAssets(Collection collection, SelectionContext selectionContext, CollectionOperationResult result) {
		synchronized (collection) {
			for (AssetIdentifier assetId : AssetServices.resolveAssetIds(selectionContext)) {
				if (AssetServices.storedAsset(assetId) == null) {
					if (!result.getFailedAssetIds().contains(assetId.asString())) {
						result.getFailedAssetIds().add(assetId.asString());
					}
				} else if (!collection.getAssetIds().contains(assetId.asString())) {
					collection.getAssetIds().add(assetId.asString());
				}
			}
			collection.setAssetCount(collection.getAssetIds().size());
		}
	}

	private static List<String> unknownAssets(SelectionContext selectionContext) {
		List<String> unknown = new ArrayList<String>();
		for (AssetIdentifier assetId : AssetServices.resolveAssetIds(selectionContext)) {
			if (AssetServices.storedAsset(assetId) == null) {
				unknown.add(assetId.asString());
			}
		}
		return unknown;
	}

	private static List<CollectionShareAccessInfo> checkedShares(List<CollectionShareAccessInfo> shares) throws BaseTeamsException {
		List<CollectionShareAccessInfo> checked = new ArrayList<CollectionShareAccessInfo>();
		if (shares != null) {
			for (CollectionShareAccessInfo share : shares) {
				boolean known = false;
				for (AccessType type : ACCESS_TYPES) {
					known |= type.getId().equalsIgnoreCase(String.valueOf(share.getAccessTypeId()));
				}
				if (share.getUserId() == null || !known) {
					BaseTeamsException e = new BaseTeamsException("message.error.collection.invalid-share",
							"A share names a user and one of the access types VIEW, EDIT, MANAGE.");
					e.setErrorCode(ErrorCode.METADATA.INVALID_METADATA_FIELD_ID);
					throw e;
				}
				CollectionShareAccessInfo copy = new CollectionShareAccessInfo();
				copy.setUserId(share.getUserId().trim());
				copy.setAccessTypeId(share.getAccessTypeId().toUpperCase());
				checked.add(copy);
			}
		}
		return checked;
	}

	private static boolean sameShares(List<CollectionShareAccessInfo> a, List<CollectionShareAccessInfo> b) {
		List<String> left = new ArrayList<String>();
		List<String> right = new ArrayList<String>();
		for (CollectionShareAccessInfo share : a == null ? Collections.<CollectionShareAccessInfo>emptyList() : a) {
			left.add(share.getUserId() + "=" + share.getAccessTypeId());
		}
		for (CollectionShareAccessInfo share : b) {
			right.add(share.getUserId() + "=" + share.getAccessTypeId());
		}
		Collections.sort(left);
		Collections.sort(right);
		return left.equals(right);
	}

	private static boolean isOwner(Collection collection, SecuritySession session) {
		return session.getUserId() != null && session.getUserId().equals(collection.getOwnerId());
	}

	/** The access type id the collection is shared with the user by, or null. */
	private static String accessOf(Collection collection, SecuritySession session) {
		if (collection.getCollectionShareAccessInfo() != null) {
			for (CollectionShareAccessInfo share : collection.getCollectionShareAccessInfo()) {
				if (session.getUserId() != null && session.getUserId().asString().equals(share.getUserId())) {
					return share.getAccessTypeId();
				}
			}
		}
		return null;
	}

	private static boolean isPromotedTo(Collection collection, SecuritySession session) {
		if (collection.getPromotedUserGroupIds() == null || collection.getPromotedUserGroupIds().isEmpty()) {
			return false;
		}
		for (UserGroup group : UserGroupServices.getInstance().allGroups()) {
			if (collection.getPromotedUserGroupIds().contains(group.getId().asString()) && group.getUserIds() != null
					&& group.getUserIds().contains(session.getUserId().asString())) {
				return true;
			}
		}
		return false;
	}

	private static boolean canView(Collection collection, SecuritySession session) {
		return isOwner(collection, session) || accessOf(collection, session) != null || isPromotedTo(collection, session)
				|| Boolean.TRUE.equals(collection.getPublished());
	}

	private static boolean canEdit(Collection collection, SecuritySession session) {
		String access = accessOf(collection, session);
		return isOwner(collection, session) || "EDIT".equals(access) || "MANAGE".equals(access);
	}

	private static Collection visible(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		Collection collection = id == null || id.asString() == null ? null : collections().get(id.asString().trim());
		if (collection == null || !canView(collection, session)) {
			BaseTeamsException e = new BaseTeamsException(COLLECTION_NOT_FOUND_MESSAGE_ID, "No collection found with id " + id);
			e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
			throw e;
		}
		return collection;
	}

	private static void requireOwner(Collection collection, SecuritySession session) throws BaseTeamsException {
		if (!isOwner(collection, session)) {
			throw denied("Only the owner may do this to the collection " + collection.getId() + ".");
		}
	}

	private static void requireEdit(Collection collection, SecuritySession session) throws BaseTeamsException {
		if (!canEdit(collection, session)) {
			throw denied("The user may not change the collection " + collection.getId() + ".");
		}
	}

	private static BaseTeamsException denied(String message) {
		BaseTeamsException e = new BaseTeamsException("message.error.collection.permission-denied", message);
		e.setErrorCode(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY);
		return e;
	}
}
