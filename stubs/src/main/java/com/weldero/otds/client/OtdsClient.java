/*
 * Stand-in for the directory server's client of one resource (this media server): it activates
 * and deactivates the resource (deactivation proves itself with the key given at activation),
 * signs users in to a resource, validates and exchanges tickets, asks a ticket for another user
 * (impersonation), reads a partition's password policy, changes a user's password and lists
 * groups and their members, over plain HTTP with the stand-in directory server
 * (standin.DirectoryServer). Not the directory server's own code.
 */
package com.weldero.otds.client;

import com.weldero.otds.AuthenticatorHolder;
import com.weldero.otds.OtdsException;
import com.weldero.otds.OtdsTicket;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
		// This stub always reports Reason.NONE, so a sign-in here never carries PASSWORD_EXPIRING
		// or CHANGE_AFTER_RESET, whereas the real client fills the status with whatever reason the
		// directory server attaches to the accepted sign-in.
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
		Map<String, String> form = new HashMap<String, String>();
		form.put("user_name", userName);
		form.put("resource", targetResourceId);
		return call("POST", "/impersonation", null, form).trim();
	}

	public PasswordPolicy getOtdsPasswordPolicy(String userPartitionName) throws OtdsException, IOException {
		String[] values = call("GET", "/partitions/" + encode(userPartitionName) + "/passwordpolicy", null, null)
				.trim().split("\\s*,\\s*");
		PasswordPolicy policy = new PasswordPolicy();
		policy.setMinimumNumberOfCharacters(Integer.parseInt(values[0]));
		policy.setComplexPasswordValidationEnabled(Boolean.parseBoolean(values[1]));
		policy.setDaysBeforeNewPasswordMayBeChanged(Integer.parseInt(values[2]));
		policy.setDaysBeforeOldPasswordMayBeReused(Integer.parseInt(values[3]));
		policy.setPasswordHistoryMaximumCount(Integer.parseInt(values[4]));
		policy.setPasswordMaximumDuration(Integer.parseInt(values[5]));
		return policy;
	}

	public void resetPassword(String userName, String newPassword, String oldPassword) throws OtdsException, IOException {
		Map<String, String> form = new HashMap<String, String>();
		form.put("new_password", newPassword);
		form.put("old_password", oldPassword);
		call("PUT", "/users/" + encode(userName) + "/password", null, form);
	}

	public Collection<OtdsGroup> getAllGroups(String filter, int count) throws OtdsException, IOException {
		Collection<OtdsGroup> groups = new ArrayList<OtdsGroup>();
		for (String line : lines(call("GET", "/groups?filter=" + encode(filter == null ? "" : filter) + "&count=" + count,
				null, null))) {
			String[] fields = line.split("\t", 3);
			OtdsGroup group = new OtdsGroup();
			group.setOtdsGroupId(fields[0]);
			group.setOtdsGroupName(fields[1]);
			group.setOtdsGroupDescription(fields[2]);
			groups.add(group);
		}
		return groups;
	}

	public Collection<OtdsUser> getUsersInGroup(String groupId) throws OtdsException, IOException {
		Collection<OtdsUser> users = new ArrayList<OtdsUser>();
		for (String line : lines(call("GET", "/groups/" + encode(groupId) + "/members", null, null))) {
			OtdsUser user = new OtdsUser();
			user.setOtdsUserId(line);
			users.add(user);
		}
		return users;
	}
}
