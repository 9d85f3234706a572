/*
 * Stand-in for the media-management server's transformer constants: the kinds of transformer and
 * how much of a transformer's description is loaded. Not the server's own code.
 */
package com.eldanex.transformer;

public final class TransformerConstants {

	private TransformerConstants() {
	}

	/** The kinds of transformer. */
	public enum TRANSFORMER_TYPE {
		FILE, JOB, MANAGED_DIRECTORY
	}

	/** How much of a transformer's description is loaded. */
	public enum TRANSFORMER_DETAIL {
		ALL, VIEWABLE
	}
}
