/*
 * Stand-in for the media-management server's asset service. The assets live in the stand-in
 * store's table "assets" (id -> Asset, seeded from standin/seed/assets.json); every call reads and
 * changes them there: retrieval (shaped by the data load request), locking, check-out, deletion,
 * expiry, metadata and security policy edits, versions, subscriptions, recent access and duplicate
 * checks. A lock or check-out held by another user is refused. Not the server's own code.
 */
package com.eldanex.asset.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.AssetStateOptions;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.asset.BulkEditDataSet;
import com.eldanex.asset.BulkEditRequest;
import com.eldanex.asset.DuplicateCheckRequestCriteria;
import com.eldanex.asset.EditDataSet;
import com.eldanex.asset.OrphanAssetSortCriteria;
import com.eldanex.asset.Spin360ContentInfo;
import com.eldanex.asset.UOIType;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.RenditionContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.recent.RecentAccessAssetSortCriteria;
import com.eldanex.recent.RecentAccessConstants;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Store;

public class AssetServices {
	private static final AssetServices INSTANCE = new AssetServices();

	/** Message id of the server's "no asset with that id" error. */
	public static final String ASSET_NOT_FOUND_MESSAGE_ID = "ComponentMsg131126";

	protected AssetServices() {
	}

	public static AssetServices getInstance() {
		return INSTANCE;
	}

	/** The store's assets by id. */
	public static Map<String, Asset> assets() {
		return Store.get().table("assets", Asset.class, a -> a.getAssetId().asString());
	}

	/** Subscriptions, keyed "assetId|login". */
	private static Map<String, String> subscriptions() {
		return Store.get().table("assetsubscriptions", String.class, s -> s);
	}

	/** Last access time of an asset by a user, keyed "login|assetId". */
	private static Map<String, Long> accesses() {
		return Store.get().table("assetaccesses", Long.class, t -> null);
	}

	// ---------------------------------------------------------------- helpers for other stand-ins

	/** The stored asset (or folder) of that id, or null. */
	public static Asset storedAsset(TeamsIdentifier id) {
		if (id == null || id.asString() == null) {
			return null;
		}
		Asset asset = assets().get(id.asString().trim());
		return asset != null ? asset : com.eldanex.container.services.ContainerServices.containers().get(id.asString().trim());
	}

	/** The stored asset; an unknown id fails with the server's asset-not-found error. */
	public static Asset requireAsset(TeamsIdentifier id) throws BaseTeamsException {
		Asset asset = storedAsset(id);
		if (asset == null) {
			BaseTeamsException e = new BaseTeamsException(ASSET_NOT_FOUND_MESSAGE_ID,
					"No asset found with id " + id);
			e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
			throw e;
		}
		return asset;
	}

	/** Refuses a session that is not logged in. */
	public static void checkSession(SecuritySession session) throws InvalidSecuritySessionException {
		AuthenticationServices.getInstance().checkSession(session);
	}

	/** The ids a selection context picks: those listed by an id list, else those of the stored assets it picks. */
	private static List<AssetIdentifier> selected(SelectionContext context) {
		return context instanceof AssetIdsSelectionContext ? resolveAssetIds(context) : standin.Selections.assetIds(context);
	}

	/** The ids an asset id list context names, in its order; other kinds of context name none. */
	public static List<AssetIdentifier> resolveAssetIds(SelectionContext context) {
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		if (context instanceof AssetIdsSelectionContext && ((AssetIdsSelectionContext) context).getAssetIds() != null) {
			for (TeamsIdentifier id : ((AssetIdsSelectionContext) context).getAssetIds()) {
				if (id != null && id.asString() != null) {
					ids.add(new AssetIdentifier(id.asString().trim()));
				}
			}
		}
		return ids;
	}

	/**
	 * A copy of the asset holding only what the load request asks for (the system fields are
	 * always there); with no request, the whole asset.
	 */
	public static Asset shape(Asset stored, AssetDataLoadRequest request) {
		Asset copy = Store.copy(stored);
		if (request == null) {
			return copy;
		}
		if (!request.isLoadMetadata() && !request.isLoadInheritedMetadata()) {
			copy.setMetadata(null);
		} else if (copy.getMetadata() != null && request.getMetadataFieldsToRetrieve() != null) {
			Set<String> wanted = new LinkedHashSet<String>();
			for (TeamsIdentifier id : request.getMetadataFieldsToRetrieve()) {
				wanted.add(id.asString());
			}
			List<MetadataField> kept = new ArrayList<MetadataField>();
			for (MetadataField field : copy.getMetadata().getAllMetadataFields()) {
				if (field.getId() != null && wanted.contains(field.getId().asString())) {
					kept.add(field);
				}
			}
			copy.getMetadata().setMetadataFields(kept);
		}
		if (!request.isLoadSecurityPolicies()) {
			copy.setSecurityPolicies(null);
		}
		if (!request.isLoadAssetContentInfo()) {
			copy.setAssetContentInfo(null);
		}
		if (!request.isLoadThumbnailAndKeywordInfo() && !request.isLoadPreviewAndSynopsisInfo()
				&& !request.isLoadPdfPreviewInfo() && !request.isLoad3DPreviewInfo() && !request.isLoadVideoRolloverInfo()) {
			copy.setRenditionContent(null);
		}
		if (!request.isLoadPath() && !request.isLoadPathWithChildren()) {
			copy.setPathList(null);
		}
		return copy;
	}

	private static void recordAccess(Asset asset, SecuritySession session) {
		accesses().put(session.getLoginName() + "|" + asset.getAssetId().asString(), System.nanoTime());
	}

	private static BaseTeamsException lockedByOther(Asset asset, String holder) {
		BaseTeamsException e = new BaseTeamsException("message.error.asset.locked-by-another-user",
				"Asset " + asset.getAssetId() + " is locked or checked out by " + holder);
		e.setErrorCode(ErrorCode.ASSET.LOCKED_BY_ANOTHER_USER);
		e.setFailedUnitIdCol(Collections.<TeamsIdentifier>singletonList(asset.getAssetId()));
		return e;
	}

	private static BaseTeamsException notLocked(Asset asset) {
		BaseTeamsException e = new BaseTeamsException("message.error.asset.not-locked",
				"Asset " + asset.getAssetId() + " must be locked by the user to change it");
		e.setErrorCode(ErrorCode.ASSET.LOCK_CRITERIA_NOT_MET);
		return e;
	}

	/** Whether the session's user may change the asset: it is locked by that user. */
	public static void requireLockedBy(Asset asset, SecuritySession session) throws BaseTeamsException {
		if (asset.getLockedBy() == null) {
			throw notLocked(asset);
		}
		if (!asset.getLockedBy().equals(session.getLoginName())) {
			throw lockedByOther(asset, asset.getLockedBy());
		}
	}

	private static List<Asset> versionsOf(Asset asset) {
		String original = (asset.getOriginalAssetId() != null ? asset.getOriginalAssetId() : asset.getAssetId()).asString();
		List<Asset> versions = new ArrayList<Asset>();
		for (Asset a : assets().values()) {
			String o = (a.getOriginalAssetId() != null ? a.getOriginalAssetId() : a.getAssetId()).asString();
			if (o.equals(original)) {
				versions.add(a);
			}
		}
		versions.sort(Comparator.comparingInt(Asset::getVersionNumber));
		return versions;
	}

	// ---------------------------------------------------------------------------- retrieval

	public Asset retrieveAsset(AssetIdentifier assetId, AssetDataLoadRequest dataLoadRequest, SecuritySession session)
			throws BaseTeamsException {
		checkSession(session);
		Asset asset = requireAsset(assetId);
		recordAccess(asset, session);
		return shape(asset, dataLoadRequest);
	}

	/**
	 * The asset, read in the context of the given collections (here they only attest the access,
	 * which every user has); null when there is no asset with that id.
	 */
	public Asset retrieveAssetInCollectionListContext(AssetIdentifier assetId, List<TeamsIdentifier> collectionIds,
			AssetDataLoadRequest dataLoadRequest, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		Asset asset = storedAsset(assetId);
		if (asset == null) {
			return null;
		}
		recordAccess(asset, session);
		return shape(asset, dataLoadRequest);
	}

	/** The assets of the given ids that exist, in the order given. */
	public Asset[] retrieveAssets(RetrieveAssetsCriteria criteria, AssetDataLoadRequest dataLoadRequest,
			SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		List<Asset> found = new ArrayList<Asset>();
		if (criteria != null && criteria.getAssetIds() != null) {
			for (AssetIdentifier id : criteria.getAssetIds()) {
				Asset asset = storedAsset(id);
				if (asset != null) {
					found.add(shape(asset, dataLoadRequest));
				}
			}
		}
		return found.toArray(new Asset[0]);
	}

	/**
	 * A page (offset, limit; a limit of 0 gives only the summary) of the assets the context picks,
	 * with the total count and, when grouped, the count per group.
	 */
	public AssetList retrieveAssets(SelectionContext context, AssetDataLoadRequest dataLoadRequest, Long offset,
			Long limit, AssetConstants.GroupingAttribute groupBy, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		List<Asset> all = new ArrayList<Asset>();
		for (AssetIdentifier id : selected(context)) {
			Asset asset = storedAsset(id);
			if (asset != null) {
				all.add(asset);
			}
		}
		int from = offset == null ? 0 : (int) Math.min(Math.max(0, offset), all.size());
		int to = limit == null || limit < 0 ? all.size() : (int) Math.min(all.size(), from + limit);
		List<Asset> page = new ArrayList<Asset>();
		for (Asset asset : all.subList(from, to)) {
			page.add(shape(asset, dataLoadRequest));
		}
		CollectionSummary summary = new CollectionSummary();
		summary.setActualCountOfItems(page.size());
		summary.setTotalNumberOfItems(all.size());
		if (groupBy != null) {
			Map<String, Long> counts = new LinkedHashMap<String, Long>();
			for (Asset asset : all) {
				String group = groupBy == AssetConstants.GroupingAttribute.METADATA_MODEL ? asset.getMetadataModelId()
						: asset.getContentType();
				counts.merge(String.valueOf(group), 1L, Long::sum);
			}
			summary.setGroupToCountMap(counts);
		}
		AssetList list = new AssetList();
		list.setAssets(page);
		list.setAssetCollectionSummary(summary);
		return list;
	}

	/** The ids of all versions of the asset, oldest first. */
	public BulkAssetResult retrieveAssetHistory(AssetIdentifier assetId, boolean includeDeleted, boolean includeAll,
			SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		Asset asset = requireAsset(assetId);
		BulkAssetResult result = new BulkAssetResult();
		for (Asset version : versionsOf(asset)) {
			if (includeDeleted || !version.isDeleted()) {
				result.addSuccess(version.getAssetId());
			}
		}
		return result;
	}

	/** A page of the user's recently accessed assets in the given order. */
	public List<Asset> retrieveRecentAccessAssets(int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			List<RecentAccessAssetSortCriteria> sortCriteria, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		String prefix = session.getLoginName() + "|";
		final Map<String, Long> times = new HashMap<String, Long>();
		for (Map.Entry<String, Long> e : accesses().entrySet()) {
			if (e.getKey().startsWith(prefix)) {
				times.put(e.getKey().substring(prefix.length()), e.getValue());
			}
		}
		List<Asset> found = new ArrayList<Asset>();
		for (String id : times.keySet()) {
			Asset asset = assets().get(id);
			if (asset != null) {
				found.add(asset);
			}
		}
		Comparator<Asset> order = null;
		for (RecentAccessAssetSortCriteria criteria : sortCriteria) {
			Comparator<Asset> c = criteria.getSortField() == RecentAccessConstants.RecentAccessAssetSortField.NAME
					? Comparator.comparing(a -> String.valueOf(a.getName()))
					: Comparator.comparing(a -> times.get(a.getAssetId().asString()));
			if (criteria.getSortOrder() == RecentAccessConstants.RecentAccessObjectSortOrder.DESCENDING) {
				c = c.reversed();
			}
			order = order == null ? c : order.thenComparing(c);
		}
		if (order != null) {
			found.sort(order);
		}
		return page(found, offset, limit, dataLoadRequest);
	}

	/** A page of the assets in no folder, in the given order. */
	public List<Asset> retrieveOrphanedAssets(int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			List<OrphanAssetSortCriteria> sortCriteria, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		List<Asset> found = new ArrayList<Asset>();
		for (Asset asset : assets().values()) {
			if ((asset.getParentFolderIds() == null || asset.getParentFolderIds().isEmpty()) && !asset.isDeleted()) {
				found.add(asset);
			}
		}
		Comparator<Asset> order = Comparator.comparing(a -> a.getAssetId().asString());
		for (int i = sortCriteria.size() - 1; i >= 0; i--) {
			OrphanAssetSortCriteria criteria = sortCriteria.get(i);
			Comparator<Asset> c;
			switch (criteria.getSortField()) {
			case CONTENT_TYPE:
				c = Comparator.comparing(a -> String.valueOf(a.getContentType()));
				break;
			case IMPORT_DATE:
				c = Comparator.comparingLong(Asset::getImportDate);
				break;
			default:
				c = Comparator.comparing(a -> String.valueOf(a.getName()));
			}
			if (criteria.getSortOrder() == AssetConstants.OrphanAssetSortOrder.DESCENDING) {
				c = c.reversed();
			}
			order = c.thenComparing(order);
		}
		found.sort(order);
		return page(found, offset, limit, dataLoadRequest);
	}

	private static List<Asset> page(List<Asset> all, int offset, int limit, AssetDataLoadRequest request) {
		int from = Math.min(Math.max(0, offset), all.size());
		int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
		List<Asset> page = new ArrayList<Asset>();
		for (Asset asset : all.subList(from, to)) {
			page.add(shape(asset, request));
		}
		return page;
	}

	/** The assets whose names are in the list (ignoring case), in the system or in one folder. */
	public List<Asset> checkDuplicateAssets(DuplicateCheckRequestCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		checkSession(session);
		Set<String> names = new LinkedHashSet<String>();
		for (String name : criteria.getAssetNameList()) {
			if (name != null) {
				names.add(name.toLowerCase());
			}
		}
		List<Asset> found = new ArrayList<Asset>();
		// Folders (UOIType.CONTAINER) are checked among the folders of the stand-in folder service.
		for (Asset asset : criteria.getUoiType() == UOIType.CONTAINER
				? new ArrayList<Asset>(com.eldanex.container.services.ContainerServices.containers().values()) : assets().values()) {
			if (asset.getName() == null || !names.contains(asset.getName().toLowerCase()) || asset.isDeleted()) {
				continue;
			}
			if (criteria.getUoiType() == UOIType.FOLDER) {
				continue;
			}
			if (criteria.getBoundary() == DuplicateCheckRequestCriteria.BOUNDARY.FOLDER) {
				if (criteria.getFolderId() == null || asset.getParentFolderIds() == null
						|| !asset.getParentFolderIds().contains(new AssetIdentifier(criteria.getFolderId().asString()))) {
					continue;
				}
			}
			found.add(shape(asset, null));
		}
		return found;
	}

	/** The asset's spin frames: its supporting content files, in order. */
	public Spin360ContentInfo retrieveSpin360Content(AssetIdentifier assetId, SecuritySession session)
			throws BaseTeamsException {
		checkSession(session);
		Asset asset = requireAsset(assetId);
		Spin360ContentInfo info = new Spin360ContentInfo();
		info.setAssetId(asset.getAssetId());
		AssetContentInfo content = asset.getAssetContentInfo();
		if (content != null && content.getSupportingContentList() != null) {
			info.setFrames(new ArrayList<ContentInfo>(content.getSupportingContentList()));
		}
		return info;
	}

	// ---------------------------------------------------------------------------- locking

	/** Locks the asset for the session's user; refused when another user holds it. */
	public void lockAsset(AssetIdentifier assetId, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		Asset asset = requireAsset(assetId);
		synchronized (asset) {
			String me = session.getLoginName();
			if (asset.getLockedBy() != null && !asset.getLockedBy().equals(me)) {
				throw lockedByOther(asset, asset.getLockedBy());
			}
			if (asset.isCheckedOut() && !me.equals(asset.getCheckedOutBy())) {
				throw lockedByOther(asset, asset.getCheckedOutBy());
			}
			asset.setLockedBy(me);
		}
	}

	/** Unlocks the asset; refused when another user holds the lock (unless an administrator). */
	public void unlockAsset(AssetIdentifier assetId, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		Asset asset = requireAsset(assetId);
		synchronized (asset) {
			if (asset.getLockedBy() != null && !asset.getLockedBy().equals(session.getLoginName())
					&& !session.isSystemAdministrator()) {
				throw lockedByOther(asset, asset.getLockedBy());
			}
			asset.setLockedBy(null);
		}
	}

	public BulkAssetResult lockAssets(AssetIdentifier[] assetIds, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		BulkAssetResult result = new BulkAssetResult();
		for (AssetIdentifier id : assetIds) {
			try {
				lockAsset(id, session);
				result.addSuccess(new AssetIdentifier(id.asString()));
			} catch (BaseTeamsException e) {
				result.addFailure(new AssetIdentifier(id.asString()), e);
			}
		}
		return result;
	}

	/** Locks the picked assets, and with allVersions all their versions too. */
	public BulkAssetResult lockAssets(SelectionContext context, boolean allVersions, SecuritySession session)
			throws BaseTeamsException {
		checkSession(session);
		List<AssetIdentifier> ids = selected(context);
		if (allVersions) {
			Set<AssetIdentifier> all = new LinkedHashSet<AssetIdentifier>();
			for (AssetIdentifier id : ids) {
				Asset asset = storedAsset(id);
				if (asset == null) {
					all.add(id);
				} else {
					for (Asset version : versionsOf(asset)) {
						all.add(version.getAssetId());
					}
				}
			}
			ids = new ArrayList<AssetIdentifier>(all);
		}
		return lockAssets(ids.toArray(new AssetIdentifier[0]), session);
	}

	public BulkAssetResult unlockAssets(AssetIdentifier[] assetIds, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		BulkAssetResult result = new BulkAssetResult();
		for (AssetIdentifier id : assetIds) {
			try {
				unlockAsset(id, session);
				result.addSuccess(new AssetIdentifier(id.asString()));
			} catch (BaseTeamsException e) {
				result.addFailure(new AssetIdentifier(id.asString()), e);
			}
		}
		return result;
	}

	public BulkAssetResult unlockAssets(SelectionContext context, SecuritySession session) throws BaseTeamsException {
		return unlockAssets(selected(context).toArray(new AssetIdentifier[0]), session);
	}

	// ---------------------------------------------------------------------------- state changes

	private interface Change {
		void apply(Asset asset) throws BaseTeamsException;
	}

	/** Applies the change to each asset, which must be locked by the session's user. */
	private BulkAssetResult changeLocked(List<AssetIdentifier> ids, SecuritySession session, Change change)
			throws BaseTeamsException {
		checkSession(session);
		BulkAssetResult result = new BulkAssetResult();
		for (AssetIdentifier id : ids) {
			AssetIdentifier resultId = new AssetIdentifier(id.asString());
			try {
				Asset asset = requireAsset(id);
				synchronized (asset) {
					requireLockedBy(asset, session);
					change.apply(asset);
				}
				result.addSuccess(resultId);
			} catch (BaseTeamsException e) {
				result.addFailure(resultId, e);
			}
		}
		return result;
	}

	/** Checks the (locked) assets out to the session's user. */
	public BulkAssetResult checkoutAssets(List<AssetIdentifier> assetIds, final SecuritySession session)
			throws BaseTeamsException {
		return changeLocked(assetIds, session, asset -> {
			if (asset.isCheckedOut() && !session.getLoginName().equals(asset.getCheckedOutBy())) {
				throw lockedByOther(asset, asset.getCheckedOutBy());
			}
			asset.setCheckedOut(true);
			asset.setCheckedOutBy(session.getLoginName());
		});
	}

	/** Cancels the check-out of the (locked) assets; only the user who checked out, or an administrator. */
	public BulkAssetResult cancelCheckoutOfAssets(List<AssetIdentifier> assetIds, final SecuritySession session)
			throws BaseTeamsException {
		return changeLocked(assetIds, session, asset -> {
			if (asset.isCheckedOut() && !session.getLoginName().equals(asset.getCheckedOutBy())
					&& !session.isSystemAdministrator()) {
				throw lockedByOther(asset, asset.getCheckedOutBy());
			}
			asset.setCheckedOut(false);
			asset.setCheckedOutBy(null);
		});
	}

	/** Marks the (locked) assets deleted and releases their locks; with applyToAllVersions all versions. */
	public BulkAssetResult deleteAssets(SelectionContext context, AssetStateOptions options, SecuritySession session)
			throws BaseTeamsException {
		return changeLocked(selected(context), session, asset -> {
			asset.setDeleted(true);
			asset.setLockedBy(null);
		});
	}

	/** Restores deleted assets. */
	public BulkAssetResult undeleteAssetsUsingAssetStateOption(SelectionContext context, AssetStateOptions options,
			SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		BulkAssetResult result = new BulkAssetResult();
		for (AssetIdentifier id : selected(context)) {
			AssetIdentifier resultId = new AssetIdentifier(id.asString());
			try {
				Asset asset = requireAsset(id);
				if (asset.getLockedBy() != null && !asset.getLockedBy().equals(session.getLoginName())) {
					throw lockedByOther(asset, asset.getLockedBy());
				}
				if (asset.isDeleted()) {
					asset.setDeleted(false);
					result.addSuccess(resultId);
				} else {
					result.getIgnoredObjects().add(resultId);
				}
			} catch (BaseTeamsException e) {
				result.addFailure(resultId, e);
			}
		}
		return result;
	}

	/** Marks the (locked) assets expired. */
	public BulkAssetResult expireAssets(List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		return changeLocked(assetIds, session, asset -> asset.setExpired(true));
	}

	// ---------------------------------------------------------------------------- edits

	/**
	 * Sets the given metadata fields (a field replaces the asset's field of the same id) and
	 * applies the security policy section; the asset must be locked by the session's user.
	 */
	public void updateAsset(AssetEditDataSet editDataSet, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		Asset asset = requireAsset(editDataSet.getAssetIdentifier());
		synchronized (asset) {
			requireLockedBy(asset, session);
			if (editDataSet.getMetadata() != null) {
				setFields(asset, Arrays.asList(editDataSet.getMetadata()));
			}
			applyPolicies(asset, editDataSet.getSecurityPolicies());
		}
	}

	private static void setFields(Asset asset, List<MetadataField> fields) {
		MetadataCollection metadata = asset.getMetadata();
		if (metadata == null) {
			metadata = new MetadataCollection();
			asset.setMetadata(metadata);
		}
		if (metadata.getMetadataFields() == null) {
			metadata.setMetadataFields(new ArrayList<MetadataField>());
		}
		for (MetadataField field : fields) {
			if (field == null || field.getId() == null) {
				continue;
			}
			boolean replaced = false;
			List<MetadataField> list = metadata.getMetadataFields();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId() != null && list.get(i).getId().asString().equals(field.getId().asString())) {
					if (field.getName() == null) {
						field.setName(list.get(i).getName());
					}
					list.set(i, field);
					replaced = true;
				}
			}
			if (!replaced) {
				list.add(field);
			}
		}
	}

	private static void applyPolicies(Asset asset, EditDataSet.SecurityPolicySection section) throws BaseTeamsException {
		if (section == null || section.getSecurityPolicyIds() == null) {
			return;
		}
		Map<String, SecurityPolicy> policies = new LinkedHashMap<String, SecurityPolicy>();
		if (section.getEditMode() != EditDataSet.EDIT_MODE.REPLACE && asset.getSecurityPolicies() != null) {
			for (SecurityPolicy p : asset.getSecurityPolicies()) {
				policies.put(p.getId().asString(), p);
			}
		}
		for (TeamsNumberIdentifier id : section.getSecurityPolicyIds()) {
			if (section.getEditMode() == EditDataSet.EDIT_MODE.REMOVE) {
				policies.remove(id.asString());
			} else {
				SecurityPolicy policy = new SecurityPolicy();
				policy.setId(id);
				policies.put(id.asString(), policy);
			}
		}
		asset.setSecurityPolicies(policies.values().toArray(new SecurityPolicy[0]));
	}

	/**
	 * Applies a bulk edit to every asset of its context and returns the id of the job that did it
	 * (recorded by the job engine). An asset locked by another user is left unchanged.
	 */
	public Long initiateBulkEditProcess(BulkEditRequest request, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		for (AssetIdentifier id : selected(request.getContext())) {
			Asset asset = storedAsset(id);
			if (asset == null) {
				continue;
			}
			synchronized (asset) {
				if (asset.getLockedBy() != null && !asset.getLockedBy().equals(session.getLoginName())) {
					continue;
				}
				if (request.getMetadataValues() != null) {
					for (Map.Entry<BulkEditDataSet.METADATA_SECTION_ID, Map<TeamsIdentifier, List<MetadataValue>>> section : request
							.getMetadataValues().entrySet()) {
						List<MetadataField> fields = new ArrayList<MetadataField>();
						for (Map.Entry<TeamsIdentifier, List<MetadataValue>> values : section.getValue().entrySet()) {
							MetadataField field = new MetadataField(values.getKey());
							if (section.getKey() != BulkEditDataSet.METADATA_SECTION_ID.REMOVE && values.getValue() != null
									&& !values.getValue().isEmpty()) {
								field.setValue(values.getValue().get(values.getValue().size() - 1));
							}
							fields.add(field);
						}
						setFields(asset, fields);
					}
				}
				applyPolicies(asset, request.getSecurityPolicies());
			}
		}
		// the job engine records the edit as a completed job with the assets it picked
		com.weldero.job.JobRequest job = new com.weldero.job.JobRequest();
		job.setJobName(request.getJobName());
		job.setJobType(request.getJobType());
		job.setJobClass(com.weldero.job.JobClass.CUSTOM);
		job.setInitiatorLoginId(session.getLoginName());
		job.setSelectionContext(request.getContext());
		return com.weldero.job.services.JobServices.getInstance().createAndInitiateJob(job, session);
	}

	// ---------------------------------------------------------------------------- subscriptions

	public BulkAssetResult subscribeToAssetByPageLimit(SelectionContext context, int offset, int limit,
			SecuritySession session) throws BaseTeamsException {
		return subscribe(context, offset, limit, session, true);
	}

	public BulkAssetResult unSubscribeToAssetByPageLimit(SelectionContext context, int offset, int limit,
			SecuritySession session) throws BaseTeamsException {
		return subscribe(context, offset, limit, session, false);
	}

	private BulkAssetResult subscribe(SelectionContext context, int offset, int limit, SecuritySession session,
			boolean on) throws BaseTeamsException {
		checkSession(session);
		List<AssetIdentifier> ids = selected(context);
		int from = Math.min(Math.max(0, offset), ids.size());
		int to = limit <= 0 ? ids.size() : Math.min(ids.size(), from + limit);
		BulkAssetResult result = new BulkAssetResult();
		for (AssetIdentifier id : ids.subList(from, to)) {
			try {
				Asset asset = requireAsset(id);
				String key = asset.getAssetId().asString() + "|" + session.getLoginName();
				if (on) {
					subscriptions().put(key, key);
				} else {
					subscriptions().remove(key);
				}
				result.addSuccess(id);
			} catch (BaseTeamsException e) {
				result.addFailure(id, e);
			}
		}
		return result;
	}

	// ---------------------------------------------------------------------------- content of new assets

	/** Stores a new asset (used by the import). */
	public static void store(Asset asset) {
		assets().put(asset.getAssetId().asString(), asset);
	}

	/** Gives every content file of the asset's rendition info an id when it has none. */
	public static void identifyContent(Asset asset) {
		RenditionContentInfo r = asset.getRenditionContent();
		List<ContentInfo> all = new ArrayList<ContentInfo>();
		if (asset.getAssetContentInfo() != null) {
			all.add(asset.getAssetContentInfo().getMasterContent());
			if (asset.getAssetContentInfo().getSupportingContentList() != null) {
				all.addAll(asset.getAssetContentInfo().getSupportingContentList());
			}
		}
		if (r != null) {
			all.addAll(Arrays.asList(r.getThumbnailContent(), r.getPreviewContent(), r.getPdfPreviewContent(),
					r.getPreview3DContent(), r.getMacResourceContent(), r.getVideoRolloverContent()));
		}
		for (ContentInfo info : all) {
			if (info != null && info.getId() == null) {
				info.setId(Store.get().newId());
			}
		}
	}
}
