/*
 * Agent that lazily creates one ExtractVideoMetadataAction and reuses it for every work item.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class ExtractVideoMetadataAgent extends BaseMediaManagerAgent {
	BPMAction _action = null;
	
	protected BPMAction getAction() {
		if (_action == null) {
			_action = new ExtractVideoMetadataAction();
		}

		return _action;
	}
}
