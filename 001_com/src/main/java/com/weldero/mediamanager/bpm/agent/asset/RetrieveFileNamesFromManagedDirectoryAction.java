/*
 * Reads a managed directory id from process data, asks the web service for the file names in that
 * directory, and stores the returned array back into process data. initializeProperties declares
 * the two variables the step uses, and executeWebServiceWorkItem reads and writes them through the
 * same key constants, so changing a constant changes both the declared property and the lookup.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;

/**
 * Action to call DAMS WS method to retrieve filenames from managed directory
 * 
 * 
 */
public class RetrieveFileNamesFromManagedDirectoryAction extends BaseWebServiceBPMAction
{
	/**
	 * Key under which the directory id is read; the text contains spaces and is used as is.
	 */
	public static final String MANAGED_DIRECTORY_ID = "Managed Directory Id";
	
	public static final String FILE_NAMES = "File Names";

	/* (non-Javadoc)
	 * @see com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction#executeWebServiceWorkItem(com.eldanex.bpm.ProcessStepId, java.util.Map, com.eldanex.bpm.ProcessInstanceId, com.weldero.mediamanager.bpm.server.BaseBPMServer, java.lang.String)
	 */
	@Override
	public void executeWebServiceWorkItem(ProcessStepId processNodeId,
										  Map<String, Object> processDataMap,
										  ProcessInstanceId processInstanceId,
										  BaseBPMServer bpmServer,
										  String eldanexUserId)
		throws BaseTeamsException
	{

		EldanexWebServices service = getEldanexWebServices(processDataMap);

		// Cast to String outside the try block, so a value of another type throws
		// ClassCastException directly instead of going through throwBaseTeamsException.
		String directoryId = (String) getProcessDataValue(MANAGED_DIRECTORY_ID, processDataMap);
		TeamsIdentifier managedDirectoryId = new TeamsIdentifier(directoryId);

		try
		{
			String[] fileNames = service.retrieveFiles(managedDirectoryId, eldanexUserId);

			// The array is stored exactly as the service returned it, under the FILE_NAMES key.
			setProcessDataValue(	FILE_NAMES,
									fileNames,
									processDataMap);
		}
		catch (Exception e)
		{
			// Any exception from the service call or from storing the result is handed to
			// throwBaseTeamsException.
			throwBaseTeamsException(e);
		}

	}


	/* (non-Javadoc)
	 * @see com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction#initializeProperties(java.util.Set)
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
	{
		super.initializeProperties(propertyInfoSet);

		propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID,
				"The variable that will contain the id of the Managed Directory " +
				"fro which to stage the asset.", String.class.getName(),true, null));

		propertyInfoSet.add(new PropertyInfo(FILE_NAMES,
				"The variable that will contain the paths to the master content.", 
				String.class.getName(),true, null));
	}

}
