/*
 * Wraps a BulkAssetAssignmentResult as a REST response under the root element
 * bulk_assignment_result_representation. Callers pass the result to the one-argument constructor
 * or set it afterwards, and the empty constructor exists for JAXB, which must instantiate the
 * class before filling it.
 */
package com.weldero.mediamanager.restapi.reviewjobs.representations;

import com.eldanex.reviewjob.BulkAssetAssignmentResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * BulkAssetAssignmentResultRepresentation
 *
 */
@XmlRootElement(name = "bulk_assignment_result_representation")
public class BulkAssetAssignmentResultRepresentation extends BaseRepresentation
{
    public BulkAssetAssignmentResultRepresentation()
    {
        
    }
    
    public BulkAssetAssignmentResultRepresentation(BulkAssetAssignmentResult bulkAssignmentResult)
    {
        this.bulkAssignmentResult = bulkAssignmentResult;
    }
    
    /**
     * The field is null when the empty constructor is used and nothing is set.
     */
    @XmlElement(name = "bulk_assignment_result")
    private BulkAssetAssignmentResult bulkAssignmentResult;
    
    
    public BulkAssetAssignmentResult getBulkAssignmentResult()
    {
        return bulkAssignmentResult;
    }
    
    public void setBulkAssignmentResult(BulkAssetAssignmentResult bulkAssignmentResult)
    {
        this.bulkAssignmentResult = bulkAssignmentResult;
    }
}
