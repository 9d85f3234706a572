/*
 * Stand-in for the media-management server's interval facet profile: a named list of intervals
 * (numeric or date ranges, each with a label) by which an interval facet counts search results.
 * Not the server's own code.
 */
package com.eldanex.search.intervalprofile;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

public class IntervalFacetProfile implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private IntervalProfileConstants.PROFILE_TYPES profileType;
	private Interval[] intervals;

	public IntervalFacetProfile() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** NUMERIC or DATE. */
	public IntervalProfileConstants.PROFILE_TYPES getProfileType() {
		return profileType;
	}

	public void setProfileType(IntervalProfileConstants.PROFILE_TYPES profileType) {
		this.profileType = profileType;
	}

	public Interval[] getIntervals() {
		return intervals;
	}

	public void setIntervals(Interval[] intervals) {
		this.intervals = intervals;
	}

	/** One interval: its label and its bounds (a number, or a date expression such as NOW-7DAYS); a missing bound is open. */
	public static class Interval implements Serializable {
		private static final long serialVersionUID = 1L;

		private String label;
		private String start;
		private String end;

		public Interval() {
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getStart() {
			return start;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}
	}
}
