/*
 * Supplies the workflow engine with a StageTranscodeContentToManagedDirectoryAction through
 * getAction.
 */
package com.weldero.mediamanager.bpm.agent.transcode;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * Wrapper class for {@link StageTranscodeContentToManagedDirectoryAction}.
 * 
 */
public class StageTranscodeContentToManagedDirectoryAgent extends
		BaseMediaManagerAgent {
	BPMAction action = null;

	/**
	 * 
	 * @see com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent#getAction()
	 */
	@Override
	protected BPMAction getAction() {
		// The action is built on the first call, and the same instance is returned on every later
		// call.
		if (action == null) {
			action = new StageTranscodeContentToManagedDirectoryAction();
		}
		return action;
	}
}
