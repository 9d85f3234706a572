package com.weldero.mediamanager.bpm.agent.asset;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

/**
 * This is the BPM Mgr Agent for locking assets. See documentation for {@link LockAssetsAction}.
 * 
 * 
 */
public class LockAssetsAgent extends BaseMediaManagerAgent
{
	BPMAction _action = null;

	public LockAssetsAgent()
	{
	}

	/* (non-Javadoc)
	 * @see com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent#getAction()
	 */
	@Override
	protected BPMAction getAction()
	{
		// The action is created on the first call and reused for every later call on this agent.
		if (_action == null)
			_action = new LockAssetsAction();
		
		return _action;
	}
}
