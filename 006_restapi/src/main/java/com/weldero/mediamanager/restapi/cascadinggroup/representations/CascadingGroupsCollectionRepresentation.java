package com.weldero.mediamanager.restapi.cascadinggroup.representations;

import com.eldanex.metadata.CascadingGroup;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents cascading group collections to return as output of the service.
 * It conforms to the JAXB standard, with some XML annotations at the level
 * of some of its members.
 */
@XmlRootElement(name = "cascading_domains_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CascadingGroupsCollectionRepresentation extends BaseRepresentation {

    /**
     * The array of cascading groups.
     */
    @XmlElement(name = "cascading_groups")
    private CascadingGroup[] cascadingGroups;

    /**
     * Getter for the cascading groups.
     * @return CascadingGroup[] cascadingGroups
     */
	public CascadingGroup[] getCascadingGroups() {
		// Only the implicit default constructor exists, so this is null until setCascadingGroups
		// is called. It returns the array itself, not a copy.
		return cascadingGroups;
	}
	
	/**
	 * Setter for the cascading groups.
	 * @param cascadingGroups
	 */
	public void setCascadingGroups(CascadingGroup[] cascadingGroups) {
		// This stores the caller's array reference, so later changes to its elements reach the
		// output.
		this.cascadingGroups = cascadingGroups;
	}

}
