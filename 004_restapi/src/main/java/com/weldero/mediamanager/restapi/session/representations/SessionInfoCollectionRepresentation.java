/*
 * Carries a list of session records, a last login time and an active session count as one XML
 * document rooted at session_info_list. Because of field access, JAXB reads the three fields
 * directly, so the getters and setters serve Java callers only. The Swagger Schema names match the
 * XML element names.
 */
package com.weldero.mediamanager.restapi.session.representations;

import com.eldanex.security.SessionInfo;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="session_info_list")
@XmlAccessorType(XmlAccessType.FIELD)

public class SessionInfoCollectionRepresentation  extends BaseRepresentation {
    /**
     * Each list entry is written as its own repeated session_info element, with no wrapper around
     * them.
     */
    @XmlElement(name="session_info")
    @Schema(name="session_info")
    private List<SessionInfo> sessionInfo = null;

    @XmlElement(name="last_login_time")
    @Schema(name="last_login_time")
    private Date lastLoginTime = null;

    /**
     * This is a primitive, so it is always written, as 0 if never set. The two object fields are
     * left out of the output while they are null.
     */
    @XmlElement(name="active_session_count")
    @Schema(name="active_session_count")
    private int activeSessionCount = 0;


    public List<SessionInfo> getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(List<SessionInfo> sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getActiveSessionCount() {
        return activeSessionCount;
    }

    public void setActiveSessionCount(int activeSessionCount) {
        this.activeSessionCount = activeSessionCount;
    }
}
