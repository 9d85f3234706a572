/*
 * Wraps a list of PrefData so that JAXB can write it as an analytics settings resource, with each
 * list entry as an analytics_settings element.
 */
package com.weldero.mediamanager.restapi.analytics.representations;

import com.eldanex.common.prefs.PrefData;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "analytics_settings_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class AnalyticsSettingsCollectionRepresentation extends BaseRepresentation {
    
    /**
     * Field access is in force, so this field alone decides the XML. The systemSettings accessor
     * names below have no effect on the element name.
     */
    @XmlElement(name = "analytics_settings")
    List<PrefData> analyticsSettings;

    public AnalyticsSettingsCollectionRepresentation() {
    
    }

    public AnalyticsSettingsCollectionRepresentation(List<PrefData> systemSettings) {
        this.analyticsSettings = systemSettings;
    }

    /**
     * Returns the analyticsSettings list by reference, or null when the no-argument constructor
     * was used and no list was set.
     */
    public List<PrefData> getSystemSettings() {
        return analyticsSettings;
    }
    public void setSystemSettings(List<PrefData> systemSettings) {
        this.analyticsSettings = systemSettings;
    }

}
