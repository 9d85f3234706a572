/*
 * Stand-in for the media-management server's transformer map: the transformers, with their arguments, that an export applies. Not the server's own code.
 */
package com.eldanex.export;

import com.eldanex.transformer.TransformerArguments;
import java.io.Serializable;
import java.util.List;

public class TransformerMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<TransformerArguments> transArguments;

	public TransformerMap() {
	}

	public List<TransformerArguments> getTransArguments() {
		return transArguments;
	}

	public void setTransArguments(List<TransformerArguments> transArguments) {
		this.transArguments = transArguments;
	}
}
