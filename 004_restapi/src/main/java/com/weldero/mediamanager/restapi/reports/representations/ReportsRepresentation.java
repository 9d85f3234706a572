/*
 * Lists report parameter definitions under the JAXB root report_params_definition. Field access
 * writes each item as a repeated report_params_list element.
 */
package com.weldero.mediamanager.restapi.reports.representations;

import com.eldanex.report.ReportParameters;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "report_params_definition")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportsRepresentation extends BaseRepresentation {

    @XmlElement(name = "report_params_list")
    List<ReportParameters> params = null;

    public ReportsRepresentation() {
        // placeholder for jax-b
    }

    /**
     * Replaces a null argument with an empty ArrayList, so a null input marshals with no
     * report_params_list elements. The no-argument constructor instead leaves params null.
     */
    public ReportsRepresentation(List<ReportParameters> params) {
        if (params == null)
            params = new ArrayList<>();
        this.params = params;
    }

    public List<ReportParameters> getParams() {
        return params;
    }

    /**
     * Stores the reference directly and does not apply the null-to-empty substitution of the list
     * constructor.
     */
    public void setParams(List<ReportParameters> params) {
        this.params = params;
    }
}
