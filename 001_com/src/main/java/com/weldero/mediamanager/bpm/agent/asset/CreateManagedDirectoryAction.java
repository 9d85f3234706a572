/*
 * Workflow step that creates a managed directory through the Eldanex web service and records the
 * new directory's id in process data. It reads a named location and an optional relative path from
 * process variables. From these it builds a ManagedDirectory with content cleanup enabled, named
 * after the process instance id. The returned identifier is stored as a string under Managed
 * Directory Id, and service failures go through throwBaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent.asset;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.Map;
import java.util.Set;

public class CreateManagedDirectoryAction extends BaseWebServiceBPMAction
{
  
  public static final String NAMED_LOCATION               =  "Named Location";
  public static final String RELATIVE_PATH                =  "Relative Path to Named Location";
  public static final String MANAGED_DIRECTORY_ID         =  "Managed Directory Id";
 
  @Override
  public void executeWebServiceWorkItem(ProcessStepId processNodeId, 
      Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, 
      BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException 
  {
    EldanexWebServices service = getEldanexWebServices(processDataMap);
    
    String namedLocation = (String) getProcessDataValue(NAMED_LOCATION,processDataMap);
    String pathRelativeToNamedLocation = (String) getProcessDataValue(RELATIVE_PATH,processDataMap);

    ManagedDirectory directory = new ManagedDirectory();
    directory.setContentCleanup(true);
    directory.setNamedLocation(namedLocation);
    directory.setPathRelativeToNamedLocation(pathRelativeToNamedLocation);
    directory.setProcessInstanceId(processInstanceId);
    // The directory name equals the process instance id, so process instances with different ids
    // get different directory names under the same location.
    directory.setDirectoryName(processInstanceId.getId());
    try
    {
      TeamsIdentifier ret = service.createManagedDirectory(directory, eldanexUserId);
      // The string form is stored under "Managed Directory Id", the same variable name that
      // WaitForAssetsToBeStagedAction reads to check staging.
      setProcessDataValue(MANAGED_DIRECTORY_ID, ret.asString(), processDataMap);
    }
    catch (Exception e)
    {
      throwBaseTeamsException(e);
    }
  }

  @Override
  public void initializeProperties(Set<IPropertyInfo> propertyInfoSet)
  {
    super.initializeProperties(propertyInfoSet);
    propertyInfoSet.add(new PropertyInfo(MANAGED_DIRECTORY_ID,
   		"The variable that will store the resulting Managed Directory Id.",
   		String.class.getName(), true, null ));
    propertyInfoSet.add(new PropertyInfo(NAMED_LOCATION,
    		"The Named Location in which the directory should be crewtaed.",
    		String.class.getName(), true, null ));
    // Unlike the other two properties, the relative path is registered with false. Whatever
    // getProcessDataValue returns for it is passed straight to the ManagedDirectory.
    propertyInfoSet.add(new PropertyInfo(RELATIVE_PATH,
    		"The path relative from the named location.",
    		String.class.getName(), false, null ));
  }
}
