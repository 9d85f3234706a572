package com.weldero.mediamanager.restapi.otds.representations;

import com.weldero.mediamanager.restapi.common.OtdsRepresentation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A user or group as the push connector knows it: the id it has here, its name in the directory
 * server, its type ("user" or "group"), its partition and its attributes.
 */
@XmlRootElement(name = "member_resource")
@XmlType(name = "")
@XmlAccessorType(XmlAccessType.FIELD)
public class MemberRepresentation extends OtdsRepresentation {

	private String id;
	private String name;
	private String type;
	private String partition;
	private List<Attribute> attrs;

	public MemberRepresentation() {
	}

	public MemberRepresentation(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPartition() {
		return partition;
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public List<Attribute> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<Attribute> attrs) {
		this.attrs = attrs;
	}
}
