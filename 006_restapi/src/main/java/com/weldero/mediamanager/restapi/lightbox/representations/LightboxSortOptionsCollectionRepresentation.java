package com.weldero.mediamanager.restapi.lightbox.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.SortOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class representing a resource which contains a list of lightbox sort options resources.
 *
 */
@XmlRootElement(name = "lightbox_sort_options_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class LightboxSortOptionsCollectionRepresentation extends BaseRepresentation {


    /**
     * Each option is written as its own sort_option_list element. The field stays null after the
     * no-argument constructor.
     */
    @XmlElement(name = "sort_option_list")
    List<SortOption> sortOptionList = null;


    /**
     * Default constructor so that JAXB will work.
     */
    public LightboxSortOptionsCollectionRepresentation() {
    }


    /**
     * Constructor which initializes this resource with the provided List of sort options.
     *
     * @param sortOptionList A List of SortOption objects.
     * @param reverseOutput Indicates whether the items in the sort options list should be reversed for output.
     */
    public LightboxSortOptionsCollectionRepresentation(List<SortOption> sortOptionList, boolean reverseOutput) {
        initialize(sortOptionList, reverseOutput);
    }


    /**
     * Constructor which initializes this resource with the sub-list of sort options which falls within the scope of the provided
     * page request.
     *
     * @param sortOptionList A List of SortOption objects.
     * @param pageRequest A PageRequest object which indicates offset, limit and reverse output.
     */
    public LightboxSortOptionsCollectionRepresentation(List<SortOption> sortOptionList, PageRequest pageRequest) {
        // The page is cut by offset and limit first, then reversed if requested. Reversal only
        // reorders the selected items.
        int startIdx = pageRequest.getOffset();
        if ( (sortOptionList != null) && (startIdx < sortOptionList.size()) ) {
            // The end index is clipped to the list size. For example, size 15, offset 10 and limit
            // 10 give items 10 to 14, five options.
            int endIdx = Math.min(sortOptionList.size(), (startIdx + pageRequest.getLimit()));
            // subList returns a view, so a requested reversal also reorders that range in the
            // caller's list.
            initialize(sortOptionList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        } else {
            // An offset at or past the end, or a null list, gives an empty page.
            initialize(null, pageRequest.getReverseOutput());
        }
    }


    public List<SortOption> getSortOptionList() {
        return sortOptionList;
    }


    public void setSortOptionList(List<SortOption> sortOptionList) {
        this.sortOptionList = sortOptionList;
    }


    private void initialize(List<SortOption> optionList, boolean reverseOutput) {
        // Null becomes an empty list, so the getter returns non-null after either non-default
        // constructor.
        if (optionList == null) {
            sortOptionList = new ArrayList<>();
        } else {
            sortOptionList = optionList;
            if (reverseOutput) {
                Collections.reverse(sortOptionList);
            }
        }
    }
}
