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
 * Implementation of {@link ProcessFormArgumentMarshler} to create a process form argument for Eldanex Webforms label.
 * @see ProcessFormArgumentMarshler
 *
 */
public class PWLabel  extends BaseMarshaller implements ProcessFormArgumentMarshler{

	/**
	 * Implements label. Label does not using TYPE attribute. In future if some nodes does not have TYPE attributes,
	 * we can create subclasses for individual widgets overriding the implementation of {@link #createArgument(Attributes, IBPMContainer, ProcessWebServiceClient, ProcessStepId)}
	 * 
	 */
	@Override
	public ProcessFormArgument createArgument(Attributes attrs,IBPMContainer workItemContainer, ProcessWebServiceClient baseBPMServer,
			ProcessStepId processStepId)  throws BpmAuthenticationException, BpmException, BpmConnectionException 
	{
		// A label is display-only text, so its data type is always CHAR and its control type
		// always LABEL, whatever the node carries.
		String dataType="CHAR";
		String controlType="LABEL";
		
		//attribute names are same for all nodes
		String id=attrs.getValue("id");		
		// Attribute lookup is by exact name, so "Text" and "ValueID" must keep this case, unlike
		// the lower-case "id".
		String text=attrs.getValue("Text");
		String variableId=attrs.getValue("ValueID");
		
		//process argument uses unique id to work item context (look at {@link ProcessInstanceContextFactory#setAttributes(HashMap))
		//unique id is {data object name}.{process argument name}
		ProcessArgumentId processArgumentId=new ProcessArgumentId(id,ProcessArgumentType.PROCESS_DATA);
		String idString=getSerializedArgumentId(processArgumentId);

		//initialize process form attributes
		ProcessFormArgument formAttribute=new ProcessFormArgument();
		formAttribute.setId(idString);
		formAttribute.setDataType(dataType);		
		// The same text becomes the argument value, the field value and the field default. Change
		// all three together.
		formAttribute.setValue(text);
		
		
		//setting metadata field as it is required for persisting value to server/UI after task is completed
		MetadataField metadataField=new MetadataField();
		formAttribute.setField(metadataField);
		// Nothing here checks for null: a node without ValueID passes null into the identifier.
		metadataField.setId(new TeamsIdentifier(variableId));
		metadataField.setEditType(controlType);
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);		
		metadataField.setValue(text);
		metadataField.setDefaultValue(text);
		
		return formAttribute;
		
	}
}
