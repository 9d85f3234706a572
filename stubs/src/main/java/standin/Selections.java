/*
 * Helper of the media-management server stand-in: resolves a selection context to the ids of the
 * assets it picks, from the store's table "assets" (see AssetServices) (asset ids: those of the list that exist;
 * folder: the assets whose parent folders include it; saved search: its hits, when a session is
 * given to run it with (see AssetSearchServices)). Not the server's own code.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.selection.FolderSelectionContext;
import com.eldanex.asset.selection.SearchSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.Search;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;

public final class Selections {
	private Selections() {
	}

	public static Map<String, Asset> assets() {
		return AssetServices.assets();
	}

	/** The ids of the stored assets that the context picks, in the order it names them. */
	public static List<AssetIdentifier> assetIds(SelectionContext context) {
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		Map<String, Asset> assets = assets();
		if (context instanceof AssetIdsSelectionContext) {
			for (AssetIdentifier id : AssetServices.resolveAssetIds(context)) {
				if (assets.containsKey(id.asString()) && !contains(ids, id.asString())) {
					ids.add(id);
				}
			}
		} else if (context instanceof FolderSelectionContext) {
			TeamsIdentifier folderId = ((FolderSelectionContext) context).getFolderId();
			for (Asset asset : assets.values()) {
				if (folderId != null && asset.getParentFolderIds() != null) {
					for (AssetIdentifier parent : asset.getParentFolderIds()) {
						if (parent != null && folderId.asString().equals(parent.asString())) {
							ids.add(asset.getAssetId());
							break;
						}
					}
				}
			}
		}
		return ids;
	}

	/**
	 * As {@link #assetIds(SelectionContext)}; a saved search is run for the session's user, and its
	 * hits are the assets.
	 */
	public static List<AssetIdentifier> assetIds(SelectionContext context, SecuritySession session) throws BaseTeamsException {
		if (context instanceof SearchSelectionContext) {
			Search search = AssetSearchServices.getInstance().retrieveSavedSearch(((SearchSelectionContext) context).getSavedSearchId(), session);
			List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
			if (search != null) {
				ids.addAll(AssetSearchServices.getInstance().runPagedAssetSearch(search, 0L, null, session).getAssetIdList());
			}
			return ids;
		}
		return assetIds(context);
	}

	/** Copies of the stored assets of those ids that exist, in that order. */
	public static List<Asset> assetsOf(List<? extends TeamsIdentifier> ids) {
		List<Asset> found = new ArrayList<Asset>();
		if (ids != null) {
			Map<String, Asset> assets = assets();
			for (TeamsIdentifier id : ids) {
				Asset asset = id != null ? assets.get(id.asString()) : null;
				if (asset != null) {
					found.add(AssetServices.shape(asset, null));
				}
			}
		}
		return found;
	}

	private static boolean contains(List<AssetIdentifier> ids, String id) {
		for (AssetIdentifier known : ids) {
			if (known.asString().equals(id)) {
				return true;
			}
		}
		return false;
	}
}
