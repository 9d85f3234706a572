package com.weldero.mediamanager.restapi.params;

import com.weldero.mediamanager.scheduler.SchedulerJob;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A request for an export schedule: the schedule (its recurrence and whether it is disabled) and
 * whether each run delivers only the assets modified since the run before.
 */
@XmlRootElement(name="schedule_request_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class ScheduleRequestParam extends BaseParameter {

	/**
	 * Stays null when the input omits scheduler_job, so callers must check before use.
	 */
	@XmlElement(name="scheduler_job")
	private SchedulerJob schedulerJob;

	@XmlElement(name="delivery_modified_assets_only")
	private boolean deliveryModifiedAssetsOnly;

	public SchedulerJob getSchedulerJob() {
		return schedulerJob;
	}

	public void setSchedulerJob(SchedulerJob schedulerJob) {
		this.schedulerJob = schedulerJob;
	}

	public boolean isDeliveryModifiedAssetsOnly() {
		return deliveryModifiedAssetsOnly;
	}

	public void setDeliveryModifiedAssetsOnly(boolean deliveryModifiedAssetsOnly) {
		this.deliveryModifiedAssetsOnly = deliveryModifiedAssetsOnly;
	}
}
