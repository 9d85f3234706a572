/*
 * Wraps a list of color filter options in a JAXB root element for REST output, optionally windowed
 * by a page request and reversed. Both list constructors route through initialize, which turns
 * null into an empty list and reverses in place when asked.
 */
package com.weldero.mediamanager.restapi.colorfilters.representations;

import com.eldanex.search.colorfilter.ColorFilterOption;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "color_filters_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ColorFilterCollectionRepresentation extends BaseRepresentation {

    @XmlElement(name = "color_filter_list")
    @Schema(name = "color_filter_list")
    List<ColorFilterOption> colorFilterList = null;

    public ColorFilterCollectionRepresentation() {
    }

    public ColorFilterCollectionRepresentation(List<ColorFilterOption> colorFilterList, boolean reverseOutput) {
        initialize(colorFilterList, reverseOutput);
    }

    /**
     * With ten options, offset 8 and limit 5, endIdx is min(10, 13) = 10, so items 8 and 9 are
     * kept; an offset at or past the size gives an empty list. pageRequest must not be null, since
     * its offset is read first.
     */
    public ColorFilterCollectionRepresentation(List<ColorFilterOption> colorFilterList, PageRequest pageRequest) {
        int startIdx = pageRequest.getOffset();

        if (colorFilterList == null || startIdx >= colorFilterList.size()) {
            initialize(null, pageRequest.getReverseOutput());
        } else {
            int endIdx = Math.min(colorFilterList.size(), startIdx + pageRequest.getLimit());
            initialize(colorFilterList.subList(startIdx, endIdx), pageRequest.getReverseOutput());
        }
    }

    public List<ColorFilterOption> getColorFilterList() {
        return colorFilterList;
    }

    /**
     * Reversal is in place; from the paged constructor the list is a subList view, so the caller's
     * backing list is reordered as well.
     */
    private void initialize(List<ColorFilterOption> colorFilterList, boolean reverseOutput) {
        if (colorFilterList != null) {
            if (reverseOutput) {
                Collections.reverse(colorFilterList);
            }
            this.colorFilterList = colorFilterList;
        } else {
            this.colorFilterList = new ArrayList<>();
        }
    }
}
