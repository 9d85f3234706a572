/*
 * Base for representations with no wrapped object; getObject returns null and is kept out of XML
 * and schema output.
 */
package com.weldero.mediamanager.restapi.common;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlTransient;

public abstract class OtdsRepresentation extends BaseRepresentation {
    @Override
    @XmlTransient
    @Hidden
    public Object getObject() {
        return null;
    }
}
