/*
 * Gives the base agent a RetrieveExportResultsAction, created lazily on the first getAction call
 * and then reused by this agent.
 */
package com.weldero.mediamanager.bpm.agent.export;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class RetrieveExportResultsAgent extends BaseMediaManagerAgent {
	BPMAction action;
	
	@Override
	protected BPMAction getAction() {
		if( action == null )
			action = new RetrieveExportResultsAction();
		return action;
	}	
}
