/*
 * Wraps one edit-data object as the JAXB root review_job_edit_data_param. With field access, the
 * private field maps to the edit_data child element whatever the accessor methods are named.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.reviewjob.ReviewJobEditData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "review_job_edit_data_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReviewJobEditDataParam extends BaseParameter {
    /**
     * Stays null until a request supplies edit_data or setEditData is called.
     */
    @XmlElement(name = "edit_data")
    private ReviewJobEditData editData;

    public ReviewJobEditData getEditData() {
        return editData;
    }

    public void setEditData(ReviewJobEditData editData) {
        this.editData = editData;
    }
}
