/*
 * Checks that the search agent returns the ids of assets matching a full-text search. Each test
 * stores assets whose names do or don't contain a keyword unique to that test. It serialises a
 * full-text search for the keyword to XML and runs the agent with SearchXML, MaxHits and AssetIds
 * mapped to Find.* process variables. It then checks the ids the agent writes to Find.assets. Ids
 * are compared as sorted lists, so the order in which hits come back is not part of what is
 * checked.
 */
package com.weldero.mediamanager.bpm.agent.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.search.Search;
import com.eldanex.search.SearchFulltextCondition;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;
import standin.Store;

/** The search agent, run as the BPM engine runs it against the web services. */
public class SearchAssetAgentTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	/** A search for the keyword, as the XML the action reads. */
	private static String searchXml(String keyword) {
		SearchFulltextCondition condition = new SearchFulltextCondition();
		condition.setKeyword(keyword);
		Search search = new Search();
		search.setFulltextConditionList(new ArrayList<SearchFulltextCondition>(Arrays.asList(condition)));
		return new JAXBSerializer().serializeBean(search);
	}

	private static AgentRunner.Result run(String keyword, Object maxHits) throws Exception {
		Map<String, String> props = server.props("SearchXML", "{Find.search}", "MaxHits", "{Find.max}", "AssetIds",
				"{Find.assets}");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Find.search", searchXml(keyword));
		data.put("Find.max", maxHits);
		data.put("Find.assets", null);
		return AgentRunner.run(SearchAssetAgent.class.getName(), props, data);
	}

	private static List<Object> sorted(Object ids) {
		// A collection is copied and a single value is wrapped in a one-element list. Entries are
		// then ordered by their string form, so ids returned as [b, a] compare equal to [a, b].
		List<Object> list = new ArrayList<Object>(ids instanceof Collection ? (Collection<?>) ids : Collections.singleton(ids));
		Collections.sort(list, (x, y) -> x.toString().compareTo(y.toString()));
		return list;
	}

	@Test
	public void returnsTheIdsOfTheMatchingAssets() throws Exception {
		// A fresh store id in the keyword keeps it from matching the names of assets that other
		// tests in the class store.
		String token = "kw" + Store.get().newId();
		String a = server.newAsset("harbour " + token, null, null);
		String b = server.newAsset(token + " at night", null, null);
		server.newAsset("harbour without the keyword", null, null);

		// MaxHits "0" returns both matching assets, while the asset whose name lacks the token is
		// left out.
		AgentRunner.Result r = run(token, "0");
		assertTrue(r.isRouted());
		assertEquals(sorted(Arrays.asList(a, b)), sorted(r.getProcessData().get("Find.assets")));
	}

	@Test
	public void maxHitsLimitsTheIdsAndAMissingMaxHitsFailsTheStep() throws Exception {
		String token = "kw" + Store.get().newId();
		String a = server.newAsset("first " + token, null, null);
		String b = server.newAsset("second " + token, null, null);
		// MaxHits held as a number, as the BPM server stores it
		Object one = run(token, 1L).getProcessData().get("Find.assets");
		assertTrue(one.equals(a) || one.equals(b));

		// A null MaxHits ends the process and leaves Find.assets null.
		AgentRunner.Result noMax = run(token, null);
		assertTrue(noMax.isEnded());
		assertEquals(null, noMax.getProcessData().get("Find.assets"));
	}
}
