/*
 * Stand-in for the media-management server's asset link service: the typed links between assets,
 * kept in the stand-in store's table "assetlinks" (keyed "source|type|destination"). Creating or
 * deleting the links of an asset needs the asset locked by the user. Not the server's own code.
 */
package com.eldanex.asset.links.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.links.DeleteLinks;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.links.Link;
import com.eldanex.security.SecuritySession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Store;

public class AssetLinksServices {
	private static final AssetLinksServices INSTANCE = new AssetLinksServices();

	protected AssetLinksServices() {
	}

	public static AssetLinksServices getInstance() {
		return INSTANCE;
	}

	/** The store's links by "source|type|destination". */
	public static Map<String, Link> links() {
		return Store.get().table("assetlinks", Link.class, l -> key(l.getLinkSourceId(), l.getLinkTypeId(), l.getLinkDestinationId()));
	}

	private static String key(TeamsIdentifier source, TeamsIdentifier type, TeamsIdentifier destination) {
		return text(source) + "|" + text(type) + "|" + text(destination);
	}

	private static String text(TeamsIdentifier id) {
		return id == null ? "" : String.valueOf(id.asString()).trim();
	}

	/** All links whose source is one of the assets. */
	public Link[] retrieveAllLinksFromSourceAssets(AssetIdentifier[] sourceIds, SecuritySession session)
			throws BaseTeamsException {
		return retrieveLinksFromSourceAssetsForLinkTypes(sourceIds, null, session);
	}

	/** The links of the given types (all types when null) whose source is one of the assets. */
	public Link[] retrieveLinksFromSourceAssetsForLinkTypes(AssetIdentifier[] sourceIds, TeamsIdentifier[] linkTypeIds,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Set<String> sources = new HashSet<String>();
		for (AssetIdentifier id : sourceIds) {
			sources.add(text(id));
		}
		Set<String> types = null;
		if (linkTypeIds != null) {
			types = new HashSet<String>();
			for (TeamsIdentifier id : linkTypeIds) {
				types.add(text(id));
			}
		}
		List<Link> found = new ArrayList<Link>();
		for (Link link : links().values()) {
			if (sources.contains(text(link.getLinkSourceId())) && (types == null || types.contains(text(link.getLinkTypeId())))) {
				found.add(link);
			}
		}
		return found.toArray(new Link[0]);
	}

	/**
	 * Creates each link from each of the assets (a link's own source is replaced by the asset);
	 * the assets and the destinations must exist, and the assets be locked by the user.
	 */
	public void createOrUpdateLinksForAssets(AssetIdentifier[] sourceIds, Link[] links, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		for (AssetIdentifier sourceId : sourceIds) {
			Asset source = AssetServices.requireAsset(sourceId);
			AssetServices.requireLockedBy(source, session);
			for (Link link : links) {
				AssetServices.requireAsset(link.getLinkDestinationId());
				Link stored = new Link();
				stored.setLinkSourceId(new TeamsIdentifier(text(sourceId)));
				stored.setLinkDestinationId(new TeamsIdentifier(text(link.getLinkDestinationId())));
				stored.setLinkTypeId(link.getLinkTypeId() == null ? null : new TeamsIdentifier(text(link.getLinkTypeId())));
				links().put(key(stored.getLinkSourceId(), stored.getLinkTypeId(), stored.getLinkDestinationId()), stored);
			}
		}
	}

	/**
	 * Deletes links of the assets: the listed links when there are any, else by mode all links
	 * from the assets (SOURCE), to them (DESTINATION) or both (ALL, also when no mode is given).
	 */
	public void deleteLinksForAssets(DeleteLinks deleteLinks, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Set<String> assets = new HashSet<String>();
		for (AssetIdentifier id : deleteLinks.getAssetIdList()) {
			assets.add(text(id));
		}
		if (deleteLinks.getLinks() != null && !deleteLinks.getLinks().isEmpty()) {
			for (String asset : assets) {
				for (Link link : deleteLinks.getLinks()) {
					links().remove(asset + "|" + text(link.getLinkTypeId()) + "|" + text(link.getLinkDestinationId()));
				}
			}
			return;
		}
		DeleteLinks.DELETE_LINKS_MODE mode = deleteLinks.getDeleteLinksMode() == null ? DeleteLinks.DELETE_LINKS_MODE.ALL
				: deleteLinks.getDeleteLinksMode();
		for (Map.Entry<String, Link> e : new ArrayList<Map.Entry<String, Link>>(links().entrySet())) {
			boolean from = assets.contains(text(e.getValue().getLinkSourceId()));
			boolean to = assets.contains(text(e.getValue().getLinkDestinationId()));
			if ((mode != DeleteLinks.DELETE_LINKS_MODE.DESTINATION && from)
					|| (mode != DeleteLinks.DELETE_LINKS_MODE.SOURCE && to)) {
				links().remove(e.getKey());
			}
		}
	}
}
