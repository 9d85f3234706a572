package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The problems found when validating an import request against the folder types; empty when the
 * import can go ahead.
 */
@XmlRootElement(name = "import_validations_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportValidationsRepresentation extends BaseRepresentation
{
    @XmlElement(name = "validations")
    private List<Validation> validations = new ArrayList<Validation>();

    public ImportValidationsRepresentation()
    {
    }

    public List<Validation> getValidations()
    {
        return validations;
    }

    public void setValidations(List<Validation> validations)
    {
        this.validations = validations;
    }
}
