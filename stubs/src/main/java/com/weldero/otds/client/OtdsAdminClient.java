/*
 * Stand-in for the directory server's administration client (creating, changing and deleting
 * users). The stand-in directory server offers no administration: every request is refused with
 * an OtdsException. Not the directory server's own code.
 */
package com.weldero.otds.client;

import com.weldero.otds.OtdsException;
import com.weldero.otds.ws.v2.usergroup.Attribute;

import java.io.IOException;
import java.util.List;

public class OtdsAdminClient extends OtdsBasicClient {

	public OtdsAdminClient(String otdsUrl, String adminUser, String adminPassword) {
		super(otdsUrl);
	}

	public void createUser(String orgUnitDn, String userName, String description, List<Attribute> attributes)
			throws OtdsException, IOException {
		throw notOffered("user administration");
	}

	public void updateUser(String otdsUserName, String userName, String description, List<Attribute> attributes)
			throws OtdsException, IOException {
		throw notOffered("user administration");
	}

	public void deleteUser(String otdsUserName) throws OtdsException, IOException {
		throw notOffered("user administration");
	}

	public int resetPasswordByAdministrator(String otdsUserName, String newPassword) throws OtdsException, IOException {
		throw notOffered("user administration");
	}
}
