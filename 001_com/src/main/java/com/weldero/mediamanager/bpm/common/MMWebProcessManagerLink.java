/*
 * Builds a read-only link argument for a process form. The tag attributes supply the argument id,
 * the field's display name and the variable id. The link target itself is asked of the BPM server
 * for the given process step. The id is wrapped as process data and serialized before being set on
 * the argument, and a MetadataField with the URL link edit type is attached to describe how the
 * value is presented.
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

/*
 *         <!-- Web PM Integration : 
 *         Create External Link to MM [work-item-id] --> 
 *         <MMTextTag id="WFVariableWID_ref 
 *         <MMVariablePosistion MMVariablePosistionID="e780bff1-2f50-4a48-8c95-4fee2ede9b13" Y="137" Label="MM WorkItem Id:" Desc="Source WorkItem in Eldanex" IsRequired="False" 
 *         IsReadOnly="True" X="481" ValueID="WFVariableWID" ValueIDText="ProcessData.WFVariableWID"
 */

public class MMWebProcessManagerLink extends BaseMarshaller implements  ProcessFormArgumentMarshler {

	@Override
	public com.eldanex.bpm.ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer, BaseBPMServer baseBPMServer,ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		String dataType = "CHAR";
		String controlType = "URLLink";
		// SAX getValue matches the attribute name exactly and returns null when it is absent, so
		// each of these three strings may be null.
		String id = attrs.getValue("id");
		String name = attrs.getValue("label"); 
		String variableId  = attrs.getValue("ValueIDText");
		// The argument's value is this server-resolved URL for the step, not anything read from
		// the tag.
		String urlString = baseBPMServer.getBPMWebUrl(processStepId);
		ProcessArgumentId processArgumentId = new ProcessArgumentId(id,
				ProcessArgumentType.PROCESS_DATA);
		String idString = getSerializedArgumentId(processArgumentId);
		ProcessFormArgument processFormArgument = new ProcessFormArgument();
		processFormArgument.setId(idString);
		processFormArgument.setDataType(dataType);
		processFormArgument.setValue(urlString);

		MetadataField metadataField = new MetadataField();
		processFormArgument.setField(metadataField);
		metadataField.setEditType(controlType);
		metadataField.setId(new TeamsIdentifier(variableId));
		// The link is shown and enabled but not editable, so the URL value stays as the server
		// produced it.
		metadataField.setEditable(false);
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName(name);
		return processFormArgument;
	}
	
	
}
