/*
 * Carries the metadata of a stock object that is copied onto an asset, as a serializable JAXB bean
 * with one element per field. Every value is a string, the id included, so nothing is parsed,
 * split or checked on the way in or out.
 */
package com.weldero.mediamanager.shutterstock;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The metadata of a Shutterstock object that is taken over when it becomes an asset: its id, title, keywords, contributor and licence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ShutterstockMetadata implements Serializable
{
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "title")
    private String title;

    /**
     * A single string rather than a list; how the keywords are separated inside it is up to
     * whoever fills it.
     */
    @XmlElement(name = "keywords")
    private String keywords;

    @XmlElement(name = "contributor")
    private String contributor;

    @XmlElement(name = "license")
    private String license;

    /**
     * Same element name and type as the media type of the object information, so that value can be
     * carried over unchanged.
     */
    @XmlElement(name = "media_type")
    private String mediaType;

    /**
     * JAXB builds instances through this constructor and then sets the fields directly.
     */
    public ShutterstockMetadata()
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

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getKeywords()
    {
        return keywords;
    }

    public void setKeywords(String keywords)
    {
        this.keywords = keywords;
    }

    public String getContributor()
    {
        return contributor;
    }

    public void setContributor(String contributor)
    {
        this.contributor = contributor;
    }

    public String getLicense()
    {
        return license;
    }

    public void setLicense(String license)
    {
        this.license = license;
    }

    public String getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(String mediaType)
    {
        this.mediaType = mediaType;
    }
}
