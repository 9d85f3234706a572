/*
 * Wraps one lightbox operation result so that JAXB can marshal it as a
 * lightbox_operation_result_representation element. Callers either pass the result to the
 * constructor or set it after building an empty instance.
 */
package com.weldero.mediamanager.restapi.lightbox.representations;

import com.eldanex.lightbox.LightboxOperationResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "lightbox_operation_result_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class LightboxOperationResultRepresentation extends BaseRepresentation
{
    /**
     * Field access lets JAXB read and write this private field directly, without going through the
     * getter and setter.
     */
    @XmlElement(name = "lightbox_operation_result")
    private LightboxOperationResult lightboxOperationResult;

    /**
     * Constructor so that JAXB will work.
     */
    public LightboxOperationResultRepresentation()
    {
    }

    /**
     * Constructor which initializes a representation with the given lightbox operation result.
     *
     * @param lightboxOperationResult A LightboxOperationResult object.
     */
    public LightboxOperationResultRepresentation(LightboxOperationResult lightboxOperationResult)
    {
        // The value is stored as given; a null result stays null, and JAXB then leaves the element
        // out.
        this.lightboxOperationResult = lightboxOperationResult;
    }

    public LightboxOperationResult getLightboxOperationResult()
    {
        return lightboxOperationResult;
    }

    public void setLightboxOperationResult(LightboxOperationResult lightboxOperationResult)
    {
        this.lightboxOperationResult = lightboxOperationResult;
    }

}
