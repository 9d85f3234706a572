/*
 * Stand-in for the outside file-sharing service's (Hightail) space: a place where files are shared or sent for approval. Not the server's own code.
 */
package com.eldanex.hightail;

import com.eldanex.user.UserIdentifier;
import java.io.Serializable;
import java.util.Date;

public class HightailSpace implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	private SpaceType spaceType;
	private String url;
	private UserIdentifier ownerUserId;
	private Date createDate;

	public HightailSpace() {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public SpaceType getSpaceType() {
		return spaceType;
	}

	public void setSpaceType(SpaceType spaceType) {
		this.spaceType = spaceType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public UserIdentifier getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(UserIdentifier ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public enum SpaceType {
		SHARE, APPROVAL
	}
}
