/*
 * Stand-in for the media-management server's array of identifiers as its web services carry it. A plain bean that the web services (com.eldanex.ws) send and receive. Not the server's own code.
 */
package com.eldanex.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType
public class TeamsIdentifierArray implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier[] teamsIdentifiers;

	public TeamsIdentifierArray() {
	}

	public TeamsIdentifier[] getTeamsIdentifiers() {
		return teamsIdentifiers;
	}

	public void setTeamsIdentifiers(TeamsIdentifier[] teamsIdentifiers) {
		this.teamsIdentifiers = teamsIdentifiers;
	}
}
