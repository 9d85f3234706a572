/*
 * Posts client log entries to the log endpoint. The checks cover which fields the server requires
 * and the line it writes to standard error.
 */
package com.weldero.mediamanager.restapi.logentries;

import static com.weldero.mediamanager.restapi.testsupport.RunningWebApp.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;

import com.weldero.mediamanager.restapi.testsupport.RunningWebApp.Browser;

public class LogEntriesResourceTest {

	@Test
	public void aClientsLogEntryIsWrittenToTheConsole() throws Exception {
		Browser browser = logIn("jdoe");
		// System.err is swapped for an in-memory stream only around the request and restored in
		// finally, so a failing request cannot leave later tests writing into the buffer. The
		// check can only pass when the server writes to this process's System.err.
		PrintStream err = System.err;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setErr(new PrintStream(console, true));
		try {
			assertEquals(200, browser.send("POST", "/v6/logentries",
					Map.of("logentry", "page loaded", "loglevel", "ERROR", "module", "search", "details", "line 1\nline 2")).statusCode());
		} finally {
			System.setErr(err);
		}
		// The expected line joins module and entry with " : "; the details field is not checked.
		assertTrue(console.toString(), console.toString().contains("search : page loaded"));
	}

	@Test
	public void anUnknownLevelIsAcceptedButTheEntryAndLevelAreRequired() throws Exception {
		Browser browser = logIn("jdoe");
		// A lower-case level is still accepted, and the older v5 path behaves the same. Leaving
		// out either the entry or the level gives 400.
		assertEquals(200, browser.send("POST", "/v5/logentries", Map.of("logentry", "x", "loglevel", "warn")).statusCode());
		assertEquals(400, browser.send("POST", "/v6/logentries", Map.of("logentry", "x")).statusCode());
		assertEquals(400, browser.send("POST", "/v6/logentries", Map.of("loglevel", "INFO")).statusCode());
	}
}
