/*
 * Exercises the BPM service plug-in end to end: each test obtains the plug-in for a user through
 * BPMServices, after serverUp has started the shared BpmServer and written its port into the
 * BPM_SERVER_PORT preference. Calls then travel from the plug-in over loopback to that server. The
 * tests check results through the plug-in and also by asking BpmServer directly for work items,
 * dispositions and data objects. Server state persists across tests in one JVM, so assertions
 * compare counts with a value read beforehand or look for specific instance ids, and never expect
 * an empty server. The error test changes the port preference and restores it in a finally block.
 */
package com.weldero.mediamanager.bpm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.BPMServicePlugin;
import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessDefinition;
import com.eldanex.bpm.ProcessDefinitionId;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessNotification;
import com.eldanex.bpm.ProcessStep;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.bpm.context.AssetListProcessContext;
import com.eldanex.bpm.services.BPMServices;
import com.eldanex.common.prefs.Preferences;

import standin.BpmServer;
import standin.Store;

/**
 * The jobs of the BPM plug-in, run through the plug-in as the media server's stand-in loads it
 * (BPMServices, by the class name in the settings), against the BPM server's stand-in listening on
 * a free loopback port.
 */
public class OpenTextBPMServiceTest {

	/** Starts the BPM server once per JVM on a free loopback port and points the setting at it. */
	public static synchronized void serverUp() throws IOException {
		// A negative port means the singleton has not been started yet; because the check sits
		// inside this synchronized method, concurrent callers start it only once.
		if (BpmServer.get().port() < 0) {
			BpmServer.get().start(freePort());
		}
		String port = String.valueOf(BpmServer.get().port());
		// The preference is written and BPMServices reset only when the stored port differs, so
		// repeated calls keep the existing BPMServices state and lookups after a change start from
		// a fresh state.
		if (!port.equals(Preferences.getPreference("BPM", "SERVER", "BPM_SERVER_PORT"))) {
			Preferences.setPreference("BPM", "SERVER", "BPM_SERVER_PORT", port);
			BPMServices.reset();
		}
	}

	/**
	 * Binding to port 0 lets the OS pick a free loopback port; the socket closes on return, so the
	 * port is free but not reserved.
	 */
	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Ensures the server is up before asking BPMServices for the given user's plug-in.
	 */
	public static BPMServicePlugin plugin(String user) throws Exception {
		serverUp();
		return BPMServices.getBPMServicePlugin(user);
	}

	/**
	 * Takes the first two asset ids in the key order of the store's assets table and fails the
	 * test if fewer than two exist.
	 */
	public static AssetListProcessContext assetContext() {
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		for (String id : Store.get().table("assets", Asset.class, a -> a.getAssetId().asString()).keySet()) {
			if (ids.size() < 2) {
				ids.add(new AssetIdentifier(id));
			}
		}
		assertEquals(2, ids.size());
		AssetListProcessContext context = new AssetListProcessContext();
		context.setAssetIds(ids);
		context.setUserName("jdoe");
		return context;
	}

	@Test
	public void listsProcessDefinitionsAndFindsOneByIdAndByName() throws Exception {
		BPMServicePlugin plugin = plugin("jdoe");
		assertTrue(plugin instanceof com.eldanex.bpm.server.OpenTextBPMService);

		List<String> names = new ArrayList<String>();
		for (ProcessDefinition definition : plugin.retrieveAllProcessDefinitions()) {
			names.add(definition.getName());
		}
		// Names must come back in exactly this order, so a change in the server's listing order
		// breaks the test.
		assertEquals(List.of("Approve Assets", "Export Assets", "Lock Assets", "Review Assets"), names);
		// Those of a context type are the active ones of the group named like the type.
		assertEquals(3, plugin.retrieveProcessesDefinitions(AssetListProcessContext.class).size());

		assertEquals("Review Assets", plugin.retrieveProcessesDefinition(new ProcessDefinitionId("PC-2")).getName());
		assertEquals("PC-3", plugin.retrieveProcessesDefinitionByName("Export Assets").getProcessDefinitionId().asString());
	}

	@Test
	public void startsAProcessForAssetsAndReadsListsCountsAndUpdatesItsContext() throws Exception {
		BPMServicePlugin plugin = plugin("jdoe");
		AssetListProcessContext context = assetContext();
		// Read first because instances started by other tests stay active on the shared server.
		Long activeBefore = plugin.retrieveProcessInstancesCountByStatus(new ProcessInstanceStatus[] { ProcessInstanceStatus.ACTIVE });

		// The instance started from PC-1 is checked below to be named Lock Assets, so both calls
		// start the same definition through different lookups.
		ProcessInstanceId byDefinition = plugin.instantiateProcess(new ProcessDefinitionId("PC-1"), context);
		ProcessInstanceId byName = plugin.instantiateProcessByName("Lock Assets", assetContext());

		ProcessInstance<AssetListProcessContext> instance = plugin.retrieveProcessInstance(byDefinition);
		assertEquals("Lock Assets", instance.getName());
		assertEquals(ProcessInstanceStatus.ACTIVE, instance.getStatus());
		assertEquals(context.getAssetIds(), instance.getProcessInstanceContext().getAssetIds());
		assertEquals(byDefinition, instance.getProcessInstanceContext().getProcessInstanceId());

		List<ProcessInstanceId> listed = new ArrayList<ProcessInstanceId>();
		for (ProcessInstance<?> active : plugin.retrieveProcessInstancesByStatus(
				new ProcessInstanceStatus[] { ProcessInstanceStatus.ACTIVE }, 1, 100)) {
			listed.add(active.getId());
		}
		assertTrue(listed.contains(byDefinition) && listed.contains(byName));
		// The two starts above must raise the active count by exactly two.
		assertEquals(activeBefore + 2, (long) plugin.retrieveProcessInstancesCountByStatus(
				new ProcessInstanceStatus[] { ProcessInstanceStatus.ACTIVE }));

		context.setStatusMessage("Locked 2 assets");
		// Re-reading the instance afterwards shows that the new status message reached the server,
		// not only the local context object.
		plugin.updateProcessContext(byDefinition, context);
		AssetListProcessContext updated = plugin.<AssetListProcessContext> retrieveProcessInstance(byDefinition)
				.getProcessInstanceContext();
		assertEquals("Locked 2 assets", updated.getStatusMessage());
	}

	@Test
	public void listsTheStepsOfAnInstanceOneStepAndStepsByStatus() throws Exception {
		BPMServicePlugin plugin = plugin("jdoe");
		ProcessInstanceId locking = plugin.instantiateProcessByName("Lock Assets", assetContext());
		ProcessInstanceId review = plugin.instantiateProcessByName("Review Assets", assetContext());

		List<ProcessStep> steps = plugin.retrieveProcessSteps(locking);
		assertEquals(1, steps.size());
		ProcessStep step = plugin.retrieveProcessStep(steps.get(0).getId());
		assertEquals("Lock assets", step.getName());
		assertEquals(locking, step.getProcessInstanceId());

		// If no active step belongs to the new review instance, reviewStep stays null and the next
		// assertion fails with a NullPointerException.
		ProcessStep reviewStep = null;
		List<ProcessStep> active = plugin.retrieveProcessStepsByStatus(ProcessStepStatus.ACTIVE, 1, 100);
		for (ProcessStep candidate : active) {
			if (review.equals(candidate.getProcessInstanceId())) {
				reviewStep = candidate;
			}
		}
		assertEquals("Review", reviewStep.getName());
		assertEquals(ProcessStepStatus.ACTIVE, reviewStep.getStatus());
		// The count must equal the length of the listed page, which holds only while all active
		// steps fit in one page of 100.
		assertEquals(active.size(), (long) plugin.retrieveProcessStepsCountByStatus(ProcessStepStatus.ACTIVE));

		// The start steps that the plug-in routed are in the user's Sent queue.
		for (ProcessStep sent : plugin.retrieveProcessStepsByStatus(ProcessStepStatus.COMPLETED, 1, 100)) {
			assertEquals(ProcessStepStatus.COMPLETED, sent.getStatus());
		}
		// At least two, because each of the two instances started in this test adds one.
		assertTrue(plugin.retrieveProcessStepsCountByStatus(ProcessStepStatus.COMPLETED) >= 2);
	}

	@Test
	public void retrievesANotificationAndSendsItsResponse() throws Exception {
		BPMServicePlugin plugin = plugin("jdoe");
		ProcessInstanceId review = plugin.instantiateProcessByName("Review Assets", assetContext());
		// The first open work item of the review instance is read straight from the server and
		// used as the step id for the plug-in.
		String workItem = BpmServer.get().openWorkItems(review.asString()).get(0);

		ProcessNotification notification = plugin.retrieveProcessNotification(new ProcessStepId(workItem));
		List<String> ids = new ArrayList<String>();
		for (ProcessFormArgument argument : notification.getFormArguments()) {
			ids.add(argument.getId());
			// Only the comment and disposition arguments are filled; the third argument's id is
			// AA- followed by the work item id.
			if (argument.getId().equals("PD-comment")) {
				argument.setValue("Looks good");
			} else if (argument.getId().equals("DI-DISPOSITION1")) {
				argument.setValue("0");
			}
		}
		assertEquals(List.of("PD-comment", "DI-DISPOSITION1", "AA-" + workItem), ids);

		// The response must complete the work item, record disposition 0 and carry the comment
		// into the Review data object of the next open work item.
		plugin.processNotificationResponse(notification);

		assertEquals(BpmServer.ITEM_COMPLETED, BpmServer.get().workItemStatus(workItem));
		assertEquals(0, BpmServer.get().disposition(workItem));
		String next = BpmServer.get().openWorkItems(review.asString()).get(0);
		assertEquals("Looks good", BpmServer.fieldValue(BpmServer.get().dataObject(next, "Review"), "comment"));
	}

	@Test
	public void returnsTheGraphOfAnInstanceAsBytes() throws Exception {
		BPMServicePlugin plugin = plugin("jdoe");
		ProcessInstanceId review = plugin.instantiateProcessByName("Review Assets", assetContext());

		// The graph bytes are decoded as UTF-8 and checked as text for a title with the name and
		// instance id, and for the current step.
		String graph = new String(plugin.retrieveProcessInstanceGraph(review), StandardCharsets.UTF_8);

		assertTrue(graph, graph.contains("Review Assets (" + review.asString() + ")"));
		assertTrue(graph, graph.contains("<li class='current'>Review</li>"));
	}

	@Test
	public void answersAuthenticationAndConnectionErrors() throws Exception {
		serverUp();
		try {
			// A user the BPM server does not know must fail with the authenticating message id.
			BPMServices.getBPMServicePlugin("stranger");
			fail("a user the BPM server does not know");
		} catch (BpmAuthenticationException expected) {
			assertEquals("message.error.authenticating", expected.getMessageId());
		}

		// Saves the working port, then points the setting at a fresh free port where nothing
		// listens; the finally block restores the port and resets BPMServices so later tests reach
		// the running server.
		String port = Preferences.getPreference("BPM", "SERVER", "BPM_SERVER_PORT");
		Preferences.setPreference("BPM", "SERVER", "BPM_SERVER_PORT", String.valueOf(freePort()));
		BPMServices.reset();
		try {
			BPMServices.getBPMServicePlugin("mmiller");
			fail("no BPM server listens there");
		} catch (BpmConnectionException expected) {
			assertEquals("message.error.bpm.cannot-connect-process-server", expected.getMessageId());
		} finally {
			Preferences.setPreference("BPM", "SERVER", "BPM_SERVER_PORT", port);
			BPMServices.reset();
		}
	}
}
