/*
 * Wraps a list of LinkType objects so JAXB can marshal them as link_type_list under a
 * link_types_resource root. The list can be reversed, and the PageRequest constructor first cuts
 * it down to one page. Both list-taking constructors pass through initialize, which turns a null
 * list into an empty ArrayList, so the field is non-null after them. The no-argument constructor,
 * which JAXB needs for unmarshalling, leaves the field null.
 */
package com.weldero.mediamanager.restapi.linktypes.representations;

import com.eldanex.links.LinkType;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation that represents a list of LinkType objects.
 * 
 */
@XmlRootElement(name="link_types_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkTypeCollectionRepresentation extends BaseRepresentation {
	/**
	 * FIELD access makes JAXB read and write this field directly; the getter and setter are not
	 * used for marshalling.
	 */
	@XmlElement(name="link_type_list")
	List<LinkType> linkTypeList = null;

	public LinkTypeCollectionRepresentation() {
		super();
	}

	public LinkTypeCollectionRepresentation(List<LinkType> linkTypes, boolean reverseOutput) {
		super();
		initialize(linkTypes, reverseOutput);
	}
	
	public LinkTypeCollectionRepresentation(List<LinkType> linkTypes, PageRequest pr) {
		super();

		// Example: with 10 types, offset 8 and limit 5, endIdx is min(10, 13) = 10, giving items 8
		// and 9. An offset of 10 or more takes the else branch and gives an empty list.
		int startIdx = pr.getOffset();
		if ((linkTypes != null) && (startIdx < linkTypes.size())) {
			int endIdx = Math.min(linkTypes.size(), startIdx + pr.getLimit());
			// subList returns a view backed by the caller's list, so a reversal in initialize also
			// reorders that range of the caller's list.
			initialize(linkTypes.subList(startIdx, endIdx), pr.getReverseOutput());
		} else {
			initialize(null, pr.getReverseOutput());
		}
	}

	public List<LinkType> getLinkTypeList() {
		return linkTypeList;
	}

	public void setLinkTypeList(List<LinkType> linkTypeList) {
		this.linkTypeList = linkTypeList;
	}

	/**
	 * Keeps the given list itself rather than a copy. Collections.reverse works in place, so when
	 * reverseOutput is true the caller's list changes order too.
	 */
	private void initialize(List<LinkType> linkTypes, boolean reverseOutput) {
		if (linkTypes == null) {
			linkTypeList = new ArrayList<LinkType>();
		} else {
			linkTypeList = linkTypes;
			if(reverseOutput){
				Collections.reverse(linkTypeList);
			}
		}
	}

}
