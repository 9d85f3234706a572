/*
 * Wraps the response from starting an export process so that JAXB can marshal it as an
 * export_job_handle element, with the response filled in through the setter.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.eldanex.export.StartExportProcessResponse;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "export_job_handle")
public class ExportJobHandle extends BaseRepresentation
{
    private StartExportProcessResponse exportResponse;

    /**
     * No access type is declared, so JAXB binds this getter and setter pair and this annotation
     * names its element.
     */
    @XmlElement(name = "export_response")
    public StartExportProcessResponse getExportResponse()
    {
        return exportResponse;
    }

    public void setExportResponse(StartExportProcessResponse exportResponse)
    {
        this.exportResponse = exportResponse;
    }
}
