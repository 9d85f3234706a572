/*
 * Plain bean with no JAXB annotations that pairs a resource attribute with a list of otds
 * attributes and a format string.
 */
package com.weldero.mediamanager.restapi.otds.representations;

import java.util.List;

public class Mapping {
	
	private String resourceAttr;
	private List<String> otdsAttrs;
	private String format;
	
	public String getResourceAttr() {
		return resourceAttr;
	}
	
	public void setResourceAttr(String resourceAttr) {
		this.resourceAttr = resourceAttr;
	}
	
	public List<String> getOtdsAttrs() {
		return otdsAttrs;
	}
	
	/**
	 * The list is kept by reference, so later changes the caller makes to it show through this
	 * object.
	 */
	public void setOtdsAttrs(List<String> otdsAttrs) {
		this.otdsAttrs = otdsAttrs;
	}
	
	public String getFormat() {
		return format;
	}
	
	public void setFormat(String format) {
		this.format = format;
	}

}
