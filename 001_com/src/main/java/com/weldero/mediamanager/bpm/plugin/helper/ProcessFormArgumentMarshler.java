package com.weldero.mediamanager.bpm.plugin.helper;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.bpm.BpmConnectionException;
import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessStepId;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.server.ProcessWebServiceClient;

import org.xml.sax.Attributes;

/**
 * Interface for all marshallers to create {@link ProcessFormArgument} for ProcessStep.
 *
 */
public interface ProcessFormArgumentMarshler {

	/**
	 * Creates {@link ProcessFormArgument} for each widget. The form  argument id is composition of node id principle.e.g.
	 * <pre> 
	 * <TableCell ID="b1_1" Width="" Height="0" Align="Left" Valign="Top" BGColor="NONE" BorderColor="NONE" Border="0">
					<Label ID="l1_1" Margin="0" Align="Left" Font="Helvetica" FontSize="8" TextColor="BLACK" ColSpan="0" RowSpan="0" Text="Name"></Label>
		</TableCell>
			
		as id (id of attribute node). Every type nodes processed creates {@link ProcessArgumentId} where its 
		{@link ProcessArgumentId#getRawId()} return concatenated data with '.'. First part of string is data object name and second part is process parameter field name.
	 * 
	 * </pre>
	 * @param attrs
	 *            attributes of the node
	 * @param baseBPMServer
	 *            {@link ProcessWebServiceClient}
	 * @param workItemContainer
	 *            contains work item context
	 * @param processStepId
	 *            created correspond to current process step
	 * @return {@link ProcessFormArgument}
	 * @throws BpmAuthenticationException
	 * @throws BpmException
	 * @throws BpmConnectionException
	 */
	public ProcessFormArgument createArgument(Attributes attrs,IBPMContainer workItemContainer, ProcessWebServiceClient baseBPMServer,
			ProcessStepId processStepId) throws BpmAuthenticationException, BpmException, BpmConnectionException;
}
