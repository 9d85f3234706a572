/*
 * Stand-in for the media-management server's link to the outside file-sharing service Hightail.
 * The outside service is not rebuilt: an access token is kept per user after the OAuth2 callback
 * (table "hightailtokens"), spaces are recorded in table "hightailspaces", and the address book is
 * the seed file hightailcontacts.json. A space can be created only with a cached token. Not the
 * server's own code.
 */
package com.eldanex.hightail.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.hightail.HightailSpace;
import com.eldanex.hightail.TokenValidation;
import com.eldanex.hightail.UserContact;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.UserIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import standin.Store;

public class HightailServices {
	private static final HightailServices INSTANCE = new HightailServices();

	/** The access token of one user at the outside service. */
	public static class HightailToken implements Serializable {
		private static final long serialVersionUID = 1L;

		private String userId;
		private String accessToken;
		private Date created;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public Date getCreated() {
			return created;
		}

		public void setCreated(Date created) {
			this.created = created;
		}
	}

	public static HightailServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, HightailToken> tokens() {
		return Store.get().table("hightailtokens", HightailToken.class, HightailToken::getUserId);
	}

	private static Map<String, HightailSpace> spaces() {
		return Store.get().table("hightailspaces", HightailSpace.class, HightailSpace::getId);
	}

	private static Map<String, UserContact> contacts() {
		return Store.get().table("hightailcontacts", UserContact.class, UserContact::getEmail);
	}

	/** The new space, or null when the user has no access token at the outside service. */
	public HightailSpace createSpace(HightailSpace.SpaceType spaceType, String name, String description, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (tokens().get(session.getUserId().asString()) == null) {
			return null;
		}
		HightailSpace space = new HightailSpace();
		space.setId("SP-" + Store.get().newId());
		space.setName(name != null ? name : "Untitled space");
		space.setDescription(description);
		space.setSpaceType(spaceType);
		space.setUrl("https://spaces.hightail.example/" + space.getId());
		space.setOwnerUserId(new UserIdentifier(session.getUserId().asString()));
		space.setCreateDate(new Date());
		spaces().put(space.getId(), space);
		return space;
	}

	/**
	 * The contacts whose first and last name match the criteria (* and ? are wildcards; without
	 * them a part of the name matches), at most limit of them; for a job (feature id
	 * JOB_PARTICIPANT) only contacts that are media-server users.
	 */
	public List<UserContact> getContacts(String criteria, TeamsIdentifier featureId, int limit, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		String c = criteria.toLowerCase();
		Pattern wildcard = c.contains("*") || c.contains("?")
				? Pattern.compile(Pattern.quote(c).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")) : null;
		boolean forJob = featureId != null && "JOB_PARTICIPANT".equals(featureId.asString());
		List<UserContact> found = new ArrayList<UserContact>();
		for (UserContact contact : contacts().values()) {
			String name = ((contact.getFirstName() == null ? "" : contact.getFirstName()) + " "
					+ (contact.getLastName() == null ? "" : contact.getLastName())).trim().toLowerCase();
			boolean matches = wildcard != null ? wildcard.matcher(name).matches() : name.contains(c);
			if (matches && (!forJob || contact.getUserId() != null)) {
				found.add(contact);
			}
		}
		found.sort(Comparator.comparing(u -> (u.getLastName() + " " + u.getFirstName()).toLowerCase()));
		return found.size() > limit ? new ArrayList<UserContact>(found.subList(0, Math.max(0, limit))) : found;
	}

	public TokenValidation validateTokens(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		TokenValidation validation = new TokenValidation();
		validation.setValid(tokens().get(session.getUserId().asString()) != null);
		if (!validation.isValid()) {
			validation.setAuthorizationUrl("https://api.hightail.example/oauth2/authorize?state=" + session.getId());
		}
		return validation;
	}

	/** Exchanges the OAuth2 code for an access token of the session's user. */
	public void generateTokens(String code, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		HightailToken token = new HightailToken();
		token.setUserId(session.getUserId().asString());
		token.setAccessToken("ht-" + Integer.toHexString(code.hashCode()) + "-" + Store.get().newId());
		token.setCreated(new Date());
		tokens().put(token.getUserId(), token);
	}

	/** Forgets the user's access token; false when there was none. */
	public boolean logoutTokens(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return tokens().remove(session.getUserId().asString()) != null;
	}
}
