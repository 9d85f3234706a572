package com.weldero.mediamanager.scheduler;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * When a schedule runs: first at its start date (or at once when none is given), then every
 * interval units of its frequency.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JobRecurrence implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The units in which the interval between two runs is counted.
	 */
	public enum Frequency {
		MINUTELY(60L * 1000L), HOURLY(60L * 60L * 1000L), DAILY(24L * 60L * 60L * 1000L), WEEKLY(7L * 24L * 60L * 60L * 1000L);

		private final long millis;

		Frequency(long millis) {
			this.millis = millis;
		}

		public long getMillis() {
			return millis;
		}
	}

	@XmlElement(name = "frequency")
	private Frequency frequency = Frequency.DAILY;

	/**
	 * How many units of the frequency lie between two runs; at least 1.
	 */
	@XmlElement(name = "interval")
	private int interval = 1;

	@XmlElement(name = "start_date")
	private Date startDate;

	public JobRecurrence() {
	}

	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * The time between two runs, in milliseconds.
	 */
	public long getPeriodMillis() {
		Frequency unit = frequency != null ? frequency : Frequency.DAILY;
		return unit.getMillis() * Math.max(1, interval);
	}
}
