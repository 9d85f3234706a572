/*
 * Stand-in for a group of the directory server. Not the directory server's own code.
 */
package com.weldero.otds.client;

public class OtdsGroup {
	private String otdsGroupId;
	private String otdsGroupName;
	private String otdsGroupDescription;

	public String getOtdsGroupId() {
		return otdsGroupId;
	}

	public void setOtdsGroupId(String otdsGroupId) {
		this.otdsGroupId = otdsGroupId;
	}

	public String getOtdsGroupName() {
		return otdsGroupName;
	}

	public void setOtdsGroupName(String otdsGroupName) {
		this.otdsGroupName = otdsGroupName;
	}

	public String getOtdsGroupDescription() {
		return otdsGroupDescription;
	}

	public void setOtdsGroupDescription(String otdsGroupDescription) {
		this.otdsGroupDescription = otdsGroupDescription;
	}
}
