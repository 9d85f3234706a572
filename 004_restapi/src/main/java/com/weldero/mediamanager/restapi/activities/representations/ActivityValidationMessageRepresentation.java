/*
 * Wraps the validation messages for an activity definition under an
 * activity_validation_messages_resource root. JAXB binds the field, so each message in the list
 * becomes its own validation_messages element.
 */
package com.weldero.mediamanager.restapi.activities.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.validation.ValidationMessage;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The problems found when validating an activity definition; empty when it is valid.
 */
@XmlRootElement(name = "activity_validation_messages_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivityValidationMessageRepresentation extends BaseRepresentation
{
    @XmlElement(name = "validation_messages")
    private List<ValidationMessage> validationMessages;

    /**
     * JAXB needs this no-arg constructor. It leaves the list null, so getValidationMessages
     * returns null until a list is set or unmarshalled.
     */
    public ActivityValidationMessageRepresentation()
    {
    }

    public List<ValidationMessage> getValidationMessages()
    {
        return validationMessages;
    }

    public void setValidationMessages(List<ValidationMessage> validationMessages)
    {
        this.validationMessages = validationMessages;
    }
}
