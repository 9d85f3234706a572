/*
 * Holds what the stock content service reports for one of its objects, as a serializable bean that
 * JAXB reads and writes field by field under the element name on each field. Only plain getters
 * and setters exist, so nothing here checks, converts or fills in defaults for the values it
 * carries.
 */
package com.weldero.mediamanager.shutterstock;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The information on an object (image, video, music clip) of the outside stock content service Shutterstock: its id, type, description and preview.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    private String id;

    /**
     * A free string rather than an enum, so any media type name the service sends is kept exactly
     * as it arrives.
     */
    @XmlElement(name = "media_type")
    private String mediaType;

    @XmlElement(name = "description")
    private String description;

    /**
     * Kept as a plain string; it is neither parsed nor checked as a URL here.
     */
    @XmlElement(name = "preview_url")
    private String previewUrl;

    /**
     * Integer rather than int for width and height, so a size that was not sent stays null and no
     * element is written, instead of a misleading 0.
     */
    @XmlElement(name = "width")
    private Integer width;

    @XmlElement(name = "height")
    private Integer height;

    /**
     * JAXB creates instances through this constructor before it sets the fields.
     */
    public ObjectInfo()
    {
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(String mediaType)
    {
        this.mediaType = mediaType;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getPreviewUrl()
    {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl)
    {
        this.previewUrl = previewUrl;
    }

    public Integer getWidth()
    {
        return width;
    }

    public void setWidth(Integer width)
    {
        this.width = width;
    }

    public Integer getHeight()
    {
        return height;
    }

    public void setHeight(Integer height)
    {
        this.height = height;
    }
}
