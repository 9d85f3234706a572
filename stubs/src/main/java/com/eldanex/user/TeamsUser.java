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

	public String getEmailAddress() {
		return emailAddress;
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

	public ParticipantData getParticipant() {
		return participant;
	}

	public void setParticipant(ParticipantData participant) {
		this.participant = participant;
	}
}
