/*
 * Wraps a single file-list response so JAXB can marshal it as a reports_file_list_resource
 * element. There is no explicit constructor, so the implicit no-argument one serves JAXB. The
 * value is filled in afterwards through the setter.
 */
package com.weldero.mediamanager.restapi.reports.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.reports.wrapper.MagellanFileListResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "reports_file_list_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportsFileListRepresentation extends BaseRepresentation{

	/**
	 * Null until the setter is called.
	 */
	@XmlElement(name = "reports_file_list")
	MagellanFileListResponse magellanFileListResponse=null;

	public MagellanFileListResponse getMagellanFileListResponse() {
		return magellanFileListResponse;
	}

	public void setMagellanFileListResponse(
			MagellanFileListResponse magellanFileListResponse) {
		this.magellanFileListResponse = magellanFileListResponse;
	}
	
}
