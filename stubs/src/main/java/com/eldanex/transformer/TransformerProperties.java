/*
 * Stand-in for the media-management server's filter of a transformer lookup: export or import
 * transformers only, the kind, schedulable ones only, the content types they handle, and how much
 * detail to load. Not the server's own code.
 */
package com.eldanex.transformer;

import java.io.Serializable;

public class TransformerProperties implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean exportTransformerOnly;
	private boolean importTransformerOnly;
	private boolean resolveTemplateArgumentValues;
	private boolean schedulable;
	private TransformerConstants.TRANSFORMER_DETAIL levelOfDetail;
	private TransformerConstants.TRANSFORMER_TYPE transformerType;
	private String[] contentTypes;

	public TransformerProperties() {
	}

	public boolean isExportTransformerOnly() {
		return exportTransformerOnly;
	}

	public void setExportTransformerOnly(boolean exportTransformerOnly) {
		this.exportTransformerOnly = exportTransformerOnly;
	}

	public boolean isImportTransformerOnly() {
		return importTransformerOnly;
	}

	public void setImportTransformerOnly(boolean importTransformerOnly) {
		this.importTransformerOnly = importTransformerOnly;
	}

	public boolean isResolveTemplateArgumentValues() {
		return resolveTemplateArgumentValues;
	}

	public void setResolveTemplateArgumentValues(boolean resolveTemplateArgumentValues) {
		this.resolveTemplateArgumentValues = resolveTemplateArgumentValues;
	}

	public boolean isSchedulable() {
		return schedulable;
	}

	public void setSchedulable(boolean schedulable) {
		this.schedulable = schedulable;
	}

	public TransformerConstants.TRANSFORMER_DETAIL getLevelOfDetail() {
		return levelOfDetail;
	}

	public void setLevelOfDetail(TransformerConstants.TRANSFORMER_DETAIL levelOfDetail) {
		this.levelOfDetail = levelOfDetail;
	}

	/** The kind asked for, or null for any kind. */
	public TransformerConstants.TRANSFORMER_TYPE getTransformerType() {
		return transformerType;
	}

	public void setTransformerType(TransformerConstants.TRANSFORMER_TYPE transformerType) {
		this.transformerType = transformerType;
	}

	/** Content types the transformers must handle; empty or null for any. */
	public String[] getContentTypes() {
		return contentTypes;
	}

	public void setContentTypes(String[] contentTypes) {
		this.contentTypes = contentTypes;
	}
}
