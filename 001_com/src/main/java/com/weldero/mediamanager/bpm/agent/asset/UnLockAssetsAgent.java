package com.weldero.mediamanager.bpm.agent.asset;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * This is the BPM Mgr Agent for unlocking assets. See documentation for {@link UnLockAssetsAction}.
 * 
 * 
 */
public class UnLockAssetsAgent extends BaseMediaManagerAgent {
	BPMAction _action = null;

	public UnLockAssetsAgent() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent#getAction()
	 */
	@Override
	protected BPMAction getAction() {
		// The action is created on the first call and reused for later calls on this agent.
		if (_action == null)
			_action = new UnLockAssetsAction();
		return _action;
	}
}
