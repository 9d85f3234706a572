/*
 * Runs OtdsServices.main as a command against a DirectoryServer that is started on port 0 before
 * the class and stopped after it, and captures what the command prints. Each result is checked
 * three ways: the printed text, the directory's own view of whether the resource is active, and
 * the keys read from the otds_resources table through the JDBC settings in Preferences. Every test
 * appends System.nanoTime to its resource id so runs do not collide in the shared table.
 */
package com.weldero.mediamanager.otds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.weldero.otds.OtdsException;
import com.weldero.otds.client.OtdsClient;

import standin.DirectoryServer;

/** The command OtdsServices url resourceId [DEACTIVATE], against a stand-in directory server on this machine. */
public class OtdsServicesTest {
	/**
	 * Shared by all tests of the class: started once before them and stopped once after.
	 */
	private static DirectoryServer directory;

	@BeforeClass
	public static void startTheDirectoryServer() throws Exception {
		directory = DirectoryServer.start(0);
	}

	@AfterClass
	public static void stopTheDirectoryServer() {
		directory.stop();
	}

	/** The keys stored for the resource in otds_resources. */
	private static List<byte[]> storedKeys(String resourceId) throws Exception {
		List<byte[]> keys = new ArrayList<byte[]>();
		// Opens its own connection from the database preferences and closes it together with the
		// statement and rows; an id with no row gives an empty list.
		try (Connection db = DriverManager.getConnection(Preferences.getPreference("DATABASE", "GENERAL", "JDBC_URL"),
				Preferences.getPreference("DATABASE", "GENERAL", "USER"), Preferences.getPreference("DATABASE", "GENERAL", "PASSWORD"));
				PreparedStatement query = db.prepareStatement("select RESOURCE_KEY from otds_resources where ID = ?")) {
			query.setString(1, resourceId);
			try (ResultSet rows = query.executeQuery()) {
				while (rows.next()) {
					keys.add(rows.getBytes(1));
				}
			}
		}
		return keys;
	}

	private static String output(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a UTF-8 buffer so the command's messages can be matched; the
		// finally block restores the real stream even when main throws, and the exception still
		// reaches the test.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			OtdsServices.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void activatingStoresTheKeyAndDeactivatingUsesIt() throws Exception {
		String resource = "i8-resource-" + System.nanoTime();
		assertTrue(output(directory.getUrl(), resource).contains("Resource key is successfully stored"));
		assertTrue(directory.isActive(resource));
		List<byte[]> first = storedKeys(resource);
		assertEquals(1, first.size());
		// Activation stores exactly one key of 32 bytes.
		assertEquals(32, first.get(0).length);

		assertTrue(output(directory.getUrl(), resource, "deactivate").contains("Resource deactivated in OTDS"));
		assertFalse(directory.isActive(resource));
		// The deactivate argument is accepted in either case, and a second deactivation reports
		// that the resource is not active.
		assertTrue(output(directory.getUrl(), resource, "DEACTIVATE").contains("not active"));

		// A third argument of activate activates again and replaces the key: still one row, but
		// different bytes.
		output(directory.getUrl(), resource, "activate");
		assertTrue(directory.isActive(resource));
		List<byte[]> second = storedKeys(resource);
		assertEquals(1, second.size());
		assertFalse(java.util.Arrays.equals(first.get(0), second.get(0)));
	}

	@Test
	public void anActiveResourceIsNotActivatedAgain() throws Exception {
		String resource = "i8-resource-" + System.nanoTime();
		output(directory.getUrl(), resource);
		byte[] key = storedKeys(resource).get(0);
		try {
			// A second activation throws with the activation-failed message id and leaves the
			// stored key and the active state as they were.
			output(directory.getUrl(), resource);
			fail("activated twice");
		} catch (BaseTeamsException expected) {
			assertEquals("message.error.otds.resource.activation.failed", expected.getMessageId());
		}
		assertArrayEquals(key, storedKeys(resource).get(0));
		assertTrue(directory.isActive(resource));
	}

	@Test
	public void deactivationNeedsTheKeyStoredAtActivation() throws Exception {
		String resource = "i8-resource-" + System.nanoTime();
		// Activating through OtdsClient directly stores no key, so deactivating through
		// OtdsServices is refused with a 403.
		new OtdsClient(directory.getUrl(), resource, null).activateResource();
		try {
			OtdsServices.deactivateResource(directory.getUrl(), resource, false);
			fail("deactivated without the key");
		} catch (OtdsException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("403"));
		}
		assertTrue(directory.isActive(resource));
		assertTrue(storedKeys(resource).isEmpty());
	}

	@Test
	public void fewerThanTwoArgumentsPrintTheUsage() throws Exception {
		// With one argument or none, main prints the usage text instead of throwing.
		assertTrue(output(directory.getUrl()).contains("Please pass OTDS URL and Resource ID as arguments"));
		assertTrue(output().contains("Please pass OTDS URL and Resource ID as arguments"));
	}
}
