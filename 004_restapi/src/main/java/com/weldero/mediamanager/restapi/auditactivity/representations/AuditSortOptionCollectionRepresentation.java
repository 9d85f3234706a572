package com.weldero.mediamanager.restapi.auditactivity.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.SortOption;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class AuditSortOptionCollectionRepresentation.
 */
@XmlRootElement(name = "audit_sort_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuditSortOptionCollectionRepresentation extends BaseRepresentation {

	/** The sort option list. */
	@XmlElement(name = "sort_option_list")
	List<SortOption> sortOptionList = null;

	/**
	 * Gets the sort option list.
	 *
	 * @return the sort option list
	 */
	public List<SortOption> getSortOptionList() {
		// FIELD access means JAXB ignores this getter. A null list emits no sort_option_list
		// element.
		return sortOptionList;
	}

	/**
	 * Sets the sort option list.
	 *
	 * @param sortOptionList
	 *            the new sort option list
	 */
	public void setSortOptionList(List<SortOption> sortOptionList) {
		// Stores the caller's list by reference.
		this.sortOptionList = sortOptionList;
	}

}
