/*
 * Stand-in for the media-management server's process context of a process started by a change of trigger metadata fields. A plain bean. Not the server's own code.
 */
package com.eldanex.bpm.context;

import com.eldanex.metadata.trigger.TriggerFieldCollection;

public class TriggerFieldProcessContext extends AssetListProcessContext {
	private static final long serialVersionUID = 1L;

	private TriggerFieldCollection[] triggerFieldCollections;

	public TriggerFieldProcessContext() {
	}

	public TriggerFieldCollection[] getTriggerFieldCollections() {
		return triggerFieldCollections;
	}

	public void setTriggerFieldCollections(TriggerFieldCollection[] triggerFieldCollections) {
		this.triggerFieldCollections = triggerFieldCollections;
	}
}
