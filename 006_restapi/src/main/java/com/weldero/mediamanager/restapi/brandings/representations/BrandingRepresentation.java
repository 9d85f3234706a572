package com.weldero.mediamanager.restapi.brandings.representations;

import com.eldanex.branding.Branding;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a branding to return as output of the service.
 * It conforms to the JAXB standard, with some XML annotations at the level
 * of some of its members.
 */
@XmlRootElement(name = "branding_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class BrandingRepresentation extends BaseRepresentation {

	/**
     * The current branding.
     */
    @XmlElement(name = "branding")
    private Branding branding;

    /**
     * Default constructor.
     */
    public BrandingRepresentation(){}
    
    /**
     * The overloaded constructor
     * @param branding, the current branding
     */
    public BrandingRepresentation(Branding branding)
    {
    	// The branding is stored as given, and null is accepted. Field access makes JAXB marshal
    	// it as "branding" under the "branding_resource" root.
    	this.branding = branding;
    }

    /**
     * Getter for the branding.
     * @return Branding branding
     */
	public Branding getBranding() {
		// This returns the stored reference. It is null after the default constructor.
		return branding;
	}
		
	/**
	 * Setter for the branding.
	 * @param branding
	 */
	public void setBranding(Branding branding) {
		this.branding = branding;
	}
    
}
