/*
 * Workflow agent whose base class runs CreateContainerAction; getAction builds the action lazily
 * on first use and reuses that one instance afterwards.
 */
package com.weldero.mediamanager.bpm.agent.container;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

public class CreateContainerAgent extends BaseMediaManagerAgent {

		private CreateContainerAction _createContainerAction;

		@Override
		protected BPMAction getAction() {

		if (_createContainerAction == null) {
			_createContainerAction = new CreateContainerAction();
		}

		return _createContainerAction;
		}

}
