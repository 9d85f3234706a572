/*
 * Workflow step that reads a serialized ImportJob from process data, stamps it with the running
 * process instance, starts the import through the web-service client and records the returned job
 * id. initializeProperties declares the input and output process data variables.
 * executeWebServiceWorkItem reads the job and hands it to performLegacyImportJob. That method
 * calls the service and writes the id as a String under the Import Job Id property. The caller
 * then sets the same id on the in-memory job.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.ImportJobProcessContextMarshaller;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportJobAction extends BaseWebServiceBPMAction 
{
	private static final Log log = LogFactory.getLog(ImportJobAction.class);


	/**
	 * The Input to the process
	 */
	public static final String IMPORT_JOB = "Import Job";
	
	/**
	 * process data variable identifier for the job id.
	 */
	public static final String IMPORT_JOB_ID = "Import Job Id";
	
	/**
	 * Default process data variable name for the job id.
	 */
	public static final String IMPORT_JOB_ID_DEFAULT = "MediaManager.ImportJobId";

	@Override
	public void initializeProperties( 
			Set<IPropertyInfo> propertyInfoSet )
	{
		super.initializeProperties( propertyInfoSet );

		// Input property for the serialized job; its last argument is built from the import job
		// variable name of ImportJobProcessContextMarshaller.
		propertyInfoSet.add( new PropertyInfo(IMPORT_JOB, "The variable that will contain the current assetId.",
				String.class.getName(), true, createProcessDataVariableProperty(ImportJobProcessContextMarshaller.IMPORT_JOB_VARIABLE) ) );	  
		
		// Output property for the started job's id, built from IMPORT_JOB_ID_DEFAULT.
		propertyInfoSet.add( new PropertyInfo(IMPORT_JOB_ID, "The process data variable to write the job id.",
				String.class.getName(), false, createProcessDataVariableProperty(ImportJobAction.IMPORT_JOB_ID_DEFAULT) ) );	  		
	}	
	
	@Override
	public void executeWebServiceWorkItem( ProcessStepId processNodeId,
			Map<String, Object> processDataMap,
			ProcessInstanceId processInstanceId, 
			BaseBPMServer bpmServer, String eldanexUserId) 
					throws BaseTeamsException 
	{
		//get the import job
		ImportJob importJob = 
			getSeralizedProcessDataValue(IMPORT_JOB, processDataMap, ImportJob.class);
		
		// Set before the service call, so the job passed to performAsyncLegacyImportJob carries
		// the current process instance id.
		importJob.setProcessInstanceId(processInstanceId);
		
		Long jobId = 
			performLegacyImportJob(importJob, eldanexUserId, processDataMap);
		
		// The id goes onto the local job object only after the service returned; the process data
		// copy was already written as a String inside performLegacyImportJob.
		importJob.setImportJobId(new TeamsNumberIdentifier(jobId));
	}	

	@Override
	protected void setEldanexWebServices( 
			EldanexWebServices eldanexServices) 
	{
		super.setEldanexWebServices( eldanexServices );		
	}

	
	/**
	 * Starts the import job asynchronously and writes its id to the process data.
	 * 
	 * @param importJob
	 * @param eldanexUserId
	 * @param processDataMap
	 * @return the id of the started job
	 * @throws BaseTeamsException
	 */
	public Long performLegacyImportJob( 
			ImportJob importJob, 
			String eldanexUserId, 
			Map<String, Object> processDataMap ) throws BaseTeamsException
	{
		Long jobId = null;
		
		EldanexWebServices service = getEldanexWebServices( processDataMap );

		log.debug("EldanexWebServices --------------> "+ service.getClass().getName() + service);
		
		try
		{
			jobId = 
				service.performAsyncLegacyImportJob( importJob, eldanexUserId );
			
			// Stored as a String; a null id from the service throws NullPointerException here,
			// which the catch below handles like a service failure.
			setProcessDataValue(IMPORT_JOB_ID, jobId.toString(), processDataMap);
			
		} catch (Exception e)
		{
			// Every failure in the try, including the write to process data, passes through
			// throwBaseTeamsException; jobId stays null if the try did not finish.
			throwBaseTeamsException( e );
		}
		
		return jobId;
	}
}
