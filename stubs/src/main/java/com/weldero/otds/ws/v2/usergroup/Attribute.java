/*
 * Stand-in for the directory server's web-service attribute of a user or group: a name and its
 * values. Not the directory server's own code.
 */
package com.weldero.otds.ws.v2.usergroup;

import java.util.ArrayList;
import java.util.List;

public class Attribute {
	private String name;
	private final List<String> values = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getValues() {
		return values;
	}
}
