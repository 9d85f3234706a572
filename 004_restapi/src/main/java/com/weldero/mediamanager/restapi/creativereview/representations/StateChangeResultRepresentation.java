/*
 * Wraps one close-review result under the XML root element state_change_result_representation,
 * with JAXB reading and writing the field directly.
 */
package com.weldero.mediamanager.restapi.creativereview.representations;

import com.eldanex.creativereview.CloseReviewResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "state_change_result_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class StateChangeResultRepresentation extends BaseRepresentation
{
    /**
     * JAXB needs a no-argument constructor to create the object before it fills the field from
     * XML.
     */
    public StateChangeResultRepresentation( )
    {
        super();
    }
    /**
     * Starts null, so an object built here carries no result until the setter or unmarshalling
     * sets one.
     */
    private CloseReviewResult closeReviewResult = null;
    public CloseReviewResult getCloseReviewResult()
    {
        return closeReviewResult;
    }
    public void setCloseReviewResult( CloseReviewResult closereviewResult )
    {
        this.closeReviewResult = closereviewResult;
    }
}
