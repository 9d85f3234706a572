/*
 * Carries one BulkEditRequest as a REST parameter; JAXB binds it by field access, so the getter
 * and setter play no part in unmarshalling.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.BulkEditRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="bulk_edit_request_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class BulkEditRequestParam extends BaseParameter {

	
	/**
	 * Left null when the input has no bulk_edit_request element.
	 */
	@XmlElement(name="bulk_edit_request")
	private BulkEditRequest bulkEditRequest;

	public BulkEditRequest getBulkEditRequest() {
		return bulkEditRequest;
	}

	public void setBulkEditRequest(BulkEditRequest bulkEditRequest) {
		this.bulkEditRequest = bulkEditRequest;
	}
	
	
	
}
