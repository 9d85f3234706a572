/*
 * Stand-in for the media-management server's user search criteria: the filters of a user search
 * (a '*' in a text filter matches any run of characters and a '?' one character), how they
 * combine (all, or any with the OR operator) and the sort. Not the server's own code.
 */
package com.eldanex.security;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.user.UserIdentifier;

import java.io.Serializable;

public class UserCriteria implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum UserSearchOptionEnum {
		ALL, ACTIVE_ONLY, INACTIVE_ONLY
	}

	public enum emailAddressStatusEnum {
		ACTIVE_ONLY, INACTIVE_ONLY
	}

	public enum sortNameEnum {
		FIRST_NAME, FIRST_AND_LAST_NAME, LAST_NAME, LOGIN_NAME, PREFERENCE, ROLE, USER_ID, USER_NAME
	}

	public enum UserTypeEnum {
		STANDARD, GUEST, EXTERNAL
	}

	private UserIdentifier userId;
	private String loginName;
	private String firstName;
	private String lastName;
	private String firstAndLastName;
	private TeamsIdentifier department;
	private RoleIdentifier roleId;
	private TeamsIdentifier fetId;
	private String usersToShow;
	private emailAddressStatusEnum emailAddressStatus;
	private String otdsUserId;
	private boolean orOperator;
	private String sortByName;
	private int sortType;

	public UserCriteria() {
	}

	public UserIdentifier getUserId() {
		return userId;
	}

	public void setUserId(UserIdentifier userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstAndLastName() {
		return firstAndLastName;
	}

	public void setFirstAndLastName(String firstAndLastName) {
		this.firstAndLastName = firstAndLastName;
	}

	public TeamsIdentifier getDepartment() {
		return department;
	}

	public void setDepartment(TeamsIdentifier department) {
		this.department = department;
	}

	public RoleIdentifier getRoleId() {
		return roleId;
	}

	public void setRoleId(RoleIdentifier roleId) {
		this.roleId = roleId;
	}

	public TeamsIdentifier getFetId() {
		return fetId;
	}

	public void setFetId(TeamsIdentifier fetId) {
		this.fetId = fetId;
	}

	/** A UserSearchOptionEnum name, or null for all users. */
	public String getUsersToShow() {
		return usersToShow;
	}

	public void setUsersToShow(String usersToShow) {
		this.usersToShow = usersToShow;
	}

	public emailAddressStatusEnum getEmailAddressStatus() {
		return emailAddressStatus;
	}

	public void setEmailAddressStatus(emailAddressStatusEnum emailAddressStatus) {
		this.emailAddressStatus = emailAddressStatus;
	}

	public String getOtdsUserId() {
		return otdsUserId;
	}

	public void setOtdsUserId(String otdsUserId) {
		this.otdsUserId = otdsUserId;
	}

	public boolean isOrOperator() {
		return orOperator;
	}

	public void setOrOperator(boolean orOperator) {
		this.orOperator = orOperator;
	}

	/** A sortNameEnum name; null sorts by login name. */
	public String getSortByName() {
		return sortByName;
	}

	public void setSortByName(String sortByName) {
		this.sortByName = sortByName;
	}

	/** 0 ascending, 1 descending. */
	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
}
