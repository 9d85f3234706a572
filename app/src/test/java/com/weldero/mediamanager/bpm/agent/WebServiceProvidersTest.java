/*
 * Calls the providers' SOAP proxies against services started by the class rule and compares the
 * replies with the service-side stores. Locking and unlocking go through the general web-service
 * proxy. A managed directory is created through that proxy and read back through the directory
 * provider. Refused calls are checked to arrive as the fault types the actions catch: a fault
 * exception with fault info from the directory service, and an Axis fault with detail elements
 * from the video client.
 */
package com.weldero.mediamanager.bpm.agent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.asset.LockAssetsResult;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.webservices.client.VideoWebServicesClient;
import com.eldanex.ws.EldanexWebServices;
import com.eldanex.xfire.exception.OTMMFaultException;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import org.apache.axis.AxisFault;
import org.junit.ClassRule;
import org.junit.Test;
import org.w3c.dom.Element;

import standin.Store;

/** The web-service providers of the agents' actions against the stand-in server's SOAP services. */
public class WebServiceProvidersTest {
	/**
	 * server.url gives the base that each service name is appended to; server.serverUrl gives the
	 * bare server address for the video client.
	 */
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	private static AssetIdentifierArray array(AssetIdentifier... ids) {
		// Wraps identifiers in the array type that the lock and unlock calls take.
		AssetIdentifierArray array = new AssetIdentifierArray();
		array.setAssetIdentifiers(ids);
		return array;
	}

	@Test
	public void lockThroughTheProxyChangesTheStoreAndReportsAssetsLockedByOthers() throws Exception {
		AssetIdentifier free = new AssetIdentifier(server.newAsset("web service test asset", null, null));
		// The second asset is created already locked by another user.
		AssetIdentifier taken = new AssetIdentifier(server.newAsset("web service test asset", "jdoe", null));
		EldanexWebServices service = new MediaManagerWebServiceProvider(server.url() + "EldanexWebServices").createWebServiceProxy();

		// Both assets go in one call: the free one is locked for the caller, and the taken one
		// keeps its existing lock.
		LockAssetsResult result = service.lockAssets(array(free, taken), "tsuper");

		assertEquals("tsuper", AssetServices.assets().get(free.asString()).getLockedBy());
		assertEquals("jdoe", AssetServices.assets().get(taken.asString()).getLockedBy());
		// The result map splits the ids into LOCKEDASSETS and EXCEPTIONASSETS.
		assertArrayEquals(new AssetIdentifier[] { free }, result.getLockAssetsResultMap().get("LOCKEDASSETS").getAssetIdentifiers());
		assertArrayEquals(new AssetIdentifier[] { taken }, result.getLockAssetsResultMap().get("EXCEPTIONASSETS").getAssetIdentifiers());

		// Unlocking returns true and clears the lock owner.
		assertTrue(service.unlockAssets(array(free), "tsuper"));
		assertNull(AssetServices.assets().get(free.asString()).getLockedBy());
	}

	@Test
	public void managedDirectoryCreatedThroughTheServiceIsReadThroughItsProvider() throws Exception {
		ManagedDirectory directory = new ManagedDirectory();
		directory.setNamedLocation("EXPORT_AREA");
		directory.setDirectoryName("staging-" + Store.get().newId());
		// TEAMS_HOME is set only around the create call and restored in finally, cleared when
		// there was no earlier value, so later tests see the property as before.
		String home = System.getProperty("TEAMS_HOME");
		System.setProperty("TEAMS_HOME", System.getProperty("java.io.tmpdir") + "/ws-provider-test");
		TeamsIdentifier id;
		try {
			id = new MediaManagerWebServiceProvider(server.url() + "EldanexWebServices").createWebServiceProxy()
					.createManagedDirectory(directory, "tsuper");
		} finally {
			if (home == null) {
				System.clearProperty("TEAMS_HOME");
			} else {
				System.setProperty("TEAMS_HOME", home);
			}
		}

		ManagedDirectory read = new ManagedDirectoryWebServiceProvider(server.url() + "ManagedDirectoryWebServices")
				.createWebServiceProxy().retrieveManagedDirectory(id, "tsuper");

		ManagedDirectory stored = ManagedDirectoryServices.directories().get(id.asString());
		// The path read through the provider matches the stored one; EXPORT_AREA gives a path
		// ending in /data/export/ plus the directory name, and the folder exists on disk.
		assertEquals(stored.getFullyQualifiedPath(), read.getFullyQualifiedPath());
		assertTrue(read.getFullyQualifiedPath().endsWith("/data/export/" + directory.getDirectoryName()));
		assertTrue(new java.io.File(read.getFullyQualifiedPath()).isDirectory());
	}

	@Test
	public void refusedCallsComeBackAsTheFaultsTheActionsHandle() throws Exception {
		try {
			// An unknown id comes back as a fault exception whose fault info carries the not-found
			// message id and detail text naming BaseTeamsException.
			new ManagedDirectoryWebServiceProvider(server.url() + "ManagedDirectoryWebServices").createWebServiceProxy()
					.retrieveManagedDirectory(new TeamsIdentifier("no-such-directory"), "tsuper");
			fail("an unknown directory was found");
		} catch (OTMMFaultException e) {
			assertEquals("message.error.manageddirectory.not-found", e.getFaultInfo().getMessageId());
			assertTrue(e.getFaultInfo().getDetailMessage().contains("BaseTeamsException"));
		}
		// Unlike the SOAP proxies above, the video client is built from the bare server URL, with
		// no service name appended.
		VideoWebServicesClient client = new VideoAssetWebServiceProvider(server.serverUrl()).createWebServiceProxy();
		try {
			client.updateTranscodeInfo("no-such-asset", "COMPLETED", "tsuper");
			fail("an unknown asset was updated");
		} catch (AxisFault e) {
			String messageId = null;
			// Axis gives the fault detail as DOM elements; the message id is the text of the
			// element named messageId, and the last one wins if there are several.
			for (Element element : e.getFaultDetails()) {
				if (element.getLocalName().equals("messageId")) {
					messageId = element.getTextContent();
				}
			}
			assertEquals(AssetServices.ASSET_NOT_FOUND_MESSAGE_ID, messageId);
		}
	}
}
