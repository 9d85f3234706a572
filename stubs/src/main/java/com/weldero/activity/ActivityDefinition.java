/*
 * Stand-in for the media-management server's activity definition: a drawn workflow (its cells as JSON text) that, once published, can be run as a job type. Not the server's own code.
 */
package com.weldero.activity;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;
import java.util.Date;

public class ActivityDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier activityDefinitionId;
	private String name;
	private Long version;
	private String description;
	private String definition;
	private String status;
	private boolean locked;
	private String lockedBy;
	private TeamsIdentifier formId;
	private Date createTime;
	private Date lastUpdated;

	public ActivityDefinition() {
	}

	public TeamsIdentifier getActivityDefinitionId() {
		return activityDefinitionId;
	}

	public void setActivityDefinitionId(TeamsIdentifier activityDefinitionId) {
		this.activityDefinitionId = activityDefinitionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getLockedBy() {
		return lockedBy;
	}

	public void setLockedBy(String lockedBy) {
		this.lockedBy = lockedBy;
	}

	public TeamsIdentifier getFormId() {
		return formId;
	}

	public void setFormId(TeamsIdentifier formId) {
		this.formId = formId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
