/*
 * Builds a static label argument. The tag's "Text" becomes the argument's value and also the
 * field's value and default value. "ValueID" supplies the field id, and the edit type is LABEL.
 * The id is wrapped as process data and serialized like the other marshallers, but no field name
 * or editable flag is set here.
 */
package com.weldero.mediamanager.bpm.common;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.server.BaseBPMServer;

import org.xml.sax.Attributes;

public class PWLabel extends BaseMarshaller implements
		ProcessFormArgumentMarshler {

	@Override
	public com.eldanex.bpm.ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer, BaseBPMServer baseBPMServer,ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		String dataType = "CHAR";
		String controlType = "LABEL";
		String id = attrs.getValue("id");
		String text = attrs.getValue("Text"); 
		// The label takes its field id from "ValueID", whereas the link and combo use
		// "ValueIDText".
		String variableId  = attrs.getValue("ValueID");
		ProcessArgumentId processArgumentId = new ProcessArgumentId(id,
				ProcessArgumentType.PROCESS_DATA);
		String idString = getSerializedArgumentId(processArgumentId);
		ProcessFormArgument formAttribute = new ProcessFormArgument();
		formAttribute.setId(idString);
		formAttribute.setDataType(dataType);

		// The same text is set on the argument and, further down, as the field's value and default
		// value, so all three agree when the form is built.
		formAttribute.setValue(text);
		

		MetadataField metadataField = new MetadataField();
		formAttribute.setField(metadataField);
		metadataField.setId(new TeamsIdentifier(variableId));
		
		// Only enabled and displayable are set; unlike the text box, no editability or required
		// flag is assigned.
		metadataField.setEditType(controlType);  
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setValue(text);
		metadataField.setDefaultValue(text);
		
		return formAttribute;
	}

}
