/*
 * Wraps a list of watermark templates as a response body marshalled under the root element
 * watermarkTemplates_resource.
 */
package com.weldero.mediamanager.restapi.watermark.template.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.watermark.template.WatermarkTemplate;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "watermarkTemplates_resource" )
@XmlAccessorType( XmlAccessType.FIELD )
public class WatermarkTemplateCollectionRepresentation extends BaseRepresentation {
	@XmlElement( name = "watermarkTemplates" )
	private List<WatermarkTemplate> watermarkTemplates;
	 
	/**
	 * JAXB needs this no-argument constructor to create an instance when unmarshalling, and it
	 * leaves the list null.
	 */
	public WatermarkTemplateCollectionRepresentation(){
	}
	
	/**
	 * Stores the given list reference as is. Passing null leaves the watermarkTemplates element
	 * out of the XML output.
	 */
	public WatermarkTemplateCollectionRepresentation( List<WatermarkTemplate> watermarkTemplates ) {
		this.watermarkTemplates = watermarkTemplates;
	}
	
	public List<WatermarkTemplate> getWatermarkTemplates() {
	   return watermarkTemplates;
	}

	public void setWatermarkTemplates( List<WatermarkTemplate> watermarkTemplates ) {
	      this.watermarkTemplates = watermarkTemplates;
	}
}
