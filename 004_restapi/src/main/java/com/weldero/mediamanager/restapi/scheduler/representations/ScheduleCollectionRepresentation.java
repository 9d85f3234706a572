/*
 * Wraps a list of scheduler jobs, or of any subtype of them, as a schedules_resource element for
 * JAXB. The list-taking constructor turns null into an empty list. The setter, whose name differs
 * from the getter's, stores its argument unchanged.
 */
package com.weldero.mediamanager.restapi.scheduler.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.scheduler.SchedulerJob;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "schedules_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleCollectionRepresentation extends BaseRepresentation {

	/**
	 * The wildcard lets callers pass a list of any SchedulerJob subtype without copying it.
	 */
	@XmlElement(name = "schedules")
	private List<? extends SchedulerJob> scheduleJobs;

	public ScheduleCollectionRepresentation() {
	}

	/**
	 * The null check keeps the marshalled schedules element from being absent when no jobs are
	 * given.
	 */
	public ScheduleCollectionRepresentation(List<? extends SchedulerJob> scheduleJobs) {
		if(scheduleJobs == null){
			this.scheduleJobs = new ArrayList<>();
		}else{
			this.scheduleJobs = scheduleJobs;
		}
	}

	public List<? extends SchedulerJob> getScheduleJobs() {
		return scheduleJobs;
	}

	/**
	 * Unlike the constructor, this keeps a null argument as is.
	 */
	public void setCollections(List<? extends SchedulerJob> schedules) {
		this.scheduleJobs = schedules;
	}
}
