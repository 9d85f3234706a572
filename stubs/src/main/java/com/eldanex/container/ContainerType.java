/*
 * Stand-in for the media-management server's folder type: a named kind of folder that an
 * administrator sets up (seed table "containertypes"); whether it is active, whether folders of
 * this type may be top-level (root) folders, which folder types it allows as sub-folders (none
 * listed: any) and whether only administrators may create folders of it. Not the server's own code.
 */
package com.eldanex.container;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContainerType implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private boolean active = true;
	private boolean root;
	private boolean administratorsOnly;
	private List<String> allowedChildTypeIds = new ArrayList<String>();
	private boolean assets = true;

	public ContainerType() {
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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public boolean isAdministratorsOnly() {
		return administratorsOnly;
	}

	public void setAdministratorsOnly(boolean administratorsOnly) {
		this.administratorsOnly = administratorsOnly;
	}

	public List<String> getAllowedChildTypeIds() {
		return allowedChildTypeIds;
	}

	public void setAllowedChildTypeIds(List<String> allowedChildTypeIds) {
		this.allowedChildTypeIds = allowedChildTypeIds;
	}

	/** Whether folders of this type may hold assets (not only folders). */
	public boolean isAssets() {
		return assets;
	}

	public void setAssets(boolean assets) {
		this.assets = assets;
	}

	/** Whether only the listed folder types are allowed as sub-folders. */
	public boolean isContainerChildrenRestricted() {
		return allowedChildTypeIds != null && !allowedChildTypeIds.isEmpty();
	}

	/** The ids of the folder types allowed as sub-folders. */
	public List<TeamsIdentifier> getChildTypes() {
		List<TeamsIdentifier> childTypes = new ArrayList<TeamsIdentifier>();
		if (allowedChildTypeIds != null) {
			for (String childTypeId : allowedChildTypeIds) {
				childTypes.add(new TeamsIdentifier(childTypeId));
			}
		}
		return childTypes;
	}
}
