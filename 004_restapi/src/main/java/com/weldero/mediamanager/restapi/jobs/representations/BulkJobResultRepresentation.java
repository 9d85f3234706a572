/*
 * Wraps one bulk processing job result so that JAXB can marshal it under its own root element,
 * with the result nested as a single child element. Because access is by field, JAXB ignores the
 * getter and setter pair, which exists for Java callers.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.job.BulkProcessingJobResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "bulk_job_result_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class BulkJobResultRepresentation extends BaseRepresentation
{

    @XmlElement(name = "bulk_processing_job_result")
    private BulkProcessingJobResult bulkProcessingJobResult;

    /**
     * Leaves the result null; JAXB needs this constructor to unmarshal.
     */
    public BulkJobResultRepresentation()
    {

    }
    
    public BulkJobResultRepresentation(BulkProcessingJobResult jobResult)
    {
        this.bulkProcessingJobResult = jobResult;
    }

    public BulkProcessingJobResult getBulkProcessingProncessInstanceResult()
    {
        return bulkProcessingJobResult;
    }

    public void setBulkProcessingProncessInstanceResult(
        BulkProcessingJobResult jobResult)
    {
        this.bulkProcessingJobResult = jobResult;
    }

}
