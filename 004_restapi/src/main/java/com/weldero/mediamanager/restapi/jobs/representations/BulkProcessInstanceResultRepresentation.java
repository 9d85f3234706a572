/*
 * Wraps one bulk processing process instance result under the XML root element
 * bulk_process_instance_result_representation. JAXB binds the field directly, so the accessors do
 * not shape the XML.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.eldanex.bpm.BulkProcessingProcessInstanceResult;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "bulk_process_instance_result_representation")
@XmlAccessorType(XmlAccessType.FIELD)
public class BulkProcessInstanceResultRepresentation extends BaseRepresentation {

    /**
     * JAXB uses this constructor to build the object empty and then sets the field from the XML.
     */
    public BulkProcessInstanceResultRepresentation( ){
        super();
    }

    /**
     * Lets calling code wrap an existing result in one step; the result is stored by reference,
     * not copied.
     */
    public BulkProcessInstanceResultRepresentation(BulkProcessingProcessInstanceResult bulkProcessingProncessInstanceResult) {
        super();
        this.bulkProcessingProncessInstanceResult = bulkProcessingProncessInstanceResult;
    }

    /**
     * The explicit element name replaces the field name in the XML, so renaming the field keeps
     * the wire format, while editing this string changes it.
     */
    @XmlElement(name="bulk_processing_process_instance_result")
    private BulkProcessingProcessInstanceResult bulkProcessingProncessInstanceResult;

    public BulkProcessingProcessInstanceResult getBulkProcessingProncessInstanceResult() {
        return bulkProcessingProncessInstanceResult;
    }

    public void setBulkProcessingProncessInstanceResult( BulkProcessingProcessInstanceResult bulkProcessingProncessInstanceResult ) {
        this.bulkProcessingProncessInstanceResult = bulkProcessingProncessInstanceResult;
    }
}
