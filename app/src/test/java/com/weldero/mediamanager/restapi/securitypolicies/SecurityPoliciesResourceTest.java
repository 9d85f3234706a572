/*
 * Checks the security policy list, single reads and permission trees for an administrator and for
 * a member. The administrator sees and reads all three seeded policies, while the member's list
 * and reads are cut down to the policies the member may apply. The permissions route returns the
 * user group tree with each group's grants, and its filter parameter drops groups that the policy
 * grants nothing.
 */
package com.weldero.mediamanager.restapi.securitypolicies;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class SecurityPoliciesResourceTest {

	@Test
	public void anAdministratorListsAndReadsEveryPolicy() throws Exception {
		Browser browser = logIn("tsuper");
		HttpResponse<String> list = browser.get("/v6/securitypolicies");
		assertEquals(list.body(), 200, list.statusCode());
		assertTrue(list.body(), list.body().contains("Everyone") && list.body().contains("Editorial")
				&& list.body().contains("Administrators Only"));

		// A single policy can also be read on the v5 route.
		HttpResponse<String> one = browser.get("/v5/securitypolicies/3");
		assertEquals(one.body(), 200, one.statusCode());
		assertTrue(one.body(), one.body().contains("\"security_policy\"") && one.body().contains("Administrators Only"));
		assertEquals(404, browser.get("/v6/securitypolicies/99").statusCode());
	}

	@Test
	public void aMemberSeesOnlyThePoliciesHeMayApply() throws Exception {
		Browser browser = logIn("jdoe");
		String list = browser.get("/v6/securitypolicies").body();
		assertTrue(list, list.contains("Everyone") && list.contains("Editorial"));
		// The member's list leaves out the administrators' policy.
		assertFalse(list, list.contains("Administrators Only"));

		assertEquals(200, browser.get("/v6/securitypolicies/2").statusCode());
		// A policy the member may not apply reads as missing, 404, rather than as forbidden.
		assertEquals(404, browser.get("/v6/securitypolicies/3").statusCode());
	}

	@Test
	public void thePermissionsTreeCanLeaveOutGroupsWithoutPermissions() throws Exception {
		Browser browser = logIn("tsuper");
		HttpResponse<String> tree = browser.get("/v6/securitypolicies/3/permissions");
		assertEquals(tree.body(), 200, tree.statusCode());
		// the user group hierarchy, each group with what the policy grants it
		assertTrue(tree.body(), tree.body().contains("\"Everyone\"") && tree.body().contains("\"Administrators\"")
				&& tree.body().contains("\"Photo Editors\"") && tree.body().contains("MEMBERSHIPEDIT_PERM"));

		String assigned = browser.get("/v6/securitypolicies/3/permissions?filter_security_policies_by_permissions_assigned=TRUE").body();
		assertTrue(assigned, assigned.contains("\"Everyone\"") && assigned.contains("\"Administrators\""));
		// With the filter on, the editor groups, which policy 3 grants nothing, are left out.
		assertFalse(assigned, assigned.contains("Editors"));

		// Id 0 is refused as invalid with 400, an unknown positive id gives 404, and a non-number
		// gives 400.
		assertEquals(400, browser.get("/v6/securitypolicies/0/permissions").statusCode());
		assertEquals(404, browser.get("/v6/securitypolicies/99/permissions").statusCode());
		assertEquals(400, browser.get("/v6/securitypolicies/abc/permissions").statusCode());
	}
}
