/*
 * JAXB-bound holder for the outcome of an operation on an object's parents: the asset or container
 * involved, the identifiers whose operations failed, and a type string. Because access is by
 * field, JAXB reads and writes the three private fields directly under their field names, and the
 * getters and setters serve Java callers only.
 */
package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "parents_operation_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParentsOperationRepresentation extends BaseRepresentation
{
    private Asset object = null;
    private List<TeamsIdentifier> failedOperationIds = null;
    /**
     * Neither constructor sets this, so it stays null until setType is called.
     */
    private String type = null;

    /**
     * No-argument constructor that JAXB needs in order to create the object while unmarshalling.
     */
    public ParentsOperationRepresentation()
    {
    }

    public ParentsOperationRepresentation(
        List<TeamsIdentifier> failedOperationIds, Asset assetOrContainer)
    {
        this.failedOperationIds = failedOperationIds;
        this.object = assetOrContainer;
    }

    public Asset getObject()
    {
        return object;
    }

    public void setObject(Asset object)
    {
        this.object = object;
    }

    public List<TeamsIdentifier> getFailedOperationIds()
    {
        return failedOperationIds;
    }

    public void setFailedOperationIds(List<TeamsIdentifier> failedOperationIds)
    {
        this.failedOperationIds = failedOperationIds;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

}
