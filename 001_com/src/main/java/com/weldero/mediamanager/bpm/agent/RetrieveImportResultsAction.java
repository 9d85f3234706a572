/*
 * Workflow step that polls the status of a previously started import job and, once it has
 * finished, publishes the results to process data. It reads the serialized ImportJob and asks the
 * web service for the status by job id. A still-running job suppresses the context update, and a
 * failed result becomes a thrown BaseTeamsException. A successful result writes the imported asset
 * ids, the serialized AssetImportResult and a true completion flag.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.asset.imprt.AssetImportResult;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.ImportJobStatus;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.AssetProcessContextMarshaller;
import com.weldero.mediamanager.bpm.server.context.ImportJobProcessContextMarshaller;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetrieveImportResultsAction extends BaseWebServiceBPMAction
{
	private static final Log log = 
		LogFactory.getLog( RetrieveImportResultsAction.class );
	
	/**
	 * The Input to the process
	 */
	public static final String IMPORT_JOB = "Import Job";	
	
	/**
	 * The list of imported asset ids returned
	 */
	
	public static final String ASSET_IDS = "Asset Ids";
	
	/**
	 * the variable used to evaluate weather the import is complete
	 */
	
	public static final String IMPORT_COMPLETE = "Import Complete";
	
	/**
	 * the import result variable.
	 */
	public static final String IMPORT_RESULTS = "Import Resutls";

	@Override
	public void initializeProperties( Set<IPropertyInfo> propertyInfoSet )
	{
		super.initializeProperties( propertyInfoSet );

		// Built from the same import job variable name as ImportJobAction's Import Job property.
		propertyInfoSet.add( new PropertyInfo(IMPORT_JOB, "The variable that will contain the current assetId.",
				String.class.getName(), true, 
				createProcessDataVariableProperty(ImportJobProcessContextMarshaller.IMPORT_JOB_VARIABLE) ) );

		// Has no default variable, unlike the other three properties.
		propertyInfoSet.add( new PropertyInfo(IMPORT_COMPLETE, "The variable to write weather the import is complete?",
				String.class.getName(), true, null ) );		

		propertyInfoSet.add( new PropertyInfo(ASSET_IDS, "The list of asset ids that were sucessfully exported.",
				String.class.getName(), true, 
				createProcessDataVariableProperty(AssetProcessContextMarshaller.ASSET_IDS) ) );
		
		propertyInfoSet.add( new PropertyInfo(IMPORT_RESULTS, "The list of asset ids that were sucessfully exported.",
				String.class.getName(), true, 
				createProcessDataVariableProperty(ImportJobProcessContextMarshaller.ASSET_IMPORT_RESULT) ) );
}	
	
	
	@Override
	public void executeWebServiceWorkItem(	ProcessStepId processNodeId,
											Map<String, Object> processDataMap,
											ProcessInstanceId processInstanceId,
											BaseBPMServer bpmServer, 
											String eldanexUserId )
											throws BaseTeamsException
	{
		//get the import job
		
		ImportJob importJob = getSeralizedProcessDataValue( IMPORT_JOB, processDataMap, ImportJob.class);
		
		// Throws NullPointerException if the job carries no import job id, before any service
		// call.
		Long jobId = importJob.getImportJobId().asLong();
		
		EldanexWebServices eldanexWebServices = getEldanexWebServices( processDataMap );
		
		ImportJobStatus importJobStatus = null;
		
		try
		{
			// One status query per execution; a job that is still running is checked again only if
			// this step runs again.
			importJobStatus = 
				eldanexWebServices.monitorImportJobStatus( jobId, eldanexUserId );
		} catch (Exception e)
		{
			throwBaseTeamsException(e);
		}
		
		// Outputs are written only once the job has stopped running.
		if ( !importJobStatus.isJobStillRunning() )
		{
			//process results
			
			//get import results
			AssetImportResult assetImportResult = 
				importJobStatus.getResult();
		
			//look for exceptions
			if ( !assetImportResult.isSuccessful() )
			{
				//throw the exception
				Exception e = 
					assetImportResult.getAggregateException();
				// The messages of the aggregate exception and of its cause, where present, become
				// the error detail and the stack trace string.
				BaseTeamsException baseTeamsException = 
					new BaseTeamsException( "message.error.process.failure", e != null ? e.getMessage() : null );

				// When the aggregate exception has a cause, the cause's message goes into the
				// stack trace string field.
				if ( e != null && e.getCause() != null )
					baseTeamsException.setStackTraceString( 
						e.getCause().getMessage() );
				
				throw baseTeamsException;					
			}
			else
			{
			
				//set the asset id list onto the context
				if ( log.isInfoEnabled() )
				{
					StringBuilder msg = new StringBuilder();
					msg.append( "Assets sucessfully imported, setting " );
					msg.append( assetImportResult.getSuccessfulAssetIdMap().size() );
					msg.append( " assets on context." );
					log.info( msg.toString() );
				}
				
				// Writes the values of the successful asset id map (its keys are dropped), then
				// the serialized result, then Boolean true; this step never sets the completion
				// flag to false.
				setAssetIdListProcessDataValue(
						ASSET_IDS, 
						assetImportResult.getSuccessfulAssetIdMap().values(),
						processDataMap);

				//set the results on the process data marshaller
				setSerialzedProcessDataValue( IMPORT_RESULTS, assetImportResult, processDataMap);
				
				//set true on the context
				setProcessDataValue( IMPORT_COMPLETE, true, processDataMap );		
			}
			
		}
		else
		{
			// Reached only while the job is still running; none of the outputs above are set on
			// this path.
			supressContextUpdate();
		}
	}

}
