package com.weldero.mediamanager.bpm.agent.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.serialization.JAXBSerializer;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.AssetExportElement;
import com.eldanex.export.ExportJobStatus;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.ws.EldanexWebServicesImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AgentRunner;
import standin.Store;
import standin.WebServicesServer;

/** Job 6 of issue 12, export part: the export agents, run as the BPM engine runs them against the web services. */
public class ExportAgentsTest {
	private static WebServicesServer server;
	private static String teamsHome;
	private static File home;
	private static final JAXBSerializer XML = new JAXBSerializer();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new WebServicesServer().start(0);
		teamsHome = System.getProperty("TEAMS_HOME");
		home = Files.createTempDirectory("export-agents").toFile();
		System.setProperty("TEAMS_HOME", home.getAbsolutePath());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		if (teamsHome == null) {
			System.clearProperty("TEAMS_HOME");
		} else {
			System.setProperty("TEAMS_HOME", teamsHome);
		}
	}

	/** A stored asset; with a master file holding the content given, or none when it is null. */
	private static String newAsset(String content) throws Exception {
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(Store.get().newId()));
		asset.setName("export agent test asset");
		if (content != null) {
			File master = new File(home, "master-" + asset.getAssetId().asString() + ".txt");
			Files.write(master.toPath(), content.getBytes("UTF-8"));
			ContentInfo info = new ContentInfo();
			info.setContentPath(master.getAbsolutePath());
			AssetContentInfo contentInfo = new AssetContentInfo();
			contentInfo.setMasterContent(info);
			asset.setAssetContentInfo(contentInfo);
		}
		AssetServices.store(asset);
		return asset.getAssetId().asString();
	}

	private static ExportList exportList(String assetId) {
		AssetExportElement element = new AssetExportElement();
		element.setAssetId(new AssetIdentifier(assetId));
		ExportList list = new ExportList();
		list.getElementList().add(element);
		return list;
	}

	/** The export of the asset, run through the web services; its result. */
	private static ExportResult exported(String assetId) throws Exception {
		return new EldanexWebServicesImpl().submitLegacyExportJob(exportList(assetId), new ExportRequest(), "tsuper");
	}

	private static Map<String, String> props(String... pairs) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("Web Services Server", server.serverUrl());
		for (int i = 0; i < pairs.length; i += 2) {
			props.put(pairs[i], pairs[i + 1]);
		}
		return props;
	}

	private static Map<String, Object> data(Object... pairs) {
		Map<String, Object> data = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			data.put((String) pairs[i], pairs[i + 1]);
		}
		return data;
	}

	private static String directoryPath(String directoryId) {
		return ManagedDirectoryServices.directories().get(directoryId).getFullyQualifiedPath();
	}

	@Test
	public void exportJobStagesTheAssetsAndWritesItsResultDirectoryAndJobId() throws Exception {
		String id = newAsset("export content");

		AgentRunner.Result result = AgentRunner.run(ExportJobAgent.class.getName(), props(),
				data("MediaManager.exportRequest", XML.serializeBean(new ExportRequest()), "MediaManager.exportList",
						XML.serializeBean(exportList(id)), "MediaManager.ExportDirectoryId", null, "MediaManager.JobId", null));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		String directoryId = (String) result.getProcessData().get("MediaManager.ExportDirectoryId");
		assertEquals(directoryId, result.getProcessData().get("MediaManager.JobId"));
		assertEquals(result.getProcessInstanceId(),
				ManagedDirectoryServices.directories().get(directoryId).getProcessInstanceId().asString());
		File copy = new File(directoryPath(directoryId), "master-" + id + ".txt");
		assertEquals("export content", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
		ExportResult exportResult = (ExportResult) XML.deserializeBean(
				(String) result.getProcessData().get("MediaManager.exportResult"), ExportResult.class);
		assertEquals(Collections.singletonList(new AssetIdentifier(id)), exportResult.getListOfSuccessfulAssetId());
	}

	@Test
	public void retrieveExportResultsMarksTheJobCompleteWithItsResult() throws Exception {
		ExportResult submitted = exported(newAsset("retrieved content"));
		ExportResult stored = new ExportResult();
		stored.setJobId(submitted.getJobId());

		AgentRunner.Result result = AgentRunner.run(RetrieveExportResultsAgent.class.getName(),
				props("Export Complete", "{Export.complete}"),
				data("MediaManager.exportResult", XML.serializeBean(stored), "Export.complete", null));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		assertEquals(Boolean.TRUE, result.getProcessData().get("Export.complete"));
		ExportResult read = (ExportResult) XML.deserializeBean(
				(String) result.getProcessData().get("MediaManager.exportResult"), ExportResult.class);
		assertEquals(submitted.getListOfSuccessfulAssetId(), read.getListOfSuccessfulAssetId());
		assertEquals(submitted.getExportDirectoryId(), read.getExportDirectoryId());
	}

	@Test
	public void retrieveExportResultsWaitsWhileRunningAndFailsAFailedJobAfterMarkingItComplete() throws Exception {
		ExportResult running = exported(newAsset("running content"));
		ExportJobStatus status = new ExportJobStatus();
		status.setJobStillRunning(true);
		EldanexWebServicesImpl.exportJobs().put(running.getJobId().asString(), status);

		AgentRunner.Result waiting = AgentRunner.run(RetrieveExportResultsAgent.class.getName(),
				props("Export Complete", "{Export.complete}"),
				data("MediaManager.exportResult", XML.serializeBean(running), "Export.complete", null));

		assertNull(waiting.getError());
		assertTrue(waiting.isRouted());
		assertEquals(Boolean.FALSE, waiting.getProcessData().get("Export.complete"));

		// an asset without a master file cannot be staged: the job fails as a whole (result code 2)
		ExportResult failed = exported(newAsset(null));
		assertEquals(2, failed.getResultCode());

		AgentRunner.Result result = AgentRunner.run(RetrieveExportResultsAgent.class.getName(),
				props("Export Complete", "{Export.complete}"),
				data("MediaManager.exportResult", XML.serializeBean(failed), "Export.complete", null));

		assertFalse(result.isRouted());
		assertTrue(result.isEnded());
		assertEquals(Boolean.TRUE, result.getProcessData().get("Export.complete"));
		assertEquals("message.error.process.failure", result.getProcessData().get("MediaManager.statusMessageId"));
		assertEquals("The export job " + failed.getExportDirectoryId().asString() + " failed.",
				result.getProcessData().get("MediaManager.statusMessage"));
	}

	@Test
	public void deliverManagedDirectoryCopiesItsFilesToTheTemplatesDestination() throws Exception {
		String id = newAsset("delivered content");
		String directoryId = exported(id).getExportDirectoryId().asString();
		File destination = new File(home, "delivered-" + directoryId);
		DeliveryTemplate template = new DeliveryTemplate();
		template.setId(new TeamsIdentifier("template-" + directoryId));
		template.setDestinationPath(destination.getAbsolutePath());

		AgentRunner.Result result = AgentRunner.run(DeliverManagedDirectoryAgent.class.getName(), props(),
				data("MediaManager.deliveryTemplate", XML.serializeBean(template), "MediaManager.ExportDirectoryId",
						directoryId));

		assertNull(result.getError());
		assertTrue(result.isRouted());
		File copy = new File(destination, "master-" + id + ".txt");
		assertEquals("delivered content", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
	}

	@Test
	public void deliverManagedDirectoryFailsWithoutATemplateIdOrWhenTheDeliveryIsRefused() throws Exception {
		String directoryId = exported(newAsset("undelivered content")).getExportDirectoryId().asString();
		DeliveryTemplate template = new DeliveryTemplate();
		template.setDestinationPath(new File(home, "never-" + directoryId).getAbsolutePath());

		AgentRunner.Result noId = AgentRunner.run(DeliverManagedDirectoryAgent.class.getName(), props(),
				data("MediaManager.deliveryTemplate", XML.serializeBean(template), "MediaManager.ExportDirectoryId",
						directoryId));

		assertTrue(noId.isEnded());
		assertEquals("message.error.missing.required.data", noId.getProcessData().get("MediaManager.statusMessageId"));
		assertFalse(new File(home, "never-" + directoryId).exists());

		// a template without a destination is refused by the server: its fault is recorded
		DeliveryTemplate noDestination = new DeliveryTemplate();
		noDestination.setId(new TeamsIdentifier("template-" + directoryId));
		AgentRunner.Result refused = AgentRunner.run(DeliverManagedDirectoryAgent.class.getName(), props(),
				data("MediaManager.deliveryTemplate", XML.serializeBean(noDestination), "MediaManager.ExportDirectoryId",
						directoryId));

		assertTrue(refused.isEnded());
		assertTrue(refused.getTitle().endsWith("FAILED"));
		assertEquals("message.error.delivery.no-destination", refused.getProcessData().get("MediaManager.statusMessageId"));
	}
}
