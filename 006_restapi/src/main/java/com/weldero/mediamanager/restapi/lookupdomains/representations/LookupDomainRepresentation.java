/*
 * Holds a single LookupDomain so JAXB can marshal it as lookup_domain inside a
 * lookup_domain_resource root. With FIELD access, JAXB reads the private field directly. The
 * no-argument constructor, needed by JAXB, leaves the field null, while the other constructor and
 * the setter store the given object as is.
 */
package com.weldero.mediamanager.restapi.lookupdomains.representations;

import com.eldanex.metadata.admin.LookupDomain;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="lookup_domain_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LookupDomainRepresentation extends BaseRepresentation {
	@XmlElement(name = "lookup_domain")
	private LookupDomain lookupDomain;

	public LookupDomainRepresentation() {
		super();

	}
	
	public LookupDomainRepresentation(LookupDomain lookupDomain) {
		super();
		
		this.lookupDomain = lookupDomain;
	}

	public LookupDomain getLookupDomain() {
		return lookupDomain;
	}

	public void setLookupDomain(LookupDomain lookupDomain) {
		this.lookupDomain = lookupDomain;
	}

}
