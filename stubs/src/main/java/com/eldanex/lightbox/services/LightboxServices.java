/*
 * Stand-in for the media-management server's lightbox service: each user's lightbox (table
 * "lightboxes" of the stand-in store, made on the user's first call) holds ids of assets of the
 * asset table ("assets"). Assets are added by a selection context of asset ids and removed by
 * id. Another user's lightbox is not accessible. Not the server's own code.
 */
package com.eldanex.lightbox.services;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.lightbox.Lightbox;
import com.eldanex.lightbox.LightboxConstants;
import com.eldanex.lightbox.LightboxOperationResult;
import com.eldanex.lightbox.LightboxSortCriteria;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class LightboxServices {
	private static final LightboxServices INSTANCE = new LightboxServices();

	private LightboxServices() {
	}

	public static LightboxServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, Lightbox> lightboxes() {
		return Store.get().table("lightboxes", Lightbox.class, l -> l.getId().asString());
	}

	/** The user's lightboxes: their one lightbox, made on first use. */
	public List<Lightbox> retrieveUserLightboxList(SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		synchronized (this) {
			for (Lightbox lightbox : lightboxes().values()) {
				if (lightbox.getUserId().equals(session.getUserId())) {
					return new ArrayList<Lightbox>(Collections.singletonList(lightbox));
				}
			}
			Lightbox lightbox = new Lightbox();
			lightbox.setId(new TeamsNumberIdentifier(Store.get().newId()));
			lightbox.setName(session.getLoginName() + " lightbox");
			lightbox.setUserId(session.getUserId());
			lightboxes().put(lightbox.getId().asString(), lightbox);
			return new ArrayList<Lightbox>(Collections.singletonList(lightbox));
		}
	}

	public Lightbox retrieveLightbox(TeamsNumberIdentifier id, SecuritySession session) throws BaseTeamsException {
		return ownLightbox(id, session);
	}

	/** A page of the ids of the lightbox's assets, sorted by name or by the order they were added. */
	public List<AssetIdentifier> retrieveAssetIdsFromLightbox(TeamsNumberIdentifier id, LightboxSortCriteria sortCriteria, int offset, int limit,
			SecuritySession session) throws BaseTeamsException {
		Lightbox lightbox = ownLightbox(id, session);
		List<String> ids = new ArrayList<String>(lightbox.getAssetIds());
		if (sortCriteria != null && sortCriteria.getSortParameter() == LightboxConstants.LightboxSortField.NAME) {
			ids.sort(Comparator.comparing(assetId -> AssetServices.assets().containsKey(assetId) ? AssetServices.assets().get(assetId).getName() : null,
					Comparator.nullsLast(String::compareToIgnoreCase)));
		}
		if (sortCriteria != null && sortCriteria.getSortOrder() == LightboxConstants.LightboxSortOrder.DESCENDING) {
			Collections.reverse(ids);
		}
		int from = Math.min(Math.max(offset, 0), ids.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), ids.size());
		List<AssetIdentifier> page = new ArrayList<AssetIdentifier>();
		for (String assetId : ids.subList(from, to)) {
			page.add(new AssetIdentifier(assetId));
		}
		return page;
	}

	/** Adds the selected assets that exist and are not in the lightbox yet; unknown ids fail. */
	public LightboxOperationResult addAssetsToLightbox(TeamsNumberIdentifier id, SelectionContext selectionContext, SecuritySession session)
			throws BaseTeamsException {
		Lightbox lightbox = ownLightbox(id, session);
		if (!(selectionContext instanceof AssetIdsSelectionContext) || ((AssetIdsSelectionContext) selectionContext).getAssetIds() == null) {
			throw new BaseTeamsException("message.error.selection-context.unsupported", "Assets are added to a lightbox by a selection context of asset ids.");
		}
		LightboxOperationResult result = new LightboxOperationResult();
		synchronized (lightbox) {
			for (TeamsIdentifier assetId : ((AssetIdsSelectionContext) selectionContext).getAssetIds()) {
				String key = assetId == null ? null : assetId.asString();
				if (key == null || !AssetServices.assets().containsKey(key)) {
					result.getFailedAssetIds().add(key);
				} else {
					if (!lightbox.getAssetIds().contains(key)) {
						lightbox.getAssetIds().add(key);
					}
					result.getSuccessfulAssetIds().add(key);
				}
			}
			result.setAssetCount(lightbox.getAssetIds().size());
		}
		return result;
	}

	/** Removes the assets; ids not in the lightbox fail. */
	public LightboxOperationResult removeAssetIdsFromLightbox(TeamsNumberIdentifier id, List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		Lightbox lightbox = ownLightbox(id, session);
		LightboxOperationResult result = new LightboxOperationResult();
		synchronized (lightbox) {
			for (AssetIdentifier assetId : assetIds) {
				if (lightbox.getAssetIds().remove(assetId.asString())) {
					result.getSuccessfulAssetIds().add(assetId.asString());
				} else {
					result.getFailedAssetIds().add(assetId.asString());
				}
			}
			result.setAssetCount(lightbox.getAssetIds().size());
		}
		return result;
	}

	public void clearLightbox(TeamsNumberIdentifier id, SecuritySession session) throws BaseTeamsException {
		Lightbox lightbox = ownLightbox(id, session);
		synchronized (lightbox) {
			lightbox.getAssetIds().clear();
		}
	}

	private Lightbox ownLightbox(TeamsNumberIdentifier id, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		Lightbox lightbox = id == null ? null : lightboxes().get(id.asString());
		if (lightbox == null || !lightbox.getUserId().equals(session.getUserId())) {
			BaseTeamsException e = new BaseTeamsException("message.error.lightbox.not-found", "There is no lightbox with the id " + id + " of this user.");
			e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
			throw e;
		}
		return lightbox;
	}

	private static void checkSession(SecuritySession session) throws InvalidSecuritySessionException {
		AuthenticationServices.getInstance().checkSession(session);
	}
}
