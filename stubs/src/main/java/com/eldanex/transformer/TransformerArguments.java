/*
 * Stand-in for the media-management server's transformer arguments: the arguments given to a transformer. Not the server's own code.
 */
package com.eldanex.transformer;

import java.io.Serializable;

public class TransformerArguments implements Serializable {
	private static final long serialVersionUID = 1L;

	public TransformerArguments() {
	}
}
