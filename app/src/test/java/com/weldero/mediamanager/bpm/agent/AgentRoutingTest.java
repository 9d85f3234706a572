/*
 * Runs agents through AgentRunner to check how a work item leaves its step. A copy whose index
 * variable is absent makes the action fail, and what happens next is steered by SuspendOnError. A
 * status update checks the AutoRoute property. Each test builds the step properties and the
 * process data as maps, then reads routing, instance status, title and the written process data
 * from the result.
 */
package com.weldero.mediamanager.bpm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.AgentRunner;
import standin.BpmServer;

/**
 * An action that fails is recorded, and routeWorkItem then ends the process
 * instead of routing it (SuspendOnError, "True" unless the step says otherwise); a missing
 * AutoRoute routes.
 */
public class AgentRoutingTest {

	/** A copy whose source index names a variable that the process data lacks: the action fails. */
	private static AgentRunner.Result failingCopy(String suspendOnError) throws Exception {
		// Loop.i is never put into the data, so resolving the source index fails; the first test
		// shows this surfacing as INVALID_AGENT_CONFIGURATION.
		Map<String, String> props = new HashMap<String, String>();
		props.put("Source Variable", "{Loop.items[Loop.i]}");
		props.put("Destination Variable", "{Loop.copy}");
		// A null argument leaves SuspendOnError out, so the step's own value applies.
		if (suspendOnError != null) {
			props.put("SuspendOnError", suspendOnError);
		}
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Loop.items", Arrays.asList("a", "b"));
		// Loop.copy is present but null, so a null after the run shows the failed copy wrote
		// nothing.
		data.put("Loop.copy", null);
		return AgentRunner.run(WriteToVariableAgent.class.getName(), props, data);
	}

	@Test
	public void aFailedActionIsRecordedAndEndsTheInstanceInsteadOfRouting() throws Exception {
		AgentRunner.Result result = failingCopy(null);

		// No error escapes the run: the failure is caught and recorded in the process data
		// instead.
		assertNull(result.getError());
		assertFalse(result.isRouted());
		// A completed instance that was not routed means the process was ended at this step.
		assertEquals(BpmServer.INSTANCE_COMPLETED, result.getInstanceStatus());
		// The title gains the FAILED suffix on the ending path; the routed case below keeps it as
		// Lock assets.
		assertEquals("Lock assets FAILED", result.getTitle());
		assertEquals("UNSUCCESS", result.getProcessData().get("MediaManager.status"));
		assertEquals("UNSUCCESS", result.getProcessData().get("MediaManager.OTMMStatus"));
		assertEquals("INVALID_AGENT_CONFIGURATION", result.getProcessData().get("MediaManager.statusMessageId"));
		assertNull(result.getProcessData().get("Loop.copy"));
	}

	@Test
	public void aFailedActionRoutesWhenSuspendOnErrorIsOff() throws Exception {
		AgentRunner.Result result = failingCopy("False");

		// With SuspendOnError False the same failure still records UNSUCCESS, but the item routes
		// on and is not ended.
		assertTrue(result.isRouted());
		assertFalse(result.isEnded());
		assertEquals("Lock assets", result.getTitle());
		assertEquals("UNSUCCESS", result.getProcessData().get("MediaManager.status"));
	}

	@Test
	public void aMissingAutoRouteRoutesAndAutoRouteFalseLeavesTheWorkItem() throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("Status", "DONE");
		// The props map has no AutoRoute entry for this run, and the item routes.
		AgentRunner.Result missing = AgentRunner.run(
				com.weldero.mediamanager.bpm.agent.status.UpdateStatusAgent.class.getName(), props,
				new HashMap<String, Object>());
		assertTrue(missing.isRouted());

		// The same map is reused, so the second run has Status DONE plus AutoRoute False: the
		// status is written, but the item neither routes nor ends.
		props.put("AutoRoute", "False");
		AgentRunner.Result off = AgentRunner.run(
				com.weldero.mediamanager.bpm.agent.status.UpdateStatusAgent.class.getName(), props,
				new HashMap<String, Object>());
		assertFalse(off.isRouted());
		assertFalse(off.isEnded());
		assertEquals("DONE", off.getProcessData().get("MediaManager.status"));
	}
}
