/*
 * Wraps a single AnalyticsSession so that JAXB can write it under a session_resource root, with
 * the session itself in a session element.
 */
package com.weldero.mediamanager.restapi.analytics.representations;

import com.eldanex.analytics.AnalyticsSession;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "session_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionRepresentation  extends BaseRepresentation {

    /**
     * Field access binds this field directly. It stays null when the no-argument constructor is
     * used, and then no session element is written.
     */
    @XmlElement(name = "session")
    AnalyticsSession session = null;

    public SessionRepresentation() {
    }

    public SessionRepresentation(AnalyticsSession rptSession) {
        this.session = rptSession;
    }

    public AnalyticsSession getSession() {
        return session;
    }

    public void setSession(AnalyticsSession session) {
        this.session = session;
    }
}
