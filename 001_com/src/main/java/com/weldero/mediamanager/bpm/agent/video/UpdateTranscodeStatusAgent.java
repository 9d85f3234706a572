package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * Supplies the media manager agent base with an UpdateTranscodeStatusAction, created on the first
 * getAction call and returned from action on every later call.
 */
public class UpdateTranscodeStatusAgent extends BaseMediaManagerAgent
{
	BPMAction action = null;
	
    // ---------------------------------------------------------------
    // Protected methods
    // ---------------------------------------------------------------
	
	@Override
	protected BPMAction getAction() {
		if (action == null)
			action = new UpdateTranscodeStatusAction();
		
		return action;
	}
	
}
