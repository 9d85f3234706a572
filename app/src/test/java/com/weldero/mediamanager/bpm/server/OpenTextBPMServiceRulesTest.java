/*
 * Drives the plug-in against BpmServer, checking token renewal, paged and status-filtered instance
 * lists, error reporting for completed instances and the accept step of a notification. Plugins
 * come from the service test's plugin helper, logged in as a given user. BpmServer is called
 * directly to revoke tokens, change statuses, save data objects and route steps outside the
 * plug-in. All calls go through the one BpmServer.get() instance, so counts are read before they
 * are checked rather than assumed.
 */
package com.weldero.mediamanager.bpm.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.eldanex.bpm.BPMServicePlugin;
import com.eldanex.bpm.EldanexBpmException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessInstance;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessInstanceStatus;
import com.eldanex.bpm.ProcessNotification;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.prefs.Preferences;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;

import standin.BpmServer;

/**
 * The rules the plug-in's jobs rest on: the access token is renewed when the BPM server refuses
 * it, PMQL lists page and report statuses, and a notification response accepts, saves and routes
 * as its arguments say.
 */
public class OpenTextBPMServiceRulesTest {

	/**
	 * The status filter passed to the count and list calls.
	 */
	private static final ProcessInstanceStatus[] ACTIVE = { ProcessInstanceStatus.ACTIVE };

	@Test
	public void renewsTheAccessTokenWhenTheServerRefusesIt() throws Exception {
		BPMServicePlugin plugin = OpenTextBPMServiceTest.plugin("mmiller");
		assertEquals(4, plugin.retrieveAllProcessDefinitions().size());

		// Revoking the user's tokens makes the plug-in's held token fail, so the calls that follow
		// pass only if the plug-in renews it.
		BpmServer.get().revokeTokens("mmiller");
		String expiry = Preferences.getPreference("BPM", "SSO", "TOKEN_EXPIRY");
		// A later expiry makes the renewed token differ from the refused one; thirty days in
		// milliseconds lie beyond an int.
		Preferences.setPreference("BPM", "SSO", "TOKEN_EXPIRY", "2592000");
		// The finally block puts the old expiry back whether or not the checks pass, so later
		// tests see the previous setting.
		try {
			assertEquals(4, plugin.retrieveAllProcessDefinitions().size());
			ProcessInstanceId started = plugin.instantiateProcessByName("Lock Assets", OpenTextBPMServiceTest.assetContext());
			// The started instance names the same user as initiator, so the renewed token still
			// belongs to that user.
			assertEquals("mmiller", plugin.retrieveProcessInstance(started).getInitatorId());
		} finally {
			Preferences.setPreference("BPM", "SSO", "TOKEN_EXPIRY", expiry);
		}
	}

	@Test
	public void pagesInstanceListsAndReportsStatuses() throws Exception {
		BPMServicePlugin plugin = OpenTextBPMServiceTest.plugin("tsuper");
		String token = BpmServer.get().accessToken("tsuper");
		ProcessInstanceId failed = plugin.instantiateProcessByName("Lock Assets", OpenTextBPMServiceTest.assetContext());
		plugin.instantiateProcessByName("Lock Assets", OpenTextBPMServiceTest.assetContext());
		plugin.instantiateProcessByName("Lock Assets", OpenTextBPMServiceTest.assetContext());
		// Instances left by earlier calls also count, so the total is read here rather than taken
		// as three.
		long active = plugin.retrieveProcessInstancesCountByStatus(ACTIVE);

		Set<ProcessInstanceId> firstPage = ids(plugin.retrieveProcessInstancesByStatus(ACTIVE, 1, 2));
		Set<ProcessInstanceId> secondPage = ids(plugin.retrieveProcessInstancesByStatus(ACTIVE, 2, 2));
		assertEquals(2, firstPage.size());
		// Pages are one-based; with a page size of 2, the second page holds what lies past the
		// first two, at most two, so with five active it holds 2 and with three it holds 1.
		assertEquals(Math.min(2, active - 2), secondPage.size());
		// removeAll returns false when nothing was removed, which shows the two pages share no
		// instance.
		assertFalse(firstPage.removeAll(secondPage));

		// Setting the error status on the server lowers the active count by one and makes the
		// instance appear in the ERROR list.
		BpmServer.get().setProcessInstanceStatus(token, failed.asString(), BpmServer.INSTANCE_ERROR);
		assertEquals(active - 1, (long) plugin.retrieveProcessInstancesCountByStatus(ACTIVE));
		assertTrue(ids(plugin.retrieveProcessInstancesByStatus(new ProcessInstanceStatus[] { ProcessInstanceStatus.ERROR },
				1, 100)).contains(failed));

		// A completed instance whose MediaManager status says UNSUCCESS is reported as an error.
		ProcessInstanceId export = plugin.instantiateProcessByName("Export Assets", OpenTextBPMServiceTest.assetContext());
		// The first open step of the export holds the data object whose status is set to UNSUCCESS
		// and saved before the step is routed.
		String step = BpmServer.get().openWorkItems(export.asString()).get(0);
		IBPMContainer mediaManager = BpmServer.get().dataObject(step, "MediaManager");
		HashMap<String, Object> status = new HashMap<String, Object>();
		status.put("MediaManager.OTMMStatus", "UNSUCCESS");
		// setAttributes writes the map's keys into the fetched data object, which setObject then
		// saves back to the step.
		new ProcessInstanceContextFactory().setAttributes(status, mediaManager);
		BpmServer.get().setObject(token, step, "MediaManager", "", mediaManager, null, null);
		BpmServer.get().routeWorkItem(token, step, true);

		ProcessInstance<?> reported = null;
		// The instance is found by asking for COMPLETED, yet it is reported with status ERROR and
		// no end time.
		for (ProcessInstance<?> completed : plugin.retrieveProcessInstancesByStatus(
				new ProcessInstanceStatus[] { ProcessInstanceStatus.COMPLETED }, 1, 100)) {
			if (completed.getId().equals(export)) {
				reported = completed;
			}
		}
		assertEquals(ProcessInstanceStatus.ERROR, reported.getStatus());
		assertNull(reported.getEndDateTime());
		// With no open step left, updating the context fails with the unable-to-update-context
		// message id.
		try {
			plugin.updateProcessContext(export, OpenTextBPMServiceTest.assetContext());
			fail("a completed instance has no step to save a context to");
		} catch (EldanexBpmException expected) {
			assertEquals("message.error.bpm.unable-to-update-context", expected.getMessageId());
		}
	}

	@Test
	public void anAcceptOnlyResponseAcceptsTheStepWithoutRoutingIt() throws Exception {
		BPMServicePlugin plugin = OpenTextBPMServiceTest.plugin("jdoe");
		ProcessInstanceId approval = plugin.instantiateProcessByName("Approve Assets", OpenTextBPMServiceTest.assetContext());
		String step = BpmServer.get().openWorkItems(approval.asString()).get(0);

		ProcessNotification notification = plugin.retrieveProcessNotification(new ProcessStepId(step));
		List<ProcessFormArgument> arguments = notification.getFormArguments();
		// A fresh step asks first for an accept argument, AC- plus the step id, and every other
		// argument is read-only.
		assertEquals("AC-" + step, arguments.get(0).getId());
		for (ProcessFormArgument argument : arguments.subList(1, arguments.size())) {
			assertFalse(argument.getId(), argument.getField().isEditable());
			// Values set on read-only arguments are ignored: after the response the disposition
			// stays -1 and the comment field stays null.
			argument.setValue("0");
		}
		plugin.processNotificationResponse(notification);

		// The step is accepted, so it is in progress, but it has not been routed.
		assertEquals(BpmServer.ITEM_IN_PROGRESS, BpmServer.get().workItemStatus(step));
		assertEquals(-1, BpmServer.get().disposition(step));
		assertNull(BpmServer.fieldValue(BpmServer.get().dataObject(step, "Review"), "comment"));

		// Once accepted, the step's fields are editable and no accept is asked for.
		List<String> ids = new ArrayList<String>();
		for (ProcessFormArgument argument : plugin.retrieveProcessNotification(new ProcessStepId(step)).getFormArguments()) {
			assertTrue(argument.getId(), argument.getField().isEditable());
			ids.add(argument.getId());
		}
		// Once accepted, the form offers only the comment field and the first disposition, in that
		// order.
		assertEquals(List.of("PD-comment", "DI-DISPOSITION1"), ids);
	}

	/**
	 * Reduces instances to their ids, so pages can be compared as sets regardless of order.
	 */
	private static Set<ProcessInstanceId> ids(List<ProcessInstance> instances) {
		Set<ProcessInstanceId> ids = new HashSet<ProcessInstanceId>();
		for (ProcessInstance<?> instance : instances) {
			ids.add(instance.getId());
		}
		return ids;
	}
}
