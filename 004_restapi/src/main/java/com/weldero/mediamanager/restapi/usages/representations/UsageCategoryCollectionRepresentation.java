/*
 * Returns a list of UsageCategory objects as an XML document rooted at usage_categories_resource,
 * with each entry written as a repeated usage_categories element. JAXB needs the no-argument
 * constructor. The list constructor and the setter store the reference they are given, and a null
 * list produces no child elements.
 */
package com.weldero.mediamanager.restapi.usages.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.usage.UsageCategory;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "usage_categories_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class UsageCategoryCollectionRepresentation  extends BaseRepresentation {
    @XmlElement(name="usage_categories")
    private List<UsageCategory> usageCategories = null;

    public UsageCategoryCollectionRepresentation(){}

    public UsageCategoryCollectionRepresentation(List<UsageCategory> usageCategories) {
        this.usageCategories = usageCategories;
    }

    public List<UsageCategory> getUsageCategories() {
        return usageCategories;
    }

    public void setUsageCategories(List<UsageCategory> usageCategories) {
        this.usageCategories = usageCategories;
    }
}
