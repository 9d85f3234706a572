package com.weldero.ecm.bpm.service;

import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BPM server's generic named value: a string, boolean or integer, or an object
 * holding named children (work-queue definitions, columns, work-queue items, access contexts).
 */
public class TcpObject implements IBPMObject, IBPMContainer, Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private TcpObjectType type;
	private String stringValue;
	private boolean booleanValue;
	private int intValue;
	private final List<TcpObject> objectValues = new ArrayList<TcpObject>();

	public TcpObject(String name, TcpObjectType type) {
		this.name = name;
		this.type = type;
	}

	/** The first child of that name, or null. */
	public IBPMObject get(String childName) {
		for (TcpObject child : objectValues) {
			if (child.getName().equals(childName)) {
				return child;
			}
		}
		return null;
	}

	public void add(TcpObject child) {
		objectValues.add(child);
	}

	/** A child given as a plain object (the container form); only TcpObject children are held. */
	public void add(IBPMObject child) {
		objectValues.add((TcpObject) child);
	}

	public java.util.Set<String> getPropertyNames() {
		java.util.Set<String> names = new java.util.LinkedHashSet<String>();
		for (TcpObject child : objectValues) {
			names.add(child.getName());
		}
		return names;
	}

	public boolean contains(String childName) {
		return get(childName) != null;
	}

	public int getSize() {
		return objectValues.size();
	}

	/** The value of the child "Id", or "" when there is none. */
	public String getId() {
		IBPMObject id = get("Id");
		return id == null ? "" : String.valueOf(id.getValue());
	}

	public org.w3c.dom.Element toXML(org.w3c.dom.Document document, org.w3c.dom.Element parent) {
		org.w3c.dom.Element element = document.createElement(name);
		element.setAttribute("Type", type.toString());
		if (type == TcpObjectType.OBJECT) {
			for (TcpObject child : objectValues) {
				child.toXML(document, element);
			}
		} else if (getValue() != null) {
			element.appendChild(document.createTextNode(String.valueOf(getValue())));
		}
		parent.appendChild(element);
		return parent;
	}

	public String toXMLString() {
		StringBuilder xml = new StringBuilder("<").append(name).append(" Type=\"").append(type).append("\">");
		if (type == TcpObjectType.OBJECT) {
			for (TcpObject child : objectValues) {
				xml.append(child.toXMLString());
			}
		} else if (getValue() != null) {
			xml.append(String.valueOf(getValue()).replace("&", "&amp;").replace("<", "&lt;"));
		}
		return xml.append("</").append(name).append(">").toString();
	}

	public void addObjectValue(TcpObject child) {
		objectValues.add(child);
	}

	public TcpObject[] getObjectValues() {
		return objectValues.toArray(new TcpObject[objectValues.size()]);
	}

	public void setObjectValues(TcpObject[] children) {
		objectValues.clear();
		for (TcpObject child : children) {
			objectValues.add(child);
		}
	}

	public void setStringValue(String value) {
		this.stringValue = value;
	}

	public void setBooleanValue(boolean value) {
		this.booleanValue = value;
	}

	public void setIntValue(int value) {
		this.intValue = value;
	}

	public int getIntValue() {
		return intValue;
	}

	public String getName() {
		return name;
	}

	public String getNames() {
		return name;
	}

	public String getType() {
		return type.toString();
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isNull() {
		return getValue() == null;
	}

	public Object getValue() {
		switch (type) {
		case OBJECT:
			return objectValues;
		case BOOLEAN:
			return booleanValue;
		case INTEGER:
		case LONG:
			return intValue;
		default:
			return stringValue;
		}
	}

	public int getValueInt() {
		return type == TcpObjectType.STRING ? Integer.parseInt(stringValue) : intValue;
	}

	public long getValueLong() {
		return getValueInt();
	}

	public List<IBPMContainer> getValueList() {
		return null;
	}

	public boolean getValueBoolean() {
		return type == TcpObjectType.STRING ? Boolean.parseBoolean(stringValue) : booleanValue;
	}

	public String getValueString() {
		Object value = getValue();
		return value == null ? null : value.toString();
	}

	public String getValueTimestamp() {
		return stringValue;
	}
}
