/*
 * Exercises OtdsUtil, OtdsAdminUtil and the OtdsServices calls beneath them against a directory
 * provided by the ConfiguredDirectory class rule. The tests read password rules, groups and
 * members from the directory's existing data. They also create, delete and reset users, checking
 * each outcome by requesting a sign-in ticket, and refusals are recognised by
 * INVALID_CREDENTIALS_ERR_CODE.
 */
package com.weldero.mediamanager.otds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.security.UserGroup;
import com.eldanex.system.PasswordRules;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;
import com.weldero.mediamanager.otds.admin.OtdsAdminUtil;
import com.weldero.mediamanager.restapi.testsupport.ConfiguredDirectory;
import com.weldero.otds.OtdsException;
import com.weldero.otds.client.OtdsAdminClient;
import com.weldero.otds.client.OtdsClient;

/**
 * The directory utilities OtdsUtil and OtdsAdminUtil, and OtdsServices' calls beneath them,
 * against a stand-in directory server on this machine at the configured URL. Apart from
 * OtdsServicesTest, whose command shuts the directory clients' pool down.
 */
public class OtdsUtilTest {
	/**
	 * As a class rule the directory is set up once and shared by every test in the class.
	 */
	@ClassRule
	public static final ConfiguredDirectory directory = new ConfiguredDirectory();

	@Test
	public void aGeneratedPasswordMeetsThePartitionsPasswordRules() throws Exception {
		PasswordRules rules = OtdsUtil.retrievePasswordRules("otmm");
		assertEquals(Integer.valueOf(10), rules.getMinLength());
		assertTrue(rules.isComplexPasswordEnabled());
		assertEquals(90, rules.getPasswordMaxDuration());
		String password = OtdsUtil.generateUserPassword(rules, "otmm");
		// The generated password must meet the rules just read: at least ten characters with a
		// digit, an upper-case letter, a lower-case letter and a symbol.
		assertTrue(password, password.length() >= 10 && password.matches(".*[0-9].*") && password.matches(".*[A-Z].*")
				&& password.matches(".*[a-z].*") && password.matches(".*[^A-Za-z0-9].*"));
	}

	@Test
	public void aFilterSelectsDirectoryGroupsByName() throws Exception {
		List<UserGroup> groups = OtdsUtil.retrieveUserGroupsFromOtdsWithFilter("EDIT", 10);
		assertEquals(1, groups.size());
		assertEquals("Editors", groups.get(0).getName());
		assertEquals("otmm-editors@otmm", groups.get(0).getOtdsGroupMapping());
		// A filter matching no group gives null, not an empty list.
		assertNull(OtdsUtil.retrieveUserGroupsFromOtdsWithFilter("no such group", 10));
	}

	@Test
	public void aGroupsUsersAreItsMembers() throws Exception {
		assertEquals(List.of("tsuper"), OtdsUtil.retrieveUsersForOtdsGroup("otmm-admins@otmm"));
	}

	@Test
	public void aCreatedUserSignsInUntilItIsDeleted() throws Exception {
		// System.nanoTime in the login makes each run create a user that does not exist yet.
		String login = "i18-user-" + System.nanoTime();
		TeamsUser user = new TeamsUser();
		user.setLoginName(login);
		user.setDomainName("otmm");
		user.setsUserId("Created-1!");
		user.setRoleId(new RoleIdentifier(2));
		user.setUserPrefTemplateId(new TeamsIdentifier("1"));
		user.setParticipant(new ParticipantData());
		new OtdsAdminUtil().createUser(user, null, false, false);
		assertNotNull(OtdsServices.requestTicketForUser(login + "@otmm", "Created-1!"));

		new OtdsAdminUtil().deleteUser(login + "@otmm");
		try {
			// After deletion the same credentials fail with the invalid-credentials code.
			OtdsServices.requestTicketForUser(login + "@otmm", "Created-1!");
			fail("a deleted user signed in");
		} catch (OtdsException expected) {
			assertEquals(OtdsServices.INVALID_CREDENTIALS_ERR_CODE, expected.getErrorCode());
		}
	}

	@Test
	public void aResetPasswordSignsIn() throws Exception {
		// A return value of 0 marks a successful reset.
		assertEquals(0, new OtdsAdminUtil().resetUserPassword("mmiller@otmm", "Reset-2!"));
		assertNotNull(OtdsServices.requestTicketForUser("mmiller@otmm", "Reset-2!"));
	}

	@Test
	public void aPasswordChangeWithAWrongOldPasswordIsRefused() throws Exception {
		try {
			OtdsServices.changeUserPassword("jdoe@otmm", "Changed-3!", "wrong");
			fail("changed with a wrong old password");
		} catch (OtdsException expected) {
			assertEquals(OtdsServices.INVALID_CREDENTIALS_ERR_CODE, expected.getErrorCode());
		}
		// The original password still signs in, so the refused change left the account as it was.
		assertNotNull(OtdsServices.requestTicketForUser("jdoe", "jdoe-secret"));
	}

	@Test
	public void anUnknownAdministratorAndAnImpersonationWithoutResourceAreRefused() throws Exception {
		try {
			new OtdsAdminClient(directory.getUrl(), "nobody", "secret").deleteUser("jdoe@otmm");
			fail("an unknown administrator deleted a user");
		} catch (OtdsException expected) {
			assertEquals(OtdsServices.INVALID_CREDENTIALS_ERR_CODE, expected.getErrorCode());
		}
		try {
			// A ticket request through a client built without a resource fails with an
			// OtdsException that has no cause.
			new OtdsClient(directory.getUrl(), null, null).requestTicketForUser("jdoe", null, null, null, null);
			fail("a ticket without a resource");
		} catch (OtdsException expected) {
			assertNull(expected.getCause());
		}
	}
}
