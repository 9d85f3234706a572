/*
 * Stand-in for the media-management server's delivery template of an export (how its output is delivered), as the BPM process contexts carry it. A plain bean, with no members yet: the built
 * code only carries it through the BPM process context as XML. Not the server's own code.
 */
package com.eldanex.export.templates;

public class DeliveryTemplate implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public DeliveryTemplate() {
	}
}
