/*
 * Runs ExportTransformersIteratorAction through the base agent, creating it lazily because the
 * base constructor already calls getAction.
 */
package com.weldero.mediamanager.bpm.agent;

public class ExportTransformersIteratorAgent extends BaseMediaManagerAgent {

	BaseIteratorAction _action;

	@Override
	protected BPMAction getAction() {
		if (this._action == null) {
			this._action = new ExportTransformersIteratorAction();
		}
		return this._action;
	}
	
}
