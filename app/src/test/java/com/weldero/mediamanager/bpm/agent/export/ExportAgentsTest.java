/*
 * Exercises the export agents: submitting an export job, polling for its result, and delivering a
 * managed directory to a template's destination. Inputs are beans serialized to XML with
 * JAXBSerializer and placed under fixed MediaManager keys, which is why most of these runs pass an
 * empty property map. Several tests first submit an export directly through EldanexWebServicesImpl
 * to get a job id and an export directory, then run an agent against that result. One test also
 * overwrites a job's stored status so that the job looks still running.
 */
package com.weldero.mediamanager.bpm.agent.export;

import static com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.AssetExportElement;
import com.eldanex.export.ExportJobStatus;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.ws.EldanexWebServicesImpl;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The export agents, run as the BPM engine runs them against the web services. */
public class ExportAgentsTest {
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices("export-agents");
	/**
	 * Turns request, list, result and template beans into the XML strings the agents read from
	 * process data, and parses the XML they write back.
	 */
	private static final JAXBSerializer XML = new JAXBSerializer();

	/**
	 * Builds an export list with a single element for the given asset; the request used with it
	 * stays at its defaults.
	 */
	private static ExportList exportList(String assetId) {
		AssetExportElement element = new AssetExportElement();
		element.setAssetId(new AssetIdentifier(assetId));
		ExportList list = new ExportList();
		list.getElementList().add(element);
		return list;
	}

	/** The export of the asset, run through the web services; its result. */
	private static ExportResult exported(String assetId) throws Exception {
		// The call goes straight to the web services, without any agent, so its job id and export
		// directory can then be handed to the agent under test; the last argument names the
		// submitting user.
		return new EldanexWebServicesImpl().submitLegacyExportJob(exportList(assetId), new ExportRequest(), "tsuper");
	}

	/**
	 * Resolves a managed directory id to its absolute path on disk.
	 */
	private static String directoryPath(String directoryId) {
		return ManagedDirectoryServices.directories().get(directoryId).getFullyQualifiedPath();
	}

	@Test
	public void exportJobStagesTheAssetsAndWritesItsResultDirectoryAndJobId() throws Exception {
		String id = server.newAsset("export agent test asset", null, "export content");

		// Empty props: the agent reads its request and list from fixed keys and writes the
		// directory id, job id and serialized result to fixed keys, with the first two outputs put
		// here as null.
		AgentRunner.Result result = AgentRunner.run(ExportJobAgent.class.getName(), server.props(),
				data("MediaManager.exportRequest", XML.serializeBean(new ExportRequest()), "MediaManager.exportList",
						XML.serializeBean(exportList(id)), "MediaManager.ExportDirectoryId", null, "MediaManager.JobId", null));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		String directoryId = (String) result.getProcessData().get("MediaManager.ExportDirectoryId");
		// The job id the agent writes equals the export directory id, and the directory records
		// the process instance it was made for.
		assertEquals(directoryId, result.getProcessData().get("MediaManager.JobId"));
		assertEquals(result.getProcessInstanceId(),
				ManagedDirectoryServices.directories().get(directoryId).getProcessInstanceId().asString());
		File copy = new File(directoryPath(directoryId), "master-" + id + ".txt");
		assertEquals("export content", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
		ExportResult exportResult = (ExportResult) XML.deserializeBean(
				(String) result.getProcessData().get("MediaManager.exportResult"), ExportResult.class);
		// The serialized result names this asset as its only successful id.
		assertEquals(Collections.singletonList(new AssetIdentifier(id)), exportResult.getListOfSuccessfulAssetId());
	}

	@Test
	public void retrieveExportResultsMarksTheJobCompleteWithItsResult() throws Exception {
		ExportResult submitted = exported(server.newAsset("export agent test asset", null, "retrieved content"));
		// Only the job id is copied into a fresh result, so the asset list and directory id
		// present after the run come from the agent looking the job up.
		ExportResult stored = new ExportResult();
		stored.setJobId(submitted.getJobId());

		AgentRunner.Result result = AgentRunner.run(RetrieveExportResultsAgent.class.getName(),
				server.props("Export Complete", "{Export.complete}"),
				data("MediaManager.exportResult", XML.serializeBean(stored), "Export.complete", null));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		// A finished job sets Export Complete to TRUE and rewrites the result key with the full
		// result.
		assertEquals(Boolean.TRUE, result.getProcessData().get("Export.complete"));
		ExportResult read = (ExportResult) XML.deserializeBean(
				(String) result.getProcessData().get("MediaManager.exportResult"), ExportResult.class);
		assertEquals(submitted.getListOfSuccessfulAssetId(), read.getListOfSuccessfulAssetId());
		assertEquals(submitted.getExportDirectoryId(), read.getExportDirectoryId());
	}

	@Test
	public void retrieveExportResultsWaitsWhileRunningAndFailsAFailedJobAfterMarkingItComplete() throws Exception {
		ExportResult running = exported(server.newAsset("export agent test asset", null, "running content"));
		ExportJobStatus status = new ExportJobStatus();
		status.setJobStillRunning(true);
		// Replaces the job's entry in the shared job table, keyed by its id string, so that the
		// finished job reports itself as still running.
		EldanexWebServicesImpl.exportJobs().put(running.getJobId().asString(), status);

		AgentRunner.Result waiting = AgentRunner.run(RetrieveExportResultsAgent.class.getName(),
				server.props("Export Complete", "{Export.complete}"),
				data("MediaManager.exportResult", XML.serializeBean(running), "Export.complete", null));

		assertNull(waiting.getError());
		assertTrue(waiting.isRouted());
		// A running job is routed on with no error and complete FALSE, so a process can loop back
		// and poll again.
		assertEquals(Boolean.FALSE, waiting.getProcessData().get("Export.complete"));

		// an asset without a master file cannot be staged: the job fails as a whole (result code 2)
		ExportResult failed = exported(server.newAsset("export agent test asset", null, null));
		assertEquals(2, failed.getResultCode());

		AgentRunner.Result result = AgentRunner.run(RetrieveExportResultsAgent.class.getName(),
				server.props("Export Complete", "{Export.complete}"),
				data("MediaManager.exportResult", XML.serializeBean(failed), "Export.complete", null));

		// For a failed job, complete is still set to TRUE before the step fails, and the message
		// embeds the export directory id; for directory D it reads "The export job D failed.".
		assertFalse(result.isRouted());
		assertTrue(result.isEnded());
		assertEquals(Boolean.TRUE, result.getProcessData().get("Export.complete"));
		assertEquals("message.error.process.failure", result.getProcessData().get("MediaManager.statusMessageId"));
		assertEquals("The export job " + failed.getExportDirectoryId().asString() + " failed.",
				result.getProcessData().get("MediaManager.statusMessage"));
	}

	@Test
	public void deliverManagedDirectoryCopiesItsFilesToTheTemplatesDestination() throws Exception {
		String id = server.newAsset("export agent test asset", null, "delivered content");
		String directoryId = exported(id).getExportDirectoryId().asString();
		// Destination folder under the server home, unique per directory id, which the delivery
		// agent copies into.
		File destination = new File(server.home(), "delivered-" + directoryId);
		DeliveryTemplate template = new DeliveryTemplate();
		// The template needs both an id and a destination; the next test leaves out each in turn.
		template.setId(new TeamsIdentifier("template-" + directoryId));
		template.setDestinationPath(destination.getAbsolutePath());

		AgentRunner.Result result = AgentRunner.run(DeliverManagedDirectoryAgent.class.getName(), server.props(),
				data("MediaManager.deliveryTemplate", XML.serializeBean(template), "MediaManager.ExportDirectoryId",
						directoryId));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		// Delivered files keep the staged name "master-" + asset id + ".txt".
		File copy = new File(destination, "master-" + id + ".txt");
		assertEquals("delivered content", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
	}

	@Test
	public void deliverManagedDirectoryFailsWithoutATemplateIdOrWhenTheDeliveryIsRefused() throws Exception {
		String directoryId = exported(server.newAsset("export agent test asset", null, "undelivered content"))
				.getExportDirectoryId().asString();
		DeliveryTemplate template = new DeliveryTemplate();
		// The destination is set but the template id is left unset.
		template.setDestinationPath(new File(server.home(), "never-" + directoryId).getAbsolutePath());

		AgentRunner.Result noId = AgentRunner.run(DeliverManagedDirectoryAgent.class.getName(), server.props(),
				data("MediaManager.deliveryTemplate", XML.serializeBean(template), "MediaManager.ExportDirectoryId",
						directoryId));

		// The missing id is caught before any copy: the step ends with the missing-data key, and
		// the destination folder is not created.
		assertTrue(noId.isEnded());
		assertEquals("message.error.missing.required.data", noId.getProcessData().get("MediaManager.statusMessageId"));
		assertFalse(new File(server.home(), "never-" + directoryId).exists());

		// a template without a destination is refused by the server: its fault is recorded
		DeliveryTemplate noDestination = new DeliveryTemplate();
		noDestination.setId(new TeamsIdentifier("template-" + directoryId));
		AgentRunner.Result refused = AgentRunner.run(DeliverManagedDirectoryAgent.class.getName(), server.props(),
				data("MediaManager.deliveryTemplate", XML.serializeBean(noDestination), "MediaManager.ExportDirectoryId",
						directoryId));

		assertTrue(refused.isEnded());
		assertTrue(refused.getTitle().endsWith("FAILED"));
		// Here the message key is the server's own rather than the missing-data key, and the title
		// is checked only for its FAILED ending.
		assertEquals("message.error.delivery.no-destination", refused.getProcessData().get("MediaManager.statusMessageId"));
	}
}
