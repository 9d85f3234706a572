/*
 * Stand-in for the media-management server's metadata administration service: reads the metadata
 * locales that an administrator set up (table "metadatalocales" of the stand-in store, seeded from
 * standin/seed/metadatalocales.json). Not the server's own code.
 */
package com.eldanex.metadata.admin.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.metadata.MetadataLocale;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class MetadataAdminServices {
	private static final MetadataAdminServices INSTANCE = new MetadataAdminServices();

	private MetadataAdminServices() {
	}

	public static MetadataAdminServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, MetadataLocale> locales() {
		return Store.get().table("metadatalocales", MetadataLocale.class, MetadataLocale::getId);
	}

	/** The metadata locales, the default one first, then by id. */
	public List<MetadataLocale> retrieveMetadataLocales(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<MetadataLocale> list = new ArrayList<MetadataLocale>(locales().values());
		list.sort(Comparator.comparing((MetadataLocale l) -> !l.isDefaultLocale()).thenComparing(MetadataLocale::getId));
		return list;
	}
}
