/*
 * Runs CollectIndexesAction through the base agent, creating it lazily because the base
 * constructor already calls getAction.
 */
package com.weldero.mediamanager.bpm.agent;

public class CollectIndexesAgent extends BaseMediaManagerAgent {
	
	BPMAction _action;

	@Override
	protected BPMAction getAction() {
		if (this._action == null) {
			this._action = new CollectIndexesAction();
		}
		return this._action;
	}
}
