/*
 * Carries a BulkReviewJobTaskStatusChangeResult back to the client inside the root element
 * bulk_status_change_result_resource. The class has only the implicit no-argument constructor, so
 * a caller creates it and then calls setBulkStatusChangeResult, and JAXB with FIELD access writes
 * the private field into the bulk_status_change_result element.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.BulkReviewJobTaskStatusChangeResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representation for the REST API's bulk review job task status change result
 * 
 */
@XmlRootElement(name = "bulk_status_change_result_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class BulkReviewJobTaskStatusChangeResultRepresentation extends BaseRepresentation
{
    @XmlElement(name = "bulk_status_change_result")
    private BulkReviewJobTaskStatusChangeResult bulkStatusChangeResult;
    
    
    public BulkReviewJobTaskStatusChangeResult getBulkStatusChangeResult()
    {
        return bulkStatusChangeResult;
    }
    
    /**
     * Stores the reference as given, without copying it.
     */
    public void setBulkStatusChangeResult(BulkReviewJobTaskStatusChangeResult bulkStatusChangeResult)
    {
        this.bulkStatusChangeResult = bulkStatusChangeResult;
    }
}
