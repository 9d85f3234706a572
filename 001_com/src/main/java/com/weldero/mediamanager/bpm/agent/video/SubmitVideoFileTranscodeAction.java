/*
 * Submits video files from a workflow step to the transcode service. executeWebServiceWorkItem
 * resolves the target guid and reads the optional additional target properties and the file name
 * Vector from the process data map. It then calls submitVideoTranscode once per file; each call
 * sends a one-element list and returns a job id, which is written back under the TranscodeJobId
 * key. When several files are listed, every job id is set under that same key in turn.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/***********************************************************************************

	Additional Input Parameters for this class
	
		1) File Names (Vector)
		2) Target (String) (GUID)
		3) AdditionalTargetProperties (String)
	
	Additional Output Parameters for this class
	
		1) The Job Id  (String)
  
*************************************************************************************/
public class SubmitVideoFileTranscodeAction extends BaseVideoAction
{
	// ---------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------
	public static final String FILE_NAMES = "File Names";
	/**
	 * These constants are keys in the process data map; JOB_ID is the output key, written after
	 * each submission.
	 */
	public static final String TARGET_NAME = "Target";
	public static final String JOB_ID = "TranscodeJobId";
	public static final String ADDITIONAL_TARGET_PROPERTIES = "AdditionalTargetProperties";
	
    // ---------------------------------------------------------------
    // Private members
    // ---------------------------------------------------------------
	
    private static final Log log = LogFactory.getLog(SubmitVideoFileTranscodeAction.class);
    
    
    // ---------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------
	
	public SubmitVideoFileTranscodeAction() {
	}
	
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		
		super.initializeProperties(propertyInfoSet);
		
		PropertyInfo pi = new PropertyInfo(FILE_NAMES, "The variable that will contain the files to be transcoded.", String.class.getName(), true, null);
		propertyInfoSet.add(pi);
		
		pi = new PropertyInfo(TARGET_NAME, "The variable that will contain a valid Rhozet guid", String.class.getName(), true, null);
		propertyInfoSet.add(pi);
		
		pi = new PropertyInfo(JOB_ID, " The variable that will contain the Job Id ", String.class.getName(), true, null);
		propertyInfoSet.add(pi);
		
		// Unlike the other three properties, this one is registered with its flag set to false.
		pi = new PropertyInfo(ADDITIONAL_TARGET_PROPERTIES, "The variable determines if the proxy aspect ratio is same as master ", String.class.getName(), false, null);
		propertyInfoSet.add(pi);
	}	
	
	@SuppressWarnings("unchecked")
	@Override
	public void executeWebServiceWorkItem(
										   ProcessStepId processNodeId,
										   Map<String, Object> processDataMap,
										   ProcessInstanceId processInstanceId,
										   BaseBPMServer bpmServer, 
										   String eldanexUserId) throws BaseTeamsException
	{
	    log.info("Submit video transcode >>" );
		// Get the Guid
		Object target = getProcessDataValue(TARGET_NAME, processDataMap);
		String guid = null;
				
		// The target may be a Vector, whose first element is used, or a String. An empty Vector
		// makes get(0) throw ArrayIndexOutOfBoundsException, and any other type leaves guid null.
		if (target instanceof Vector<?>) 
		{
			Vector<String> arguments = (Vector<String>) target;
			guid = arguments.get(0);
		} else if (target instanceof String) 
		{
			guid = (String) target;
		}

		// Check to make sure we have a guid
		if (guid == null) 
		{
			throw new BaseTeamsException("MISCONFIGURATION_ERROR",
					"Error in configuration of process. No value found for " + TARGET_NAME + ".");
		}
		
		// This value may be null; it is passed to the service unchanged.
		String additionalTargetProperties = (String) getProcessDataValue(ADDITIONAL_TARGET_PROPERTIES, processDataMap);
		
		Vector<String> fileNameVector = getFileNameVector(processDataMap, FILE_NAMES);
		
		// Without a file name Vector the step only logs a warning, and no job id is written.
		if (fileNameVector != null) 
		{
			for(String fileName : fileNameVector) 
			{
				String jobId = submitVideoTranscode(fileName, guid, eldanexUserId, additionalTargetProperties, processDataMap);
				log.info(jobId);
				setProcessDataValue(JOB_ID, jobId, processDataMap);	
			}
		}
		else
		{
			log.warn("No File Names found.");
		}
	}
	
	/**
	 * Wraps the single path in a list because the service takes a list of files, and gets a new
	 * service client for each call. Any exception, not only a remote one, is handed to
	 * throwBaseTeamsException. jobId is returned as null unless the service call itself returned a
	 * value.
	 */
	private String submitVideoTranscode(String filePath, String guid, String eldanexUserId, String additionalTargetProperties, Map<String, Object> processDataMap) throws BaseTeamsException
	{
	    VideoProcessingServices services = getVideoTranscodeWebServices(processDataMap);
		List<String> list = new ArrayList<String>();
		list.add(filePath);
		String jobId = null;
  		try {
			jobId = services.submitVideoFortranscode(list, guid, additionalTargetProperties, eldanexUserId);
  		}
  		catch(Exception e) {
  			throwBaseTeamsException(e);
  		}
  		
  		return jobId;    
	}
	
}
