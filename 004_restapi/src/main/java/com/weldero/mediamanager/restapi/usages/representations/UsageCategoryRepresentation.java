/*
 * Wraps one UsageCategory as an XML document rooted at usage_category_resource, under a
 * usage_category element. With only the implicit constructor, callers create the object empty and
 * then set the category. While the category is null, the root element is written with no child.
 */
package com.weldero.mediamanager.restapi.usages.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.usage.UsageCategory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="usage_category_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class UsageCategoryRepresentation extends BaseRepresentation {
    @XmlElement(name="usage_category")
    private UsageCategory usageCategory;

    public UsageCategory getUsageCategory() {
        return usageCategory;
    }

    public void setUsageCategory(UsageCategory usageCategory) {
        this.usageCategory = usageCategory;
    }
}
