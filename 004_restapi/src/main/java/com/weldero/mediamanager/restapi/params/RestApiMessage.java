package com.weldero.mediamanager.restapi.params;

import io.swagger.v3.oas.annotations.Hidden;

import javax.xml.bind.annotation.XmlTransient;

/**
 * This is the Base Message object for the
 * RESTAPI Request Parameters to be passed in as an Object inside
 * the request body.
 * @see BaseMessageEntityProvider
 */
public abstract class RestApiMessage extends BaseParameter {

    /**
     * XmlTransient and Hidden keep this accessor out of the bound payload and the OpenAPI schema.
     */
    @XmlTransient
    @Hidden
    public Object getObject() {
        return null;
    }

}
