package com.weldero.mediamanager.restapi.brandings.representations;

import com.eldanex.branding.Branding;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a collection of brandings to return as output of the service.
 * It conforms to the JAXB standard, with some XML annotations at the level
 * of some of its members.
 */
@XmlRootElement(name = "brandings_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class BrandingCollectionRepresentation extends BaseRepresentation {

	/**
     * List of brandings.
     */
    @XmlElement(name = "branding_list")
    private List<Branding> brandingList = null;

    /**
     * Default constructor.
     */
    public BrandingCollectionRepresentation(){}
    
    /**
     * The overloaded constructor
     * @param brandingList, the list of brandings to include in the response
     */
    public BrandingCollectionRepresentation(List<Branding> brandingList)
    {
    	// A null list is replaced by an empty one, so getBrandingList is non-null after
    	// construction.
    	if (brandingList==null)
    	{
    		this.brandingList = new ArrayList<Branding>();
    	}
    	else
    	{
    		// The caller's list is stored as given, not copied, and this constructor never
    		// reorders it.
    		this.brandingList = brandingList;
    	}    	
    }

    /**
     * The overloaded constructor
     * @param brandingList, the list of brandings to include in the response
     * @param reverseOutput, boolean action to perform on the final collection
     */
    public BrandingCollectionRepresentation(List<Branding> brandingList, boolean reverseOutput)
    {
    	// The same null rule applies: a null list is replaced by an empty one.
    	if (brandingList==null)
    	{
    		this.brandingList = new ArrayList<Branding>();
    	}
    	else
    	{
    		this.brandingList = brandingList;
    		// Reversal happens in place on the caller's list: [a, b, c] becomes [c, b, a] for the
    		// caller as well.
    		if (reverseOutput) { Collections.reverse(this.brandingList); }
    	}    	
    }
        
    /**
     * Getter for the branding list.
     * @return List<Branding> brandingList
     */
	public List<Branding> getBrandingList() {
		// This returns the stored list itself, not a copy.
		return brandingList;
	}

	/**
	 * Setter for the branding list.
	 * @param brandingList
	 */
	public void setBrandingList(List<Branding> brandingList) {
		this.brandingList = brandingList;
	}

}
