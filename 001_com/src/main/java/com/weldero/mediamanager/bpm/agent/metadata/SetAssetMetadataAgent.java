/*
 * Supplies the workflow agent with the SetAssetMetadataAction that does its work.
 */
package com.weldero.mediamanager.bpm.agent.metadata;

import com.weldero.mediamanager.bpm.agent.BPMAction;
import com.weldero.mediamanager.bpm.agent.BaseMediaManagerAgent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetAssetMetadataAgent extends BaseMediaManagerAgent {

	private SetAssetMetadataAction _saveAssetMetadataAction;

	private static final Log log = LogFactory.getLog(SetAssetMetadataAgent.class);



	@Override
	protected BPMAction getAction() {
		// The action is created on the first getAction call, and the same instance is returned on
		// every later call for this agent.
		if (_saveAssetMetadataAction == null) {
			_saveAssetMetadataAction = new SetAssetMetadataAction();
		}
		return _saveAssetMetadataAction;
	}

	
	
}
