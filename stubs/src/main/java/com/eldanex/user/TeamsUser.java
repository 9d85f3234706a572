/*
 * Stand-in for the media-management server's user account: name, login, role, group, contact
 * details and its participant data. Not the server's own code.
 */
package com.eldanex.user;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.role.RoleIdentifier;

import java.io.Serializable;
import java.util.Date;

public class TeamsUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String loginName;
	private RoleIdentifier roleId;
	private TeamsNumberIdentifier groupId;
	private Date createDate;
	private String description;
	private String domainName;
	private TeamsIdentifier userPrefTemplateId;
	private String emailAddress;
	private String workPhone;
	private ParticipantData participant;
	private UserIdentifier userId;
	private String otdsUserId;
	private boolean disabled;
	private TeamsNumberIdentifier userTypeId;
	private String sUserId;
	/** Whether the user takes e-mail from the server (notifications, share links). */
	private boolean emailEnabled = true;

	public TeamsUser() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public RoleIdentifier getRoleId() {
		return roleId;
	}

	public void setRoleId(RoleIdentifier roleId) {
		this.roleId = roleId;
	}

	public TeamsNumberIdentifier getGroupId() {
		return groupId;
	}

	public void setGroupId(TeamsNumberIdentifier groupId) {
		this.groupId = groupId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public TeamsIdentifier getUserPrefTemplateId() {
		return userPrefTemplateId;
	}

	public void setUserPrefTemplateId(TeamsIdentifier userPrefTemplateId) {
		this.userPrefTemplateId = userPrefTemplateId;
	}

	/** The user's own address, else the one of the participant data. */
	public String getEmailAddress() {
		return emailAddress != null ? emailAddress : participant == null ? null : participant.getEmailAddress();
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public ParticipantData getParticipant() {
		return participant;
	}

	public void setParticipant(ParticipantData participant) {
		this.participant = participant;
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	/** The user's name in the directory server, login@partition. */
	public String getOtdsUserId() {
		return otdsUserId;
	}

	public void setOtdsUserId(String otdsUserId) {
		this.otdsUserId = otdsUserId;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public TeamsNumberIdentifier getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(TeamsNumberIdentifier userTypeId) {
		this.userTypeId = userTypeId;
	}

	/** The user's security id (the password given to the directory server on creation); never written out. */
	@javax.xml.bind.annotation.XmlTransient
	public String getsUserId() {
		return sUserId;
	}

	public void setsUserId(String sUserId) {
		this.sUserId = sUserId;
	}

	public String getRoleIdAsString() {
		return roleId == null ? null : roleId.asString();
	}

	/* Taken from the participant data (no setters, so they are written only there). */
	public String getFirstName() {
		return participant == null ? null : participant.getFirstName();
	}

	public String getLastName() {
		return participant == null ? null : participant.getLastName();
	}

	public String getDepartment() {
		return participant == null ? null : participant.getDepartment();
	}

	public String getBusinessUnitId() {
		return participant == null ? null : participant.getBusinessUnitId();
	}

	public String getCostCenter() {
		return participant == null ? null : participant.getCostCenter();
	}

	public String getCountryCode() {
		return participant == null ? null : participant.getCountryCode();
	}

	public String getStateProvince() {
		return participant == null ? null : participant.getStateProvince();
	}
}
