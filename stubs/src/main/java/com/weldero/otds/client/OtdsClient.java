/*
 * Stand-in for the directory server's client of one resource (this media server): it activates
 * and deactivates the resource (deactivation proves itself with the key given at activation),
 * signs users in to a resource and validates and exchanges tickets, over plain HTTP with the
 * stand-in directory server (standin.DirectoryServer). User, group, password-policy and
 * impersonation requests are not offered by the stand-in. Not the directory server's own code.
 */
package com.weldero.otds.client;

import com.weldero.otds.AuthenticatorHolder;
import com.weldero.otds.OtdsException;
import com.weldero.otds.OtdsTicket;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class OtdsClient extends OtdsBasicClient {
	private final String resourceId;
	private final byte[] resourceKey;

	public OtdsClient(String otdsUrl, String resourceId, byte[] resourceKey) {
		super(otdsUrl);
		this.resourceId = resourceId;
		this.resourceKey = resourceKey;
	}

	private String resourcePath() {
		return "/resources/" + URLEncoder.encode(String.valueOf(resourceId), StandardCharsets.UTF_8) + "/activation";
	}

	public boolean isActivated() throws OtdsException, IOException {
		return Boolean.parseBoolean(call("GET", resourcePath(), null, null).trim());
	}

	/** Activates the resource and returns the key the directory server gave it. */
	public byte[] activateResource() throws OtdsException, IOException {
		return Base64.getDecoder().decode(call("POST", resourcePath(), null, Map.of()).trim());
	}

	public void deactivateResource() throws OtdsException, IOException {
		Map<String, String> headers = new HashMap<String, String>();
		if (resourceKey != null) {
			headers.put("X-Resource-Key", Base64.getEncoder().encodeToString(resourceKey));
		}
		call("DELETE", resourcePath(), headers, null);
	}

	public String authenticateWithPassword(String userName, String password, String targetResource)
			throws OtdsException, IOException {
		Map<String, String> form = new HashMap<String, String>();
		form.put("user_name", userName);
		form.put("password", password);
		form.put("resource", targetResource);
		return call("POST", "/authentication", null, form).trim();
	}

	public String authenticateWithPassword(String userName, String password, String targetResource,
			StatusReturned status) throws OtdsException, IOException {
		String ticket = authenticateWithPassword(userName, password, targetResource);
		if (status != null) {
			status.setReason(Reason.NONE);
		}
		return ticket;
	}

	/** The ticket as the directory server knows it; an unknown ticket is returned as not valid. */
	public OtdsTicket validateTicket(String ticket) throws OtdsException, IOException {
		try {
			call("GET", "/tickets/" + URLEncoder.encode(ticket, StandardCharsets.UTF_8), null, null);
			return new OtdsTicket(ticket, true);
		} catch (OtdsException refused) {
			if (refused.getCause() != null) {
				throw refused;
			}
			return new OtdsTicket(ticket, false);
		}
	}

	public String requestTicketForResource(String ticket, String targetResource) throws OtdsException, IOException {
		return call("POST", "/tickets/" + URLEncoder.encode(ticket, StandardCharsets.UTF_8) + "/resources/"
				+ URLEncoder.encode(targetResource, StandardCharsets.UTF_8), null, Map.of()).trim();
	}

	public String requestTicketForUser(String userName, String targetResourceId, String ticket,
			AuthenticatorHolder authenticatorHolder, Map<String, String> data) throws OtdsException, IOException {
		throw notOffered("impersonation");
	}

	public PasswordPolicy getOtdsPasswordPolicy(String userPartitionName) throws OtdsException, IOException {
		throw notOffered("password policies");
	}

	public void resetPassword(String userName, String newPassword, String oldPassword) throws OtdsException, IOException {
		throw notOffered("password changes");
	}

	public Collection<OtdsGroup> getAllGroups(String filter, int count) throws OtdsException, IOException {
		throw notOffered("group listings");
	}

	public Collection<OtdsUser> getUsersInGroup(String groupId) throws OtdsException, IOException {
		throw notOffered("group memberships");
	}
}
