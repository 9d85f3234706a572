/*
 * Stand-in for the media-management server's collection of trigger metadata fields of an asset, whose change starts a process. A plain bean, with no members yet: the built
 * code only carries it through the BPM process context as XML. Not the server's own code.
 */
package com.eldanex.metadata.trigger;

public class TriggerFieldCollection implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public TriggerFieldCollection() {
	}
}
