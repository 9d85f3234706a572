/*
 * Holds a scheduler job together with a flag for delivering only modified assets, bound to the
 * root element schedule_delivery_request_param. The getters and setters only read and replace the
 * two fields.
 */
package com.weldero.mediamanager.restapi.params;

import com.weldero.mediamanager.scheduler.SchedulerJob;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "schedule_delivery_request_param")
public class ScheduleDeliveryRequestParam extends BaseParameter {
	/**
	 * The element name deploy_modified_assets_only differs from the field name. Being a primitive,
	 * the flag reads false when the element is absent.
	 */
	@XmlElement(name = "deploy_modified_assets_only")
	private boolean deliveryModifiedAssetsOnly;

	@XmlElement(name = "scheduler_job")
	private SchedulerJob schedulerJob;

	public boolean isDeliveryModifiedAssetsOnly() {
		return deliveryModifiedAssetsOnly;
	}

	public void setDeliveryModifiedAssetsOnly(boolean deliveryModifiedAssetsOnly) {
		this.deliveryModifiedAssetsOnly = deliveryModifiedAssetsOnly;
	}

	public SchedulerJob getSchedulerJob() {
		return schedulerJob;
	}

	public void setSchedulerJob(SchedulerJob schedulerJob) {
		this.schedulerJob = schedulerJob;
	}
}
