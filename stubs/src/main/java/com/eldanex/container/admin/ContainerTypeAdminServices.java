/*
 * Stand-in for the media-management server's folder type administration service: reads the
 * folder types that an administrator set up (table "containertypes" of the stand-in store, seeded
 * from standin/seed/containertypes.json). Not the server's own code.
 */
package com.eldanex.container.admin;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.container.ContainerType;
import com.eldanex.container.ContainerTypeRequest;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class ContainerTypeAdminServices {
	private static final ContainerTypeAdminServices INSTANCE = new ContainerTypeAdminServices();

	private ContainerTypeAdminServices() {
	}

	public static ContainerTypeAdminServices getInstance() {
		return INSTANCE;
	}

	/** The table of folder types, id -> type. */
	public static Map<String, ContainerType> table() {
		return Store.get().table("containertypes", ContainerType.class, t -> t.getId().asString());
	}

	/** All folder types, ordered by name. */
	public List<ContainerType> getAllContainerTypes(SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		List<ContainerType> types = new ArrayList<ContainerType>(table().values());
		types.sort(Comparator.comparing(ContainerType::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return types;
	}

	/** The folder type of that id, or null when there is none. */
	public ContainerType getContainerType(String id, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		return id == null ? null : table().get(id.trim());
	}

	/**
	 * The folder types, ordered by name: inactive ones only when the request asks for them, and
	 * only those the user may create folders with when it asks for that.
	 */
	public List<ContainerType> getCreatableContainerTypes(ContainerTypeRequest request, SecuritySession session) throws BaseTeamsException {
		checkSession(session);
		List<ContainerType> types = new ArrayList<ContainerType>();
		for (ContainerType type : table().values()) {
			if (!type.isActive() && !request.isLoadInactive()) {
				continue;
			}
			if (request.isLoadContainerTypesForGivenUserOnly() && !canCreate(type, session)) {
				continue;
			}
			types.add(type);
		}
		types.sort(Comparator.comparing(ContainerType::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		return types;
	}

	/** Whether the user of the session may create folders of that type. */
	public static boolean canCreate(ContainerType type, SecuritySession session) {
		return !type.isAdministratorsOnly() || session.isSystemAdministrator();
	}

	static void checkSession(SecuritySession session) throws InvalidSecuritySessionException {
		AuthenticationServices.getInstance().checkSession(session);
	}
}
