/*
 * Wraps a single scheduler job so JAXB can marshal it as a schedule_resource element. The job is
 * read and written through getter and setter names that differ from the field name.
 */
package com.weldero.mediamanager.restapi.scheduler.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.scheduler.SchedulerJob;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "schedule_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleRepresentation extends BaseRepresentation{

	@XmlElement(name = "schedule")
	private SchedulerJob schedule;

	/**
	 * Used by JAXB for unmarshalling; the schedule stays null until the setter is called.
	 */
	public ScheduleRepresentation(){
		super();
	}

	public ScheduleRepresentation(SchedulerJob schedule){
		super();
		this.schedule = schedule;
	}

	public SchedulerJob getSchedulerJob() {
		return schedule;
	}
	
	public void setSchedulerJob(SchedulerJob schedule) {
		this.schedule = schedule;
	}
}
