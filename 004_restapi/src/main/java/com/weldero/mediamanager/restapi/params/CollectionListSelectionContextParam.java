/*
 * Carries one CollectionListSelectionContext in a request body under the root element
 * collection_list_selection_context_param. FIELD access binds the private field directly, and its
 * accessors only read and replace it.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.selection.CollectionListSelectionContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collection_list_selection_context_param")
@XmlAccessorType(XmlAccessType.FIELD)

public class CollectionListSelectionContextParam extends BaseParameter {
	/**
	 * Stays null when the collection_list_selection_context element is absent from the body.
	 */
	@XmlElement(name = "collection_list_selection_context")
	private CollectionListSelectionContext selectionContext = null;
	
	public CollectionListSelectionContext getSelectionContext() {
		return selectionContext;
	}
	
	public void setSelectionContext(CollectionListSelectionContext selectionContext) {
		this.selectionContext = selectionContext;
	}
    
}
