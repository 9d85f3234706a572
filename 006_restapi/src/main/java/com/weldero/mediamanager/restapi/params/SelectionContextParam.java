/*
 * Carries one SelectionContext as a REST parameter, unmarshalled from JSON by
 * RestApiParamConverterProvider; the inherited getObject still returns null.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.selection.SelectionContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="selection_context_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class SelectionContextParam extends BaseParameter {

	
	/**
	 * Starts null and stays null when the input has no selection_context element.
	 */
	@XmlElement(name="selection_context")
	private SelectionContext selectionContext = null;

	public SelectionContext getSelectionContext() {
		return selectionContext;
	}

	public void setSelectionContext(SelectionContext selectionContext) {
		this.selectionContext = selectionContext;
	}
	
	
}
