/*
 * Holds a list of CollectionShareAccessInfo entries for JAXB, marshalled under the root
 * collection_resource. No constructor is declared, so callers build an empty instance and then set
 * the list; until then the getter returns null.
 */
package com.weldero.mediamanager.restapi.collection.representations;

import com.weldero.collection.security.CollectionShareAccessInfo;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="collection_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionAccessPermissionRepresentation extends BaseRepresentation {

	/**
	 * Each entry is written as one colelction_access_permission_list element, and marshalling and
	 * unmarshalling both use exactly that spelling.
	 */
	@XmlElement(name="colelction_access_permission_list")
	private List<CollectionShareAccessInfo> accessPermissionList;

	public List<CollectionShareAccessInfo> getAccessPermissionList() {
		return accessPermissionList;
	}

	public void setAccessPermissionList(
			List<CollectionShareAccessInfo> accessPermissionList) {
		this.accessPermissionList = accessPermissionList;
	}
}
