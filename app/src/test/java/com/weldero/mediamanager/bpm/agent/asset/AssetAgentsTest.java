/*
 * Exercises the lock, unlock, delete, managed-directory, staging and file-listing agents end to
 * end. Each test seeds assets through the class rule's server and runs one agent with
 * AgentRunner.run, passing a property map and a process-data map. It then checks both the returned
 * Result (error, routing, ending, title, data) and the assets or directories held by the services.
 * Property values written as {key} name the process-data entry that an agent reads or fills, so
 * tests put those keys in beforehand, with null for outputs. Several tests chain runs so that one
 * agent's output feeds the next, which makes the order of calls inside a test matter.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The asset agents, run as the BPM engine runs them against the web services. */
public class AssetAgentsTest {
	/**
	 * JUnit builds this once for the whole class, so every test shares its store; each test
	 * therefore creates its own assets rather than relying on an empty one.
	 */
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices("asset-agents");

	/**
	 * Reads the asset back from the service's store, so assertions see what the agent persisted
	 * rather than anything the agent reported.
	 */
	private static Asset stored(String id) {
		return AssetServices.assets().get(id);
	}

	/**
	 * Maps each lock-agent property to the process-data key it uses: the ids to lock, the ids
	 * locked, the ids that failed, the ids still waiting for a later pass, and a progress word,
	 * which these tests see as Complete, InProgress or Exception.
	 */
	private static Map<String, String> lockProps() {
		return server.props("AssetsToLock", "{Lock.toLock}", "LockedAssets", "{Lock.locked}", "ExceptionAssets",
				"{Lock.failed}", "UnlockedAssets", "{Lock.remaining}", "LockProgress", "{Lock.progress}");
	}

	/**
	 * Builds the data for one lock pass, putting every output key explicitly as null; toLock and
	 * remaining may each be a list, a single id string or null.
	 */
	private static Map<String, Object> lockData(Object toLock, Object remaining) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Lock.toLock", toLock);
		data.put("Lock.locked", null);
		data.put("Lock.failed", null);
		data.put("Lock.remaining", remaining);
		data.put("Lock.progress", null);
		return data;
	}

	@Test
	public void lockThenUnlockAssets() throws Exception {
		String a = server.newAsset("asset agent test asset", null, null);
		String b = server.newAsset("asset agent test asset", null, null);

		// Both ids go in a single pass, and both come back locked, with progress Complete.
		AgentRunner.Result locked = AgentRunner.run(LockAssetsAgent.class.getName(), lockProps(),
				lockData(Arrays.asList(a, b), null));

		assertNull(locked.getError());
		assertTrue(locked.isRouted());
		assertEquals("tsuper", stored(a).getLockedBy());
		assertEquals("tsuper", stored(b).getLockedBy());
		// With two ids locked, the output is a list in input order; where only one id lands in a
		// slot, that slot holds a bare string instead, as the exception test shows.
		assertEquals(Arrays.asList(a, b), locked.getProcessData().get("Lock.locked"));
		assertEquals("Complete", locked.getProcessData().get("Lock.progress"));

		// The unlock agent has its own property names, one of them with spaces, and reports a
		// single Boolean result rather than per-asset lists.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Lock.ids", Arrays.asList(a, b));
		data.put("Lock.result", null);
		AgentRunner.Result unlocked = AgentRunner.run(UnLockAssetsAgent.class.getName(),
				server.props("Assets To UnLock", "{Lock.ids}", "Result", "{Lock.result}"), data);

		assertNull(unlocked.getError());
		assertTrue(unlocked.isRouted());
		// Unlocking clears the holder to null on the stored asset.
		assertNull(stored(a).getLockedBy());
		assertNull(stored(b).getLockedBy());
		assertEquals(Boolean.TRUE, unlocked.getProcessData().get("Lock.result"));
	}

	@Test
	public void deleteAssetMarksItDeleted() throws Exception {
		String id = server.newAsset("asset agent test asset", null, null);
		Map<String, Object> data = new HashMap<String, Object>();
		// A single id as a plain string, not a list, is enough input for the delete agent.
		data.put("Delete.ids", id);

		AgentRunner.Result result = AgentRunner.run(DeleteAssetAgent.class.getName(), server.props("AssetIds", "{Delete.ids}"), data);

		assertNull(result.getError());
		assertTrue(result.isRouted());
		// Deletion is a mark on the stored asset, which can still be read; the asset also holds no
		// lock afterwards.
		assertTrue(stored(id).isDeleted());
		assertNull(stored(id).getLockedBy());
	}

	@Test
	public void createManagedDirectoryStageAnAssetAndListItsFiles() throws Exception {
		// The third argument gives the asset master content, which staging needs; the failure test
		// creates an asset without it to make staging fail.
		String id = server.newAsset("asset agent test asset", null, "master content");
		Map<String, Object> data = new HashMap<String, Object>();
		// Null output slot that the create agent fills with the new directory's id.
		data.put("Staging.directory", null);

		// EXPORT_AREA together with the relative path places the directory under
		// data/export/staging in the server home, and the process instance id becomes the last
		// path part, so each run gets a folder named after its instance.
		AgentRunner.Result created = AgentRunner.run(CreateManagedDirectoryAgent.class.getName(),
				server.props("Named Location", "EXPORT_AREA", "Relative Path to Named Location", "staging", "Managed Directory Id",
						"{Staging.directory}"), data);

		assertNull(created.getError());
		String directoryId = (String) created.getProcessData().get("Staging.directory");
		ManagedDirectory directory = ManagedDirectoryServices.directories().get(directoryId);
		assertEquals(new File(server.home(), "data/export/staging/" + created.getProcessInstanceId()).getAbsolutePath(),
				directory.getFullyQualifiedPath());
		// A directory made by this agent has content cleanup switched on, and its folder already
		// exists on disk when the call returns.
		assertTrue(directory.isContentCleanup());
		assertTrue(new File(directory.getFullyQualifiedPath()).isDirectory());

		// The same data map is reused, so the staging and listing steps read the directory id that
		// the first step produced.
		data.put("Staging.directory", directoryId);
		data.put("Staging.assets", id);
		AgentRunner.Result staged = AgentRunner.run(StageAssetToManagedDirectoryAgent.class.getName(),
				server.props("AssetIds", "{Staging.assets}", "Managed Directory Id", "{Staging.directory}"), data);

		assertNull(staged.getError());
		assertTrue(staged.isRouted());
		// The staged copy is named "master-" + asset id + ".txt" inside the managed directory.
		File copy = new File(directory.getFullyQualifiedPath(), "master-" + id + ".txt");
		assertEquals("master content", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));

		data.put("Staging.files", null);
		// Listing reads the directory named by the same key and writes the file names into the
		// null Staging.files slot.
		AgentRunner.Result listed = AgentRunner.run(RetieveFileNamesFromManagedDirectoryAgent.class.getName(),
				server.props("Managed Directory Id", "{Staging.directory}", "File Names", "{Staging.files}"), data);

		assertNull(listed.getError());
		assertTrue(listed.isRouted());
		// the action stores the names as the String[] the service answers
		assertArrayEquals(new String[] { "master-" + id + ".txt" }, (String[]) listed.getProcessData().get("Staging.files"));
	}

	@Test
	public void lockReportsAssetsHeldByAnotherUserAsExceptions() throws Exception {
		String free = server.newAsset("asset agent test asset", null, null);
		// The second newAsset argument makes this asset already locked by another user before the
		// agent runs.
		String taken = server.newAsset("asset agent test asset", "jdoe", null);

		AgentRunner.Result result = AgentRunner.run(LockAssetsAgent.class.getName(), lockProps(),
				lockData(Arrays.asList(free, taken), null));

		assertTrue(result.isRouted());
		// With one id per outcome, locked and failed each hold a bare string, and progress reads
		// Exception even though the free asset was locked.
		assertEquals(free, result.getProcessData().get("Lock.locked"));
		assertEquals(taken, result.getProcessData().get("Lock.failed"));
		assertEquals("Exception", result.getProcessData().get("Lock.progress"));
		// The held asset keeps its original holder; a failed lock does not take it over.
		assertEquals("jdoe", stored(taken).getLockedBy());

		// the next pass tries the held asset again and still reports it
		Map<String, Object> data = lockData(Arrays.asList(free, taken), null);
		// The outputs of the earlier pass go back in as inputs, as a process loop would pass them
		// along.
		data.put("Lock.locked", free);
		data.put("Lock.failed", taken);
		AgentRunner.Result again = AgentRunner.run(LockAssetsAgent.class.getName(), lockProps(), data);
		assertEquals("Exception", again.getProcessData().get("Lock.progress"));
		assertEquals(taken, again.getProcessData().get("Lock.failed"));
	}

	@Test
	public void lockLoopLocksTheRemainingAssetsOnTheNextPass() throws Exception {
		String a = server.newAsset("asset agent test asset", null, null);
		String b = server.newAsset("asset agent test asset", null, null);
		// The batch size is a global preference, so its old value is saved here and put back in
		// finally; left at 1, it would change how later lock runs in the same JVM behave, even
		// when an assertion fails.
		String batch = Preferences.getPreference("WEBSERVICES", "CONFIG", "LOCK_ASSETS_BATCH_SIZE");
		// With batch size 1 and two ids, the first pass locks only a, leaves b in remaining and
		// reports InProgress.
		Preferences.setPreference("WEBSERVICES", "CONFIG", "LOCK_ASSETS_BATCH_SIZE", "1");
		try {
			AgentRunner.Result first = AgentRunner.run(LockAssetsAgent.class.getName(), lockProps(),
					lockData(Arrays.asList(a, b), null));

			assertEquals("InProgress", first.getProcessData().get("Lock.progress"));
			assertEquals(b, first.getProcessData().get("Lock.remaining"));
			assertEquals("tsuper", stored(a).getLockedBy());
			assertNull(stored(b).getLockedBy());

			// the next pass carries the lists of the first; the remaining ones are locked, not AssetsToLock
			Map<String, Object> data = lockData(Arrays.asList(a, b), b);
			// Second pass: only b is locked, so locked now holds just b, not the running total
			// with a, and progress becomes Complete.
			data.put("Lock.locked", a);
			AgentRunner.Result second = AgentRunner.run(LockAssetsAgent.class.getName(), lockProps(), data);

			assertEquals("Complete", second.getProcessData().get("Lock.progress"));
			assertEquals(b, second.getProcessData().get("Lock.locked"));
			assertEquals("tsuper", stored(b).getLockedBy());
		} finally {
			Preferences.setPreference("WEBSERVICES", "CONFIG", "LOCK_ASSETS_BATCH_SIZE", batch);
		}
	}

	@Test
	public void unlockByTheWebServiceUserWhoDoesNotHoldTheLockAnswersFalse() throws Exception {
		// The asset is held by one user, and the unlock runs with a Web Service User property
		// naming a different user.
		String id = server.newAsset("asset agent test asset", "mmiller", null);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Lock.ids", id);
		data.put("Lock.result", null);

		AgentRunner.Result result = AgentRunner.run(UnLockAssetsAgent.class.getName(),
				server.props("Assets To UnLock", "{Lock.ids}", "Result", "{Lock.result}", "Web Service User", "jdoe"), data);

		assertTrue(result.isRouted());
		// The step is still routed onward; the refusal shows only as FALSE in the result slot, and
		// the original holder stays.
		assertEquals(Boolean.FALSE, result.getProcessData().get("Lock.result"));
		assertEquals("mmiller", stored(id).getLockedBy());
	}

	@Test
	public void missingAssetIdsAndRefusedCallsFailTheStepAndEndTheInstance() throws Exception {
		// With no ids, the agent does not route, ends the instance, sets the title Lock assets
		// FAILED, and puts a plain-text reason under the status message id key.
		AgentRunner.Result noIds = AgentRunner.run(LockAssetsAgent.class.getName(), lockProps(), lockData(null, null));

		assertFalse(noIds.isRouted());
		assertTrue(noIds.isEnded());
		assertEquals("Lock assets FAILED", noIds.getTitle());
		assertEquals("AssetsToLock is null", noIds.getProcessData().get("MediaManager.statusMessageId"));

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Delete.ids", null);
		// The delete agent fails the same way, naming its own property in the message.
		AgentRunner.Result noDeleteIds = AgentRunner.run(DeleteAssetAgent.class.getName(), server.props("AssetIds", "{Delete.ids}"), data);

		assertTrue(noDeleteIds.isEnded());
		assertEquals("AssetIds is null", noDeleteIds.getProcessData().get("MediaManager.statusMessageId"));

		// an asset without a master file: the server's fault comes back with its message id
		String id = server.newAsset("asset agent test asset", null, null);
		data.put("Staging.directory", null);
		// Only the directory id is kept from this run; it is the staging call below that is
		// expected to fail.
		String directoryId = (String) AgentRunner.run(CreateManagedDirectoryAgent.class.getName(),
				server.props("Named Location", "EXPORT_AREA", "Managed Directory Id", "{Staging.directory}"), data)
				.getProcessData().get("Staging.directory");
		data.put("Staging.directory", directoryId);
		data.put("Staging.assets", id);
		AgentRunner.Result refused = AgentRunner.run(StageAssetToManagedDirectoryAgent.class.getName(),
				server.props("AssetIds", "{Staging.assets}", "Managed Directory Id", "{Staging.directory}"), data);

		assertTrue(refused.isEnded());
		// Unlike the missing-input failures, which carry plain text, this key holds a message key
		// from the server, and the status key records UNSUCCESS.
		assertEquals("message.error.asset.no-content", refused.getProcessData().get("MediaManager.statusMessageId"));
		assertEquals("UNSUCCESS", refused.getProcessData().get("MediaManager.status"));
	}
}
