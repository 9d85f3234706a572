/*
 * Builds a read-only URLLink form argument from a control's attributes. Its value is the step's
 * web URL, which the BPM server client derives from the configured web process manager URL
 * preference, with a CR=0 parameter added. The argument id is the control id serialized with the
 * PROCESS_DATA prefix, and the metadata field takes the ValueIDText attribute as its id and the
 * label as its name.
 */
package com.weldero.mediamanager.bpm.plugin.helper;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.server.ProcessWebServiceClient;

import org.xml.sax.Attributes;

public class MMWebProcessManagerLink extends BaseMarshaller implements ProcessFormArgumentMarshler {

	@Override
	public ProcessFormArgument createArgument(Attributes attrs,
			IBPMContainer workItemContainer,
			ProcessWebServiceClient baseBPMServer, ProcessStepId processStepId)
			throws BpmAuthenticationException, BpmException,
			BpmConnectionException {
		
		// These are the only attributes we support.
		String dataType = "CHAR";
		String controlType ="URLLink";
		String id = attrs.getValue("id");
		String name = attrs.getValue("label");
		String variableId = attrs.getValue("ValueIDText");


		String serverURL = Preferences.getPreference("BPM", "SERVER", "WEB_PROCESS_MANAGER_URL");
		String urlString = baseBPMServer.getBPMWebUrl(processStepId, serverURL);
		// A null or empty URL is left as it is, so the argument's value can be null or empty.
		if (urlString != null && !urlString.equals("")) {
			// Append the CR=0 parameter to the link.
			urlString = urlString + "&CR=0";
		}
		
		ProcessArgumentId processArgumentId = new ProcessArgumentId(id,
				ProcessArgumentType.PROCESS_DATA);
		// Gives the PROCESS_DATA prefix, a hyphen, then the raw id; a control id "link1" ends in
		// "-link1".
		String idString = getSerializedArgumentId(processArgumentId);
		
		ProcessFormArgument processFormArgument = new ProcessFormArgument();
		processFormArgument.setId(idString);
		processFormArgument.setDataType(dataType);
		processFormArgument.setValue(urlString);
		
		// Add the meta-data field value.
		MetadataField metadataField = new MetadataField();
		processFormArgument.setField(metadataField);
		
		// Set the meta-data values.
		metadataField.setEditType(controlType);
		metadataField.setId(new TeamsIdentifier(variableId));
		metadataField.setEditable(false);
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName(name);
		
		return processFormArgument;
	}

}
