/*
 * Workflow step that deletes a container through the web service, with a depth and three removal
 * options. executeWebServiceWorkItem gathers the container id, the depth and the three option
 * strings; for a Vector container id only the first element is used. It fails if any of the five
 * is missing, then calls removeContainer. removeContainer passes all five values unchanged to the
 * service and returns its boolean. A false result makes the step fail with an unexpected-result
 * error.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Removes a container and its contents. Options specified in the parameters can
 * determine what is deleted completely, what is deleted conditionally, and what
 * will be left behind.
 */
public class RemoveContainerAction extends BaseWebServiceBPMAction {

	public static final String CONTAINER_ID = "ContainerId";
	/**
	 * The depth and the three option keys are passed to the service as raw strings; this class
	 * does not parse or validate their contents.
	 */
	public static final String CONTAINER_DEPTH = "ContainerDepth";
	public static final String REMOVE_ASSET_OPTION = "AssetRemovalOption";
	public static final String REMOVE_CONTAINER_OPTION = "ContainerRemovalOption";
	public static final String REMOVE_STRUCTURE_OPTION = "StructureRemovalOption";

	private final static Log log = LogFactory.getLog(RemoveContainerAction.class);

	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);
		propertyInfoSet.add(new PropertyInfo(CONTAINER_ID,
				"The id of the container to be deleted.",
				String.class.getName(), true, null));
		propertyInfoSet
				.add(new PropertyInfo(
						CONTAINER_DEPTH,
						"Container depth till which all assets and containers to be removed.",
						String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(REMOVE_ASSET_OPTION,
				"Asset removal options", String.class.getName(), true, null));
		propertyInfoSet.add(new PropertyInfo(REMOVE_CONTAINER_OPTION,
				"Container removal options", String.class.getName(), true,
				null));
		propertyInfoSet
				.add(new PropertyInfo(REMOVE_STRUCTURE_OPTION,
						"Structure removal options", String.class.getName(),
						true, null));
	}

	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer,
			String eldanexUserId) throws BaseTeamsException {

		Object obj = this.getProcessDataValue(CONTAINER_ID, processDataMap);
		String containerId = null;
		// A Vector id contributes its first element only, e.g. [c7, c9] removes c7; a value of any
		// other type leaves containerId null, which the check below rejects.
		if (obj instanceof Vector) {
			containerId = ((Vector<String>) obj).get(0);
		}
		else if (obj instanceof String) {
			containerId = (String) obj;
		}
		// The remaining four inputs are cast directly to String, so each must be a single value.
		String containerDepth = (String) this.getProcessDataValue(
				CONTAINER_DEPTH, processDataMap);
		String removeAssetOption = (String) this.getProcessDataValue(
				REMOVE_ASSET_OPTION, processDataMap);
		String removeContainerOption = (String) this.getProcessDataValue(
				REMOVE_CONTAINER_OPTION, processDataMap);
		String removeStructureOption = (String) this.getProcessDataValue(
				REMOVE_STRUCTURE_OPTION, processDataMap);
		if (containerId == null || containerDepth == null
				|| removeAssetOption == null || removeContainerOption == null
				|| removeStructureOption == null) {
			log.error("One or more of the given parameters is/are null ");

			throw new BaseTeamsException(
					"message.error.missing.required.data",
					"One or more of the given parameters is/are null");
		}
		Boolean status = removeContainer(containerId, containerDepth,
				removeAssetOption, removeContainerOption,
				removeStructureOption, eldanexUserId, processDataMap);

		// A false return is turned into a BaseTeamsException, so the step does not complete
		// normally when the removal reports failure.
		if (!status) {
			log.error("Either the all or some of the asset did not delete");
			throw new BaseTeamsException("message.error.unexpected.result",
					"Some or all of the asset did not delete");
		}
	}

	public Boolean removeContainer(String containerIdStr, String depthStr,
			String assetOptionStr, String containerOptionStr,
			String structOptionStr, String eldanexUserId,
			Map<String, Object> processDataMap) throws BaseTeamsException {

		// Starts false, so if the service call throws and throwBaseTeamsException returns, the
		// caller sees false and fails the step.
		Boolean removeStatus = false;
		EldanexWebServices eldanexServices = this.getEldanexWebServices(processDataMap);
		log.debug("EldanexWebServices --------------> " + eldanexServices.getClass().getName() + eldanexServices);
		try {
			removeStatus = eldanexServices.removeContainer(containerIdStr,
					depthStr, assetOptionStr, containerOptionStr,
					structOptionStr, eldanexUserId);
		} catch (Exception e) {
			throwBaseTeamsException(e);
		}

		return removeStatus;
	}

	/**
	 * Overrides only to call the base class setter; it adds no behaviour.
	 */
	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
		super.setEldanexWebServices(eldanexServices);
	}

}
