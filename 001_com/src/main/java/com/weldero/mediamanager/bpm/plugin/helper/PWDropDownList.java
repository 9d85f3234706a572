package com.weldero.mediamanager.bpm.plugin.helper;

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
import com.weldero.mediamanager.bpm.plugin.server.ProcessWebServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.Attributes;

public class PWDropDownList extends BaseMarshaller implements ProcessFormArgumentMarshler {

	@Override
	public ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer,
			ProcessWebServiceClient baseBPMServer, ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		
		// These are the only attributes we support.
		String dataType = "CHAR";
		String controlType ="COMBO";
		String id = attrs.getValue("id");
		String name = attrs.getValue("label");
		String variableId = attrs.getValue("ValueIDText");
		
		ProcessArgumentId processArgumentId = new ProcessArgumentId(id,
				ProcessArgumentType.PROCESS_DATA);
		String idString = getSerializedArgumentId(processArgumentId);


		ProcessFormArgument formAttribute =  new ProcessFormArgument();
		formAttribute.setId(idString);
		formAttribute.setDataType(dataType);

		// Add the meta-data field value.
		MetadataField metadataField = new MetadataField();
		formAttribute.setField(metadataField);
		
		// Set the meta-data values.
		metadataField.setEditType(controlType);
		metadataField.setId(new TeamsIdentifier(variableId));
		metadataField.setEditable(true);
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName(name);
		
		//Parsing out Returned Id must contain object name and a variable name in the object separated by a period.
		String objectName = null;
		String variableName = null;      
		// Only a ValueIDText shaped "object.variable" with a non-empty object part, such as
		// "Order.Status", triggers a value lookup. Otherwise no domain values are set.
		if ((variableId != null) && (variableId.indexOf(".") > 0)){
			// Splits at the first period, so "Order.Sub.Var" gives object "Order" and variable
			// "Sub.Var".
			objectName = variableId.substring(0, variableId.indexOf("."));
			variableName = variableId.substring(variableId.indexOf(".") + 1);

			//Find the work object by name
			IBPMContainer object = getBPMObject(processStepId, objectName, baseBPMServer);

			//Get the field in the object with the designated variable Name
			IBPMContainer field = getField(variableName, object);

			IBPMObject  reference = (field != null) ? field.get("Reference") : null;
			String referenceVariableId = (field != null) ? reference.getValueString() : null;

			// Only look up values when the field references another variable.
			if (referenceVariableId != null) {
				//Reference Id must contain object name and a variable name in the object separated by a period.
				String refObjectName = referenceVariableId.substring(0, referenceVariableId.indexOf("."));
				String referenceVariableName = referenceVariableId.substring(referenceVariableId.indexOf(".") + 1);

				// Check to see if we have to get a new object.
				if (!refObjectName.equals(objectName)) {
					object = getBPMObject(processStepId, refObjectName, baseBPMServer);
				}

				IBPMContainer refField = getField(referenceVariableName, object);

				IBPMObject valueObj = refField.get("Values");
				Object controlValues = valueObj.getValue();
				Vector valuesVector = (Vector)controlValues;

				// Add the values back.
				List<DomainValue> values = new ArrayList<DomainValue>();
				formAttribute.setDomainValues(values);
				int i = 0;
				for (Object value : valuesVector) {
					DomainValue domainValue = new DomainValue();
					// Each value is stored as itself and displayed as its text, unlike
					// dispositions, which store the list index.
					domainValue.setFieldValue(value);
					domainValue.setDisplayValue(value.toString());
					values.add(domainValue);
				}
			}
		}

		return formAttribute;
	}
	
	IBPMContainer getBPMObject(ProcessStepId processStepId, String objectName, ProcessWebServiceClient baseBPMServer)  throws BpmConnectionException,
    BpmAuthenticationException, BpmException
	{
		IBPMContainer object = baseBPMServer.getObject(processStepId, objectName);
		return object;
	}

	/**
	 * Returns the first field whose Name equals variableName, or null if none does. Every field
	 * must have a Name, since it is compared directly.
	 */
	private IBPMContainer getField(String variableName, IBPMContainer object)
	{
		IBPMObject bpmObject = object.get("Fields");
		Set<IBPMContainer> bpmObjectValue = (Set<IBPMContainer>) (bpmObject.getValue());
		for (IBPMContainer field : bpmObjectValue)
		{
			String fieldName = field.get("Name").getValueString();
			Vector fieldValues = (Vector)field.get("Values").getValue();
			
			if (fieldName.equals(variableName)) {
				return field;
			}
		}
		
		return null;
	}

}
