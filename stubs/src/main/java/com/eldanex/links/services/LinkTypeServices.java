/*
 * Stand-in for the media-management server's link type service: reads the link types that an
 * administrator set up (table "linktypes" of the stand-in store, seeded from
 * standin/seed/linktypes.json). Not the server's own code.
 */
package com.eldanex.links.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.links.LinkType;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class LinkTypeServices {
	private static final LinkTypeServices INSTANCE = new LinkTypeServices();

	private LinkTypeServices() {
	}

	public static LinkTypeServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, LinkType> table() {
		return Store.get().table("linktypes", LinkType.class, t -> t.getId().asString());
	}

	/** All link types, by name. */
	public LinkType[] retrieveLinkTypes(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<LinkType> types = new ArrayList<LinkType>(table().values());
		types.sort(Comparator.comparing(LinkType::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		return types.toArray(new LinkType[0]);
	}
}
