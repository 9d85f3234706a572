/*
 * Initializes EldanexNamingModule with a login name, a password and the TEAMS_HOME system
 * property, then checks that a user's direct memberships contain exactly its own groups, compared
 * by each group's _name attribute.
 */
package com.weldero.mediamanager.bpm.user.management;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.directory.Attributes;

import org.junit.Test;

public class EldanexNamingModuleTest {

	@Test
	public void aUserBelongsOnlyToItsOwnGroups() throws Exception {
		EldanexNamingModule module = new EldanexNamingModule();
		module.initialize("weldero", Map.of(EldanexNamingModule.KEY_ELDANEX_LOGIN_NAME, "tsuper",
				EldanexNamingModule.KEY_ELDANEX_PASSWORD, "tsuper-secret", "TEAMS_HOME", System.getProperty("TEAMS_HOME")));
		Set<Object> groupIds = new HashSet<Object>();
		// Group ids are gathered into a set, so order and duplicates do not affect the comparison.
		for (Attributes group : module.getDirectMemberships("jdoe", "ixUser")) {
			groupIds.add(group.get("_name").get());
		}
		// jdoe is in Everyone and Editors, not in Administrators or Photo Editors
		assertEquals(Set.of("1", "3"), groupIds);
	}
}
