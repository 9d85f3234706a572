/*
 * Stand-in for the media-management server's identifier of an asset link: source asset,
 * destination asset and link type. Not the server's own code.
 */
package com.eldanex.links;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class LinkIdentifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier linkSourceId;
	private TeamsIdentifier linkDestinationId;
	private TeamsIdentifier linkTypeId;

	public LinkIdentifier() {
	}

	public LinkIdentifier(TeamsIdentifier linkSourceId, TeamsIdentifier linkDestinationId, TeamsIdentifier linkTypeId) {
		this.linkSourceId = linkSourceId;
		this.linkDestinationId = linkDestinationId;
		this.linkTypeId = linkTypeId;
	}

	public TeamsIdentifier getLinkSourceId() {
		return linkSourceId;
	}

	public void setLinkSourceId(TeamsIdentifier linkSourceId) {
		this.linkSourceId = linkSourceId;
	}

	public TeamsIdentifier getLinkDestinationId() {
		return linkDestinationId;
	}

	public void setLinkDestinationId(TeamsIdentifier linkDestinationId) {
		this.linkDestinationId = linkDestinationId;
	}

	public TeamsIdentifier getLinkTypeId() {
		return linkTypeId;
	}

	public void setLinkTypeId(TeamsIdentifier linkTypeId) {
		this.linkTypeId = linkTypeId;
	}
}
