/*
 * Stand-in for the media-management server's search helpers: turns the folder given to a search
 * filter into the folder's identifier, tells whether an asset lies in a folder, and merges facet
 * restriction lists. Not the server's own code.
 */
package com.eldanex.search.util;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.container.Container;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.search.facet.FacetFieldRestriction;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;


public class SearchServiceUtil {

	private SearchServiceUtil() {
	}

	/**
	 * Resolves a folder id or folder path ("/..." ) into the folder's identifier. An id is taken as
	 * it is. A path needs the stored folder tree, which this stand-in does not hold yet, so a path
	 * gives null (no known folder).
	 */
	public static AssetIdentifier getContainerFilterIdentifier(SecuritySession securitySession, String folderIdOrPath)
			throws InvalidSecuritySessionException {
		AuthenticationServices.getInstance().checkSession(securitySession);
		if (folderIdOrPath == null || folderIdOrPath.trim().isEmpty()) {
			return null;
		}
		String value = folderIdOrPath.trim();
		if (value.startsWith("/")) {
			return null;
		}
		return new AssetIdentifier(value);
	}

	/**
	 * Merges the restrictions given for a run into those of a saved search: a field restricted in
	 * both keeps the values of both; the others are taken as they are. Either list may be null.
	 */
	public static List<FacetFieldRestriction> mergeFacetRestrictionLists(List<FacetFieldRestriction> savedList,
			List<FacetFieldRestriction> givenList) throws BaseTeamsException {
		Map<String, FacetFieldRestriction> byField = new LinkedHashMap<String, FacetFieldRestriction>();
		List<FacetFieldRestriction> merged = new ArrayList<FacetFieldRestriction>();
		for (List<FacetFieldRestriction> list : java.util.Arrays.asList(savedList, givenList)) {
			if (list == null) {
				continue;
			}
			for (FacetFieldRestriction restriction : list) {
				String field = restriction.getFieldId() == null ? null : restriction.getFieldId().asString();
				FacetFieldRestriction existing = field == null ? null : byField.get(field);
				if (existing == null) {
					FacetFieldRestriction copy = new FacetFieldRestriction();
					copy.setFieldId(restriction.getFieldId());
					copy.setValueList(restriction.getValueList() == null ? null : new ArrayList<String>(restriction.getValueList()));
					merged.add(copy);
					if (field != null) {
						byField.put(field, copy);
					}
				} else if (restriction.getValueList() != null) {
					Set<String> values = new LinkedHashSet<String>();
					if (existing.getValueList() != null) {
						values.addAll(existing.getValueList());
					}
					values.addAll(restriction.getValueList());
					existing.setValueList(new ArrayList<String>(values));
				}
			}
		}
		return merged;
	}

	/**
	 * Whether the asset lies in the folder: directly, or (when recursive) anywhere below it.
	 */
	public static boolean isInContainer(Asset asset, AssetIdentifier containerId, boolean recursive) {
		Map<String, Container> containers = ContainerServices.containers();
		Set<String> seen = new LinkedHashSet<String>();
		List<String> parents = parentIds(asset, containers);
		while (!parents.isEmpty()) {
			List<String> next = new ArrayList<String>();
			for (String parent : parents) {
				if (parent.equals(containerId.asString())) {
					return true;
				}
				if (recursive && seen.add(parent)) {
					Container container = containers.get(parent);
					if (container != null) {
						next.addAll(parentIds(container, containers));
					}
				}
			}
			parents = next;
		}
		return false;
	}

	/** The folders an asset is filed in: its parent folder ids, and the folders that list it as a child. */
	private static List<String> parentIds(Asset asset, Map<String, Container> containers) {
		List<String> ids = new ArrayList<String>();
		if (asset.getParentFolderIds() != null) {
			for (AssetIdentifier id : asset.getParentFolderIds()) {
				if (id != null && id.asString() != null) {
					ids.add(id.asString());
				}
			}
		}
		String assetId = asset.getAssetId() == null ? null : asset.getAssetId().asString();
		for (Container container : containers.values()) {
			if (container.getChildIds() != null && container.getChildIds().contains(assetId)
					&& !ids.contains(container.getAssetId().asString())) {
				ids.add(container.getAssetId().asString());
			}
		}
		return ids;
	}

	/** The regular expression of a pattern in which '*' stands for any text and '?' for one character. */
	public static String wildcardRegex(String pattern) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			if (c == '*') {
				regex.append(".*");
			} else if (c == '?') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}
}
