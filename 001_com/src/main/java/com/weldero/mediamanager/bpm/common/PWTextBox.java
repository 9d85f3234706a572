/*
 * Builds a text-entry argument whose edit type depends on the tag's "Textmode": MultiLine gives
 * TEXTAREA, Password gives PASSWORD, and any other value, absent included, gives SIMPLE. The
 * "ReadOnly" and "Required" strings pass through the inherited evaluateBoolean. Editability is set
 * to the inverse of the read-only result. The id is serialized as process data, and a
 * MetadataField with these settings is attached.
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

public class PWTextBox extends BaseMarshaller implements
		ProcessFormArgumentMarshler {

	@Override
	public com.eldanex.bpm.ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer, BaseBPMServer baseBPMServer,ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		String dataType = "CHAR";
		String texmode = attrs.getValue("Textmode");
		String controlType = "SIMPLE";
		// Calling equals on the constant means a missing Textmode (null) falls through to SIMPLE
		// without an exception; matching is case sensitive, so "multiline" also yields SIMPLE.
		if ("MultiLine".equals(texmode)){
			controlType = "TEXTAREA";
		} else if ("Password".equals(texmode)){
			controlType = "PASSWORD";
		}
		String id = attrs.getValue("id");
		String readOnlyString = attrs.getValue("ReadOnly");
		boolean readOnly = evaluateBoolean(readOnlyString);
		String name = attrs.getValue("label"); // MM calls it a 'Label' and PM calls it a 'Name'
		// The field id comes from "ValueID", as in the label, not from "ValueIDText".
		String variableId  = attrs.getValue("ValueID");
		String requiredString  = attrs.getValue("Required");
		boolean required = evaluateBoolean(requiredString);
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
		
		// Editability is the opposite of the parsed ReadOnly flag: a read-only result makes the
		// field non-editable, and a false one leaves it editable.
		metadataField.setEditable(!readOnly);  
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName(name);
		// The required flag is copied as evaluateBoolean produced it from the "Required"
		// attribute.
		metadataField.setRequired(required);
		return formAttribute;
	}

}
