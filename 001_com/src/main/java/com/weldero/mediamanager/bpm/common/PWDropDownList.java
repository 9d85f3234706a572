/*
 * Builds an editable combo argument and fills its list of choices from BPM objects. The tag's
 * "ValueIDText" is split at its first dot into an object name and a field name. The object is
 * fetched from the server for the step, and getField scans its "Fields" set for that name. The
 * field's "Reference" string is split the same way, which may select a second object. Each entry
 * of the referenced field's "Values" vector becomes a DomainValue whose stored value is the entry
 * and whose display text is its toString. When any lookup step yields nothing, the argument is
 * returned without domain values.
 */
package com.weldero.mediamanager.bpm.common;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.Attributes;

/*
 * <MMCombo id="OverlayPresetLookUp_ref
 * MMVariablePosistionID="902ab7d2-8282-42f0-b94b-7470df52709b
 * Label="Preset Name:
 * Desc="PBOnHoldPositions to use.
 * IsRequired="True
 * IsReadOnly="False
 * X="637        <--- field # 4.
 * Y="102
 * ValueID="OverlayPreset
 * ValueIDText="ProcessData.OverlayPreset
 * EditType="DropDown
 * Reload="False
 * ActionScript="OverlayPreset_onSelect()
 * 
 */
public class PWDropDownList extends BaseMarshaller implements
		ProcessFormArgumentMarshler {

	@Override
	public com.eldanex.bpm.ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer, BaseBPMServer baseBPMServer,ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		String dataType = "CHAR";
		String controlType = "COMBO"; // MM calls it a 'DropDown' and PM calls it a 'Combobox'
		String id = attrs.getValue("id");
		String name = attrs.getValue("label"); // MM calls it a 'Label' and PM calls it a 'Name'
		String variableId  = attrs.getValue("ValueIDText");
		ProcessArgumentId processArgumentId = new ProcessArgumentId(id,
				ProcessArgumentType.PROCESS_DATA);
		String idString = getSerializedArgumentId(processArgumentId);
		ProcessFormArgument formAttribute = new ProcessFormArgument();
		formAttribute.setId(idString);
		formAttribute.setDataType(dataType);

		MetadataField metadataField = new MetadataField();
		formAttribute.setField(metadataField);
		metadataField.setEditType(controlType);
		metadataField.setId(new TeamsIdentifier(variableId));
		
		// The combo, unlike the link, is always editable; nothing in the tag turns this off.
		metadataField.setEditable(true);  
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName(name);
		
		// To populate a dropdown in Process Manager, 
		// we need a DomainValue objects
		
		String objectName = null;
		String variableName = null;
		
		// in this example, variableID will always point to
		// a field on object. So we don't perform an object null check
		if ((variableId != null) && 
			(variableId.indexOf(".") > 0)){
			// For "ProcessData.OverlayPreset" the first dot is at index 11, giving objectName
			// "ProcessData" and variableName "OverlayPreset"; only the first dot splits, so later
			// dots stay in the field name.
			objectName = variableId.substring(0,variableId.indexOf("."));
			variableName = variableId.substring(variableId.indexOf(".")+1);

			IBPMContainer object = getBPMObject(processStepId, objectName,baseBPMServer);
			
			IBPMContainer field = getField(variableName, object);
			// No matching field gives a null reference, which skips the whole list-building block.
			String referenceVariableId = (field != null) ? field.get("Reference").getValueString() : null; 
					if (referenceVariableId != null) {
						
						// The reference string is split at its first dot in the same way as
						// variableId, into an object name and a field name.
						String refObjectName = referenceVariableId.substring(0,referenceVariableId.indexOf("."));
						String referenceVariableName = referenceVariableId.substring(referenceVariableId.indexOf(".")+1);

						// if the reference object is not the same as the original
						// object, get a new object
						if (!refObjectName.equals(objectName)){
							object = getBPMObject(processStepId, refObjectName,baseBPMServer);
						}
						IBPMContainer refField = getField(referenceVariableName, object);

						// The referenced field's "Values" entry holds the vector of choices.
						Object lookupValues = (Vector) refField.get("Values").getValue();
						Vector lookupValuesVector = (Vector) lookupValues;
						List<DomainValue> values = new ArrayList<DomainValue>();
						formAttribute.setDomainValues(values);
						int i = 0;
						// Choices keep the vector's order, and each entry serves both as the
						// stored value and, through toString, as the text displayed.
						for (Object value : lookupValuesVector) {
							DomainValue domainValue = new DomainValue();
							domainValue.setFieldValue(value);
							domainValue.setDisplayValue(value.toString());
							values.add(domainValue);
						}
					}
			
		}


		return formAttribute;
	}

	/**
	 * Delegates straight to the server's getObject for this step; the result is passed to
	 * getField, which reads its "Fields" entry.
	 */
	IBPMContainer getBPMObject(ProcessStepId processStepId,String objectName, BaseBPMServer baseBPMServer) throws BpmConnectionException, BpmAuthenticationException, BpmException {
			IBPMContainer object = baseBPMServer.getObject(processStepId,objectName);
		return object;
	}

	/**
	 * Returns the first field, in the set's iteration order, whose "Name" string equals
	 * variableName exactly, or null when none matches.
	 */
	@SuppressWarnings("unchecked")
	private IBPMContainer getField(String variableName, IBPMContainer object) {
		IBPMObject bpmObject = object.get("Fields");
		Set<IBPMContainer> fieldsSet = (Set<IBPMContainer>) bpmObject.getValue();
		for (IBPMContainer field : fieldsSet) {
			String fieldName = field.get("Name").getValueString();
			Object value = (Vector) field.get("Values").getValue();
			// equals is case sensitive, so a name that differs only in case does not match.
			if (fieldName.equals(variableName)) {
				return field;
			}
		}
		return null;
	}

}
