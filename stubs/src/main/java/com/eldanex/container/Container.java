/*
 * Stand-in for the media-management server's container (folder). Not the server's own code.
 * A folder is an asset (its id, name, metadata, security policies and paths are the asset's) of a
 * folder type, holding an ordered list of children (asset and folder ids); the child counts are
 * filled in when it is read. The children, property templates and last accesses are kept by the
 * stand-in folder service and are not sent to clients.
 */
package com.eldanex.container;

import com.eldanex.asset.Asset;
import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.annotation.XmlTransient;

public class Container extends Asset implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier containerTypeId;
	private Integer assetChildCount;
	private Integer containerChildCount;
	private List<String> childIds = new ArrayList<String>();
	private ContainerPropertyTemplate propertyTemplate;
	private Map<String, Long> lastAccessByUser = new ConcurrentHashMap<String, Long>();

	public Container() {
	}

	public TeamsIdentifier getContainerTypeId() {
		return containerTypeId;
	}

	public void setContainerTypeId(TeamsIdentifier containerTypeId) {
		this.containerTypeId = containerTypeId;
	}

	public Integer getAssetChildCount() {
		return assetChildCount;
	}

	public void setAssetChildCount(Integer assetChildCount) {
		this.assetChildCount = assetChildCount;
	}

	public Integer getContainerChildCount() {
		return containerChildCount;
	}

	public void setContainerChildCount(Integer containerChildCount) {
		this.containerChildCount = containerChildCount;
	}

	/** The ids of the children (assets and folders), in their order in the folder. */
	@XmlTransient
	public List<String> getChildIds() {
		return childIds;
	}

	public void setChildIds(List<String> childIds) {
		this.childIds = childIds;
	}

	@XmlTransient
	public ContainerPropertyTemplate getPropertyTemplate() {
		return propertyTemplate;
	}

	public void setPropertyTemplate(ContainerPropertyTemplate propertyTemplate) {
		this.propertyTemplate = propertyTemplate;
	}

	/** When each user (by user id) last read this folder, in milliseconds. */
	@XmlTransient
	public Map<String, Long> getLastAccessByUser() {
		return lastAccessByUser;
	}

	public void setLastAccessByUser(Map<String, Long> lastAccessByUser) {
		this.lastAccessByUser = lastAccessByUser;
	}

	/** The name of the folder type, or null when the type is not known. */
	public String getContainerTypeName() {
		ContainerType type = containerTypeId != null
				? com.eldanex.container.admin.ContainerTypeAdminServices.table().get(containerTypeId.asString()) : null;
		return type != null ? type.getName() : null;
	}
}
