/*
 * Stand-in for the media-management server's transformer info: a transformer and the arguments it declares. Not the server's own code.
 */
package com.eldanex.transformer;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.List;

public class TransformerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private List<TransformerArgument> arguments;
	private boolean exportTransformer;
	private boolean importTransformer;
	private boolean schedulable;
	private TransformerConstants.TRANSFORMER_TYPE transformerType;
	private List<String> contentTypes;

	public TransformerInfo() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TransformerArgument> getArguments() {
		return arguments;
	}

	public void setArguments(List<TransformerArgument> arguments) {
		this.arguments = arguments;
	}

	/** Whether it transforms content on export. */
	public boolean isExportTransformer() {
		return exportTransformer;
	}

	public void setExportTransformer(boolean exportTransformer) {
		this.exportTransformer = exportTransformer;
	}

	/** Whether it transforms content on import. */
	public boolean isImportTransformer() {
		return importTransformer;
	}

	public void setImportTransformer(boolean importTransformer) {
		this.importTransformer = importTransformer;
	}

	/** Whether an export through it can be scheduled. */
	public boolean isSchedulable() {
		return schedulable;
	}

	public void setSchedulable(boolean schedulable) {
		this.schedulable = schedulable;
	}

	public TransformerConstants.TRANSFORMER_TYPE getTransformerType() {
		return transformerType;
	}

	public void setTransformerType(TransformerConstants.TRANSFORMER_TYPE transformerType) {
		this.transformerType = transformerType;
	}

	/** The content types it handles; empty or null for all. */
	public List<String> getContentTypes() {
		return contentTypes;
	}

	public void setContentTypes(List<String> contentTypes) {
		this.contentTypes = contentTypes;
	}
}
