/*
 * Workflow step that creates a container and records its new id in the process data.
 * executeWebServiceWorkItem reads the name, parent id and container type name, fails when any is
 * missing, and calls createContainer. createContainer creates a root container when the parent id
 * is one of four reserved root names, and otherwise creates a child under an existing parent. It
 * wraps the returned id in an AssetIdentifier, whose string form is written back under
 * ContainerId.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.container.ContainerConstants;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a container.
 */
public class CreateContainerAction extends BaseWebServiceBPMAction {
	/**
	 * Reserved parent id values; PUBLIC_ORPHANS holds the singular text PUBLIC_ORPHAN, which is
	 * the text a caller must supply, matching the names listed in the ParentId property
	 * description.
	 */
	private String PUBLIC_ORPHANS = "PUBLIC_ORPHAN";
	private String PUBLIC_ROOT = "PUBLIC_ROOT";
	private String USER_ORPHAN = "USER_ORPHAN";
	private String USER_ROOT = "USER_ROOT";
	private final static Log log = LogFactory
			.getLog(CreateContainerAction.class);

	/**
	 * Output key: written by this step after creation rather than read, although it is declared as
	 * a required property like the inputs.
	 */
	public static final String CONTAINER_ID = "ContainerId";
	public static final String CONTAINER_NAME = "ContainerName";
	public static final String CONTAINER_PARENT_ID = "ParentId";
	public static final String CONTAINER_TYPE_NAME = "ContainerTypeName";

	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(CONTAINER_ID,
				"The id of the container", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(CONTAINER_NAME,
				"Name of the container to be created", 
				String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(CONTAINER_PARENT_ID,
				"The id of the parent container where a new container to be created or you specifiy a root type of "
				+ "PUBLIC_ORPHAN, PUBLIC_ROOT, USER_ORPHAN, or USER_ROOT",
				String.class.getName(), true, null));
		propertyInfoSet
				.add(new PropertyInfo(
						CONTAINER_TYPE_NAME,
						"The name of the ContainerType to which the container is associated with.",
						String.class.getName(), true, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {

		Set<String> keyst = processDataMap.keySet();
		if (processDataMap == null) {
			processDataMap = new HashMap<String, Object>();
		}

		// Each input is cast directly to String, so unlike the container id readers in the other
		// container actions a Vector value is not unwrapped here.
		String containerName = (String) this.getProcessDataValue(
				CONTAINER_NAME, processDataMap);
		String containerParentId = (String) this.getProcessDataValue(
				CONTAINER_PARENT_ID, processDataMap);
		String containerTypeName = (String) this.getProcessDataValue(
				CONTAINER_TYPE_NAME, processDataMap);

		if (containerName == null || containerParentId == null
				|| containerTypeName == null) {
			throw new BaseTeamsException(
					"message.error.missing.required.data",
					"Required data is missing.");
		}
		AssetIdentifier retContainerId = createContainer(containerName,
				containerParentId, containerTypeName, eldanexUserId,
				processDataMap);

		// set the container ID in the return pdi
		this.setProcessDataValue(CONTAINER_ID, retContainerId.toString(),
				processDataMap);
	}

	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
		super.setEldanexWebServices(eldanexServices);
	}

	/**
	 * Returns the identifier of the created container. The parent id is compared with
	 * String.equals, so matching is exact and case sensitive. For example, USER_ROOT creates a
	 * root container of RootType.USER_ROOT and USER_ORPHAN maps to RootType.USER_ORPHANS. Text
	 * such as user_root, or any other text, is taken as the id of an existing parent and passed to
	 * createContainer. parentId must not be null; executeWebServiceWorkItem checks that before
	 * calling.
	 */
	public AssetIdentifier createContainer(String containerName,
			String parentId, String containerTypeName, String eldanexUserId,
			Map<String, Object> processDataMap) throws BaseTeamsException {

		AssetIdentifier assetIdentifier = null;
		EldanexWebServices eldanexServices = this.getEldanexWebServices(processDataMap);
		log.debug("EldanexWebServices --------------> " + eldanexServices.getClass().getName() + eldanexServices);
		try {
			String containerId = null;

			if (parentId.equals(PUBLIC_ORPHANS)) {
				containerId = eldanexServices.createRootContainer(
						containerName, ContainerConstants.RootType.PUBLIC_ORPHANS,
						containerTypeName, eldanexUserId);
			} else if (parentId.equals(PUBLIC_ROOT)) {
				containerId = eldanexServices.createRootContainer(
						containerName, ContainerConstants.RootType.PUBLIC_ROOT,
						containerTypeName, eldanexUserId);
			} else if (parentId.equals(USER_ORPHAN)) {
				containerId = eldanexServices.createRootContainer(
						containerName, ContainerConstants.RootType.USER_ORPHANS,
						containerTypeName, eldanexUserId);
			} else if (parentId.equals(USER_ROOT)) {
				containerId = eldanexServices.createRootContainer(
						containerName, ContainerConstants.RootType.USER_ROOT,
						containerTypeName, eldanexUserId);
			} else {
				containerId = eldanexServices.createContainer(containerName,
						parentId, containerTypeName, eldanexUserId);
			}
			// The service returns the new id as a string; it is wrapped here so the caller gets an
			// AssetIdentifier, whose toString the execute method stores.
			assetIdentifier = new AssetIdentifier(containerId);
		} catch (Exception e) {
			// If a service call fails, assetIdentifier stays null and the exception is handed to
			// throwBaseTeamsException.
			throwBaseTeamsException(e);
		}
		return assetIdentifier;
	}
}
