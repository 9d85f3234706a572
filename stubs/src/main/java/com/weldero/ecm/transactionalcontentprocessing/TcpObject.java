/*
 * Stand-in for the BPM server's SOAP data type TcpObject (a named, typed value or a tree of them,
 * as its process web service sends and takes them). A plain bean: the value lists are live, so
 * callers add to them. Not the BPM server's own code.
 */
package com.weldero.ecm.transactionalcontentprocessing;

import java.util.ArrayList;
import java.util.List;

public class TcpObject {
	private String name;
	private TcpObjectType type;
	private final List<String> stringValues = new ArrayList<String>();
	private final List<Integer> intValues = new ArrayList<Integer>();
	private final List<Long> longValues = new ArrayList<Long>();
	private final List<Boolean> booleanValues = new ArrayList<Boolean>();
	private final List<TcpObject> objectValues = new ArrayList<TcpObject>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TcpObjectType getType() {
		return type;
	}

	public void setType(TcpObjectType type) {
		this.type = type;
	}

	public List<String> getStringValues() {
		return stringValues;
	}

	public List<Integer> getIntValues() {
		return intValues;
	}

	public List<Long> getLongValues() {
		return longValues;
	}

	public List<Boolean> getBooleanValues() {
		return booleanValues;
	}

	public List<TcpObject> getObjectValues() {
		return objectValues;
	}
}
