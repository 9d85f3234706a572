package com.weldero.mediamanager.restapi.auditactivity.representations;

import com.eldanex.event.EventConfiguration;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class AuditDropdownItemsCollectionRepresentation.
 */
@XmlRootElement(name = "audit_dropdown_filter_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuditDropdownItemsCollectionRepresentation extends BaseRepresentation {

	/** The dropdown item list. */
	@XmlElement(name = "dropdown_list")
	private List<EventConfiguration> dropdownItemList = null;

	/**
	 * Instantiates a new audit dropdown items collection representation.
	 */
	public AuditDropdownItemsCollectionRepresentation() {

	}

	/**
	 * Instantiates a new audit dropdown items collection representation.
	 *
	 * @param dropdownItemList
	 *            the dropdown item list
	 */
	public AuditDropdownItemsCollectionRepresentation(
			List<EventConfiguration> dropdownItemList) {
		// The list is stored as given. It may be null, and it is never reordered.
		this.dropdownItemList = dropdownItemList;
	}

	/**
	 * Instantiates a new audit dropdown items collection representation.
	 *
	 * @param dropdownItemList
	 *            the dropdown item list
	 * @param reverseOutput
	 *            the reverse output
	 */
	public AuditDropdownItemsCollectionRepresentation(
			List<EventConfiguration> dropdownItemList, boolean reverseOutput) {

		// A null list becomes an empty one, so this constructor never leaves the field null.
		if (dropdownItemList == null) {

			this.dropdownItemList = new ArrayList<EventConfiguration>();

		} else {
			this.dropdownItemList = dropdownItemList;
			if (reverseOutput) {
				// The reversal is done in place on the caller's list, so the caller sees the new
				// order too. For example, [a, b, c] becomes [c, b, a].
				Collections.reverse(this.dropdownItemList);
			}
		}
	}

	/**
	 * Gets the dropdown item list.
	 *
	 * @return the dropdown item list
	 */
	public List<EventConfiguration> getDropdownItemList() {
		return dropdownItemList;
	}

	/**
	 * Sets the dropdown item list.
	 *
	 * @param dropdownItemList
	 *            the new dropdown item list
	 */
	public void setDropdownItemList(List<EventConfiguration> dropdownItemList) {
		// Stored by reference and may be null.
		this.dropdownItemList = dropdownItemList;
	}

}
