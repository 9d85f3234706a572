/*
 * Abstract base whose getObject always returns null and is hidden from both XML binding and API
 * docs.
 */
package com.weldero.mediamanager.restapi.params;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlTransient;

public abstract class OtdsParameter extends BaseParameter {

    @XmlTransient
    @Hidden
    @Override
    public Object getObject() {
        return null;
    }
}
