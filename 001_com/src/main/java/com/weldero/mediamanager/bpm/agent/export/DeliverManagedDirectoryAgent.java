/*
 * Hands the base agent a DeliverManagedDirectoryAction, created on the first getAction call and
 * reused on later calls of this agent instance.
 */
package com.weldero.mediamanager.bpm.agent.export;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class DeliverManagedDirectoryAgent extends BaseMediaManagerAgent {
	BPMAction bpmAction = null;
	
	@Override
	protected BPMAction getAction(){
		if( bpmAction == null )
			bpmAction = new DeliverManagedDirectoryAction();
		return bpmAction;
	}
}
