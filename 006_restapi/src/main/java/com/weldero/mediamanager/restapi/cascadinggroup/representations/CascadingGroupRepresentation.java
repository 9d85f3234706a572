package com.weldero.mediamanager.restapi.cascadinggroup.representations;

import com.eldanex.metadata.CascadingGroup;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a cascading group to return as output of the service.
 * It conforms to the JAXB standard, with some XML annotations at the level
 * of some of its members.
 */
@XmlRootElement(name = "cascading_domain_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CascadingGroupRepresentation extends BaseRepresentation {

	/**
     * The cascading group.
     */
    @XmlElement(name = "cascading_group")
    private CascadingGroup cascadingGroup;

    /**
     * Default constructor
     */
    public CascadingGroupRepresentation(){}
    
    /**
     * The overloaded constructor
     * @param cascadingGroup, the current cascading group
     */
    public CascadingGroupRepresentation(CascadingGroup cascadingGroup)
    {
    	// The group is stored as given, and null is accepted. It marshals as "cascading_group"
    	// under the "cascading_domain_resource" root.
    	this.cascadingGroup = cascadingGroup;
    }

    /**
     * Getter for the cascadingGroup.
     * @return CascadingGroup cascadingGroup
     */
	public CascadingGroup getCascadingGroup() {
		// This returns the stored reference. It is null after the default constructor.
		return cascadingGroup;
	}

	/**
	 * Setter for the cascadingGroup.
	 * @param cascadingGroup
	 */
	public void setCascadingGroup(CascadingGroup cascadingGroup) {
		this.cascadingGroup = cascadingGroup;
	}
}
