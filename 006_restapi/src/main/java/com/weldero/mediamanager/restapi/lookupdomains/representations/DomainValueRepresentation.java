/*
 * Holds one DomainValue for JAXB under the root element domain_value_resource, bound by field as
 * the element domain_value. JAXB uses the no-argument constructor when it reads a body. The other
 * constructor and the setter fill the field before the object is written out.
 */
package com.weldero.mediamanager.restapi.lookupdomains.representations;

import com.eldanex.metadata.DomainValue;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One lookup domain value, as the body that adds a value to a lookup domain.
 */
@XmlRootElement(name="domain_value_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class DomainValueRepresentation extends BaseRepresentation {
	@XmlElement(name = "domain_value")
	private DomainValue domainValue;

	public DomainValueRepresentation() {
		super();

	}
	
	public DomainValueRepresentation(DomainValue domainValue) {
		super();
		
		this.domainValue = domainValue;
	}

	public DomainValue getDomainValue() {
		return domainValue;
	}

	public void setDomainValue(DomainValue domainValue) {
		this.domainValue = domainValue;
	}

}
