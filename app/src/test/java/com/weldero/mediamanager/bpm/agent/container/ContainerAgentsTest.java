/*
 * Exercises the container agents: creating containers, adding and removing assets, listing a
 * container's asset ids, and removing a container tree. createContainer and retrieveIds each wrap
 * a single agent run so that tests can chain them. Containers are built under root names such as
 * PUBLIC_ROOT and then inspected through ContainerServices, so checks cover both the Result flags
 * and the stored containers and assets.
 */
package com.weldero.mediamanager.bpm.agent.container;

import static com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.asset.services.AssetServices;
import com.eldanex.container.services.ContainerServices;
import com.weldero.mediamanager.bpm.agent.testsupport.AgentTestServices;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import standin.AgentRunner;

/** The container agents, run as the BPM engine runs them against the web services. */
public class ContainerAgentsTest {
	/**
	 * Container type handed to the create agent for every container these tests make.
	 */
	private static final String FOLDER = "ARTESIA.FOLDER.TYPE.FOLDER";
	@ClassRule
	public static final AgentTestServices server = new AgentTestServices();

	/**
	 * Runs the create agent and returns the container id it wrote to Box.id; it asserts success
	 * itself, so callers only ever receive ids of containers that were made.
	 */
	private static String createContainer(String name, String parentId) throws Exception {
		AgentRunner.Result r = AgentRunner.run(CreateContainerAgent.class.getName(),
				server.props("ContainerName", "{Box.name}", "ParentId", "{Box.parent}", "ContainerTypeName", "{Box.type}",
						"ContainerId", "{Box.id}"),
				data("Box.name", name, "Box.parent", parentId, "Box.type", FOLDER, "Box.id", null));
		assertNull(r.getError());
		assertTrue(r.isRouted());
		return (String) r.getProcessData().get("Box.id");
	}

	/**
	 * Lists a container's asset ids and returns the Result unchecked, so a caller can also test
	 * failure, as with an unknown id.
	 */
	private static AgentRunner.Result retrieveIds(String containerId) throws Exception {
		return AgentRunner.run(RetrieveAssetIdsFromContainerAgent.class.getName(),
				server.props("Container_Id", "{Box.id}", "Asset_Ids", "{Box.assets}"), data("Box.id", containerId, "Box.assets", null));
	}

	/**
	 * Removal takes a depth and three option words, for assets, containers and structure, all read
	 * from process data.
	 */
	private static Map<String, String> removeProps() {
		return server.props("ContainerId", "{Box.id}", "ContainerDepth", "{Box.depth}", "AssetRemovalOption", "{Box.assetOption}",
				"ContainerRemovalOption", "{Box.containerOption}", "StructureRemovalOption", "{Box.structureOption}");
	}

	@Test
	public void createFillListEmptyAndRemoveAContainer() throws Exception {
		String root = createContainer("agent root", "PUBLIC_ROOT");
		// The child is created under the root's returned id, and the root's child list shows it
		// straight away.
		String child = createContainer("agent child", root);
		assertTrue(ContainerServices.containers().get(root).getChildIds().contains(child));
		String a = server.newAsset("container agent test asset", null, null);
		String b = server.newAsset("container agent test asset", null, null);

		AgentRunner.Result added = AgentRunner.run(AddAssetsIntoContainerAgent.class.getName(),
				server.props("AssetIds", "{Box.assets}", "ContainerId", "{Box.id}"), data("Box.assets", Arrays.asList(a, b), "Box.id", child));
		assertTrue(added.isRouted());
		// Two ids come back as a list in the order they were added.
		assertEquals(Arrays.asList(a, b), retrieveIds(child).getProcessData().get("Box.assets"));

		AgentRunner.Result removed = AgentRunner.run(RemoveAssetsFromContainerAgent.class.getName(),
				server.props("AssetIds", "{Box.assets}", "ContainerId", "{Box.id}"), data("Box.assets", a, "Box.id", child));
		assertTrue(removed.isRouted());
		// After a is removed, the one remaining id comes back as a bare string, not as a
		// one-element list.
		assertEquals(b, retrieveIds(child).getProcessData().get("Box.assets"));

		// Depth -1 with MARK_FOR_DELETE removes both the root and the child below it; b, still
		// inside the child, ends up marked deleted, while a, removed earlier, does not, even
		// though the asset option is NONE.
		AgentRunner.Result gone = AgentRunner.run(RemoveContainerAgent.class.getName(), removeProps(),
				data("Box.id", root, "Box.depth", "-1", "Box.assetOption", "NONE", "Box.containerOption", "MARK_FOR_DELETE",
						"Box.structureOption", "NONE"));
		assertTrue(gone.isRouted());
		assertNull(ContainerServices.containers().get(root));
		assertNull(ContainerServices.containers().get(child));
		assertTrue(AssetServices.assets().get(b).isDeleted());
		assertFalse(AssetServices.assets().get(a).isDeleted());
	}

	/**
	 * Id of a container's first parent, read through that parent's asset id.
	 */
	private static String parentOf(String id) {
		return ContainerServices.parentsOf(ContainerServices.containers().get(id)).get(0).getAssetId().asString();
	}

	@Test
	public void rootNamesCreateTopLevelFoldersAndOrphansStandInNoFolder() throws Exception {
		assertEquals("PUBLIC.TREEN", parentOf(createContainer("public", "PUBLIC_ROOT")));
		// USER_ROOT gives a parent that does not start with PUBLIC but ends in N, like the public
		// one.
		String userRoot = parentOf(createContainer("mine", "USER_ROOT"));
		assertTrue(userRoot.endsWith("N"));
		assertFalse(userRoot.startsWith("PUBLIC"));
		// USER_ORPHAN makes a container with no parent at all.
		String orphan = createContainer("orphan", "USER_ORPHAN");
		assertTrue(ContainerServices.parentsOf(ContainerServices.containers().get(orphan)).isEmpty());
	}

	@Test
	public void missingRequiredDataFailsTheStepAndEndsTheProcess() throws Exception {
		String container = createContainer("half", "PUBLIC_ROOT");
		// Null asset ids end the process with the missing-data message key; the title here also
		// reads Lock assets FAILED.
		AgentRunner.Result noIds = AgentRunner.run(AddAssetsIntoContainerAgent.class.getName(),
				server.props("AssetIds", "{Box.assets}", "ContainerId", "{Box.id}"), data("Box.assets", null, "Box.id", container));
		assertTrue(noIds.isEnded());
		assertEquals("Lock assets FAILED", noIds.getTitle());
		assertEquals("message.error.missing.required.data", noIds.getProcessData().get("MediaManager.statusMessageId"));

		// A null depth fails before anything is removed, so the container is still in the store.
		AgentRunner.Result noDepth = AgentRunner.run(RemoveContainerAgent.class.getName(), removeProps(),
				data("Box.id", container, "Box.depth", null, "Box.assetOption", "NONE", "Box.containerOption", "NONE",
						"Box.structureOption", "NONE"));
		assertTrue(noDepth.isEnded());
		assertEquals("message.error.missing.required.data", noDepth.getProcessData().get("MediaManager.statusMessageId"));
		assertTrue(ContainerServices.containers().containsKey(container));
	}

	@Test
	public void aMultiValueContainerIdUsesItsFirstValueAndAnUnknownContainerFails() throws Exception {
		String first = createContainer("first", "PUBLIC_ROOT");
		String second = createContainer("second", "PUBLIC_ROOT");
		String a = server.newAsset("container agent test asset", null, null);
		// When ContainerId is a list, only its first entry is used: a lands in first, and second
		// stays empty.
		AgentRunner.Result added = AgentRunner.run(AddAssetsIntoContainerAgent.class.getName(),
				server.props("AssetIds", "{Box.assets}", "ContainerId", "{Box.id}"), data("Box.assets", a, "Box.id", Arrays.asList(first, second)));
		assertTrue(added.isRouted());
		assertEquals(Collections.singletonList(a), ContainerServices.containers().get(first).getChildIds());
		assertTrue(ContainerServices.containers().get(second).getChildIds().isEmpty());

		// An unknown container id ends the process and leaves the output slot null.
		AgentRunner.Result unknown = retrieveIds("no-such-container");
		assertTrue(unknown.isEnded());
		assertNull(unknown.getProcessData().get("Box.assets"));
	}
}
