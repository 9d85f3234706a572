/*
 * Holds a list of report parameter entries under the JAXB root report_context, each entry written
 * as a repeated report_params element through field access.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.mediamanager.restapi.common.ReportParams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "report_context")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserProvidedReportParams extends BaseParameter {
    @XmlElement(name = "report_params")
    List<ReportParams> params = null;

    public UserProvidedReportParams() {
    }

    /**
     * Substitutes a fresh empty ArrayList for null, so new
     * UserProvidedReportParams(null).getParams() yields a list of size 0. The no-argument
     * constructor used by JAXB instead leaves params null unless report_params elements arrive.
     */
    public UserProvidedReportParams(List<ReportParams> params) {
        if (params == null)
            params = new ArrayList<>();
        this.params = params;
    }

    /**
     * Returns the list of ReportParam's instances
     * @return the list of ReportParam's instances
     */
    public List<ReportParams> getParams() {
        return params;
    }

    /**
     * Unlike the list constructor, this accepts null as is.
     */
    public void setParams(List<ReportParams> params) {
        this.params = params;
    }

}
