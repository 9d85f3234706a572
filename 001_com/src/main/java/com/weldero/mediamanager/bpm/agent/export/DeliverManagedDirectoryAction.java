/*
 * Delivers a managed directory through the web services client's performDelivery, using a delivery
 * template and a directory id taken from process data. initializeProperties registers the two
 * properties that name those process data variables. executeWebServiceWorkItem reads them, rejects
 * a template that is missing or has no id, and turns both an exception from the call and a false
 * result into a BaseTeamsException.
 */
package com.weldero.mediamanager.bpm.agent.export;

import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.export.templates.DeliveryTemplate;
import com.weldero.ecm.bpm.agent.IPropertyInfo;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseWebServiceBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.ExportJobProcessContextMarshaller;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeliverManagedDirectoryAction extends BaseWebServiceBPMAction {	
	private static final Log log = LogFactory.getLog( DeliverManagedDirectoryAction.class );
	
	public static final String DELIVERY_TEMPLATE      = "Delivery Template";
	public static final String EXPORT_DIRECTORY_ID    = "Managed Directory Id";	
	/**
	 * Same variable name as ExportJobAction.EXPORT_DIRECTORY_ID_DEFAULT, so by default the
	 * directory delivered here is the one that action stored after its export.
	 */
	public static final String EXPORT_DIRECTORY_ID_DEFAULT    = "MediaManager.ExportDirectoryId";
	
	/**
	 *  Properties can be set from within the web based admin utility.
	 * 
	 * @param propertyInfoSet  The set the agent properties are added to.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet){
		super.initializeProperties(propertyInfoSet);
		
		// The template is read back as a serialized DeliveryTemplate, by default from the variable
		// named by ExportJobProcessContextMarshaller.DELIVERY_TEMPLATE.
		propertyInfoSet.add( new PropertyInfo( DELIVERY_TEMPLATE, "The delivery template to execute.", String.class.getName(), true, 
				createProcessDataVariableProperty( ExportJobProcessContextMarshaller.DELIVERY_TEMPLATE ) ) );
		
		propertyInfoSet.add( new PropertyInfo( EXPORT_DIRECTORY_ID, "The Managed Directory Id that will be delivered.", String.class.getName(), false, 
				createProcessDataVariableProperty( EXPORT_DIRECTORY_ID_DEFAULT ) ) );
	}
	
	
	@Override
	public void executeWebServiceWorkItem( ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId ) throws BaseTeamsException {
		DeliveryTemplate deliveryTemplate = getSeralizedProcessDataValue( DELIVERY_TEMPLATE, processDataMap, DeliveryTemplate.class );
		if( deliveryTemplate == null || deliveryTemplate.getId() == null ) 
			throw new BaseTeamsException( "message.error.missing.required.data", "No delivery template found." );
		
		//
		//  Get the managed directory.
		//
		String directoryId = (String)getProcessDataValue( EXPORT_DIRECTORY_ID, processDataMap );
		TeamsIdentifier exportDirectoryId = new TeamsIdentifier( directoryId );  
		// Starts as false so that, if the call fails and throwBaseTeamsException returns without
		// throwing, the check below still reports "Delivery failed".
		Boolean result = false;
		try {
			// Any exception from obtaining the client or from the delivery call is routed through
			// throwBaseTeamsException.
			result = getEldanexWebServices( processDataMap ).performDelivery( exportDirectoryId, deliveryTemplate, eldanexUserId );
		}
		catch( Exception ex ) {
			throwBaseTeamsException( ex );
		}
		
		//
		//  Check the result and throw an exception if needed.
		//
		if( !result )
		    throw new BaseTeamsException( "message.error.unexpected.result", "Delivery failed." );
	}
}
