/*
 * Submits a legacy export job and saves what the web service returns in process data.
 * executeWebServiceWorkItem reads the serialized ExportRequest and ExportList, stamps the request
 * with the current process instance id, and hands both to performLegacyExportJob, which calls
 * submitLegacyExportJob for the user. The returned ExportResult is stored serialized under
 * EXPORT_RESULT, and its export directory id and job id, when present, are copied as strings into
 * their own variables. RetrieveExportResultsAction reads the same EXPORT_RESULT variable to find
 * the job it polls.
 */
package com.weldero.mediamanager.bpm.agent.export;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.ws.EldanexWebServices;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.ExportJobProcessContextMarshaller;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportJobAction extends BaseWebServiceBPMAction {	
	private static final Log log = LogFactory.getLog( ExportJobAction.class );
	
	public static final String EXPORT_REQUEST          = "Export Request";
	public static final String EXPORT_LIST             = "Export List";
	public static final String EXPORT_RESULT           = "Export Result";	
	public static final String EXPORT_DIRECTORY_ID     = "Export Directory Id";
    public static final String EXPORT_JOB_ID           = "Job Id";
	
	/**
	 * Same name as DeliverManagedDirectoryAction.EXPORT_DIRECTORY_ID_DEFAULT, so by default the
	 * directory id written here is the one that action delivers.
	 */
	public static final String EXPORT_DIRECTORY_ID_DEFAULT    = "MediaManager.ExportDirectoryId";
    public static final String EXPORT_JOB_ID_DEFAULT          = "MediaManager.JobId";
	
	/**
	 *  Properties can be set from within the web based admin utility.
	 * 
	 * @param propertyInfoSet  The set the agent properties are added to.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet){
		super.initializeProperties(propertyInfoSet);
		
		propertyInfoSet.add( new PropertyInfo( EXPORT_REQUEST, "The ExportRequest", String.class.getName(), true, 
				createProcessDataVariableProperty( ExportJobProcessContextMarshaller.EXPORT_JOB_REQUEST ) ) );
		
		propertyInfoSet.add( new PropertyInfo( EXPORT_LIST, "The ExportList", String.class.getName(), true, 
				createProcessDataVariableProperty( ExportJobProcessContextMarshaller.EXPORT_LIST ) ) );
		
		propertyInfoSet.add( new PropertyInfo( EXPORT_RESULT, "The Export Result (Contains the JobId.)", String.class.getName(), true, 
				createProcessDataVariableProperty( ExportJobProcessContextMarshaller.EXPORT_RESULT ) ) );
		
		propertyInfoSet.add( new PropertyInfo( EXPORT_DIRECTORY_ID, "The Export Directory Id", String.class.getName(), false, 
				createProcessDataVariableProperty( EXPORT_DIRECTORY_ID_DEFAULT ) ) );
		
		propertyInfoSet.add( new PropertyInfo( EXPORT_JOB_ID, "The Export Job Id", String.class.getName(), false, 
				createProcessDataVariableProperty( EXPORT_JOB_ID_DEFAULT ) ) );
	}
	
	
	@Override
	public void executeWebServiceWorkItem( ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId ) throws BaseTeamsException {		
        ExportRequest exportRequest = getSeralizedProcessDataValue( EXPORT_REQUEST, processDataMap, ExportRequest.class );
        // Set before submission so the job request carries the id of the process instance running
        // this step.
        exportRequest.setProcessInstanceId(processInstanceId);
        
        ExportList exportList = getSeralizedProcessDataValue( EXPORT_LIST, processDataMap, ExportList.class );
        
        try {
        	ExportResult exportResult = performLegacyExportJob( exportRequest, exportList, eldanexUserId, processDataMap );
        	// A null result becomes a BpmException. The catch below logs it and passes it on, so the
        	// step fails without setting any output values.
        	if( exportResult == null ) 
        		throw new BpmException();
        	log.debug( "Export Result: --------------------------> " + exportResult );
        	// Stored before the ids are extracted; it is the full result, including the job id
        	// that RetrieveExportResultsAction later reads from it.
        	setSerialzedProcessDataValue( EXPORT_RESULT, exportResult, processDataMap );
        	
        	exportResult.getListOfSuccessfulAssetId();
        	// Each id is written only when the result has one, so a null id leaves whatever value
        	// that variable already held; the job id, for example, is stored via asString rather
        	// than as a number.
        	TeamsIdentifier exportDiretoryId = exportResult.getExportDirectoryId();
        	if( exportDiretoryId != null ) 
        		setProcessDataValue( EXPORT_DIRECTORY_ID, exportResult.getExportDirectoryId().asString(), processDataMap );
        	
        	TeamsNumberIdentifier exportJobId = exportResult.getJobId();
        	if( exportJobId != null ) 
        	   setProcessDataValue( EXPORT_JOB_ID, exportJobId.asString(), processDataMap );        	
        }
        catch( BpmException ex ) {
        	// Logged at fatal level, then handed to throwBaseTeamsException like the web service
        	// errors in performLegacyExportJob.
        	log.fatal( "Eldanex Exception in Web Service call: " + ex );        	
        	throwBaseTeamsException( ex );
        }
	}
	
    /**
     * Returns the web service result as is; if submitLegacyExportJob fails and
     * throwBaseTeamsException returns without throwing, the result stays null, which
     * executeWebServiceWorkItem then treats as a failure.
     */
    public ExportResult performLegacyExportJob( ExportRequest exportRequest, ExportList exportList, String eldanexUserId, Map<String, Object> processDataMap ) throws BaseTeamsException {		
    	//
    	//  Perform the web services call.
    	//
		ExportResult exportResult = null;
        // Resolved outside the try, so exceptions while obtaining the client are not passed
        // through throwBaseTeamsException.
        EldanexWebServices service = getEldanexWebServices( processDataMap ); 
        log.debug( "EldanexWebServices --------------> " + service.getClass().getName() + service );
        try {
            exportResult = service.submitLegacyExportJob( exportList, exportRequest, eldanexUserId );          
        }
		catch( Exception ex ) {
			throwBaseTeamsException( ex );
		}
    
		return exportResult;
	}
}
