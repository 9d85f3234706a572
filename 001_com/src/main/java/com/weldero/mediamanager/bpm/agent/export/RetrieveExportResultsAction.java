/*
 * Polls an export job started earlier and records its outcome in process data.
 * executeWebServiceWorkItem reads the serialized ExportResult stored under the shared
 * EXPORT_RESULT variable, takes its job id as a Long and asks monitorExportJobStatus for the job's
 * state. While the job is running it only sets EXPORT_COMPLETE to false. Once the job has stopped,
 * the final ExportResult replaces the stored one, EXPORT_COMPLETE becomes true, and a result code
 * of 2 ends the step with a BaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent.export;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.export.ExportJobStatus;
import com.eldanex.export.ExportResult;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.ExportJobProcessContextMarshaller;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RetrieveExportResultsAction extends BaseWebServiceBPMAction {		
	public static final String EXPORT_COMPLETE             = "Export Complete";
	public static final String EXPORT_RESULT               = "Export Result";	
	
	private static final Log log = LogFactory.getLog( RetrieveExportResultsAction.class );
	
	/**
	 *  Properties can be set from within the web based admin utility.
	 * 
	 * @param propertyInfoSet  The set the agent properties are added to.
	 */
	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet){
		super.initializeProperties(propertyInfoSet);
		
		// Defaults to the process data variable ExportComplete, which executeWebServiceWorkItem
		// sets to true or false on each run that obtains a job status.
		propertyInfoSet.add( new PropertyInfo( EXPORT_COMPLETE, "Is the Export complete. Agent will set to YES", String.class.getName(), true, 
				createProcessDataVariableProperty( "ExportComplete" ) ) );
				
		propertyInfoSet.add( new PropertyInfo( EXPORT_RESULT, "The field that the export result is stored.  This should be the same as the ExportJobAgent's.", String.class.getName(), true, 
				createProcessDataVariableProperty( ExportJobProcessContextMarshaller.EXPORT_RESULT  ) ) );
	}
	
	@Override
	public void executeWebServiceWorkItem( ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId ) throws BaseTeamsException {												
		// The stored result is the one ExportJobAction wrote after submitting; only its job id is
		// used here, to identify the job to monitor.
		ExportResult exportResult = getSeralizedProcessDataValue( EXPORT_RESULT, processDataMap, ExportResult.class );
		TeamsNumberIdentifier exportJobId = exportResult.getJobId();		
		Long jobId = exportJobId.asLong();		
		EldanexWebServices eldanexWebServices = getEldanexWebServices( processDataMap );
		ExportJobStatus exportJobStatus = null;  
		try {
		    exportJobStatus = eldanexWebServices.monitorExportJobStatus( jobId, eldanexUserId );
		}
		 catch( Exception ex ) {
			throwBaseTeamsException( ex );
		}

		if( !exportJobStatus.isJobStillRunning() ) {
			//
			//  Persist the export result and the successfull asset ids.
			//
			ExportResult result = exportJobStatus.getExportResult();
			// The final result overwrites the submission result under the same variable, and it is
			// written before the result code check, so it and EXPORT_COMPLETE are already in the
			// map when code 2 throws.
			setSerialzedProcessDataValue( EXPORT_RESULT, result, processDataMap );
			if( result != null && result.getListOfSuccessfulAssetId() != null )
			    log.info( "Export complete setting " + result.getListOfSuccessfulAssetId().size() + " export asset ids." );
			else
				log.info("Export results or ListOfSuccessfulAssetId is null.");

			//
			//  Mark that we have completed the job successfully through the web service.
			//
			if( processDataMap == null ) 
				processDataMap = new HashMap<String, Object>();
			setProcessDataValue( EXPORT_COMPLETE, true, processDataMap );
			
			//
			//  Check if there is an Exception (result code 2).
			//
			if( result != null && 2 == result.getResultCode() ) {
				//
				// TODO: Need to check if exception was thrown and how to deal with it when aggregate exception.
				//       throw a BaseTeamsException.
				//
				Exception e = result.getAggregateException();				
				// Example: an aggregate exception with message "m" whose cause has message "c"
				// yields key message.error.process.failure, message "m" and stack trace string
				// "c"; with no aggregate exception the message is null and no stack trace string
				// is set.
				BaseTeamsException baseTeamsException = new BaseTeamsException( "message.error.process.failure", e != null ? e.getMessage() : null );
				if( e != null && e.getCause() != null )
					baseTeamsException.setStackTraceString( e.getCause().getMessage() );
				throw baseTeamsException; 
			}		
		}
		else 		
			setProcessDataValue( EXPORT_COMPLETE, false, processDataMap );
	}	
}
