/*
 * Agent that creates one RegisterDefaultProxyAction on the first getAction call and reuses it
 * afterwards.
 */
package com.weldero.mediamanager.bpm.agent.video;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class RegisterDefaultProxyAgent extends BaseMediaManagerAgent {

	BPMAction _action= null;
	@Override
	protected BPMAction getAction() {
		if(_action ==null) {
			_action= new RegisterDefaultProxyAction();
		}
		return _action;
	}
}
