/*
 * Stand-in for the media-management server's content service: the content managers, kept in the
 * stand-in store (table "contentmanagers", seeded by an administrator). Not the server's own code.
 */
package com.eldanex.content.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.content.ContentManagerInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import standin.Store;

public class ContentServices {
	private static final ContentServices INSTANCE = new ContentServices();

	public static ContentServices getInstance() {
		return INSTANCE;
	}

	private Map<String, ContentManagerInfo> contentManagers() {
		return Store.get().table("contentmanagers", ContentManagerInfo.class, c -> c.getId().asString());
	}

	/** All content managers by id, ordered by id. */
	public Map<TeamsIdentifier, ContentManagerInfo> retrieveContentManagerInfoMap(SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Map<TeamsIdentifier, ContentManagerInfo> result = new LinkedHashMap<TeamsIdentifier, ContentManagerInfo>();
		for (ContentManagerInfo info : new TreeMap<String, ContentManagerInfo>(contentManagers()).values()) {
			result.put(info.getId(), info);
		}
		return result;
	}

	/** Adds the content managers; an id that is missing or already used is refused. */
	public void createContentManager(java.util.List<ContentManagerInfo> infos, SecuritySession session)
			throws BaseTeamsException {
		com.eldanex.asset.services.AssetServices.checkSession(session);
		for (ContentManagerInfo info : infos) {
			if (info == null || info.getId() == null || info.getId().isEmpty()) {
				throw new BaseTeamsException("message.error.content.manager-id-missing", "A content manager needs an id");
			}
			if (contentManagers().putIfAbsent(info.getId().asString(), info) != null) {
				throw new BaseTeamsException("message.error.content.manager-exists",
						"A content manager with id " + info.getId() + " exists already");
			}
		}
	}

	/** Replaces the content managers of the same ids; an unknown id is refused. */
	public void updateContentManager(java.util.List<ContentManagerInfo> infos, SecuritySession session)
			throws BaseTeamsException {
		com.eldanex.asset.services.AssetServices.checkSession(session);
		for (ContentManagerInfo info : infos) {
			if (info == null || info.getId() == null || !contentManagers().containsKey(info.getId().asString())) {
				throw new BaseTeamsException("message.error.content.manager-not-found",
						"No content manager with id " + (info == null ? null : info.getId()));
			}
			contentManagers().put(info.getId().asString(), info);
		}
	}

	/** The file extensions of the mime type (most common first); empty when it is not known. */
	public java.util.List<String> retrieveExtensionsForMimeType(String mimeType, SecuritySession session)
			throws BaseTeamsException {
		com.eldanex.asset.services.AssetServices.checkSession(session);
		java.util.List<String> extensions = new java.util.ArrayList<String>();
		String type = mimeType == null ? "" : mimeType.split(";")[0].trim().toLowerCase(java.util.Locale.ROOT);
		for (String[] entry : EXTENSIONS) {
			if (entry[0].equals(type)) {
				extensions.add(entry[1]);
			}
		}
		return extensions;
	}

	private static final String[][] EXTENSIONS = { { "image/jpeg", "jpg" }, { "image/jpeg", "jpeg" },
			{ "image/png", "png" }, { "image/gif", "gif" }, { "image/tiff", "tif" }, { "image/bmp", "bmp" },
			{ "application/pdf", "pdf" }, { "video/mp4", "mp4" }, { "video/quicktime", "mov" },
			{ "audio/mpeg", "mp3" }, { "text/plain", "txt" } };

	/** The asset content types (BITMAP, VIDEO ...) with the file extensions each covers. */
	public Map<String, java.util.List<String>> retrieveAssetContentTypeToFileExtensionMap(SecuritySession session)
			throws BaseTeamsException {
		com.eldanex.asset.services.AssetServices.checkSession(session);
		Map<String, java.util.List<String>> map = new LinkedHashMap<String, java.util.List<String>>();
		for (String[] type : com.eldanex.asset.imprt.staging.ImportHelper.contentTypes()) {
			map.put(type[0], java.util.Arrays.asList(type).subList(1, type.length));
		}
		return map;
	}
}
