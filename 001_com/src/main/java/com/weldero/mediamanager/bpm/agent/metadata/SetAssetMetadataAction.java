/*
 * Writes metadata values onto one or more assets as a workflow step. initializeProperties declares
 * the three inputs. executeWebServiceWorkItem reads the asset ids, field names and values from the
 * process data, where each may be a single String or a Vector, and builds a MetadataFieldArray
 * that pairs the names with the values. SaveAssetMetaData then sends that array with the asset ids
 * to the web service. Nothing is written back to the process data.
 */
package com.weldero.mediamanager.bpm.agent.metadata;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataFieldArray;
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

public class SetAssetMetadataAction extends  BaseWebServiceBPMAction
{

	private static final Log log = LogFactory.getLog(SetAssetMetadataAction.class);

	public final static String ASSET_IDS = "AssetIds";
	public final static String METADATA_VALUES = "MetadataValues";
	public final static String METADATA_NAMES = "MetadataNames";

	@Override
	public void initializeProperties(Set<IPropertyInfo> propertyInfoSet) {
		super.initializeProperties(propertyInfoSet);

		// All three properties are declared with String as their type, yet
		// executeWebServiceWorkItem also accepts a Vector for each one and converts it to an
		// array.
		propertyInfoSet.add(new PropertyInfo(ASSET_IDS, "The asset ids.", String.class.getName(), true, null));
		
		propertyInfoSet.add(new PropertyInfo(METADATA_NAMES, "The names of the metadata fields to be updates. ", String.class.getName(), true, null));
		
		propertyInfoSet.add(new PropertyInfo(METADATA_VALUES, "Where to store the results in the process data. ", String.class.getName(), true, null));
	}

	@Override
	public void executeWebServiceWorkItem(final ProcessStepId processNodeId,  Map<String,Object> processDataMap, 
			ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		
		
		MetadataCollection metaDataCollection[] = null;
		AssetIdentifier[] assetIdentifiers = null;
		Object assetIdStrings = getProcessDataValue(ASSET_IDS, processDataMap);
		String[] assetIds = null;
		if(assetIdStrings != null){
			// The test is true when the value's runtime class is Vector itself; any other non-null
			// value is cast to String, so a value of another type fails with ClassCastException.
			if(assetIdStrings.getClass().isAssignableFrom(Vector.class)){
				assetIds = ((Vector<String>)assetIdStrings).toArray(new String[0]);
			}else{
				assetIds = new String[]{(String)assetIdStrings};
			}
		}
		
		Object metadataValues = getProcessDataValue(METADATA_VALUES, processDataMap);
		
		Object metadataNames = getProcessDataValue(METADATA_NAMES, processDataMap);
		
		String[] metadataFieldIds = null;
		
		int metadataFieldIdsLength = 0;
		
		if(metadataNames != null){
			if(metadataNames.getClass().isAssignableFrom(Vector.class)){
				metadataFieldIds = ((Vector<String>)metadataNames).toArray(new String[0]);
				metadataFieldIdsLength = metadataFieldIds.length;
			}else{
				metadataFieldIdsLength = 1;
				metadataFieldIds = new String[]{(String)metadataNames};
			}
		}
		
		MetadataFieldArray metadataFieldsToSave = null;
		
		if(metadataValues != null && metadataFieldIds != null){
			
			// The array is sized by the number of names, not the number of values. For example,
			// names Vector ["title","rating"] with values Vector ["A","5"] gives the fields
			// title=A and rating=5.
			MetadataField[] metadataFields = new MetadataField[metadataFieldIdsLength];
			
			if(metadataValues.getClass().isAssignableFrom(Vector.class)){
				// Values are matched to the field names by position
				Vector<Object> metadataFieldValues = (Vector<Object>)metadataValues;
				int i = 0;
				for(String id : metadataFieldIds ){
					MetadataField metadataField = new MetadataField(new TeamsIdentifier(id));
					// Each value is read at its name's index, so a values Vector shorter than the
					// names makes Vector.get throw ArrayIndexOutOfBoundsException, and any extra
					// values are ignored.
					metadataField.setValue(metadataFieldValues.get(i));
					metadataFields[i] = metadataField;
					i++;
				}
				
			}else{
				// A single String value goes to the first name only; with one String name and one
				// String value this yields a one-field array.
				MetadataField metadataField = new MetadataField(new TeamsIdentifier(metadataFieldIds[0]));
				metadataField.setValue((String)metadataValues);
				metadataFields[0] = metadataField;
			}
			metadataFieldsToSave = new MetadataFieldArray();
			metadataFieldsToSave.setMetadataFields(metadataFields);
		}
		
	
		// metadataFieldsToSave is null when MetadataValues or MetadataNames is absent, so a missing
		// value, missing names or missing asset ids ends the step with this error.
		if(assetIds != null && metadataFieldsToSave != null){
			this.SaveAssetMetaData(assetIds, metadataFieldsToSave, eldanexUserId, processDataMap);
		}
		else{
			throw new BaseTeamsException("message.error.missing.required.data", "Either assetIds or metadatafieldsToSave is null");
		}
		
		
	}
	
	/**
	 * The override only delegates, but declaring it here makes the protected setter reachable from
	 * other classes in this package.
	 */
	@Override
	protected void setEldanexWebServices(EldanexWebServices eldanexServices) {
		super.setEldanexWebServices(eldanexServices);
	}
	
	/**
	 * Execute saving of metadata on the server.
	 */
	private void SaveAssetMetaData(String[] assetIds, MetadataFieldArray metadataFieldsToSave, String eldanexUserId, Map<String,Object> processDataMap) throws BaseTeamsException
	{
		
		EldanexWebServices eldanexServices = getEldanexWebServices(processDataMap);
		// The string is built even when debug logging is off, and a null service throws
		// NullPointerException here, before the try block, so that case is not passed to
		// throwBaseTeamsException.
		log.debug("EldanexWebServices --------------> "+ eldanexServices.getClass().getName() + eldanexServices);
		try {
			// All asset ids and the one field array go in a single call; any exception it raises
			// is handed to throwBaseTeamsException.
			eldanexServices.saveMetadataForAssets(assetIds, metadataFieldsToSave, eldanexUserId);			
		} 
		catch (Exception e)
		{
			throwBaseTeamsException(e);
		}
		
	}
	
}
