/*
 * Checks the agents that read and set an asset's security policies. Assets are stored with
 * policies given by id, the agents run with AssetIds and SecurityPolicyIds mapped to Sec.assets
 * and Sec.policies, and the asset's stored policy ids are then read back in order. The retrieve
 * agent's output is passed unchanged into the set agent, so the two agents exchange policy ids in
 * one format. ReplacePolicies chooses between adding to and replacing the existing policies; with
 * the property absent, the set agent replaces.
 */
package com.weldero.mediamanager.bpm.agent.securitypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecurityPolicy;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The security-policy agents, run as the BPM engine runs them against the web services. */
public class SecurityPolicyAgentsTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	/** A stored asset with the seeded security policies of the ids given. */
	private static String newAsset(String... policyIds) {
		Asset asset = AgentTestServices.asset("security policy agent test asset", null);
		// Each policy carries only its id; the agents are expected to match it against the
		// policies known to the services.
		SecurityPolicy[] policies = new SecurityPolicy[policyIds.length];
		for (int i = 0; i < policyIds.length; i++) {
			policies[i] = new SecurityPolicy();
			policies[i].setId(new TeamsNumberIdentifier(policyIds[i]));
		}
		asset.setSecurityPolicies(policies);
		AssetServices.store(asset);
		return asset.getAssetId().asString();
	}

	/**
	 * Reads ids straight from the asset store rather than through the retrieve agent, so a check
	 * of the set agent does not depend on the retrieve agent.
	 */
	private static List<String> policiesOf(String assetId) {
		List<String> ids = new ArrayList<String>();
		for (SecurityPolicy policy : AssetServices.assets().get(assetId).getSecurityPolicies()) {
			ids.add(policy.getId().asString());
		}
		return ids;
	}

	/**
	 * Extra properties come as name/value pairs, e.g. ("ReplacePolicies", "{Sec.replace}"), so
	 * pairs must have an even length.
	 */
	private static Map<String, String> props(String... pairs) {
		Map<String, String> props = server.props("AssetIds", "{Sec.assets}", "SecurityPolicyIds", "{Sec.policies}");
		for (int i = 0; i < pairs.length; i += 2) {
			props.put(pairs[i], pairs[i + 1]);
		}
		return props;
	}

	/**
	 * Every variable is put even when null, so a test decides each value the mapped properties can
	 * read.
	 */
	private static Map<String, Object> data(Object assets, Object policies, Object replace) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Sec.assets", assets);
		data.put("Sec.policies", policies);
		data.put("Sec.replace", replace);
		return data;
	}

	@Test
	public void retrievePoliciesOfOneAssetAndSetThemOnAnother() throws Exception {
		String source = newAsset("2", "3");
		String target = newAsset("1");

		AgentRunner.Result read = AgentRunner.run(RetrieveSecurityPolicyAgent.class.getName(), props(), data(source, null, null));
		assertTrue(read.isRouted());
		assertEquals(Arrays.asList("2", "3"), read.getProcessData().get("Sec.policies"));

		// Replacing with ["2", "3"] drops the target's own policy "1", leaving exactly the
		// source's policies.
		AgentRunner.Result set = AgentRunner.run(SetSecurityPolicyAgent.class.getName(), props("ReplacePolicies", "{Sec.replace}"),
				data(target, read.getProcessData().get("Sec.policies"), Boolean.TRUE));
		assertTrue(set.isRouted());
		assertEquals(Arrays.asList("2", "3"), policiesOf(target));
	}

	@Test
	public void policiesAreAddedUnlessReplacedAndNoPolicyIdsLeaveTheAssetAsItIs() throws Exception {
		String asset = newAsset("1");
		// With replace false, policy "2" is appended after the existing "1" instead of taking its
		// place.
		assertTrue(AgentRunner.run(SetSecurityPolicyAgent.class.getName(), props("ReplacePolicies", "{Sec.replace}"),
				data(asset, "2", Boolean.FALSE)).isRouted());
		assertEquals(Arrays.asList("1", "2"), policiesOf(asset));

		// A null policy list routes normally but changes nothing, even with replace true, so the
		// asset keeps "1" and "2".
		AgentRunner.Result none = AgentRunner.run(SetSecurityPolicyAgent.class.getName(), props("ReplacePolicies", "{Sec.replace}"),
				data(asset, null, Boolean.TRUE));
		assertTrue(none.isRouted());
		assertEquals(Arrays.asList("1", "2"), policiesOf(asset));
	}

	@Test
	public void missingAssetIdsOrAnUnknownPolicyFailTheStep() throws Exception {
		AgentRunner.Result noAssets = AgentRunner.run(RetrieveSecurityPolicyAgent.class.getName(), props(), data(null, null, null));
		assertTrue(noAssets.isEnded());
		assertEquals("message.error.missing.required.data", noAssets.getProcessData().get("MediaManager.statusMessageId"));

		String asset = newAsset("1");
		// An unknown policy id ends the process, and the asset still holds only "1", so none of
		// the requested change is stored.
		AgentRunner.Result unknown = AgentRunner.run(SetSecurityPolicyAgent.class.getName(), props("ReplacePolicies", "{Sec.replace}"),
				data(asset, "no-such-policy", Boolean.TRUE));
		assertTrue(unknown.isEnded());
		assertEquals(Arrays.asList("1"), policiesOf(asset));
	}

	@Test
	public void withoutReplacePoliciesConfiguredItsDefaultReplaces() throws Exception {
		String asset = newAsset("1");
		// No ReplacePolicies mapping: setting "3" leaves only "3", so the default behaves as
		// replace.
		assertTrue(AgentRunner.run(SetSecurityPolicyAgent.class.getName(), props(), data(asset, "3", null)).isRouted());
		assertEquals(Arrays.asList("3"), policiesOf(asset));
	}
}
