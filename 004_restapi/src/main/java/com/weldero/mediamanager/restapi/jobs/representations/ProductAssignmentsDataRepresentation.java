/*
 * Wraps ProductAssignmentsData as the root element product_assignments_data_resource, with the
 * field marshalled under product_assignments_data. It also overrides getObject from
 * BaseRepresentation to hand back the same wrapped data.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.ProductAssignmentsData;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name="product_assignments_data_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProductAssignmentsDataRepresentation extends BaseRepresentation {
	
	@XmlElement(name="product_assignments_data")
	ProductAssignmentsData productAssignmentsData;
	
	public ProductAssignmentsDataRepresentation() {
		
	}

	public ProductAssignmentsDataRepresentation(ProductAssignmentsData productAssignmentsData) {
		super();
		this.productAssignmentsData = productAssignmentsData;
	}

	public ProductAssignmentsData getProductAssignmentsData() {
		return productAssignmentsData;
	}

	public void setProductAssignmentsData(ProductAssignmentsData productAssignmentsData) {
		this.productAssignmentsData = productAssignmentsData;
	}

	/**
	 * XmlTransient keeps this getter out of XML binding, and Hidden drops it from the generated
	 * OpenAPI description. It returns the same reference as getProductAssignmentsData, so the data
	 * reaches the XML only through the field.
	 */
	@Override
	@XmlTransient
	@Hidden
	public Object getObject() {
		return productAssignmentsData;
	}

}
