/*
 * Stand-in for the directory server's administration client (creating, changing and deleting
 * users, resetting their passwords), over plain HTTP with the stand-in directory server
 * (standin.DirectoryServer), which takes the administrator's log-in with each request. Not the
 * directory server's own code.
 */
package com.weldero.otds.client;

import com.weldero.otds.OtdsException;
import com.weldero.otds.ws.v2.usergroup.Attribute;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtdsAdminClient extends OtdsBasicClient {
	private final Map<String, String> authorization;

	public OtdsAdminClient(String otdsUrl, String adminUser, String adminPassword) {
		super(otdsUrl);
		authorization = Map.of("Authorization", "Basic "
				+ Base64.getEncoder().encodeToString((adminUser + ":" + adminPassword).getBytes(StandardCharsets.UTF_8)));
	}

	private static Map<String, String> form(String userName, String description, List<Attribute> attributes) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("user_name", userName);
		form.put("description", description);
		for (Attribute attribute : attributes) {
			form.put("attr." + attribute.getName(), String.join(",", attribute.getValues()));
		}
		return form;
	}

	public void createUser(String orgUnitDn, String userName, String description, List<Attribute> attributes)
			throws OtdsException, IOException {
		Map<String, String> form = form(userName, description, attributes);
		form.put("org_unit_dn", orgUnitDn);
		call("POST", "/users", authorization, form);
	}

	public void updateUser(String otdsUserName, String userName, String description, List<Attribute> attributes)
			throws OtdsException, IOException {
		call("PUT", "/users/" + encode(otdsUserName), authorization, form(userName, description, attributes));
	}

	public void deleteUser(String otdsUserName) throws OtdsException, IOException {
		call("DELETE", "/users/" + encode(otdsUserName), authorization, null);
	}

	/** The directory server's result, 0 when the password was set. */
	public int resetPasswordByAdministrator(String otdsUserName, String newPassword) throws OtdsException, IOException {
		return Integer.parseInt(call("PUT", "/users/" + encode(otdsUserName) + "/password", authorization,
				Map.of("new_password", String.valueOf(newPassword))).trim());
	}
}
