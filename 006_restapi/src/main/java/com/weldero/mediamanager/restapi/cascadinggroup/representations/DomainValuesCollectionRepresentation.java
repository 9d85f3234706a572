package com.weldero.mediamanager.restapi.cascadinggroup.representations;

import com.eldanex.metadata.DomainValue;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents domain value collections to return as output of the service.
 * It conforms to the JAXB standard, with some XML annotations at the level
 * of some of its members.
 */
@XmlRootElement(name = "domain_values_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class DomainValuesCollectionRepresentation extends BaseRepresentation {

    /**
     * The domain value array.
     */
    @XmlElement(name = "domain_values")
    private DomainValue[] domainValues;

    /**
     * Default constructor.
     */
    public DomainValuesCollectionRepresentation(){}
    
    /**
     * The overloaded constructor
     * @param domainValues DomainValue[]
     */
    public DomainValuesCollectionRepresentation(DomainValue[] domainValues)
    {
    	// The array is stored as given. Unlike the list-based collections, null is kept as null,
    	// not replaced by an empty value.
    	this.domainValues = domainValues;
    }

    /**
     * Getter for the domain value array.
     * @return DomainValue[] domainValues
     */
	public DomainValue[] getDomainValues() {
		// This returns the stored array itself, so changes made through it alter what gets
		// marshalled.
		return domainValues;
	}

	/**
	 * Setter for the domain value array.
	 * @param domainValues DomainValue[]
	 */
	public void setDomainValues(DomainValue[] domainValues) {
		// This stores the caller's array reference without copying, and null is accepted.
		this.domainValues = domainValues;
	}

}
