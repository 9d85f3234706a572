package com.weldero.mediamanager.restapi.assets.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.SortOption;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class AssetSortOptionCollectionRepresentation.
 */
@XmlRootElement(name = "asset_sort_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AssetSortOptionCollectionRepresentation extends BaseRepresentation {
	
	/** The sort option list. */
	@XmlElement(name = "sort_option_list")
    List<SortOption> sortOptionList = null;
	
	/**
	 * Gets the sort option list.
	 *
	 * @return the sort option list
	 */
	public List<SortOption> getSortOptionList() {
        // With FIELD access, JAXB reads the field directly, so this getter does not shape the XML.
        // A null list writes no sort_option_list element.
        return sortOptionList;
    }

    /**
     * Sets the sort option list.
     *
     * @param sortOptionList the new sort option list
     */
    public void setSortOptionList(List<SortOption> sortOptionList) {
        // Stores the caller's list by reference.
        this.sortOptionList = sortOptionList;
    }
}
