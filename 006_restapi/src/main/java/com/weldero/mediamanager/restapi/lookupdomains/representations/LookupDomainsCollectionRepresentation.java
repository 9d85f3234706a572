/*
 * Holds an array of LookupDomain that JAXB marshals from the field as repeated lookup_domains
 * elements under a lookup_domains_resource root. The array is stored exactly as passed, with no
 * null check and no copy, so later changes to the caller's array show in the output. The
 * no-argument constructor, needed by JAXB, leaves the field null.
 */
package com.weldero.mediamanager.restapi.lookupdomains.representations;

import com.eldanex.metadata.admin.LookupDomain;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="lookup_domains_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LookupDomainsCollectionRepresentation extends BaseRepresentation {
	@XmlElement(name = "lookup_domains")
	private LookupDomain[] lookupDomains;

	public LookupDomainsCollectionRepresentation() {
		super();

	}
	
	public LookupDomainsCollectionRepresentation(LookupDomain[] lookupDomains) {
		super();
		
		this.lookupDomains = lookupDomains;
	}

	public LookupDomain[] getLookupDomains() {
		return lookupDomains;
	}

	public void setLookupDomains(LookupDomain[] lookupDomains) {
		this.lookupDomains = lookupDomains;
	}

}
