/*
 * Holds one problem as a type and message pair that JAXB writes as type and message elements. It
 * has no root element, so it is written only inside another resource, such as a validations list.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One problem found when validating an import: the kind of problem (e.g.
 * child_container_type_restriction) and its message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Validation implements Serializable
{
    /**
     * Fixed serialization version, because the class is Serializable.
     */
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    private String type;

    @XmlElement(name = "message")
    private String message;

    /**
     * JAXB needs this no-arg constructor to unmarshal; both fields stay null until set.
     */
    public Validation()
    {
    }

    public Validation(String type, String message)
    {
        this.type = type;
        this.message = message;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
