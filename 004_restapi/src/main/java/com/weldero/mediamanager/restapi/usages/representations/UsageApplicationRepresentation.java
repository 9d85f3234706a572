/*
 * Wraps a single UsageApplication as an XML document rooted at usage_application_resource, the
 * one-item counterpart of the collection representation in this package. It is created empty
 * through the implicit constructor and filled with setUsageApplication, and JAXB reads the private
 * field directly.
 */
package com.weldero.mediamanager.restapi.usages.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.usage.UsageApplication;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="usage_application_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UsageApplicationRepresentation  extends BaseRepresentation {

    @XmlElement(name="usage_application")
    private UsageApplication usageApplication;

    public UsageApplication getUsageApplication() {
        return usageApplication;
    }

    public void setUsageApplication(UsageApplication usageApplication) {
        this.usageApplication = usageApplication;
    }
}
