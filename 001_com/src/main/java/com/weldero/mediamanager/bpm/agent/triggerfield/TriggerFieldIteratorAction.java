/*
 * Steps through an array of trigger-field collections, one collection per call, and copies the
 * chosen collection's asset id, model id and per-field change details into process data variables.
 * setCurrentIndex must be called before executeWorkItem, because the stored index selects which
 * collection is read. executeWorkItem rebuilds the whole array from the TRIGGER_FIELD_COLLECTION
 * variable on every call. Once the index passes the last collection, the asset-id and model-id
 * variables receive DONE instead of data.
 */
package com.weldero.mediamanager.bpm.agent.triggerfield;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.ProcessInstanceId;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataValue;
import com.eldanex.metadata.trigger.MetadataTriggerField;
import com.eldanex.metadata.trigger.ScalarMetadataTriggerField;
import com.eldanex.metadata.trigger.TabularMetadataTriggerField;
import com.eldanex.metadata.trigger.TriggerFieldCollection;
import com.weldero.ecm.bpm.agent.PropertyInfo;
import com.weldero.mediamanager.bpm.agent.BaseBPMAction;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;
import com.weldero.mediamanager.bpm.server.context.TriggerFieldProcessContextMarshaller;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TriggerFieldIteratorAction extends BaseBPMAction {

	private static final Log log = LogFactory.getLog(TriggerFieldIteratorAction.class);
	/**
	 * Marker value written to the asset-id and model-id variables once the index runs past the
	 * last collection.
	 */
	private static final String DONE = "DONE";

	/**
	 * Zero-based position in the collection array; it stays 0 until setCurrentIndex is called.
	 */
	private int currentIndex;

	/**
	 * Property names used as keys with getProcessDataValue and setProcessDataValue;
	 * METADATA_FIELD_IDS maps to the singular key "MetadataFieldId".
	 */
	final public static String ASSET_ID = "AssetId";
	final public static String METADATA_MODEL_ID = "MetadataModelId";
	final public static String METADATA_FIELD_IDS = "MetadataFieldId";
	final public static String METADATA_FIELD_NAMES = "MetadataFieldNames";
	final public static String METADATA_OLD_VALUES = "OldValues";
	final public static String METADATA_NEW_VALUES = "NewValues";
	final public static String TRIGGER_FIELD_COLLECTION = "TriggerFieldCollection"; 
	

	/**
	 * Registers seven properties; only the trigger collection property gets a fifth argument,
	 * built by createProcessDataVariableProperty from the marshaller's TRIGGER_FIELD_COLLECTION
	 * name.
	 */
	@Override
	/**
	 * Used for setting up information for the BPM Console;
	 */
	public void initializeProperties(Set propertyInfoSet) {
		propertyInfoSet.add(new PropertyInfo(
				ASSET_ID,
				"Where to store the AssetId of the current asset.", String.class.getName(),
				true, null));
		
		propertyInfoSet.add(new PropertyInfo(
				METADATA_MODEL_ID,
				"Where to store the metadata model id of the current asset.", String.class.getName(),
				false, null));
		
		propertyInfoSet.add(new PropertyInfo(
				METADATA_FIELD_IDS,
				"Where to store the metadata field ids that changed for the current asset.", String.class.getName(),
				false, null));
		
		propertyInfoSet.add(new PropertyInfo(
				METADATA_FIELD_NAMES,
				"Where to store the metadata field name of the fields that changed for the asset.", String.class.getName(),
				false, null));
		
		propertyInfoSet.add(new PropertyInfo(
				METADATA_OLD_VALUES,
				"The old values of the metadata fields of the current asset.", String.class.getName(),
				false, null));
		
		propertyInfoSet.add(new PropertyInfo(
				METADATA_NEW_VALUES,
				"The new values of the metadata fields of the current asset.", String.class.getName(),
				false, null));
		
		propertyInfoSet.add(new PropertyInfo(
				TRIGGER_FIELD_COLLECTION,
				"The metadata change informatoin.", String.class.getName(),
				false, createProcessDataVariableProperty(TriggerFieldProcessContextMarshaller.TRIGGER_FIELD_COLLECTION)));
	}
	
	@Override
	public void executeWorkItem(ProcessStepId processNodeId, Map<String, Object> processDataMap, ProcessInstanceId processInstanceId, BaseBPMServer bpmServer, String eldanexUserId) throws BaseTeamsException {
		int currentIndex = getCurrentIndex();
		log.info("Current Index = " + currentIndex);
		
		Object triggerFields = getProcessDataValue(TRIGGER_FIELD_COLLECTION, processDataMap);
		
		// Turns the stored process-data value into an array of collections, each carrying one
		// asset id, one model id and its changed fields.
		TriggerFieldCollection[] triggerFieldCollections = TriggerFieldProcessContextMarshaller.serializeTriggerFields(triggerFields);
		
		// Same as currentIndex < length: with 3 collections, indexes 0, 1 and 2 read data and 3
		// yields DONE; an empty array sends index 0 straight to DONE. The index must not be
		// negative, or the array access below fails.
		if (currentIndex <= triggerFieldCollections.length - 1) {
			TriggerFieldCollection triggerFieldCollection = triggerFieldCollections[getCurrentIndex()];
			
			AssetIdentifier assetIdentifier = triggerFieldCollection.getAssetId();
			TeamsIdentifier modelId = triggerFieldCollection.getModelId();
			MetadataTriggerField[] metadataTriggerFields = triggerFieldCollection.getMetadataTriggerFields();
			
			// These vectors are filled in step, one entry per trigger field in array order.
			Vector<String> metadataFieldIds = new Vector<String>();
			Vector<String> metadataFieldNames = new Vector<String>();
			Vector<String> metadataFieldDataTypes = new Vector<String>();
			Vector<String> oldValuesList = new Vector<String>();
			Vector<String> newValuesList = new Vector<String>();
			for (MetadataTriggerField metadataTriggerField : metadataTriggerFields) {
				TeamsIdentifier metadataFieldId = metadataTriggerField.getMetadataFieldId();
				metadataFieldIds.add(metadataFieldId.asString());
				
				String metadataFieldName = metadataTriggerField.getName();
				metadataFieldNames.add(metadataFieldName);
				
				String dataType = metadataTriggerField.getDataType();
				metadataFieldDataTypes.add(dataType);
				
				// A tabular field's values are joined with ", " (values "a" and "b" give "a, b"),
				// while a scalar field's strings are stored as they are. A field of neither type
				// adds an id and a name but no values, so the value vectors then hold fewer
				// entries than the id and name vectors.
				if (metadataTriggerField instanceof TabularMetadataTriggerField) {
					TabularMetadataTriggerField tabularField = (TabularMetadataTriggerField)metadataTriggerField;
					List<String> newValues = tabularField.getNewValue().getStrings();
					String csv = StringUtils.join(newValues, ", ");
					newValuesList.add(csv);
					
					List<String> oldValues = tabularField.getOldValue().getStrings();
					csv = StringUtils.join(oldValues, ", ");
					oldValuesList.add(csv);
				} else if (metadataTriggerField instanceof ScalarMetadataTriggerField) {
					ScalarMetadataTriggerField scalarMetadataTriggerField = (ScalarMetadataTriggerField) metadataTriggerField;
					newValuesList.add(scalarMetadataTriggerField.getNewValue());
					oldValuesList.add(scalarMetadataTriggerField.getOldValue());
				}
				
				
			}
			
			
			
			// The ids are stored as strings, while the four vectors are stored as Vector objects.
			setProcessDataValue(
					ASSET_ID,
					assetIdentifier.asString(),
					processDataMap);
			
			setProcessDataValue(
					METADATA_MODEL_ID,
					modelId.asString(),
					processDataMap);
			
			setProcessDataValue(
					METADATA_FIELD_IDS,
					metadataFieldIds,
					processDataMap);
			
			setProcessDataValue(
					METADATA_FIELD_NAMES,
					metadataFieldNames,
					processDataMap);
			
			setProcessDataValue(
					METADATA_OLD_VALUES,
					oldValuesList,
					processDataMap);
			
			setProcessDataValue(
					METADATA_NEW_VALUES,
					newValuesList,
					processDataMap);
		} else {
			// Only these two variables are written in this branch; the field-id, name and value
			// variables are not touched.
			setProcessDataValue(
					ASSET_ID,
					DONE,
					processDataMap);
			
			setProcessDataValue(
					METADATA_MODEL_ID,
					DONE,
					processDataMap);
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Sets which collection the next executeWorkItem reads.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	private String createCSVofValues(MetadataValue[] oldValues) {
		StringBuilder sb = new StringBuilder();
		for (MetadataValue metadataValue : oldValues) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(metadataValue.getStringValue());
		}
		return sb.toString();
	}

}
