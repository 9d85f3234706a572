package com.weldero.mediamanager.scheduler;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportRequest;

/**
 * A schedule that delivers an export: each run exports the assets of its selection (a saved search
 * or a folder) with its export request and transformers, optionally only the assets modified since
 * the run before.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DeliverySchedulerJob extends SchedulerJob {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "delivery_modified_assets_only")
	private boolean deliveryModifiedAssetsOnly;

	@XmlElement(name = "content_type_transformer_maps")
	private List<ContentTypeTransformerMap> contentTypeTransformerMaps;

	@XmlElement(name = "selection_context")
	private SelectionContext selectionContext;

	@XmlElement(name = "export_request")
	private ExportRequest exportRequest;

	/**
	 * Values the scheduler keeps with the schedule, e.g. "schedule_created_by" (the creator's
	 * login name).
	 */
	@XmlTransient
	private Map<String, Object> jobData = new HashMap<String, Object>();

	@XmlElement(name = "last_run_time")
	private Date lastRunTime;

	@XmlElement(name = "next_run_time")
	private Date nextRunTime;

	/**
	 * The ids of the jobs that the runs of this schedule started, oldest first.
	 */
	@XmlElement(name = "run_job_ids")
	private List<Long> runJobIds;

	public DeliverySchedulerJob() {
	}

	public boolean isDeliveryModifiedAssetsOnly() {
		return deliveryModifiedAssetsOnly;
	}

	public void setDeliveryModifiedAssetsOnly(boolean deliveryModifiedAssetsOnly) {
		this.deliveryModifiedAssetsOnly = deliveryModifiedAssetsOnly;
	}

	public List<ContentTypeTransformerMap> getContentTypeTransformerMaps() {
		return contentTypeTransformerMaps;
	}

	public void setContentTypeTransformerMaps(List<ContentTypeTransformerMap> contentTypeTransformerMaps) {
		this.contentTypeTransformerMaps = contentTypeTransformerMaps;
	}

	public SelectionContext getSelectionContext() {
		return selectionContext;
	}

	public void setSelectionContext(SelectionContext selectionContext) {
		this.selectionContext = selectionContext;
	}

	public ExportRequest getExportRequest() {
		return exportRequest;
	}

	public void setExportRequest(ExportRequest exportRequest) {
		this.exportRequest = exportRequest;
	}

	public Map<String, Object> getJobData() {
		return jobData;
	}

	public void setJobData(Map<String, Object> jobData) {
		this.jobData = jobData;
	}

	public Date getLastRunTime() {
		return lastRunTime;
	}

	public void setLastRunTime(Date lastRunTime) {
		this.lastRunTime = lastRunTime;
	}

	public Date getNextRunTime() {
		return nextRunTime;
	}

	public void setNextRunTime(Date nextRunTime) {
		this.nextRunTime = nextRunTime;
	}

	public List<Long> getRunJobIds() {
		return runJobIds;
	}

	public void setRunJobIds(List<Long> runJobIds) {
		this.runJobIds = runJobIds;
	}
}
