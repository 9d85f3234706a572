/*
 * Runs the import agents through AgentRunner against services set up by the class rule, with real
 * files written into managed directories of the import area. stagedDirectory and importJobXml
 * prepare a directory and the serialized ImportJob that the agents read from
 * MediaManager.importJob. The directory id is also used as the import job id. Tests cover starting
 * an import, retrieving its results while it runs, after success and after failure, and waiting
 * until a directory holds files. Each result is checked both in the returned process data and in
 * the services' own job and asset maps.
 */
package com.weldero.mediamanager.bpm.agent;

import static com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.imprt.AssetImportResult;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.ImportJobStatus;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.ws.EldanexWebServicesImpl;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;
import standin.Store;

/** The import agents, run as the BPM engine runs them against the web services. */
public class ImportAgentsTest {
	/**
	 * One rule serves every test of the class; server.props supplies the step properties, with any
	 * extra name, value pairs the tests pass.
	 */
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices("import-agents");

	/** A managed directory of the import area holding the files named; its id. */
	private static String stagedDirectory(String... files) throws Exception {
		ManagedDirectory directory = new ManagedDirectory();
		directory.setNamedLocation("IMPORT_AREA");
		// A fresh id in the directory name keeps the directories made by different tests apart.
		directory.setDirectoryName("import-" + Store.get().newId());
		// The directory is created through the web service so it gets a path on disk; its returned
		// id also serves as the import job id.
		String id = new EldanexWebServicesImpl().createManagedDirectory(directory, "tsuper").asString();
		for (String file : files) {
			// Each file's content is its own name in UTF-8, written under the directory's fully
			// qualified path.
			Files.write(new File(ManagedDirectoryServices.directories().get(id).getFullyQualifiedPath(), file).toPath(),
					file.getBytes("UTF-8"));
		}
		return id;
	}

	/** The import job of the directory, as the process context carries it. */
	private static String importJobXml(String directoryId) {
		ImportJob job = new ImportJob();
		// Only the job id is set, and it is the directory's id.
		job.setImportJobId(new TeamsNumberIdentifier(directoryId));
		return new JAXBSerializer().serializeBean(job);
	}

	@Test
	public void importJobImportsTheStagedFilesAndWritesItsJobId() throws Exception {
		String directoryId = stagedDirectory("a.jpg", "b.txt");

		// MediaManager.ImportJobId starts null, so a value afterwards shows the agent wrote it.
		AgentRunner.Result result = AgentRunner.run(ImportJobAgent.class.getName(), server.props(),
				data("MediaManager.importJob", importJobXml(directoryId), "MediaManager.ImportJobId", null));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		assertEquals(directoryId, result.getProcessData().get("MediaManager.ImportJobId"));
		// The job is recorded under the directory id, and the asset made from a.jpg carries that
		// id as its import job id.
		AssetImportResult imported = EldanexWebServicesImpl.importJobs().get(directoryId).getResult();
		assertTrue(imported.isSuccessful());
		Asset asset = AssetServices.assets().get(imported.getSuccessfulAssetIdMap().get("a.jpg").asString());
		assertEquals(directoryId, asset.getImportJobId());
	}

	@Test
	public void retrieveImportResultsWritesTheImportedAssetIdsAndTheResult() throws Exception {
		String directoryId = stagedDirectory("c.txt", "d.txt");
		String xml = importJobXml(directoryId);
		// The import is run here directly, so the agent under test only collects the results of a
		// job already done.
		new EldanexWebServicesImpl().performAsyncLegacyImportJob(
				(ImportJob) new JAXBSerializer().deserializeBean(xml, ImportJob.class), "tsuper");

		// Import Complete names Import.complete as the variable for the completion flag.
		AgentRunner.Result result = AgentRunner.run(RetrieveImportResultsAgent.class.getName(),
				server.props("Import Complete", "{Import.complete}"),
				data("MediaManager.importJob", xml, "Import.complete", null, "MediaManager.assetIds", null));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		assertEquals(Boolean.TRUE, result.getProcessData().get("Import.complete"));
		// The stored result is deserialized to map each file name to its asset id; the ids are
		// gathered in file order, c.txt then d.txt, and must equal MediaManager.assetIds in that
		// order.
		AssetImportResult imported = (AssetImportResult) new JAXBSerializer().deserializeBean(
				(String) result.getProcessData().get("MediaManager.assetImportResult"), AssetImportResult.class);
		List<String> ids = new ArrayList<String>();
		for (String file : Arrays.asList("c.txt", "d.txt")) {
			ids.add(imported.getSuccessfulAssetIdMap().get(file).asString());
		}
		assertEquals(ids, result.getProcessData().get("MediaManager.assetIds"));
		assertEquals("c.txt", AssetServices.assets().get(ids.get(0)).getName());
	}

	@Test
	public void retrieveImportResultsKeepsTheProcessDataWhileRunningAndFailsOnAFailedImport() throws Exception {
		// A status marked as still running is put straight into the job map under a fresh id, with
		// no directory behind it.
		String running = Store.get().newId();
		ImportJobStatus status = new ImportJobStatus();
		status.setJobStillRunning(true);
		EldanexWebServicesImpl.importJobs().put(running, status);

		AgentRunner.Result waiting = AgentRunner.run(RetrieveImportResultsAgent.class.getName(),
				server.props("Import Complete", "{Import.complete}"),
				data("MediaManager.importJob", importJobXml(running), "Import.complete", "unchanged"));

		assertNull(waiting.getError());
		assertTrue(waiting.isRouted());
		// While the job runs, the agent routes but leaves Import.complete as it found it.
		assertEquals("unchanged", waiting.getProcessData().get("Import.complete"));

		// no managed directory has this id: the stand-in records a failed import
		String missing = Store.get().newId();
		new EldanexWebServicesImpl().performAsyncLegacyImportJob(
				(ImportJob) new JAXBSerializer().deserializeBean(importJobXml(missing), ImportJob.class), "tsuper");

		AgentRunner.Result failed = AgentRunner.run(RetrieveImportResultsAgent.class.getName(),
				server.props("Import Complete", "{Import.complete}"),
				data("MediaManager.importJob", importJobXml(missing), "Import.complete", null));

		// A failed import ends the process without routing, leaves the flag null, and writes the
		// failure message id plus a message that names the job id.
		assertFalse(failed.isRouted());
		assertTrue(failed.isEnded());
		assertNull(failed.getProcessData().get("Import.complete"));
		assertEquals("message.error.process.failure", failed.getProcessData().get("MediaManager.statusMessageId"));
		assertEquals("The import job " + missing + " failed.", failed.getProcessData().get("MediaManager.statusMessage"));
	}

	@Test
	public void waitForAssetsToBeStagedSetsTheFlagOnlyOnceTheDirectoryHoldsFiles() throws Exception {
		// One directory holds e.txt; the next one holds no files.
		String staged = stagedDirectory("e.txt");
		String empty = stagedDirectory();

		// a Managed Directory Id given wins over the import job's id
		AgentRunner.Result notYet = AgentRunner.run(WaitForAssetsToBeStagedAgent.class.getName(),
				server.props("isContentStaged", "{Import.staged}", "Managed Directory Id", "{Import.directory}"),
				data("MediaManager.importJob", importJobXml(staged), "Import.directory", empty, "Import.staged", null));

		assertNull(notYet.getError());
		assertTrue(notYet.isRouted());
		// The empty directory still routes; only the unset flag shows that nothing is staged yet.
		assertNull(notYet.getProcessData().get("Import.staged"));

		// without one, the import job's id names the directory
		AgentRunner.Result done = AgentRunner.run(WaitForAssetsToBeStagedAgent.class.getName(),
				server.props("isContentStaged", "{Import.staged}", "Managed Directory Id", "{Import.directory}"),
				data("MediaManager.importJob", importJobXml(staged), "Import.directory", "", "Import.staged", null));

		// Import.directory holds an empty string here, so the import job's directory, which holds
		// e.txt, is the one checked, and the flag becomes TRUE.
		assertNull(done.getError());
		assertTrue(done.isRouted());
		assertEquals(Boolean.TRUE, done.getProcessData().get("Import.staged"));
	}
}
