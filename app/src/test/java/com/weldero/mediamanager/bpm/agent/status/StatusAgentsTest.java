/*
 * Checks the two status agents, run without web services. UpdateStatusAgent fills the
 * {Review.reviewer} placeholder in its Status property from the process data and writes "APPROVED
 * by …" to MediaManager.status, then routes on. ProcessFailedAgent, with SuspendOnError set to
 * "True", ends the instance instead of routing it and titles it "Lock assets FAILED".
 */
package com.weldero.mediamanager.bpm.agent.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.AgentRunner;

/** The status agents, run as the BPM engine runs them. */
public class StatusAgentsTest {

	@Test
	public void updateStatusWritesTheValueToTheProcessStatusByDefault() throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("Status", "APPROVED by {Review.reviewer}");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Review.reviewer", "jdoe");

		AgentRunner.Result result = AgentRunner.run(UpdateStatusAgent.class.getName(), props, data);

		// Both tests assert no error, so these agents report outcomes through routing, ending and
		// the title, not by failing the run.
		assertNull(result.getError());
		assertEquals("APPROVED by jdoe", result.getProcessData().get("MediaManager.status"));
		assertTrue(result.isRouted());
	}

	@Test
	public void processFailedEndsTheInstanceWhenSuspendOnErrorIsSet() throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("Status", "No asset to lock");
		props.put("SuspendOnError", "True");

		AgentRunner.Result result = AgentRunner.run(ProcessFailedAgent.class.getName(), props,
				new HashMap<String, Object>());

		assertNull(result.getError());
		assertFalse(result.isRouted());
		assertTrue(result.isEnded());
		assertEquals("Lock assets FAILED", result.getTitle());
	}
}
