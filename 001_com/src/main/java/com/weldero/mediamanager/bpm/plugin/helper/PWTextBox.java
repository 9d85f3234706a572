/*
 * Builds the form argument for a text input widget from the widget's SAX attributes. The Textmode
 * attribute picks the edit type, and ReadOnly, label, ValueID and Required are copied onto a new
 * MetadataField. The widget id is wrapped as a PROCESS_DATA ProcessArgumentId and serialized to
 * become the argument id.
 */
package com.weldero.mediamanager.bpm.plugin.helper;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.server.ProcessWebServiceClient;

import org.xml.sax.Attributes;

/**
 * Implementation of {@link ProcessFormArgumentMarshler} to create a process form argument for Eldanex Webforms text box and text area.
 * @see ProcessFormArgumentMarshler
 *
 */
public class PWTextBox  extends BaseMarshaller implements ProcessFormArgumentMarshler{

	/**
	 * Implements input text box. Different controlTypes are used to create "single line text", "multiline text (Text Area)" and "password" in UI.
	 * 
	 */
	@Override
	public ProcessFormArgument createArgument(Attributes attrs,IBPMContainer workItemContainer, ProcessWebServiceClient baseBPMServer,
			ProcessStepId processStepId) throws BpmAuthenticationException, BpmException, BpmConnectionException 
	{
		String dataType="CHAR";
		String texmode=attrs.getValue("Textmode");
		
		// Any Textmode other than exactly "MultiLine" or "Password" keeps the SIMPLE edit type,
		// because the comparison is case-sensitive. This includes a missing attribute, for which
		// SAX getValue returns null.
		String controlType="SIMPLE";
		if("MultiLine".equals(texmode)) 
		{
			controlType="TEXTAREA";
		}
		else if("Password".equals(texmode))
		{
			controlType="PASSWORD";
		}
		String id=attrs.getValue("id");
		String readOnlyString=attrs.getValue("ReadOnly");
		boolean readOnly=evaluateBoolean(readOnlyString);
		String name=attrs.getValue("label");
		String variableId=attrs.getValue("ValueID");
		String requiredString=attrs.getValue("Required");
		boolean required=evaluateBoolean(requiredString);
		
		// The widget id is always registered as PROCESS_DATA, and the serialized string, not the
		// raw id, is stored as the form argument id.
		ProcessArgumentId processArgumentId=new ProcessArgumentId(id,ProcessArgumentType.PROCESS_DATA);
		String idString=getSerializedArgumentId(processArgumentId);

		ProcessFormArgument formAttribute=new ProcessFormArgument();
		formAttribute.setId(idString);
		formAttribute.setDataType(dataType);		
		
		MetadataField metadataField=new MetadataField();
		formAttribute.setField(metadataField);
		
		// The edit type chosen above is what makes the UI render a single line, a text area or a
		// password field.
		metadataField.setEditType(controlType);
		metadataField.setId(new TeamsIdentifier(variableId));		
		// ReadOnly is inverted into the editable flag, while enabled and displayable are set to
		// true whatever the attributes say.
		metadataField.setEditable(!readOnly);
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName(name);
		metadataField.setRequired(required);
		
		return formAttribute;
		
	}
	
	
}
