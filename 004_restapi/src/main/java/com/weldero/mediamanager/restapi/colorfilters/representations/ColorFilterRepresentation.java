/*
 * Wraps a single color filter option under the color_filter_resource root element so it can be
 * serialized as one REST resource; JAXB reads the field directly through field access, and it
 * stays null when the no-argument constructor is used.
 */
package com.weldero.mediamanager.restapi.colorfilters.representations;

import com.eldanex.search.colorfilter.ColorFilterOption;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "color_filter_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ColorFilterRepresentation extends BaseRepresentation {

    @XmlElement(name = "color_filter")
    @Schema(name = "color_filter")
    ColorFilterOption colorFilter = null;

    public ColorFilterRepresentation() {
    }

    public ColorFilterRepresentation(ColorFilterOption colorFilter) {
        this.colorFilter = colorFilter;
    }

    public ColorFilterOption getColorFilter() {
        return this.colorFilter;
    }
}
