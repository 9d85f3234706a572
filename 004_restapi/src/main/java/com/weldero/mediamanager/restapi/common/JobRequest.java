/*
 * Holds the fields of a job submission request, bound to XML elements by JAXB field access. It
 * carries the job's name, type and class, the assets to work on (as explicit ids or as a selection
 * context), the job's context entries and a callback URL. Apart from the required flag on
 * job_type, the code performs no checks; each getter and setter only reads or writes its field.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.SelectionContext;
import com.weldero.mediamanager.restapi.jobs.JobContextMap;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Field access means JAXB reads and writes the private fields directly, so the getters and setters
 * play no part in binding. The class has no root-element annotation, so it binds as the content of
 * another element or declared type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JobRequest implements Serializable {

    @XmlElement(name = "job_name")
    private String jobName;

    /**
     * Marks job_type as mandatory and non-nillable in the schema. This is the only field given
     * those attributes.
     */
    @XmlElement(name = "job_type", required = true, nillable = false)
    private String jobType;

    @XmlElement(name = "job_class")
    private String jobClass;

    @XmlElement(name = "asset_ids")
    private List<AssetIdentifier> assetIds;

    /**
     * Context entries arrive as a list of JobContextMap elements rather than as one map.
     */
    @XmlElement(name = "job_context_map")
    private List<JobContextMap> jobContextMap;

    /**
     * The assets the job works on, as a selection context; null when the job takes none.
     */
    @XmlElement(name = "selection_context")
    private SelectionContext selectionContext;

    /**
     * A URL that the server calls when the job ends; null for none.
     */
    @XmlElement(name = "callback_url")
    private String callbackUrl;

    /**
     * The getters return the stored lists by reference, so any change made through them alters the
     * request.
     */
    public String getJobType() {
        return jobType;
    }
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }
    public List<AssetIdentifier> getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(List<AssetIdentifier> assetIds) {
        this.assetIds = assetIds;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobClass() {
        return jobClass;
    }

    public void setJobClass(String jobClass) {
        this.jobClass = jobClass;
    }

    public List<JobContextMap> getJobContextMap() {
        return jobContextMap;
    }

    public void setJobContextMap(List<JobContextMap> jobContextMap) {
        this.jobContextMap = jobContextMap;
    }

    public SelectionContext getSelectionContext() {
        return selectionContext;
    }

    public void setSelectionContext(SelectionContext selectionContext) {
        this.selectionContext = selectionContext;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }



}
