/*
 * Supplies the media manager agent base with a SubmitVideoFileTranscodeAction, created on the
 * first getAction call and returned from _action on every later call.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class SubmitVideoFileTranscodeAgent extends BaseMediaManagerAgent
{
	BPMAction _action = null;
	
    // ---------------------------------------------------------------
    // Protected methods
    // ---------------------------------------------------------------
	
	@Override
	protected BPMAction getAction() {
		if (_action == null)
			_action = new SubmitVideoFileTranscodeAction();
		
		return _action;
	}
}
