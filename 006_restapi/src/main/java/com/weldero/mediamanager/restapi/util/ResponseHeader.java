/*
 * JAXB envelope marshalled as a "response" root element that carries a numeric status code, a
 * creation timestamp and an arbitrary body object. Field access means the annotated fields, not
 * the getters, are serialized.
 */
package com.weldero.mediamanager.restapi.util;

import java.util.Date;

import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response wrapper with response code, response time and body
 */
@XmlRootElement(name = "response")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseHeader {
    @XmlElement(name = "response_code")
    int responseCode;

    @XmlElement(name = "response_time")
    Date time;
    @XmlElement(name = "body")
    Object entity;

    public ResponseHeader() {
        this.time = new Date();
    }

    /**
     * The code comes from the Status enum, for example BAD_REQUEST gives 400. Both constructors
     * stamp the current time.
     */
    public ResponseHeader(Response.Status response, Object entity) {
        responseCode = response.getStatusCode();
        this.time = new Date();
        this.entity = entity;
    }


    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

}
