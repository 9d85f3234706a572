/*
 * Wraps one ReviewJobCopyData value so a REST request body can carry it under the root element
 * review_job_copy_data_param, and JAXB fills the field directly because access is set to FIELD.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobCopyData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the class representation of the the REST API's ReviewJobCopyData parameter
 * 
 */
@XmlRootElement(name = "review_job_copy_data_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobCopyDataParam extends BaseParameter
{
    /**
     * The field stays null until unmarshalling or the setter fills it.
     */
    @XmlElement(name = "copy_data")
    private ReviewJobCopyData copyData;
    
    
    public ReviewJobCopyData getCopyData()
    {
        return copyData;
    }
    
    public void setCopyData(ReviewJobCopyData copyData)
    {
        this.copyData = copyData;
    }
}
