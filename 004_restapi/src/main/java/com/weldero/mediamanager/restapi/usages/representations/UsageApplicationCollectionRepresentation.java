/*
 * Returns a list of UsageApplication objects as an XML document rooted at
 * usage_applications_resource. JAXB binds the private field directly and writes each entry as a
 * repeated usage_applications element. The list constructor and the setter both keep the caller's
 * list reference, so later changes to that list show in the output.
 */
package com.weldero.mediamanager.restapi.usages.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.usage.UsageApplication;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "usage_applications_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class UsageApplicationCollectionRepresentation  extends BaseRepresentation {
    @XmlElement(name="usage_applications")
    private List<UsageApplication> usageApplications = null;

    public UsageApplicationCollectionRepresentation(){}

    public UsageApplicationCollectionRepresentation(List<UsageApplication> usageApplications) {
        this.usageApplications = usageApplications;
    }

    public List<UsageApplication> getUsageApplications() {
        return usageApplications;
    }

    public void setUsageApplications(List<UsageApplication> usageApplications) {
        this.usageApplications = usageApplications;
    }
}
